/*
 * Runs at the end of each server tick for every player in the server's list and drives the shiny
 * charm timer. It tracks two edges per player: the charm reaching the main or off hand, which
 * sends a rate tip, and the charm leaving the inventory, which zeroes the player's playerTicks
 * entry. Loss is debounced, so the charm counts as present for up to 19 ticks after it vanishes.
 * While the charm counts as present and the time bonus is enabled, the stored count grows by one
 * per tick. The previous tick's flags and the missing-tick counter live in three WeakHashMaps
 * keyed by player object.
 */
package com.braronix.shinycharmplus;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ShinyCharmTitleHandler {

    /**
     * Keyed by the class_3222 object itself, so a different object for the same player starts
     * again from false and 0.
     */
    private static final Map<class_3222, Boolean> HOLDING_STATE = new WeakHashMap<>();
    private static final Map<class_3222, Boolean> INVENTORY_STATE = new WeakHashMap<>();
    private static final Map<class_3222, Integer> MISSING_FRAMES_MAP = new WeakHashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                boolean isHolding = player.method_6047().method_31574(ModItems.SHINY_CHARM)
                        || player.method_6079().method_31574(ModItems.SHINY_CHARM);
                boolean wasHolding = HOLDING_STATE.getOrDefault(player, false);

                boolean hasItemInInventory = hasItem(player, ModItems.SHINY_CHARM);
                boolean hadItemInInventory = INVENTORY_STATE.getOrDefault(player, false);

                // 物品短暂消失（少于20 tick）时仍视为持有
                if (hasItemInInventory) {
                    MISSING_FRAMES_MAP.remove(player);
                } else if (hadItemInInventory) {
                    // Example: the charm vanishes and the counter goes 1, 2, … 19 while
                    // hasItemInInventory is forced true; on the 20th tick the counter is removed,
                    // the value stays false and the reset below fires.
                    int missingFrames = MISSING_FRAMES_MAP.getOrDefault(player, 0) + 1;
                    if (missingFrames < 20) {
                        MISSING_FRAMES_MAP.put(player, missingFrames);
                        hasItemInInventory = true;
                    } else {
                        MISSING_FRAMES_MAP.remove(player);
                    }
                }

                // Resets only a player who already has an entry and for whom method_14239 is
                // false; a missing key is not added.
                if (!hasItemInInventory && hadItemInInventory && !player.method_14239()) {
                    ShinyCharmState state = ShinyCharmState.getServerState(server);
                    if (state.playerTicks.containsKey(player.method_5667())) {
                        state.playerTicks.put(player.method_5667(), 0);
                        state.method_80();
                        Shiny_Charm_Plus.LOGGER.info("[Shiny Charm Plus] Reset shiny charm bonus time for player {} because they dropped/lost the item.", player.method_5477().getString());
                    }
                }

                // True only on the first tick the charm is in a hand, so the tip is sent once per
                // pickup and not every tick.
                if (isHolding && !wasHolding) {
                    float multiplier = ModConfig.getEffectiveShinyMultiplier(player);
                    ShinyCharmState state = ShinyCharmState.getServerState(server);
                    int ticks = state.playerTicks.getOrDefault(player.method_5667(), 0);

                    int bonusSteps = 0;
                    if (ModConfig.getEffectiveEnableTimeBonus(player)) {
                        // Bonus minutes times 60 times 20 gives ticks; for example 30 minutes
                        // gives 36000, and a stored count of 80000 gives 2 steps, while a value of
                        // 0 or less gives no steps.
                        int bonusTimeTicks = (int) (ModConfig.getEffectiveBonusTimeMinutes(player) * 60 * 20);
                        bonusSteps = bonusTimeTicks > 0 ? ticks / bonusTimeTicks : 0;
                    }

                    float effectiveMultiplier = multiplier + (bonusSteps * ModConfig.getEffectiveBonusMultiplierAmount(player));
                    // Example: base 3.0 plus 2 steps of 0.5 gives 4.0, which is then capped at the
                    // configured maximum.
                    effectiveMultiplier = Math.min(effectiveMultiplier, ModConfig.getEffectiveMaxTotalMultiplier(player));

                    // Example: a baseShinyDenominator of 8192 divided by 4.0 gives 2048; the
                    // maximum with 1.0 keeps the shown value at 1 or above before the int cast
                    // truncates it.
                    int denominator = (int) Math.max(ModConfig.get().baseShinyDenominator / effectiveMultiplier, 1.0);

                    class_2561 message = class_2561.method_43469("message.shiny_charm_plus.rate_tip", denominator)
                            .method_27692(class_124.field_1054);
                    player.method_7353(message, true);
                }

                // Uses the debounced flag, so time keeps building during the 19-tick grace period.
                if (hasItemInInventory && ModConfig.getEffectiveEnableTimeBonus(player)) {
                    ShinyCharmState state = ShinyCharmState.getServerState(server);
                    int currentTicks = state.playerTicks.getOrDefault(player.method_5667(), 0);
                    state.playerTicks.put(player.method_5667(), currentTicks + 1);
                    // currentTicks is the value before the increment, so method_80 is called at
                    // counts 0, 200, 400 and so on, once every 200 ticks of build-up.
                    if (currentTicks % 200 == 0) {
                        state.method_80();
                    }
                }

                // Stored last, so the next tick compares against this tick's debounced values.
                HOLDING_STATE.put(player, isHolding);
                INVENTORY_STATE.put(player, hasItemInInventory);
            }
        });
    }

    /**
     * Package-private, with the same search order as ShinyCharmResetHandler.hasItemInInventory:
     * the field_7547 stacks, then field_7544, then the stack from field_7512's method_34255 when
     * field_7512 is not null, then Trinkets and Accessories.
     */
    static boolean hasItem(class_3222 player, class_1792 targetItem) {
        class_1661 inventory = player.method_31548();
        for (class_1799 stack : inventory.field_7547) {
            if (stack.method_31574(targetItem)) {
                return true;
            }
        }
        for (class_1799 stack : inventory.field_7544) {
            if (stack.method_31574(targetItem)) {
                return true;
            }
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
