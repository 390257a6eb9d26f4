/*
 * Asks the optional Trinkets mod, through reflection alone, whether an entity has an item
 * equipped. The static initializer looks up the lookup method once; isEquipped then calls it,
 * unwraps the result and calls isEquipped on the component. If Trinkets is not present, every
 * check returns false.
 */
package com.braronix.shinycharmplus;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.class_1309;
import net.minecraft.class_1792;

public class TrinketsIntegration {
    /**
     * Set only when the static initializer succeeds; it stays null otherwise.
     */
    private static Method GET_TRINKET_COMPONENT;
    private static boolean TRINKETS_LOADED = false;

    static {
        try {
            Class<?> trinketsApiClass = Class.forName("dev.emi.trinkets.api.TrinketsApi");
            try {
                GET_TRINKET_COMPONENT = trinketsApiClass.getMethod("getTrinketComponent", class_1309.class);
            } catch (NoSuchMethodException e) {
                // Falls back to getComponent with the same parameter type; if that is missing too,
                // the outer catch leaves TRINKETS_LOADED false.
                GET_TRINKET_COMPONENT = trinketsApiClass.getMethod("getComponent", class_1309.class);
            }
            TRINKETS_LOADED = true;
        } catch (Exception e) {
            // Trinkets mod not present, do nothing
        }
    }

    public static boolean isEquipped(class_1309 entity, class_1792 targetItem) {
        if (!TRINKETS_LOADED || GET_TRINKET_COMPONENT == null) return false;
        try {
            Object result = GET_TRINKET_COMPONENT.invoke(null, entity);
            Object component = result;
            // Accepts both a lookup method that returns an Optional and one that returns the
            // component directly; an empty Optional becomes null and yields false.
            if (result instanceof Optional<?> optional) {
                component = optional.orElse(null);
            }
            if (component == null) return false;

            // The component method is looked up on each call by the component's runtime class; any
            // reflection failure is logged and gives false.
            Method isEquippedMethod = component.getClass().getMethod("isEquipped", class_1792.class);
            return (boolean) isEquippedMethod.invoke(component, targetItem);
        } catch (Exception e) {
            Shiny_Charm_Plus.LOGGER.error("[Shiny Charm Plus] 检查 Trinkets 装备状态时出错: ", e);
            return false;
        }
    }
}
