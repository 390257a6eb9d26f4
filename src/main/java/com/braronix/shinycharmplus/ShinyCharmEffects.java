package com.braronix.shinycharmplus;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;

import kotlin.Unit;
import net.minecraft.class_3222;

/**
 * 闪耀护符的核心效果：携带护符的玩家在 Cobblemon 计算闪光概率时获得倍率加成。
 * <p>
 * Cobblemon 的概率是"N 分之一"的分母，分母越小越容易出闪光，因此加成为 {@code 分母 / 有效总倍率}。
 */
public class ShinyCharmEffects {

    /** 订阅 Cobblemon 的闪光概率计算事件，为每次计算添加倍率修正函数。 */
    public static void register() {
        CobblemonEvents.SHINY_CHANCE_CALCULATION.subscribe(Priority.NORMAL, event -> {
            event.addModificationFunction((chance, player, pokemon) -> {
                // No player, or a player without the charm, leaves Cobblemon's rate unchanged.
                if (player == null || !ShinyCharmTitleHandler.hasItem(player, ModItems.SHINY_CHARM)) {
                    return chance;
                }
                float multiplier = getEffectiveTotalMultiplier(player);
                float boosted = chance / multiplier;
                if (ModConfig.get().enableDebugLog) {
                    Shiny_Charm_Plus.LOGGER.info("[Shiny Charm Plus] 玩家 {} 携带闪耀护符，倍率 {}，闪光概率 1/{} -> 1/{}",
                            player.method_5477().getString(), multiplier, chance, boosted);
                }
                return boosted;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * 有效总倍率：基础倍率 + 每满一个间隔的累积加成（启用时），上限为 maxTotalMultiplier。
     * @param player 携带护符的玩家
     * @return 有效总倍率
     */
    private static float getEffectiveTotalMultiplier(class_3222 player) {
        ShinyCharmState state = ShinyCharmState.getServerState(player.method_5682());
        int ticks = state.playerTicks.getOrDefault(player.method_5667(), 0);
        int bonusSteps = 0;
        if (ModConfig.getEffectiveEnableTimeBonus(player)) {
            // Minutes are converted to ticks; a non-positive interval adds no steps.
            int bonusTimeTicks = (int) (ModConfig.getEffectiveBonusTimeMinutes(player) * 60 * 20);
            bonusSteps = bonusTimeTicks > 0 ? ticks / bonusTimeTicks : 0;
        }
        float effectiveMultiplier = ModConfig.getEffectiveShinyMultiplier(player)
                + bonusSteps * ModConfig.getEffectiveBonusMultiplierAmount(player);
        return Math.min(effectiveMultiplier, ModConfig.getEffectiveMaxTotalMultiplier(player));
    }
}
