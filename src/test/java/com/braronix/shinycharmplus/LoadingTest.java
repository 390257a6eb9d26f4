/*
 * Checks what the mod sets up when it loads: the item registered under its id and listed in an
 * item group, the datagen and Mod Menu entrypoints, a freshly written config file with comments,
 * the item tooltip, and an English text for every translation key quoted in the main sources.
 */
package com.braronix.shinycharmplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class LoadingTest extends ModTestBase {
    @Test
    void loadingRegistersTheCharmInItsTabAndResolvesEveryEntrypoint() {
        // The charm is looked up by its id in the item registry and must be the same object the
        // mod keeps in ModItems.
        class_1792 charm = class_7923.field_41178.method_10223(class_2960.method_60655("shiny_charm_plus", "shiny_charm"));
        assertSame(ModItems.SHINY_CHARM, charm);
        assertEquals(1, charm.method_7882());
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        // Fires the group's entries event into an empty entries list, so only the stacks the mod's
        // listeners add can appear.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(entries);
        assertTrue(entries.getDisplayStacks().stream().anyMatch(stack -> stack.method_31574(charm)));
        // Exactly one entrypoint of each kind must resolve.
        assertEquals(1, FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class).size());
        assertEquals(1, FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).size());
    }

    @Test
    void aNewConfigFileHasItsCommentsAndCobblemonsRate() throws IOException {
        // Cobblemon's rate is changed before the file is regenerated, so the written
        // baseShinyDenominator shows that the value is copied from Cobblemon's config when the
        // file is created.
        Cobblemon.config.setShinyRate(4096.0f);
        try {
            Files.delete(configFile());
            ModConfig.reload();
        } finally {
            // The rate is restored even if reload throws, so later tests still see 8192.
            Cobblemon.config.setShinyRate(8192.0f);
        }
        String file = Files.readString(configFile());
        assertTrue(file.contains("// Base shiny multiplier applied while carrying the Shiny Charm."));
        assertTrue(file.contains("\"baseShinyDenominator\": 4096.0"));
    }

    @Test
    void theTooltipStartsWithTheDescription() {
        List<class_2561> tooltip = new ArrayList<>();
        ModItems.SHINY_CHARM.method_7851(new class_1799(ModItems.SHINY_CHARM), class_1792.class_9635.field_51353, tooltip, class_1836.field_41070);
        assertEquals("Carry it to raise the chance of shiny Pokémon", tooltip.get(0).getString());
    }

    @Test
    void everyTranslationKeyInTheCodeHasAnEnglishText() throws IOException {
        // A key must end in a letter, so a prefix such as one ending in a dot before a
        // concatenated suffix is not collected.
        Pattern key = Pattern.compile("\"((?:item|message|command|config)\\.shiny_charm_plus\\.[A-Za-z_.]*[A-Za-z])\"");
        List<String> keys = new ArrayList<>();
        // The basedir system property must point at the project root for the source walk to find
        // src/main/java.
        try (Stream<Path> files = Files.walk(Path.of(System.getProperty("basedir"), "src/main/java"))) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                Matcher matcher = key.matcher(Files.readString(file));
                while (matcher.find()) keys.add(matcher.group(1));
            }
        }
        // Requiring more than 30 keys stops an empty match list, from a wrong path or pattern,
        // from passing trivially.
        assertTrue(keys.size() > 30);
        // A translatable text with no entry renders as its own key, so equality with the key means
        // that English text is missing.
        keys.forEach(k -> assertNotEquals(k, class_2561.method_43471(k).getString()));
    }
}
