// Stand-in for Minecraft's CommandRegistryAccess (class_7157): nothing of it is read here.
package net.minecraft;

public interface class_7157 {
}
