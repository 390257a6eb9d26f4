// Stand-in for Cobblemon's ShinyChanceCalculationEvent: the "1 in N" rate, run through the added functions in turn.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;
import net.minecraft.class_3222;

public class ShinyChanceCalculationEvent {
    private final float baseChance;
    private final Pokemon pokemon;
    private final List<Function3<Float, class_3222, Pokemon, Float>> modifiers = new ArrayList<>();

    public ShinyChanceCalculationEvent(float baseChance, Pokemon pokemon) {
        this.baseChance = baseChance;
        this.pokemon = pokemon;
    }

    public void addModificationFunction(Function3<Float, class_3222, Pokemon, Float> function) {
        modifiers.add(function);
    }

    /** The rate for this player (or none): base chance, then each function over the result. */
    public float calculate(class_3222 player) {
        float chance = baseChance;
        for (Function3<Float, class_3222, Pokemon, Float> modifier : modifiers) chance = modifier.invoke(chance, player, pokemon);
        return chance;
    }
}
