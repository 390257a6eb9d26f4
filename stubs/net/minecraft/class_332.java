// Stand-in for Minecraft's DrawContext (class_332): it records the texts drawn, in order, and renders nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        drawn.add(text.getString());
        return x;
    }
}
