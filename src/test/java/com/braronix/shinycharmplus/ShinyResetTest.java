/*
 * Spawns Pokémon entities into the server world and checks when a wild shiny resets the
 * carried-tick counter of nearby carriers. Only a shiny that is also wild resets the counter, and
 * the reset comes with a chat message and one sound. Carriers out of range are untouched, and the
 * six_v_skip option spares a shiny whose six IVs are all 31.
 */
package com.braronix.shinycharmplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import org.junit.jupiter.api.Test;

class ShinyResetTest extends ModTestBase {
    /**
     * Every IV is set to 31 except Speed, which takes lastIv, so passing 30 or 0 breaks a perfect
     * spread.
     */
    private void spawn(boolean shiny, UUID owner, int lastIv) {
        Pokemon pokemon = new Pokemon();
        pokemon.setShiny(shiny);
        pokemon.setOwnerUUID(owner);
        for (Stats stat : Stats.values()) pokemon.getIvs().set(stat, stat == Stats.SPEED ? lastIv : 31);
        server.method_30002().method_8649(new PokemonEntity(server.method_30002(), pokemon));
    }

    @Test
    void aWildShinyResetsTellsAndSoundsForCarriersInRangeOnly() {
        run("shiny_charm_plus time_bonus true");
        class_3222 near = carrier("Ash");
        class_3222 far = carrier("Brock");
        // Brock is moved 100 blocks away on x, out of the range of the spawn.
        far.method_5814(100, 0, 0);
        tick(40);
        spawn(false, null, 31);
        spawn(true, UUID.randomUUID(), 31);
        // The non-shiny spawn and the owned shiny leave Ash's 40 ticks as they were.
        assertEquals(40, ticks(near));
        spawn(true, null, 0);
        assertEquals(0, ticks(near));
        assertEquals("A wild shiny appeared! Your Shiny Charm bonus time was reset.", near.messages.get(near.messages.size() - 1).getString());
        // Ash hears exactly one sound from the reset.
        assertEquals(List.of(class_3417.field_14627), near.heardSounds);
        assertEquals(40, ticks(far));
        assertTrue(far.heardSounds.isEmpty());
    }

    @Test
    void sixVSkipKeepsTheBonusForASixIvShinyOnly() {
        run("shiny_charm_plus time_bonus true");
        run("shiny_charm_plus six_v_skip true");
        class_3222 ash = carrier("Ash");
        tick(40);
        spawn(true, null, 31);
        // All six IVs are 31, so with six_v_skip on the counter stays at 40.
        assertEquals(40, ticks(ash));
        spawn(true, null, 30);
        // Speed 30 is not a perfect spread, so the reset still happens.
        assertEquals(0, ticks(ash));
        assertTrue(ash.messages.stream().map(class_2561::getString).anyMatch(m -> m.startsWith("A wild shiny appeared!")));
    }
}
