/*
 * Holds one player's nullable overrides and converts them to and from an NBT compound. Only
 * non-null fields are written, and reading sets only the keys that are present, so a round trip
 * keeps unset fields null. fromNbt returns null when nothing is set, and ModConfig removes an
 * entry once isEmpty() holds.
 */
package com.braronix.shinycharmplus;

import net.minecraft.class_2487;

/**
 * 单个玩家的配置覆盖。所有字段均为可空，{@code null} 表示回退到全局默认值。
 * <p>
 * 每个字段对应 {@link ModConfig} 中同名字段，设置后会覆盖全局值。
 */
public class PlayerConfig {
    /** 闪光倍率的单独覆盖，null 表示使用全局 ModConfig.shinyMultiplier。 */
    public Float shinyMultiplier;
    /** 累积间隔（分钟）的单独覆盖，null 表示使用全局 ModConfig.bonusTimeMinutes。 */
    public Float bonusTimeMinutes;
    /** 每次累积增加的倍率单独覆盖，null 表示使用全局 ModConfig.bonusMultiplierAmount。 */
    public Float bonusMultiplierAmount;
    /** 最大总倍率的单独覆盖，null 表示使用全局 ModConfig.maxTotalMultiplier。 */
    public Float maxTotalMultiplier;
    /** 累积加成开关的单独覆盖，null 表示使用全局 ModConfig.enableTimeBonus。 */
    public Boolean enableTimeBonus;

    /** 判断此覆盖是否所有字段均为 null（即无实质性覆盖内容）。 */
    public boolean isEmpty() {
        return shinyMultiplier == null && bonusTimeMinutes == null
                && bonusMultiplierAmount == null && maxTotalMultiplier == null
                && enableTimeBonus == null;
    }

    /**
     * 将此覆盖序列化为 NBT 复合标签，用于持久化到世界存档。
     * @return 包含非空覆盖字段的 NBT 标签
     */
    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        // Floats are stored with method_10548 and the boolean with method_10556; because null
        // fields are skipped, an empty override produces an empty compound.
        if (shinyMultiplier != null) tag.method_10548("shinyMultiplier", shinyMultiplier);
        if (bonusTimeMinutes != null) tag.method_10548("bonusTimeMinutes", bonusTimeMinutes);
        if (bonusMultiplierAmount != null) tag.method_10548("bonusMultiplierAmount", bonusMultiplierAmount);
        if (maxTotalMultiplier != null) tag.method_10548("maxTotalMultiplier", maxTotalMultiplier);
        if (enableTimeBonus != null) tag.method_10556("enableTimeBonus", enableTimeBonus);
        return tag;
    }

    /**
     * 从 NBT 复合标签反序列化为 PlayerConfig，仅读取存在的字段。
     * @param tag 包含覆盖数据的 NBT 标签
     * @return 反序列化后的 PlayerConfig，若标签为空则返回 null
     */
    public static PlayerConfig fromNbt(class_2487 tag) {
        PlayerConfig pc = new PlayerConfig();
        // Presence is checked with method_10545 before each read, so a missing key stays null
        // instead of being read as a zero or false.
        if (tag.method_10545("shinyMultiplier")) pc.shinyMultiplier = tag.method_10583("shinyMultiplier");
        if (tag.method_10545("bonusTimeMinutes")) pc.bonusTimeMinutes = tag.method_10583("bonusTimeMinutes");
        if (tag.method_10545("bonusMultiplierAmount")) pc.bonusMultiplierAmount = tag.method_10583("bonusMultiplierAmount");
        if (tag.method_10545("maxTotalMultiplier")) pc.maxTotalMultiplier = tag.method_10583("maxTotalMultiplier");
        if (tag.method_10545("enableTimeBonus")) pc.enableTimeBonus = tag.method_10577("enableTimeBonus");
        // Returning null lets callers skip storing an entry whose tag held none of the five keys.
        return pc.isEmpty() ? null : pc;
    }
}
