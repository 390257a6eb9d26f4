/*
 * Sets up the mod at startup: it loads the global config, registers items, effects and the title
 * and reset handlers, optionally hooks placeholders, and then builds the /shiny_charm_plus command
 * tree. Each admin subcommand writes one field of the shared ModConfig.get() object and saves it
 * at once, so the change outlives a restart. The player subcommand instead writes or clears
 * per-player overrides through ModConfig, and it resolves command aliases through mapFieldName.
 * Both info commands go through showPlayerInfo, which combines the effective per-player values
 * with the ticks stored in ShinyCharmState.
 */
package com.braronix.shinycharmplus;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entrypoint: the loader calls onInitialize, which does all registration; the class's only
 * state is its two constants.
 */
public class Shiny_Charm_Plus implements ModInitializer {
	/**
	 * Used as the logger name and as the namespace that id() prefixes to paths.
	 */
	public static final String MOD_ID = "shiny_charm_plus";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// The config is loaded before anything else is registered, so the ModConfig.get() calls in
		// the command handlers below act on loaded state.
		ModConfig.load();
		ModItems.register();
		ShinyCharmEffects.register();
		ShinyCharmTitleHandler.register();
		ShinyCharmResetHandler.register();
		// Reflection keeps this class free of a direct reference to ShinyCharmPlaceholder, which
		// is only looked up when placeholder-api is present; a missing class only logs a warning,
		// any other failure logs an error, and startup continues either way.
		if (FabricLoader.getInstance().isModLoaded("placeholder-api")) {
			try {
				Class<?> placeholderClass = Class.forName("com.braronix.shinycharmplus.ShinyCharmPlaceholder");
				placeholderClass.getMethod("register").invoke(null);
				LOGGER.info("[Shiny Charm Plus] 检测到PlaceholderAPI，占位符注册成功");
			} catch (ClassNotFoundException e) {
				LOGGER.warn("[Shiny Charm Plus] 找不到占位符类", e);
			} catch (Exception e) {
				LOGGER.error("[Shiny Charm Plus] 占位符注册失败", e);
			}
		} else {
			LOGGER.info("[Shiny Charm Plus] 未检测到PlaceholderAPI，跳过占位符功能");
		}

