// Stand-in for Cobblemon's IVs: one value a stat, 0 when unset.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.HashMap;
import java.util.Map;

public class IVs {
    private final Map<Stat, Integer> values = new HashMap<>();

    public void set(Stat stat, int value) {
        values.put(stat, value);
    }

    public int getEffectiveBattleIV(Stat stat) {
        return values.getOrDefault(stat, 0);
    }
}
