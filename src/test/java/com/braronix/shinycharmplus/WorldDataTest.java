/*
 * Checks what the world keeps: carried ticks and per-player overrides written by a save must load
 * into a new server on the same world folder. An override record must also disappear once each of
 * its fields has been cleared.
 */
package com.braronix.shinycharmplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class WorldDataTest extends ModTestBase {
    @Test
    void ticksAndOverridesSurviveASaveAndANewServer() {
        run("shiny_charm_plus time_bonus true");
        carrier("Ash");
        tick(30);
        run("shiny_charm_plus player Ash set max_multiplier 4.5");
        run("shiny_charm_plus player Ash set time_bonus false");
        // Saving and then building a new server on the same worldDir is the only way the values
        // can reach the second server.
        server.save();
        server = new MinecraftServer(worldDir);
        class_3222 ash = join("Ash");
        assertEquals(30, ticks(ash));
        assertEquals(4.5f, ModConfig.getEffectiveMaxTotalMultiplier(ash));
        // The false override must win over the global time_bonus true set at the start.
        assertFalse(ModConfig.getEffectiveEnableTimeBonus(ash));
    }

    @Test
    void anOverrideClearedOfEveryFieldIsDropped() {
        join("Ash");
        run("shiny_charm_plus player Ash set multiplier 4");
        run("shiny_charm_plus player Ash set bonus_amount 1");
        run("shiny_charm_plus player Ash clear multiplier");
        // With bonus_amount still set, Ash's record stays as one entry.
        assertEquals(1, ShinyCharmState.getServerState(server).playerOverrides.size());
        run("shiny_charm_plus player Ash clear bonus_amount");
        // Clearing the last set field removes the whole record rather than leaving an empty one.
        assertTrue(ShinyCharmState.getServerState(server).playerOverrides.isEmpty());
    }
}
