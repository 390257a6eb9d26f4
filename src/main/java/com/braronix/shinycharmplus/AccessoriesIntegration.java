/*
 * Checks, through reflection only, whether a living entity has an item equipped in the Accessories
 * mod's slots, so the code runs whether or not that mod is installed. The static block resolves
 * the capability getter once. isEquipped returns false whenever that lookup failed or any
 * reflective step throws.
 */
package com.braronix.shinycharmplus;

import java.lang.reflect.Method;

import net.minecraft.class_1309;
import net.minecraft.class_1792;

public class AccessoriesIntegration {
    private static boolean ACCESSORIES_LOADED = false;
    private static Method GET_CAPABILITY;

    static {
        try {
            Class<?> capabilityClass = Class.forName("io.wispforest.accessories.api.AccessoriesCapability");
            GET_CAPABILITY = capabilityClass.getMethod("get", class_1309.class);
            ACCESSORIES_LOADED = true;
        } catch (Exception e) {
            // Accessories not loaded
        }
    }

    public static boolean isEquipped(class_1309 entity, class_1792 targetItem) {
        if (!ACCESSORIES_LOADED || GET_CAPABILITY == null) return false;
        try {
            Object capability = GET_CAPABILITY.invoke(null, entity);
            if (capability == null) return false;

            // This method is looked up on the capability's runtime class on every call rather than
            // cached.
            Method isEquippedMethod = capability.getClass().getMethod("isEquipped", class_1792.class);
            return (Boolean) isEquippedMethod.invoke(capability, targetItem);
        } catch (Exception e) {
            return false;
        }
    }
}
