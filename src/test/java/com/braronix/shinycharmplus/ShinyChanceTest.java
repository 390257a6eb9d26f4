/*
 * Reads the shiny rate that Cobblemon computes, a "1 in N" value, for carriers and non-carriers
 * under the global multiplier, the time bonus and its cap, per-player overrides, and each carry
 * place. It also checks the debug log and the denominator placeholder. With the default base of
 * 8192 and a multiplier of 2, a carrier gets 8192 / 2 = 4096.
 */
package com.braronix.shinycharmplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.trinkets.api.TrinketsApi;
import eu.pb4.placeholders.api.PlaceholderContext;
import eu.pb4.placeholders.api.Placeholders;
import io.wispforest.accessories.api.AccessoriesCapability;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class ShinyChanceTest extends ModTestBase {
    @Test
    void theCharmHalvesTheRateForItsCarrierOnly() {
        // A player without the charm, and a calculation with no player, both keep the base 8192.
        assertEquals(4096.0f, shinyRate(carrier("Ash")));
        assertEquals(8192.0f, shinyRate(join("Gary")));
        assertEquals(8192.0f, shinyRate(null));
    }

    @Test
    void theTimeBonusAddsOneStepPerIntervalUpToTheCap() {
        run("shiny_charm_plus time_bonus true");
        run("shiny_charm_plus bonus_time 1");
        class_3222 ash = carrier("Ash");
        // One minute is 1200 ticks, so 2410 ticks give 2 full steps. With the default bonus of 2
        // per step the multiplier is 2 + 2 * 2 = 6, and the rate is 8192 / 6 ≈ 1365.33.
        tick(2 * 60 * 20 + 10);
        assertEquals(8192.0f / 6, shinyRate(ash), 0.01f);
        run("shiny_charm_plus max_multiplier 4");
        // A cap of 4 gives min(6, 4) = 4, and 8192 / 4 = 2048.
        assertEquals(2048.0f, shinyRate(ash));
    }

    @Test
    void aPerPlayerOverrideReplacesTheGlobalMultiplier() {
        class_3222 ash = carrier("Ash");
        run("shiny_charm_plus player Ash set multiplier 8");
        // Ash's override of 8 gives 8192 / 8 = 1024, while Misty still uses the global 2.
        assertEquals(1024.0f, shinyRate(ash));
        assertEquals(4096.0f, shinyRate(carrier("Misty")));
    }

    @Test
    void theDebugLogWritesOneLinePerBoost() {
        run("shiny_charm_plus debug true");
        class_3222 ash = carrier("Ash");
        class_3222 gary = join("Gary");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The logger writes to standard error, so swapping System.err captures its lines. The
        // finally block restores the stream even when an assertion fails.
        System.setErr(new PrintStream(log, true));
        try {
            shinyRate(ash);
            shinyRate(ash);
            shinyRate(gary);
        } finally {
            System.setErr(err);
        }
        // Each boosted calculation logs one line, so two calls for Ash give two lines naming Ash
        // and 4096. Gary has no charm and logs nothing.
        assertEquals(2, log.toString().lines().filter(line -> line.contains("Ash") && line.contains("4096")).count());
        assertTrue(log.toString().lines().noneMatch(line -> line.contains("Gary")));
    }

    @Test
    void theCharmCountsInEveryPlaceItCanBeCarried() {
        class_3222 pocket = join("Pocket");
        pocket.method_31548().field_7547.set(20, new class_1799(ModItems.SHINY_CHARM));
        class_3222 offHand = join("OffHand");
        offHand.method_31548().field_7544.set(0, new class_1799(ModItems.SHINY_CHARM));
        class_3222 cursor = join("Cursor");
        // The test names this stack on field_7512 the cursor.
        cursor.field_7512.method_34254(new class_1799(ModItems.SHINY_CHARM));
        class_3222 necklace = join("Necklace");
        assertTrue(TrinketsApi.getTrinketComponent(necklace).orElseThrow().equip("chest/necklace", new class_1799(ModItems.SHINY_CHARM)));
        class_3222 accessory = join("Accessory");
        assertTrue(AccessoriesCapability.get(accessory).equip("charm", new class_1799(ModItems.SHINY_CHARM)));
        for (class_3222 player : List.of(pocket, offHand, cursor, necklace, accessory)) {
            // Each carry place must change both Cobblemon's rate and the placeholder.
            assertEquals(4096.0f, shinyRate(player));
            assertEquals("1/4096", denominator(player));
        }
    }

    @Test
    void thePlaceholderShowsTheBoostedRateOnlyWithTheCharm() {
        run("shiny_charm_plus multiplier 3");
        // 8192 / 3 = 2730.67, and the placeholder shows 2730, dropping the fraction rather than
        // rounding it up.
        assertEquals("1/2730", denominator(carrier("Ash")));
        assertEquals("1/8192", denominator(join("Gary")));
    }

    /**
     * The placeholder is parsed inside "1/…" with the player as context, so its value is the
     * boosted denominator alone.
     */
    private static String denominator(class_3222 player) {
        return Placeholders.parseText(class_2561.method_43470("1/%shiny_charm_plus:denominator%"), PlaceholderContext.of(player)).getString();
    }
}
