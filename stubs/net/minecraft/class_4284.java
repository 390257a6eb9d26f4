// Stand-in for Minecraft's DataFixTypes (class_4284): no data is upgraded here.
package net.minecraft;

public enum class_4284 {
}
