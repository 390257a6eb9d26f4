/*
 * Drives the server tick by tick to check the per-tick charm work: a one-time rate message when a
 * player first holds the charm, a carried-tick counter that grows only while the time bonus is on,
 * and a 20-tick grace before that counter is dropped once the charm is gone.
 */
package com.braronix.shinycharmplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class CharmTickTest extends ModTestBase {
    @Test
    void takingTheCharmInHandShowsTheRateTipOnce() {
        class_3222 ash = join("Ash");
        tick(5);
        // The charm goes into the off-hand slot after five empty ticks, so any message it causes
        // must come from picking it up.
        ash.method_31548().field_7544.set(0, new class_1799(ModItems.SHINY_CHARM));
        tick(5);
        assertEquals(List.of("Shiny chance: 1/4096"), ash.messages.stream().map(class_2561::getString).toList());
    }

    @Test
    void carriedTicksCountOnlyWhileTheTimeBonusIsOn() {
        class_3222 ash = carrier("Ash");
        tick(10);
        assertEquals(0, ticks(ash));
        run("shiny_charm_plus time_bonus true");
        tick(10);
        assertEquals(10, ticks(ash));
    }

    @Test
    void aCharmGoneFor19TicksKeepsItsTimeAndThe20thResetsIt() {
        run("shiny_charm_plus time_bonus true");
        class_3222 ash = carrier("Ash");
        tick(100);
        ash.method_31548().field_7547.set(0, class_1799.field_8037);
        tick(19);
        // The 19 ticks without the charm still count, 100 + 19 = 119, so the grace neither pauses
        // nor drops the counter.
        assertEquals(119, ticks(ash));
        tick(1);
        assertEquals(0, ticks(ash));
    }
}
