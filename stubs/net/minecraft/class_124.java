// Stand-in for Minecraft's Formatting (class_124): the colours and styles this mod uses.
package net.minecraft;

public enum class_124 {
    field_1054, // YELLOW
    field_1061, // RED
    field_1065, // GOLD
    field_1067  // BOLD
}
