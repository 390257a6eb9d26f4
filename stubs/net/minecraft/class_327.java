// Stand-in for Minecraft's TextRenderer (class_327): no font is loaded here.
package net.minecraft;

public class class_327 {
}
