// Stand-in for Minecraft's ItemGroup (class_1761), a creative tab; its entries come from ItemGroupEvents.
package net.minecraft;

public class class_1761 {
}
