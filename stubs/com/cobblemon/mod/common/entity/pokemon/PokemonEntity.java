// Stand-in for Cobblemon's PokemonEntity: an entity carrying its Pokemon.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

/**
 * Extends the base entity directly here; Cobblemon's class sits lower in the entity hierarchy.
 */
public class PokemonEntity extends class_1297 {
    private final Pokemon pokemon;

    public PokemonEntity(class_3218 world, Pokemon pokemon) {
        super(world);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }
}
