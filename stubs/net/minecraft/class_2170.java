// Stand-in for Minecraft's CommandManager (class_2170): the command tree with the vanilla give and clear, and the mods' commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    /** An item id such as shiny_charm_plus:shiny_charm, looked up in the item registry. */
    private static final ArgumentType<class_1792> ITEM = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String id = reader.getString().substring(start, reader.getCursor());
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
        if (item == null) throw new CommandSyntaxException("Unknown item '" + id + "'");
        return item;
    };

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) {
        // Vanilla give also takes a count and selectors for many players, and drops what does not
        // fit; here one item goes to one named player, and the insert's result is ignored.
        dispatcher.register(method_9247("give").requires(source -> source.method_9259(2))
                .then(method_9244("targets", class_2186.method_9305())
                        .then(method_9244("item", ITEM).executes(context -> {
                            class_3222 player = class_2186.method_9315(context, "targets");
                            class_1792 item = context.getArgument("item", class_1792.class);
                            player.method_31548().method_7394(new class_1799(item));
                            class_2960 id = class_7923.field_41178.method_10221(item);
                            String name = class_2561.method_43471("item." + id.namespace() + "." + id.path()).getString();
                            context.getSource().method_9226(() -> class_2561.method_43470(
                                    "Gave 1 [" + name + "] to " + player.method_5477().getString()), true);
                            return 1;
                        }))));
        // Vanilla clear also takes an optional item predicate and maximum count, and clears the
        // running player when no target is given; here a target is required.
        dispatcher.register(method_9247("clear").requires(source -> source.method_9259(2))
                .then(method_9244("targets", class_2186.method_9305()).executes(context -> {
                    class_3222 player = class_2186.method_9315(context, "targets");
                    int removed = player.method_31548().method_5448();
                    context.getSource().method_9226(() -> class_2561.method_43470(
                            "Removed " + removed + " item(s) from player " + player.method_5477().getString()), true);
                    return removed;
                })));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /** Runs one command line; a syntax error or a failure is sent back to the source and the server goes on. */
    public void method_44252(class_2168 source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Where the commands are registered: any server, a dedicated one, or the one inside a client. */
    public enum class_5364 {
        field_25419, // ALL
        field_25420, // DEDICATED
        field_25421  // INTEGRATED
    }
}
