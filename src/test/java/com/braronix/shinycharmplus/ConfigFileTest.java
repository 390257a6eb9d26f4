/*
 * Checks how the JSON config file is read: comments are allowed, keys that are missing keep their
 * defaults, a file that fails to parse leaves the defaults in use without being overwritten, and
 * the reload command picks up edits made on disk.
 */
package com.braronix.shinycharmplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigFileTest extends ModTestBase {
    @Test
    void aFileWithCommentsLoadsAndMissingKeysKeepTheirDefaults() throws IOException {
        // A line comment and a block comment sit between entries. maxTotalMultiplier is absent, so
        // it must stay at its default of 16.
        Files.writeString(configFile(), "{\n  // mine\n  \"shinyMultiplier\": 5.0, /* block\n comment */ \"enableTimeBonus\": true\n}\n");
        ModConfig.reload();
        assertEquals(5.0f, ModConfig.get().shinyMultiplier);
        assertTrue(ModConfig.get().enableTimeBonus);
        assertEquals(16.0f, ModConfig.get().maxTotalMultiplier);
    }

    @Test
    void anUnreadableFileFallsBackToDefaultsAndIsKept() throws IOException {
        Files.writeString(configFile(), "{ \"shinyMultiplier\": ");
        ModConfig.reload();
        assertEquals(2.0f, ModConfig.get().shinyMultiplier);
        // The broken text must survive on disk, so a fallback to defaults never writes over the
        // user's file.
        assertEquals("{ \"shinyMultiplier\": ", Files.readString(configFile()));
    }

    @Test
    void reloadPicksUpAnEdit() throws IOException {
        // The file written during setup holds the default "shinyMultiplier": 2.0 in this exact
        // form, so one text replace edits only that value.
        Files.writeString(configFile(), Files.readString(configFile()).replace("\"shinyMultiplier\": 2.0", "\"shinyMultiplier\": 7.0"));
        run("shiny_charm_plus reload");
        assertEquals(7.0f, ModConfig.get().shinyMultiplier);
    }
}
