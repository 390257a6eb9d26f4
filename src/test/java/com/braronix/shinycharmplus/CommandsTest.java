/*
 * Runs the mod's command tree from the console at permission level 4 and as a joined player, and
 * checks the replies, the saved config, per-player overrides and tab completion. Console replies
 * come from run. Player replies come from runAs, which returns only the messages added by that one
 * command.
 */
package com.braronix.shinycharmplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class CommandsTest extends ModTestBase {
    @Test
    void aGlobalSetterChangesAndSavesTheConfig() throws IOException {
        // The reply uses section-sign colour codes, the integer argument 3 comes back as the float
        // 3.0, and the new value is written to the JSON file at once.
        assertEquals(List.of("§a[Shiny Charm Plus] §fBase multiplier set to: §e3.0"), run("shiny_charm_plus multiplier 3"));
        assertEquals(3.0f, ModConfig.get().shinyMultiplier);
        assertTrue(Files.readString(configFile()).contains("\"shinyMultiplier\": 3.0,"));
    }

    @Test
    void aPlayerBelowLevelTwoGetsInfoButNoSetter() {
        class_3222 ash = join("Ash");
        // The dispatcher skips nodes the source cannot use, so for Ash the setter does not exist
        // and the line fails as an unknown command, not as a permission error.
        assertTrue(runAs(ash, "shiny_charm_plus multiplier 5").get(0).startsWith("Unknown or incomplete command"));
        assertEquals(2.0f, ModConfig.get().shinyMultiplier);
        assertTrue(runAs(ash, "shiny_charm_plus info").get(0).startsWith("§6Shiny Charm values for Ash\n§fShiny multiplier: §e2.0\n"));
        // Info describes the caller, so it refuses a console source that has no player.
        assertEquals(List.of("Only players can use this command."), run("shiny_charm_plus info"));
    }

    @Test
    void playerOverridesAreSetShownAndCleared() {
        class_3222 ash = join("Ash");
        assertEquals(List.of("Set multiplier to 5.0 for Ash."), run("shiny_charm_plus player Ash set multiplier 5"));
        // The boolean value is matched without regard to case, so TRUE is accepted.
        assertEquals(List.of("Set time_bonus to true for Ash."), run("shiny_charm_plus player Ash set time_bonus TRUE"));
        String info = run("shiny_charm_plus player Ash info").get(0);
        assertTrue(info.contains("Shiny multiplier: §e5.0") && info.contains("Time bonus: §aON"));
        assertEquals(List.of("Cleared multiplier for Ash."), run("shiny_charm_plus player Ash clear multiplier"));
        // Clearing one field restores only that field, here the global 2.0, while the time_bonus
        // override stays in force.
        assertEquals(2.0f, ModConfig.getEffectiveShinyMultiplier(ash));
        assertTrue(ModConfig.getEffectiveEnableTimeBonus(ash));
        assertEquals(List.of("Cleared all overrides for Ash."), run("shiny_charm_plus player Ash clear all"));
        assertFalse(ModConfig.getEffectiveEnableTimeBonus(ash));
    }

    @Test
    void badFieldsNumbersAndPlayersAreRefused() {
        join("Ash");
        assertEquals(List.of("Unknown field. Use multiplier, bonus_time, bonus_amount, max_multiplier or time_bonus."),
                run("shiny_charm_plus player Ash set speed 2"));
        assertEquals(List.of("Invalid number: abc"), run("shiny_charm_plus player Ash set multiplier abc"));
        // A negative value gets the same refusal as text that is not a number.
        assertEquals(List.of("Invalid number: -1"), run("shiny_charm_plus player Ash set multiplier -1"));
        assertEquals(List.of("Unknown field."), run("shiny_charm_plus player Ash clear speed"));
        // None of the refused commands may leave even an empty override record behind.
        assertTrue(ShinyCharmState.getServerState(server).playerOverrides.isEmpty());
        assertEquals(List.of("No player was found"), run("shiny_charm_plus player Nobody info"));
        // The global setter's float argument has a 0.001 minimum, so the parser refuses 0 before
        // the command runs and uses the argument parser's own wording.
        assertEquals(List.of("Float must not be less than 0.001, found 0.0"), run("shiny_charm_plus bonus_time 0"));
    }

    @Test
    void fieldAndValueSuggestions() throws CommandSyntaxException {
        join("Ash");
        // Field names are offered in this fixed order. A numeric field then offers nothing, while
        // time_bonus offers its two booleans.
        assertEquals(List.of("multiplier", "bonus_time", "bonus_amount", "max_multiplier", "time_bonus"), suggest("shiny_charm_plus player Ash set "));
        assertEquals(List.of("true", "false"), suggest("shiny_charm_plus player Ash set time_bonus "));
        assertEquals(List.of(), suggest("shiny_charm_plus player Ash set multiplier "));
        // The clear command offers "all" sixth, after the five field names.
        assertEquals("all", suggest("shiny_charm_plus player Ash clear ").get(5));
    }

    /**
     * Completions are asked for as the console, so every permission-gated node is visible.
     */
    private List<String> suggest(String input) throws CommandSyntaxException {
        return server.method_3734().method_9235().getCompletionSuggestions(input, server.method_3739()).join().getList();
    }
}
