/*
 * Holds the global settings read from a JSON file with comments and resolves the effective value
 * of each setting for a player. load() reads the file with its comments stripped, or builds
 * defaults, probes Cobblemon for its shiny rate and writes the file. get() caches the result in a
 * static instance that reload() replaces. Each getEffective method looks up the player's
 * PlayerConfig in the server's ShinyCharmState and uses that entry's field when it is non-null,
 * otherwise the global one. The set and clear methods edit that same map and then call method_80
 * on the state.
 */
package com.braronix.shinycharmplus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Mod 的服务端配置，以 JSON 格式存储在 {@code config/shiny_charm_plus.json}。
 * <p>
 * 支持两层配置体系：
 * <ul>
 *   <li><b>全局默认配置</b>（此类的字段）— 适用于所有玩家</li>
 *   <li><b>单玩家覆盖</b>（{@link PlayerConfig}）— 按字段单独设置</li>
 * </ul>
 * 获取有效值时，先查找单玩家覆盖，若无则回退到全局默认值。
 */
public class ModConfig {
    /**
     * Only fromJson uses this; save() builds its text by hand, so pretty printing does not shape
     * the written file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Resolved once when the class loads, from Fabric's config directory; every load and save uses
     * this path.
     */
    private static final File CONFIG_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(),
            "shiny_charm_plus.json"
    );

    /**
     * Stays null until the first get() or reload(); after that the getters never read the disk
     * again until reload() replaces it.
     */
    private static ModConfig instance;

    /** 佩戴闪光护符时应用到闪光概率的全局默认倍率。 */
    public float shinyMultiplier = 2.0f;
    /** 每 bonusTimeMinutes 分钟堆叠一层加成的全局默认间隔（分钟）。 */
    public float bonusTimeMinutes = 30.0f;
    /** 每次堆叠增加的倍率数值，全局默认。 */
    public float bonusMultiplierAmount = 2.0f;
    /** 是否启用随时间累积倍率，全局默认。关闭后仅应用基础 shinyMultiplier。 */
    public boolean enableTimeBonus = false;
    /** 累积倍率上限（基础 + 随时间增益），全局默认。 */
    public float maxTotalMultiplier = 16.0f;
    /** Cobblemon 基础闪光概率分母的显示值，首次启动时自动检测写入。仅用于占位符和手持提示的显示。 */
    public float baseShinyDenominator = 8192.0f;
    /** 控制服务器控制台是否每次触发倍率时打印调试信息。 */
    public boolean enableDebugLog = false;
    /** 开启后，野生闪光 6V 宝可梦不会重置累积加成。适配 CobblemonBoss 自定义 Boss。注意：开启后自然生成的可捕捉野生 6V 闪光也会保留概率。 */
    public boolean skipResetOnSixVShiny = false;

    /** 从磁盘重新读取配置，覆盖当前内存中的值。 */
    public static void reload() {
        // The cached instance is replaced outright, so a caller holding an older ModConfig
        // reference keeps the old values; if the file exists but cannot be read, the replacement
        // holds defaults.
        instance = load();
    }

    /** 获取当前活跃的配置实例（惰性加载）。 */
    public static ModConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    // ---- Per-player effective values ----

    /**
     * 获取有效的闪光倍率。优先使用单玩家覆盖值，回退到全局默认值。
     * @param player 在线玩家
     * @return 有效的闪光倍率
     */
    public static float getEffectiveShinyMultiplier(class_3222 player) {
        PlayerConfig pc = getPlayerOverride(player);
        // An override wins only when the player has an entry and this particular field is
        // non-null; for example, an entry with only bonusTimeMinutes set still yields the global
        // shinyMultiplier.
        return pc != null && pc.shinyMultiplier != null ? pc.shinyMultiplier : get().shinyMultiplier;
    }

    /**
     * 获取有效的累积间隔（分钟）。优先使用单玩家覆盖值，回退到全局默认值。
     * @param player 在线玩家
     * @return 有效的累积间隔（分钟）
     */
    public static float getEffectiveBonusTimeMinutes(class_3222 player) {
        PlayerConfig pc = getPlayerOverride(player);
        return pc != null && pc.bonusTimeMinutes != null ? pc.bonusTimeMinutes : get().bonusTimeMinutes;
    }

    /**
     * 获取有效的每次增加的倍率。优先使用单玩家覆盖值，回退到全局默认值。
     * @param player 在线玩家
     * @return 有效的每次增加的倍率
     */
    public static float getEffectiveBonusMultiplierAmount(class_3222 player) {
        PlayerConfig pc = getPlayerOverride(player);
        return pc != null && pc.bonusMultiplierAmount != null ? pc.bonusMultiplierAmount : get().bonusMultiplierAmount;
    }

    /**
     * 获取有效的最大总倍率。优先使用单玩家覆盖值，回退到全局默认值。
     * @param player 在线玩家
     * @return 有效的最大总倍率
     */
    public static float getEffectiveMaxTotalMultiplier(class_3222 player) {
        PlayerConfig pc = getPlayerOverride(player);
        return pc != null && pc.maxTotalMultiplier != null ? pc.maxTotalMultiplier : get().maxTotalMultiplier;
    }

    /**
     * 获取有效的累积加成开关。优先使用单玩家覆盖值，回退到全局默认值。
     * @param player 在线玩家
     * @return 是否启用累积加成
     */
    public static boolean getEffectiveEnableTimeBonus(class_3222 player) {
        PlayerConfig pc = getPlayerOverride(player);
        return pc != null && pc.enableTimeBonus != null ? pc.enableTimeBonus : get().enableTimeBonus;
    }

    /** 获取指定玩家的单独覆盖配置。 */
    private static PlayerConfig getPlayerOverride(class_3222 player) {
        // With no server there is no state to consult, so returning null sends each caller to the
        // global values.
        MinecraftServer server = player.method_5682();
        if (server == null) return null;
        // The map is keyed by the UUID from method_5667; a missing key also yields null and so the
        // global defaults.
        return ShinyCharmState.getServerState(server).playerOverrides.get(player.method_5667());
    }

    /** 获取玩家当前的配置覆盖对象，若不存在则创建。 */
    private static PlayerConfig getOrCreatePlayerOverride(UUID uuid, MinecraftServer server) {
        // computeIfAbsent stores the new empty PlayerConfig in the map, so the entry exists even
        // before any field is written.
        return ShinyCharmState.getServerState(server).playerOverrides.computeIfAbsent(uuid, k -> new PlayerConfig());
    }

    /**
     * 为单个玩家设置指定字段的覆盖值，并将状态标记为脏以触发持久化。
     * @param uuid 玩家 UUID
     * @param field 要修改的字段名
     * @param value 新的覆盖值
     * @param server 服务器实例
     */
    public static void setPlayerOverride(UUID uuid, String field, float value, MinecraftServer server) {
        PlayerConfig pc = getOrCreatePlayerOverride(uuid, server);
        // A field name that matches no case leaves the entry's fields unchanged.
        switch (field) {
            case "shinyMultiplier" -> pc.shinyMultiplier = value;
            case "bonusTimeMinutes" -> pc.bonusTimeMinutes = value;
            case "bonusMultiplierAmount" -> pc.bonusMultiplierAmount = value;
            case "maxTotalMultiplier" -> pc.maxTotalMultiplier = value;
            // The float becomes a boolean: any positive value enables the bonus and zero or a
            // negative value disables it, e.g. 1.0 gives true and 0.0 gives false.
            case "enableTimeBonus" -> pc.enableTimeBonus = value > 0;
        }
        // This runs after the switch on every path, whichever field was named.
        ShinyCharmState.getServerState(server).method_80();
    }

    /**
     * 为单个玩家设置布尔字段的覆盖值（如 enableTimeBonus）。
     * @param uuid 玩家 UUID
     * @param field 要修改的字段名
     * @param value 新的布尔值
     * @param server 服务器实例
     */
    public static void setPlayerOverrideBool(UUID uuid, String field, boolean value, MinecraftServer server) {
        PlayerConfig pc = getOrCreatePlayerOverride(uuid, server);
        // Only enableTimeBonus is handled; any other name leaves the entry as it was.
        if ("enableTimeBonus".equals(field)) {
            pc.enableTimeBonus = value;
        }
        ShinyCharmState.getServerState(server).method_80();
    }

    /**
     * 清除指定玩家指定字段的覆盖值，使其回退到全局默认值。
     * 若该玩家所有覆盖字段均被清除，则移除整个条目。
     * @param uuid 玩家 UUID
     * @param field 要清除的字段名
     * @param server 服务器实例
     */
    public static void clearPlayerOverride(UUID uuid, String field, MinecraftServer server) {
        // Looked up without creating, so clearing a player who has no entry returns before
        // method_80 is called.
        PlayerConfig pc = ShinyCharmState.getServerState(server).playerOverrides.get(uuid);
        if (pc == null) return;
        switch (field) {
            case "shinyMultiplier" -> pc.shinyMultiplier = null;
            case "bonusTimeMinutes" -> pc.bonusTimeMinutes = null;
            case "bonusMultiplierAmount" -> pc.bonusMultiplierAmount = null;
            case "maxTotalMultiplier" -> pc.maxTotalMultiplier = null;
            case "enableTimeBonus" -> pc.enableTimeBonus = null;
        }
        // Once all five fields are null the UUID is dropped, e.g. clearing shinyMultiplier when it
        // was the only field set removes the whole entry.
        if (pc.isEmpty()) {
            ShinyCharmState.getServerState(server).playerOverrides.remove(uuid);
        }
        ShinyCharmState.getServerState(server).method_80();
    }

    /**
     * 清除指定玩家的所有配置覆盖，完全恢复到全局默认值。
     * @param uuid 玩家 UUID
     * @param server 服务器实例
     */
    public static void clearAllPlayerOverrides(UUID uuid, MinecraftServer server) {
        // Removing a UUID that has no entry leaves the map unchanged; method_80 is still called.
        ShinyCharmState.getServerState(server).playerOverrides.remove(uuid);
        ShinyCharmState.getServerState(server).method_80();
    }

    /**
     * 从磁盘加载配置。若文件不存在，则创建默认配置、自动检测 Cobblemon 概率并写入文件；读取失败时使用默认配置，保留原文件。
     * @return 加载或创建的 ModConfig 实例
     */
    public static ModConfig load() {
        // A missing file, a read or parse error, or content that parses to null all fall through
        // to defaults. The file is then written with those defaults, unless it failed to read.
        boolean unreadable = false;
        if (CONFIG_FILE.exists()) {
            try {
                // Files.readString decodes as UTF-8, the same encoding save() writes with.
                String raw = Files.readString(CONFIG_FILE.toPath());
                // 去除 JSONC 注释：// 到行尾的内容和 /* */ 块
                String stripped = raw.replaceAll("//[^\n]*", "")
                                     .replaceAll("/\\*[\\s\\S]*?\\*/", "");
                // Keys absent from the JSON keep their initializer defaults, because Gson builds
                // the object through ModConfig's no-arg constructor; a config parsed from the file
                // is returned as it is and never rewritten here.
                ModConfig loaded = GSON.fromJson(stripped, ModConfig.class);
                if (loaded != null) {
                    return loaded;
                }
            } catch (Exception e) {
                Shiny_Charm_Plus.LOGGER.error("Failed to read config file", e);
                unreadable = true;
            }
        }
        ModConfig config = new ModConfig();
        // 尝试自动检测 Cobblemon 的闪光概率设置
        float cobbleRate = detectCobblemonShinyRate();
        // The detector returns -1 when it fails, so only a positive rate replaces the 8192
        // initializer value.
        if (cobbleRate > 0) {
            config.baseShinyDenominator = cobbleRate;
            Shiny_Charm_Plus.LOGGER.info("[Shiny Charm Plus] 自动检测到Cobblemon闪光概率: 1/{}", cobbleRate);
        }
        // Saving here means later loads read the file and skip detection until the file is deleted.
        // A file that failed to read is kept as it is, so a user's edit can be mended and reloaded.
        if (!unreadable) config.save();
        return config;
    }

    /**
     * 尝试通过反射读取 Cobblemon 当前的闪光概率分母。
     * 依次尝试多种反射路径，用于自动填入 baseShinyDenominator 的显示值。
     * @return Cobblemon 的闪光概率分母，若无法获取则返回 -1
     */
    private static float detectCobblemonShinyRate() {
        // Three independent attempts run in order, each in its own try, so a missing class, field
        // or method only moves on to the next attempt; the first attempt that yields a Number
        // supplies the result.
        try {
            Class<?> cobblemonClass = Class.forName("com.cobblemon.mod.common.Cobblemon");
            // 尝试 config.getShinyRate()
            Field configField = cobblemonClass.getField("config");
            Object config = configField.get(null);
            Method getShinyRate = config.getClass().getMethod("getShinyRate");
            Object rate = getShinyRate.invoke(config);
            // A Float is returned directly and any other Number is converted, e.g. an Integer 4096
            // becomes 4096.0f; a non-numeric result falls through to the next attempt.
            if (rate instanceof Float f) return f;
            if (rate instanceof Double d) return d.floatValue();
            if (rate instanceof Number n) return n.floatValue();
        } catch (Exception ignored) {}

        // 尝试直接访问字段 config.shinyRate
        try {
            Class<?> cobblemonClass = Class.forName("com.cobblemon.mod.common.Cobblemon");
            Field configField = cobblemonClass.getField("config");
            Object config = configField.get(null);
            // getField finds only a public field named shinyRate.
            Field rateField = config.getClass().getField("shinyRate");
            Object rate = rateField.get(config);
            if (rate instanceof Float f) return f;
            if (rate instanceof Number n) return n.floatValue();
        } catch (Exception ignored) {}

        // 尝试 INSTANCE 静态字段
        try {
            // This attempt reaches the config through a static INSTANCE field of a separate class
            // instead of through the Cobblemon class.
            Class<?> configClass = Class.forName("com.cobblemon.mod.common.config.CobblemonConfig");
            Field instanceField = configClass.getField("INSTANCE");
            Object config = instanceField.get(null);
            Method getShinyRate = config.getClass().getMethod("getShinyRate");
            Object rate = getShinyRate.invoke(config);
            if (rate instanceof Float f) return f;
            if (rate instanceof Number n) return n.floatValue();
        } catch (Exception ignored) {}

        // 8192 is logged as the fallback; the caller keeps the field's initializer value, which is
        // also 8192.
        Shiny_Charm_Plus.LOGGER.info("[Shiny Charm Plus] 无法读取Cobblemon闪光概率，使用默认值 {}  ", 8192.0f);
        return -1.0f;
    }

    /** 将当前配置写入磁盘 JSON 文件。 */
    public void save() {
        // The text is built as a string so that it can carry the bilingual comments; load() strips
        // them again before parsing.
        try {
            CONFIG_FILE.getParentFile().mkdirs();
            // Values are concatenated with Java's default float and boolean formatting, e.g. 2.0f
            // becomes 2.0 and false stays false, and the last entry has no trailing comma, so the
            // stripped text parses back as JSON.
            String content = "{\n" +
                    "  // 基础闪光倍率，携带闪耀护符时生效。默认 2.0（双倍概率）\n" +
                    "  // Base shiny multiplier applied while carrying the Shiny Charm. Default 2.0 (double chance).\n" +
                    "  \"shinyMultiplier\": " + shinyMultiplier + ",\n\n" +
                    "  // 每经过此时间（分钟），额外叠加一层 bonusMultiplierAmount。默认 30 分钟。支持小数（如 0.5 = 30 秒）。\n" +
                    "  // Interval in minutes to stack additional bonusMultiplierAmount. Default 30. Supports decimals (e.g. 0.5 = 30s).\n" +
                    "  \"bonusTimeMinutes\": " + bonusTimeMinutes + ",\n\n" +
                    "  // 每次叠加的倍率增量。默认 2.0。\n" +
                    "  // Multiplier increment per interval. Default 2.0.\n" +
                    "  \"bonusMultiplierAmount\": " + bonusMultiplierAmount + ",\n\n" +
                    "  // 是否启用随时间累积倍率。关闭后仅应用基础 shinyMultiplier，不会随时间增加。默认 false。\n" +
                    "  // Whether to enable time-based multiplier accumulation. When disabled, only the base shinyMultiplier applies. Default false.\n" +
                    "  \"enableTimeBonus\": " + enableTimeBonus + ",\n\n" +
                    "  // 总倍率上限（基础 + 累积奖励）。默认 16.0。\n" +
                    "  // Maximum total multiplier (base + accumulated bonus). Default 16.0.\n" +
                    "  \"maxTotalMultiplier\": " + maxTotalMultiplier + ",\n\n" +
                    "  // 【仅显示用，不改实际概率】Cobblemon 基础闪光分母，首次启动自动检测。仅影响占位符和手持提示的显示值。\n" +
                    "  // 【DISPLAY ONLY, does NOT affect actual shiny chance】Auto-detected from Cobblemon on first launch. Only affects placeholder and rate tip display.\n" +
                    "  \"baseShinyDenominator\": " + baseShinyDenominator + ",\n\n" +
                    "  // 开启后每次触发倍率时会在服务器控制台打印调试信息。\n" +
                    "  // When enabled, prints debug info to server console each time the charm boosts shiny chance.\n" +
                    "  \"enableDebugLog\": " + enableDebugLog + ",\n\n" +
                    "  // 开启后，野生闪光 6V 宝可梦不会重置累积加成。适配 CobblemonBoss自定义的Boss（比如一些 Boss 固定 6V 闪光且无法捕捉）。\n" +
                    "  // 警告：开启后自然生成的可捕捉野生 6V 闪光也会保留概率，存在平衡性漏洞！\n" +
                    "  // When enabled, wild 6IV shiny Pokémon will NOT reset the accumulated bonus. Intended for CobblemonBoss compatibility.\n" +
                    "  // WARNING: this also preserves the bonus for naturally-spawned catchable 6IV shinies, which is a balance exploit!\n" +
                    "  \"skipResetOnSixVShiny\": " + skipResetOnSixVShiny + "\n" +
                    "}\n";
            // try-with-resources closes the writer even if write throws; the file is rewritten in
            // full each time.
            try (FileWriter writer = new FileWriter(CONFIG_FILE, StandardCharsets.UTF_8)) {
                writer.write(content);
            }
        } catch (IOException e) {
            // Errors are only logged, and the in-memory config stays in use.
            Shiny_Charm_Plus.LOGGER.error("Failed to save config file", e);
        }
    }
}
