/*
 * Resets a player's stored shiny charm time when a shiny, wild Pokémon entity loads near them. A
 * listener on ServerEntityEvents.ENTITY_LOAD reads the Pokémon, its shiny flag and its wild flag
 * through reflection. When the skipResetOnSixVShiny config is on, it also reads all six IVs
 * through Cobblemon's Stats constants, which the static initializer resolves, and skips the reset
 * if each one is 31. Otherwise every class_3222 in a box 64.0 around the entity that carries
 * SHINY_CHARM and has a positive count in ShinyCharmState.playerTicks has that count set to 0,
 * then gets a message and a sound.
 */
package com.braronix.shinycharmplus;

import java.lang.reflect.Method;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ShinyCharmResetHandler {

    private static final String STATS_ENUM_PATH =
            "com.cobblemon.mod.common.api.pokemon.stats.Stats";
    private static final String STAT_INTERFACE_PATH =
            "com.cobblemon.mod.common.api.pokemon.stats.Stat";

    /**
     * Both methods are looked up on first use and reused for every later Pokémon, so they come
     * from the class of the first Pokémon that reaches that branch.
     */
    private static Method GET_IVS;
    private static Method GET_EFFECTIVE_BATTLE_IV;

    private static Class<?> STATS_ENUM_CLASS;
    private static Class<?> STAT_CLASS;
    private static Object STAT_HP;
    private static Object STAT_ATTACK;
    private static Object STAT_DEFENCE;
    private static Object STAT_SPA;
    private static Object STAT_SPD;
    private static Object STAT_SPE;

    /**
     * Set true only after both classes and all six enum constants resolve; if any step throws, it
     * stays false, the six-V check never runs and shiny spawns always go on to the reset.
     */
    private static boolean COBBLEMON_IV_READY = false;

    static {
        try {
            // A missing Cobblemon class lands in the ClassNotFoundException branch and is logged
            // as info; any other failure, such as Enum.valueOf rejecting a constant name, is
            // logged as an error.
            STATS_ENUM_CLASS = Class.forName(STATS_ENUM_PATH);
            STAT_CLASS = Class.forName(STAT_INTERFACE_PATH);

            // 获取6项能力值常量
            STAT_HP = Enum.valueOf((Class<Enum>) STATS_ENUM_CLASS, "HP");
            STAT_ATTACK = Enum.valueOf((Class<Enum>) STATS_ENUM_CLASS, "ATTACK");
            STAT_DEFENCE = Enum.valueOf((Class<Enum>) STATS_ENUM_CLASS, "DEFENCE");
            STAT_SPA = Enum.valueOf((Class<Enum>) STATS_ENUM_CLASS, "SPECIAL_ATTACK");
            STAT_SPD = Enum.valueOf((Class<Enum>) STATS_ENUM_CLASS, "SPECIAL_DEFENCE");
            STAT_SPE = Enum.valueOf((Class<Enum>) STATS_ENUM_CLASS, "SPEED");

            COBBLEMON_IV_READY = true;
            Shiny_Charm_Plus.LOGGER.info("6个体值检测模块加载完成");
        } catch (ClassNotFoundException ignored) {
            Shiny_Charm_Plus.LOGGER.info("未检测到Cobblemon，6V跳过功能自动禁用");
        } catch (Exception e) {
            Shiny_Charm_Plus.LOGGER.error("6个体值模块初始化失败", e);
        }
    }

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            try {
                // Matches on the simple class name alone, so a class named PokemonEntity in any
                // package passes, while a subclass with another name does not.
                if (!entity.getClass().getSimpleName().equals("PokemonEntity")) {
                    return;
                }

                Method getPokemonMethod = entity.getClass().getMethod("getPokemon");
                Object pokemon = getPokemonMethod.invoke(entity);

                Method getShinyMethod = pokemon.getClass().getMethod("getShiny");
                boolean isShiny = (boolean) getShinyMethod.invoke(pokemon);

                if (!isShiny) {
                    return;
                }

                // If isWild cannot be read, the Pokémon is treated as wild so the reset still
                // happens.
                boolean isWildPokemon;
                try {
                    Method isWildMethod = pokemon.getClass().getMethod("isWild");
                    isWildPokemon = (boolean) isWildMethod.invoke(pokemon);
                } catch (Exception e) {
                    Shiny_Charm_Plus.LOGGER.warn("isWild()反射失败，默认按野生处理", e);
                    isWildPokemon = true;
                }

                if (!isWildPokemon) {
                    return;
                }

                if (ModConfig.get().skipResetOnSixVShiny) {
                    boolean skipReset = false;

                    if (COBBLEMON_IV_READY) {
                        Object ivContainer = null;
                        try {
                            // getDeclaredMethod sees only methods declared on the exact runtime
                            // class and not inherited ones; a failure here leaves ivContainer
                            // null.
                            if (GET_IVS == null) {
                                GET_IVS = pokemon.getClass().getDeclaredMethod("getIvs");
                                GET_IVS.setAccessible(true);
                            }
                            ivContainer = GET_IVS.invoke(pokemon);
                        } catch (Exception ex) {
                            Shiny_Charm_Plus.LOGGER.error("读取IV容器失败", ex);
                        }

                        // A null container means the read failed, so skipReset stays false and the
                        // reset goes ahead.
                        if (ivContainer != null) {
                            boolean isSixV = false;
                            try {
                                // 使用 getEffectiveBattleIV(Stat) 逐项读取个体值
                                if (GET_EFFECTIVE_BATTLE_IV == null) {
                                    // Looked up by the Stat interface as parameter type, so the
                                    // enum constants from Stats can be passed to it.
                                    GET_EFFECTIVE_BATTLE_IV = ivContainer.getClass().getMethod("getEffectiveBattleIV", STAT_CLASS);
                                }

                                int ivHp = (int) GET_EFFECTIVE_BATTLE_IV.invoke(ivContainer, STAT_HP);
                                int ivAtk = (int) GET_EFFECTIVE_BATTLE_IV.invoke(ivContainer, STAT_ATTACK);
                                int ivDef = (int) GET_EFFECTIVE_BATTLE_IV.invoke(ivContainer, STAT_DEFENCE);
                                int ivSpa = (int) GET_EFFECTIVE_BATTLE_IV.invoke(ivContainer, STAT_SPA);
                                int ivSpd = (int) GET_EFFECTIVE_BATTLE_IV.invoke(ivContainer, STAT_SPD);
                                int ivSpe = (int) GET_EFFECTIVE_BATTLE_IV.invoke(ivContainer, STAT_SPE);

                                // All six must be exactly 31; for example 31, 31, 31, 31, 31, 30
                                // gives false, and any exception while reading leaves isSixV
                                // false, so the reset continues.
                                isSixV = (ivHp == 31 && ivAtk == 31 && ivDef == 31
                                        && ivSpa == 31 && ivSpd == 31 && ivSpe == 31);
                            } catch (Exception e) {
                                Shiny_Charm_Plus.LOGGER.warn("读取个体值失败", e);
                            }

                            if (isSixV) {
                                skipReset = true;
                                Shiny_Charm_Plus.LOGGER.info("[Shiny Charm Plus] 野生闪光6V精灵，保留加成，跳过重置");
                            }
                        }
                    }

                    if (skipReset) {
                        return;
                    }
                }

                class_238 searchBox = entity.method_5829().method_1014(64.0);
                // The predicate accepts every class_3222 in the box, so each one is checked for
                // the charm below.
                List<class_3222> nearbyPlayers = world.method_8390(
                        class_3222.class, searchBox, player -> true);

                for (class_3222 player : nearbyPlayers) {
                    // Main hand and off hand are tested first; hasItemInInventory then covers the
                    // remaining slots and accessory integrations.
                    boolean hasCharm = player.method_6047().method_31574(ModItems.SHINY_CHARM)
                            || player.method_6079().method_31574(ModItems.SHINY_CHARM)
                            || hasItemInInventory(player, ModItems.SHINY_CHARM);

                    if (hasCharm) {
                        ShinyCharmState state = ShinyCharmState.getServerState(world.method_8503());
                        // Only a positive count is reset, so a player with 0 or no entry gets no
                        // message or sound and the state is left unchanged.
                        if (state.playerTicks.getOrDefault(player.method_5667(), 0) > 0) {
                            state.playerTicks.put(player.method_5667(), 0);
                            // Called after the change to playerTicks, as the other writers of this
                            // state also do.
                            state.method_80();
                            Shiny_Charm_Plus.LOGGER.info(
                                    "[Shiny Charm Plus] 可捕捉野生闪光出现，重置玩家 {} 的加成时间",
                                    player.method_5477().getString()
                            );
                            player.method_7353(
                                    class_2561.method_43471("message.shiny_charm_plus.reset_notice")
                                            .method_27695(class_124.field_1061, class_124.field_1067),
                                    false
                            );
                            world.method_8396(null, player.method_24515(),
                                    class_3417.field_14627,
                                    class_3419.field_15248, 1.0F, 1.0F);
                        }
                    }
                }
            } catch (Exception mainException) {
                // Catches every failure in the listener, including reflection errors, so none
                // propagates out of the entity load callback.
                Shiny_Charm_Plus.LOGGER.error("闪光重置主逻辑异常", mainException);
            }
        });
    }

    /**
     * Returns true at the first match: the stacks in field_7547, then field_7544, then the stack
     * from field_7512's method_34255 when field_7512 is not null, then the Trinkets and
     * Accessories integrations; it performs the same checks as ShinyCharmTitleHandler.hasItem.
     */
    private static boolean hasItemInInventory(class_3222 player, class_1792 targetItem) {
        class_1661 inv = player.method_31548();
        for (class_1799 stack : inv.field_7547) {
            if (stack.method_31574(targetItem)) return true;
        }
        for (class_1799 stack : inv.field_7544) {
            if (stack.method_31574(targetItem)) return true;
        }
        if (player.field_7512 != null && player.field_7512.method_34255().method_31574(targetItem)) {
            return true;
        }
        if (TrinketsIntegration.isEquipped(player, targetItem)) {
            return true;
        }
        if (AccessoriesIntegration.isEquipped(player, targetItem)) {
            return true;
        }
        return false;
    }
}
