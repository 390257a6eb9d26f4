/*
 * Holds the persistent per-player data shared by both handlers: a tick count and an optional
 * PlayerConfig override, each keyed by UUID. createFromNbt rebuilds both maps from the compound
 * tags "PlayerTicks" and "PlayerOverrides", using UUID strings as keys, and method_75 writes them
 * back in the same layout. getServerState fetches the single instance under the key
 * "shiny_charm_plus" from the manager of server.method_30002(), so every caller reads and mutates
 * the same maps and then calls method_80.
 */
package com.braronix.shinycharmplus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class ShinyCharmState extends class_18 {

    // 玩家闪光加成累计时间（tick）
    public final Map<UUID, Integer> playerTicks = new HashMap<>();

    // 玩家独立配置覆盖
    public final Map<UUID, PlayerConfig> playerOverrides = new HashMap<>();

    public static ShinyCharmState createFromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        ShinyCharmState state = new ShinyCharmState();

        // 加载玩家闪光时间
        class_2487 ticksNbt = nbt.method_10562("PlayerTicks");
        for (String key : ticksNbt.method_10541()) {
            // UUID.fromString throws IllegalArgumentException on a key that is not a valid UUID,
            // which stops the whole load.
            state.playerTicks.put(UUID.fromString(key), ticksNbt.method_10550(key));
        }

        // 加载玩家独立配置覆盖（对象格式）
        class_2487 overridesNbt = nbt.method_10562("PlayerOverrides");
        for (String key : overridesNbt.method_10541()) {
            PlayerConfig pc = PlayerConfig.fromNbt(overridesNbt.method_10562(key));
            // An override that PlayerConfig.fromNbt returns as null is dropped here, so the next
            // method_75 will not write it again.
            if (pc != null) {
                state.playerOverrides.put(UUID.fromString(key), pc);
            }
        }

        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // 写入玩家闪光时间
        class_2487 ticksNbt = new class_2487();
        for (var entry : playerTicks.entrySet()) {
            ticksNbt.method_10569(entry.getKey().toString(), entry.getValue());
        }
        nbt.method_10566("PlayerTicks", ticksNbt);

        // 写入玩家独立配置覆盖（对象格式）
        class_2487 overridesNbt = new class_2487();
        for (var entry : playerOverrides.entrySet()) {
            overridesNbt.method_10566(entry.getKey().toString(), entry.getValue().toNbt());
        }
        nbt.method_10566("PlayerOverrides", overridesNbt);

        return nbt;
    }

    /**
     * Pairs the no-argument constructor, used when nothing is stored yet, with createFromNbt for
     * loading saved data.
     */
    public static class_18.class_8645<ShinyCharmState> type = new class_18.class_8645<>(
            ShinyCharmState::new,
            ShinyCharmState::createFromNbt,
            null
    );

    public static ShinyCharmState getServerState(MinecraftServer server) {
        class_26 persistentStateManager = server.method_30002().method_17983();
        return persistentStateManager.method_17924(type, "shiny_charm_plus");
    }
}
