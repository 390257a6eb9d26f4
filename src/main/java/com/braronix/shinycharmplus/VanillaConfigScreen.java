/*
 * Builds a settings screen with eight rows: five numeric text fields and three on/off buttons,
 * placed just right of the horizontal center at START_Y + row * ROW_HEIGHT. The render method
 * draws the labels from LABELS at the same rows, so each LABELS index must match the row number
 * passed to the add methods. Toggle buttons write to the shared config object as soon as they are
 * clicked. Text fields are only parsed into the config when Done is pressed, which saves and then
 * closes back to the parent screen.
 */
package com.braronix.shinycharmplus;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 原版风格配置界面：每项设置独立一行，标签与字段完全对齐，动态居中。
 */
public class VanillaConfigScreen extends class_437 {

    /**
     * The screen shown again when this one closes.
     */
    private final class_437 parent;
    /**
     * The instance returned by ModConfig.get(), edited in place by both the toggles and saveAll.
     */
    private final ModConfig config;

    // 布局参数
    private static final int LABEL_X_OFFSET = -150;
    /**
     * Offsets are relative to the screen center; for a width of 400, centerX is 200, labels start
     * at x 50 and fields span x 210 to 340.
     */
    private static final int FIELD_X_OFFSET = 10;
    private static final int FIELD_WIDTH = 130;
    /**
     * With 24-pixel rows, row 7 sits at y 208 and its 20-pixel control ends at 228, above the Done
     * button at 242.
     */
    private static final int ROW_HEIGHT = 24;   // 每行高度
    private static final int START_Y = 40;      // 第一行的Y

    // 控件引用
    private class_342 shinyMultiplierField;
    private class_342 bonusTimeField;
    private class_342 bonusAmountField;
    private class_342 maxMultiplierField;
    private class_342 denominatorField;
    private class_4185 timeBonusToggle;
    private class_4185 debugLogToggle;
    private class_4185 sixVSkipToggle;

    // 标签文本的翻译键
    private static final String[] LABELS = {
            "config.shiny_charm_plus.shinyMultiplier",
            "config.shiny_charm_plus.bonusTimeMinutes",
            "config.shiny_charm_plus.bonusMultiplierAmount",
            "config.shiny_charm_plus.enableTimeBonus",
            "config.shiny_charm_plus.maxTotalMultiplier",
            "config.shiny_charm_plus.baseShinyDenominator",
            "config.shiny_charm_plus.enableDebugLog",
            "config.shiny_charm_plus.skipResetOnSixVShiny"
    };

    protected VanillaConfigScreen(class_437 parent) {
        super(class_2561.method_43471("config.shiny_charm_plus.title"));
        this.parent = parent;
        this.config = ModConfig.get();
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        // 输入框创建
        shinyMultiplierField = addFloatField(0, "shinyMultiplier", config.shinyMultiplier);
        bonusTimeField = addFloatField(1, "bonusTimeMinutes", config.bonusTimeMinutes);
        bonusAmountField = addFloatField(2, "bonusMultiplierAmount", config.bonusMultiplierAmount);

        // 开关
        timeBonusToggle = addToggleButton(3, "enableTimeBonus", config.enableTimeBonus, val -> config.enableTimeBonus = val);
        maxMultiplierField = addFloatField(4, "maxTotalMultiplier", config.maxTotalMultiplier);
        denominatorField = addFloatField(5, "baseShinyDenominator", config.baseShinyDenominator);
        debugLogToggle = addToggleButton(6, "enableDebugLog", config.enableDebugLog, val -> config.enableDebugLog = val);
        sixVSkipToggle = addToggleButton(7, "skipResetOnSixVShiny", config.skipResetOnSixVShiny, val -> config.skipResetOnSixVShiny = val);

        // 完成按钮
        int btnY = 242;
        // saveAll runs before closing so the parsed field values are stored before the parent
        // screen returns.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), btn -> {
            saveAll();
            this.method_25419();
        }).method_46434(centerX - 100, btnY, 200, 20).method_46431());
    }

    private class_342 addFloatField(int row, String key, float value) {
        int centerX = this.field_22789 / 2;
        int y = START_Y + row * ROW_HEIGHT;
        class_342 field = new class_342(this.field_22793, centerX + FIELD_X_OFFSET, y, FIELD_WIDTH, 20,
                class_2561.method_43471("config.shiny_charm_plus." + key));
        // The field starts with the float's Java string form, so 1.0f shows as "1.0".
        field.method_1852(String.valueOf(value));
        field.method_1863(text -> {
            try { Float.parseFloat(text); } catch (NumberFormatException ignored) {}
        });
        this.method_37063(field);
        return field;
    }

    private class_4185 addToggleButton(int row, String key, boolean initial, Consumer<Boolean> setter) {
        int centerX = this.field_22789 / 2;
        int y = START_Y + row * ROW_HEIGHT;
        class_4185 button = class_4185.method_46430(getBoolText(initial), btn -> {
            // The current state is read back from the button's label text rather than from a
            // stored boolean, so the label set by getBoolText is the only record of the state.
            boolean newVal = !isToggleActive(btn);
            btn.method_25355(getBoolText(newVal));
            setter.accept(newVal);
        }).method_46434(centerX + FIELD_X_OFFSET, y, FIELD_WIDTH, 20).method_46431();
        this.method_37063(button);
        return button;
    }

    private class_2561 getBoolText(boolean val) {
        return class_2561.method_43471(val ? "options.on" : "options.off");
    }

    private boolean isToggleActive(class_4185 btn) {
        // Both sides are compared as resolved strings, so the result matches the "options.on"
        // translation whatever language is active.
        return btn.method_25369().getString().equals(class_2561.method_43471("options.on").getString());
    }

    private void saveAll() {
        // Text that Float.parseFloat rejects, such as "abc" or an empty field, keeps the previous
        // config value; input like "1e3" is accepted as 1000.
        config.shinyMultiplier = parseFloatSafe(shinyMultiplierField.method_1882(), config.shinyMultiplier);
        config.bonusTimeMinutes = parseFloatSafe(bonusTimeField.method_1882(), config.bonusTimeMinutes);
        config.bonusMultiplierAmount = parseFloatSafe(bonusAmountField.method_1882(), config.bonusMultiplierAmount);
        config.maxTotalMultiplier = parseFloatSafe(maxMultiplierField.method_1882(), config.maxTotalMultiplier);
        config.baseShinyDenominator = parseFloatSafe(denominatorField.method_1882(), config.baseShinyDenominator);
        // Toggle values are already in config, so this single save writes them together with the
        // five parsed numbers.
        config.save();
    }

    private float parseFloatSafe(String text, float fallback) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int centerX = this.field_22789 / 2;

        // 绘制标签，每行的 y 起始位置与输入框对齐（框高为20，让文本垂直居中）
        for (int i = 0; i < LABELS.length; i++) {
            // Row 0 draws its label at y 46, against a field at y 40.
            int y = START_Y + i * ROW_HEIGHT + 6;   // 文本中心约对齐框中心（框y+10，文本大高度约9）
            class_2561 labelText = class_2561.method_43471(LABELS[i]);
            context.method_27535(this.field_22793, labelText, centerX + LABEL_X_OFFSET, y, 0xFFFFFF);
        }
    }

    @Override
    public void method_25419() {
        // If no client is set, closing does nothing and the parent is not shown.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
