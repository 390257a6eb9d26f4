/*
 * Creates the shiny charm item and registers it in the item registry when the class initializes;
 * register() later adds it to a creative tab. The item's tooltip gets a translated description
 * line placed ahead of the default lines.
 */
package com.braronix.shinycharmplus;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * 注册闪耀护符物品，并将其添加到创造模式物品栏中。
 */
public final class ModItems {
    /** 闪耀护符物品：佩戴或携带时提升闪光宝可梦出现概率。 */
    public static final class_1792 SHINY_CHARM = register(
            "shiny_charm",
            new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)) {
                // 重写 appendTooltip 以显示本地化的物品描述
                @Override
                public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
                    // The translation key is wrapped by method_43471 and styled with a class_124
                    // constant; adding it before the super call puts it above the standard tooltip
                    // lines.
                    tooltip.add(class_2561.method_43471("item.shiny_charm_plus.shiny_charm.desc")
                            .method_27692(class_124.field_1065));
                    super.method_7851(stack, context, tooltip, type);
                }
            }
    );

    /** 注册物品并挂载到创造模式物品栏。 */
    public static void register() {
        // SHINY_CHARM is already registered by the static initializer, which runs when this method
        // first touches the class; the event only adds the item to that tab's entries.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(SHINY_CHARM));
        Shiny_Charm_Plus.LOGGER.info("Registered items for {}", Shiny_Charm_Plus.MOD_ID);
    }

    /**
     * 在游戏注册表中注册物品。
     * @param path 物品注册路径
     * @param item 物品实例
     * @return 注册后的物品实例
     */
    private static class_1792 register(String path, class_1792 item) {
        // method_10230 returns the registered item, so the field holds the same instance that was
        // passed in.
        return class_2378.method_10230(class_7923.field_41178, Shiny_Charm_Plus.id(path), item);
    }
}
