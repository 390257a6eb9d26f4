/*
 * Registers a placeholder that returns, as an integer string, the shiny-odds denominator shown to
 * a player. With no player, or when the player lacks the charm, it prints baseShinyDenominator
 * truncated. With the charm it rebuilds the multiplier from the player's effective config and the
 * ticks stored in ShinyCharmState, then divides the base by it. hasItem searches the inventory
 * lists, the cursor stack and both accessory integrations.
 */
package com.braronix.shinycharmplus;

import eu.pb4.placeholders.api.PlaceholderResult;
import eu.pb4.placeholders.api.Placeholders;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * 通过 Placeholders API 提供 {@code %shiny_charm_plus:denominator%} 占位符。
 * <p>
 * 返回当前实际生效的闪光出现概率分母：
 * <ul>
 *   <li>没有携带闪光护符：返回配置中的 {@code baseShinyDenominator}</li>
 *   <li>携带闪光护符时：{@code baseShinyDenominator / 有效总倍率}</li>
 * </ul>
 */
public class ShinyCharmPlaceholder {
    /** 注册占位符。 */
    public static void register() {
        Placeholders.register(
                Shiny_Charm_Plus.id("denominator"),
                (context, argument) -> {
                    // 仅在有玩家上下文时计算倍率后的分母
                    if (context.hasPlayer()) {
                        class_3222 player = context.player();
                        if (player != null) {
                            boolean hasItemInInventory = hasItem(player, ModItems.SHINY_CHARM);
                            if (!hasItemInInventory) {
                                // The int cast truncates the display value, e.g. 8192.0 prints as
                                // 8192.
                                return PlaceholderResult.value(
                                        String.valueOf((int) ModConfig.get().baseShinyDenominator));
                            }
                            // 携带护符时：基础倍率 + 随时间累积，上限为 maxTotalMultiplier
                            float multiplier = ModConfig.getEffectiveShinyMultiplier(player);
                            // 从持久化状态获取累计 tick 数
                            int ticks = 0;
                            if (player.method_5682() != null) {
                                ShinyCharmState state = ShinyCharmState.getServerState(player.method_5682());
                                // A player with no stored count starts at 0 ticks, so only the
                                // base multiplier applies.
                                ticks = state.playerTicks.getOrDefault(player.method_5667(), 0);
                            }
                            int bonusSteps = 0;
                            if (ModConfig.getEffectiveEnableTimeBonus(player)) {
                                // 每 bonusTimeMinutes 分钟叠加一层 bonusMultiplierAmount
                                int bonusTimeTicks = (int) (ModConfig.getEffectiveBonusTimeMinutes(player) * 60.0f * 20.0f);
                                // Integer division counts only completed intervals; an interval of
                                // zero or less, e.g. bonusTimeMinutes 0, yields no steps instead
                                // of dividing by zero.
                                bonusSteps = bonusTimeTicks > 0 ? ticks / bonusTimeTicks : 0;
                            }
                            float effectiveMultiplier = multiplier + bonusSteps * ModConfig.getEffectiveBonusMultiplierAmount(player);
                            // Example: multiplier 2, 80000 ticks and a 36000-tick interval give 2
                            // steps; with an amount of 2 that is 2 + 2 × 2 = 6, which stays under
                            // a cap of 16.
                            effectiveMultiplier = Math.min(effectiveMultiplier,
                                    ModConfig.getEffectiveMaxTotalMultiplier(player));
                            // The cap applies before dividing: 8192 / 6 ≈ 1365.3 truncates to
                            // 1365, and the max keeps the result at least 1 when the multiplier
                            // exceeds the base.
                            int denominator = (int) Math.max(ModConfig.get().baseShinyDenominator / effectiveMultiplier, 1.0);
                            return PlaceholderResult.value(String.valueOf(denominator));
                        }
                    }
                    // 无玩家上下文时返回基础显示概率作为回退值
                    return PlaceholderResult.value(String.valueOf((int) ModConfig.get().baseShinyDenominator));
                }
        );
    }

    /**
     * 检查玩家的物品栏、副手、光标、Trinkets 饰品槽
     * 或 Accessories 饰品槽中是否包含指定物品。
     * @param player 服务器玩家实例
     * @param targetItem 要查找的物品（通常是闪耀护符）
     * @return 如果玩家持有该物品返回 true，否则返回 false
     */
    private static boolean hasItem(class_3222 player, class_1792 targetItem) {
        class_1661 inv = player.method_31548();
        // 检查主物品栏
        for (class_1799 stack : inv.field_7547) {
            if (stack.method_31574(targetItem)) return true;
        }
        // 检查副手
        for (class_1799 stack : inv.field_7544) {
            if (stack.method_31574(targetItem)) return true;
        }
        // 检查光标上的物品（移动物品格子时）
        if (player.field_7512 != null && player.field_7512.method_34255().method_31574(targetItem)) {
            return true;
        }
        // 检查 Trinkets 饰品槽
        if (TrinketsIntegration.isEquipped(player, targetItem)) {
            return true;
        }
        // 检查 Accessories 饰品槽
        if (AccessoriesIntegration.isEquipped(inv.field_7546, targetItem)) {
            return true;
        }
        return false;
    }
}
