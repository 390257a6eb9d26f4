/*
 * Opens the Mod Menu config screen over a parent screen and reads every text it draws. It then
 * flips a toggle, types into two number fields and presses Done. It checks that a valid number is
 * saved, that text which is not a number keeps the old value, that the file records the toggle,
 * and that the parent screen comes back.
 */
package com.braronix.shinycharmplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class ConfigScreenTest extends ModTestBase {
    @Test
    void theScreenShowsTogglesAndSavesTheConfigThenReturnsToItsParent() throws IOException {
        class_310 client = new class_310();
        class_437 parent = new class_437(class_2561.method_43470("Mods")) {
        };
        client.method_1507(parent);
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        client.method_1507(modMenu.getModConfigScreenFactory().create(parent));
        class_332 drawn = new class_332();
        client.field_1755.method_25394(drawn, 0, 0, 0);
        // The eight widget values are drawn first, then Done, then the eight labels, so widget
        // index 3 is the time-bonus toggle and index 8 is Done. The 8192.0 base rate shown matches
        // Cobblemon's default rate.
        assertEquals(List.of("2.0", "30.0", "2.0", "OFF", "16.0", "8192.0", "OFF", "OFF", "Done",
                "Shiny multiplier", "Bonus interval (minutes)", "Bonus per interval", "Time bonus", "Max total multiplier",
                "Base shiny rate (display)", "Debug log", "Keep bonus on 6IV shiny"), drawn.drawn);

        // The widgets are taken from the open screen in the same order they are drawn.
        List<class_339> widgets = client.field_1755.method_25396();
        ((class_4185) widgets.get(3)).method_25306();
        // One press turns the toggle from OFF to ON.
        assertEquals("ON", widgets.get(3).method_25369().getString());
        ((class_342) widgets.get(0)).method_1852("6");
        ((class_342) widgets.get(1)).method_1852("soon");
        ((class_4185) widgets.get(8)).method_25306();

        assertEquals(6.0f, ModConfig.get().shinyMultiplier);
        // Typing "soon" left the bonus interval at its previous 30.0 rather than failing the save.
        assertEquals(30.0f, ModConfig.get().bonusTimeMinutes);
        assertTrue(Files.readString(configFile()).contains("\"enableTimeBonus\": true,"));
        // Pressing Done must hand the client back the very parent screen that was passed in.
        assertSame(parent, client.field_1755);
    }
}