		// Brigadier builds the tree from the root literal: each .then adds a child node, and
		// executes runs only when parsing ends on that node; a return of 1 means success and 0
		// means the command was rejected.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(class_2170.method_9247("shiny_charm_plus")
						// reload: 重载全局配置
						.then(class_2170.method_9247("reload")
								.requires(source -> source.method_9259(2))
								.executes(context -> {
									// Rereads the config from storage, so in-memory edits that
									// were never saved are replaced.
									ModConfig.reload();
									context.getSource().method_9226(() -> class_2561.method_43470("§a[Shiny Charm Plus] §fConfiguration reloaded!"), true);
									return 1;
								})
						)
						.then(class_2170.method_9247("multiplier")
								.requires(source -> source.method_9259(2))
								.then(class_2170.method_9244("value", FloatArgumentType.floatArg(0))
										.executes(context -> {
											float val = FloatArgumentType.getFloat(context, "value");
											// The pattern here is to mutate the shared config
											// object, then save. floatArg(0) already rejects
											// negative input at parse time, so val is never below
											// 0.
											ModConfig.get().shinyMultiplier = val;
											ModConfig.get().save();
											context.getSource().method_9226(() ->
													class_2561.method_43470("§a[Shiny Charm Plus] §fBase multiplier set to: §e" + val), true);
											return 1;
										})))
						.then(class_2170.method_9247("bonus_time")
								.requires(source -> source.method_9259(2))
								.then(class_2170.method_9244("minutes", FloatArgumentType.floatArg(0.001f))
										.executes(context -> {
											float val = FloatArgumentType.getFloat(context, "minutes");
											ModConfig.get().bonusTimeMinutes = val;
											ModConfig.get().save();
											context.getSource().method_9226(() ->
													class_2561.method_43470("§a[Shiny Charm Plus] §fBonus time interval set to: §e" + val + " minutes"), true);
											return 1;
										})))
						.then(class_2170.method_9247("bonus_amount")
								.requires(source -> source.method_9259(2))
								.then(class_2170.method_9244("value", FloatArgumentType.floatArg(0))
										.executes(context -> {
											float val = FloatArgumentType.getFloat(context, "value");
											ModConfig.get().bonusMultiplierAmount = val;
											ModConfig.get().save();
											context.getSource().method_9226(() ->
													class_2561.method_43470("§a[Shiny Charm Plus] §fBonus multiplier amount set to: §e" + val), true);
											return 1;
										})))
						.then(class_2170.method_9247("time_bonus")
								.requires(source -> source.method_9259(2))
								.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
										.executes(context -> {
											boolean val = BoolArgumentType.getBool(context, "enabled");
											ModConfig.get().enableTimeBonus = val;
											ModConfig.get().save();
											context.getSource().method_9226(() ->
													class_2561.method_43470("§a[Shiny Charm Plus] §fTime bonus set to: §e" + val), true);
											return 1;
										})))
						.then(class_2170.method_9247("max_multiplier")
								.requires(source -> source.method_9259(2))
								.then(class_2170.method_9244("value", FloatArgumentType.floatArg(0))
										.executes(context -> {
											float val = FloatArgumentType.getFloat(context, "value");
											ModConfig.get().maxTotalMultiplier = val;
											ModConfig.get().save();
											context.getSource().method_9226(() ->
													class_2561.method_43470("§a[Shiny Charm Plus] §fMax total multiplier set to: §e" + val), true);
											return 1;
										})))
						.then(class_2170.method_9247("base_denominator")
								.requires(source -> source.method_9259(2))
								.then(class_2170.method_9244("value", FloatArgumentType.floatArg(1))
										.executes(context -> {
											float val = FloatArgumentType.getFloat(context, "value");
											ModConfig.get().baseShinyDenominator = val;
											ModConfig.get().save();
											context.getSource().method_9226(() ->
													class_2561.method_43470("§a[Shiny Charm Plus] §fBase shiny denominator set to: §e" + (int) val), true);
											return 1;
										})))
						// debug
						.then(class_2170.method_9247("debug")
								.requires(source -> source.method_9259(2))
								.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
										.executes(context -> {
											boolean val = BoolArgumentType.getBool(context, "enabled");
											ModConfig.get().enableDebugLog = val;
											ModConfig.get().save();
											context.getSource().method_9226(() ->
													class_2561.method_43470("§a[Shiny Charm Plus] §fDebug log set to: §e" + val), true);
											return 1;
										})))

						.then(class_2170.method_9247("six_v_skip")
								.requires(source -> source.method_9259(2))
								.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
										.executes(context -> {
											boolean val = BoolArgumentType.getBool(context, "enabled");
											// Only flips and persists the skipResetOnSixVShiny
											// flag; this class does nothing else with it.
											ModConfig.get().skipResetOnSixVShiny = val;
											ModConfig.get().save();
											context.getSource().method_9226(() ->
													class_2561.method_43470("§a[Shiny Charm Plus] §fSkip reset on 6IV shiny set to: §e" + val), true);
											return 1;
										})))


						.then(class_2170.method_9247("info")
								.requires(source -> true)
								.executes(context -> {
									class_3222 player = context.getSource().method_44023();
									if (player == null) {
										context.getSource().method_9213(class_2561.method_43471("command.shiny_charm_plus.error.playersOnly"));
										return 0;
									}
									showPlayerInfo(context.getSource(), player);
									return 1;
								})
						)
						// player 子命令
						.then(class_2170.method_9247("player")
								.requires(source -> source.method_9259(2))
								.then(class_2170.method_9244("name", class_2186.method_9305())
										.then(class_2170.method_9247("set")
												.then(class_2170.method_9244("field", StringArgumentType.word())
														.suggests((context, builder) -> {
															builder.suggest("multiplier");
															builder.suggest("bonus_time");
															builder.suggest("bonus_amount");
															builder.suggest("max_multiplier");
															builder.suggest("time_bonus");
															return builder.buildFuture();
														})
														.then(class_2170.method_9244("value", StringArgumentType.word())
																.suggests((context, builder) -> {
																	// getArgument throws IllegalArgumentException while
																	// field has not been parsed yet, and the catch then
																	// falls through to an empty suggestion list.
																	try {
																		String field = context.getArgument("field", String.class);
																		if ("time_bonus".equals(field)) {
																			builder.suggest("true");
																			builder.suggest("false");
																		}
																	} catch (IllegalArgumentException e) {
																		// field argument not available yet
																	}
																	return builder.buildFuture();
																})
																.executes(context -> {
																	class_3222 target = class_2186.method_9315(context, "name");
																	String field = StringArgumentType.getString(context, "field");
																	String raw = StringArgumentType.getString(context, "value");
																	// Turns the alias into a ModConfig field name; an
																	// alias with no match gives null, which rejects the
																	// command before any override is written.
																	String configField = mapFieldName(field);
																	if (configField == null) {
																		context.getSource().method_9213(class_2561.method_43471("command.shiny_charm_plus.error.unknownField"));
																		return 0;
																	}
																	if (field.equals("time_bonus")) {
																		// Boolean.parseBoolean gives true only for "true" in
																		// any case, so input such as "yes" or "1" quietly
																		// stores false rather than failing.
																		boolean b = Boolean.parseBoolean(raw);
																		ModConfig.setPlayerOverrideBool(target.method_5667(), configField, b, context.getSource().method_9211());
																		context.getSource().method_9226(() ->
																						class_2561.method_43469("command.shiny_charm_plus.set.success", field, String.valueOf(b), target.method_5477().getString())
																				, true);
																	} else {
																		try {
																			// A negative value is sent through the same
																			// NumberFormatException path as unparseable text, so
																			// both produce the invalidNumber error and the
																			// result 0.
																			float value = Float.parseFloat(raw);
																			if (value < 0) throw new NumberFormatException();
																			ModConfig.setPlayerOverride(target.method_5667(), configField, value, context.getSource().method_9211());
																			context.getSource().method_9226(() ->
																							class_2561.method_43469("command.shiny_charm_plus.set.success", field, value, target.method_5477().getString())
																					, true);
																		} catch (NumberFormatException e) {
																			context.getSource().method_9213(class_2561.method_43469("command.shiny_charm_plus.error.invalidNumber", raw));
																			return 0;
																		}
																	}
																	return 1;
																})
														)
												)
										)
										.then(class_2170.method_9247("clear")
												.then(class_2170.method_9244("field", StringArgumentType.word())
														.suggests((context, builder) -> {
															builder.suggest("multiplier");
															builder.suggest("bonus_time");
															builder.suggest("bonus_amount");
															builder.suggest("max_multiplier");
															builder.suggest("time_bonus");
															builder.suggest("all");
															return builder.buildFuture();
														})
														.executes(context -> {
															class_3222 target = class_2186.method_9315(context, "name");
															String field = StringArgumentType.getString(context, "field");
															// "all" is checked before mapFieldName because
															// mapFieldName has no case for it and would return
															// null.
															if (field.equals("all")) {
																ModConfig.clearAllPlayerOverrides(target.method_5667(), context.getSource().method_9211());
																context.getSource().method_9226(() ->
																				class_2561.method_43469("command.shiny_charm_plus.clear.allSuccess", target.method_5477().getString())
																		, true);
															} else {
																String configField = mapFieldName(field);
																if (configField == null) {
																	context.getSource().method_9213(class_2561.method_43471("command.shiny_charm_plus.error.unknownFieldShort"));
																	return 0;
																}
																ModConfig.clearPlayerOverride(target.method_5667(), configField, context.getSource().method_9211());
																context.getSource().method_9226(() ->
																				class_2561.method_43469("command.shiny_charm_plus.clear.success", field, target.method_5477().getString())
																		, true);
															}
															return 1;
														})
												)
										)
										.then(class_2170.method_9247("info")
												.executes(context -> {
													// Same report as the root info command, but for the
													// named target instead of the caller.
													class_3222 target = class_2186.method_9315(context, "name");
													showPlayerInfo(context.getSource(), target);
													return 1;
												})
										)
								)
						)
		));
		LOGGER.info("Shiny Charm Plus initialized.");
	}

	/**
	 * Builds an identifier in this mod's namespace from MOD_ID and the given path.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	/**
	 * Maps each command alias to a config field name, and any other text to null; set and clear
	 * both rely on that null to reject unknown fields.
	 */
	private static String mapFieldName(String alias) {
		return switch (alias) {
			case "multiplier" -> "shinyMultiplier";
			case "bonus_time" -> "bonusTimeMinutes";
			case "bonus_amount" -> "bonusMultiplierAmount";
			case "max_multiplier" -> "maxTotalMultiplier";
			case "time_bonus" -> "enableTimeBonus";
			default -> null;
		};
	}

	/**
	 * Reads each value through the ModConfig getEffective* methods for the target, then sends one
	 * multi-line message to the command source only.
	 */
	private static void showPlayerInfo(class_2168 source, class_3222 target) {
		float m = ModConfig.getEffectiveShinyMultiplier(target);
		float bt = ModConfig.getEffectiveBonusTimeMinutes(target);
		float ba = ModConfig.getEffectiveBonusMultiplierAmount(target);
		float mt = ModConfig.getEffectiveMaxTotalMultiplier(target);
		boolean timeOn = ModConfig.getEffectiveEnableTimeBonus(target);

		ShinyCharmState state = ShinyCharmState.getServerState(source.method_9211());
		// A player with no entry in playerTicks counts as 0 ticks, which shows 0 minutes 0 seconds
		// and no bonus.
		int ticks = state.playerTicks.getOrDefault(target.method_5667(), 0);
		int seconds = ticks / 20;
		int minutes = seconds / 60;

		// The interval in minutes becomes ticks at 60 seconds per minute and 20 ticks per second:
		// with bt = 5 that is 6000, so 15000 ticks gives 2 steps and, with ba = 0.5, an extra
		// multiplier of 1.0.
		int bonusIntervalTicks = (int) (bt * 60 * 20);
		// A per-player interval of 0, or one so small that it truncates to 0 ticks, would divide
		// by zero, so it counts as no steps.
		int bonusSteps = (bonusIntervalTicks > 0) ? (ticks / bonusIntervalTicks) : 0;
		float extraMultiplier = bonusSteps * ba;

		source.method_9226(() -> {
			String name = target.method_5477().getString();
			// Every translatable text is resolved to a plain String here, because the whole report
			// is built with a StringBuilder and sent as one literal text.
			String onOff = class_2561.method_43471(timeOn ? "options.on" : "options.off").getString();
			String timeStr = class_2561.method_43471("command.shiny_charm_plus.info.minutes").getString();
			String secStr = class_2561.method_43471("command.shiny_charm_plus.info.seconds").getString();
			String extraStr = class_2561.method_43471("command.shiny_charm_plus.info.extraMultiplier").getString();

			StringBuilder sb = new StringBuilder();
			sb.append("§6").append(class_2561.method_43469("command.shiny_charm_plus.info.header", name).getString()).append("\n");
			sb.append("§f").append(class_2561.method_43471("command.shiny_charm_plus.info.shinyMultiplier").getString())
					.append(": §e").append(m).append("\n");
			sb.append("§f").append(class_2561.method_43471("command.shiny_charm_plus.info.bonusTimeMinutes").getString())
					.append(": §e").append(bt).append(" ").append(timeStr).append("\n");
			sb.append("§f").append(class_2561.method_43471("command.shiny_charm_plus.info.bonusMultiplierAmount").getString())
					.append(": §e").append(ba).append("\n");
			sb.append("§f").append(class_2561.method_43471("command.shiny_charm_plus.info.maxTotalMultiplier").getString())
					.append(": §e").append(mt).append("\n");
			sb.append("§f").append(class_2561.method_43471("command.shiny_charm_plus.info.enableTimeBonus").getString())
					.append(": ").append(timeOn ? "§a" : "§c").append(onOff).append("\n");
			// The base denominator is read from the global config rather than from a per-player
			// value, and it is shown truncated to int.
			sb.append("§f").append(class_2561.method_43471("command.shiny_charm_plus.info.baseDenominator").getString())
					.append(": §e").append((int) ModConfig.get().baseShinyDenominator).append("\n");
			sb.append("§f").append(class_2561.method_43471("command.shiny_charm_plus.info.accumulatedTime").getString())
					.append(": §e").append(minutes).append(" ").append(timeStr).append(" ")
					.append(seconds % 60).append(" ").append(secStr);

			// The extra multiplier is shown only when the time bonus is on and at least one full
			// interval has passed. The figure is steps times amount and is not limited by mt.
			if (timeOn && bonusSteps > 0) {
				sb.append(" §7(").append(extraStr).append(": +").append(extraMultiplier).append(")");
			}
			return class_2561.method_43470(sb.toString());
		}, false);
	}
}
