// Stand-in for Placeholder API's Placeholders: handlers by id, and %namespace:path% replaced through them.
package eu.pb4.placeholders.api;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class Placeholders {
    private static final Map<class_2960, PlaceholderHandler> HANDLERS = new HashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("%([a-z0-9_.-]+:[a-z0-9_/.-]+)(?: ([^%]*))?%");

    public static void register(class_2960 id, PlaceholderHandler handler) {
        HANDLERS.put(id, handler);
    }

    /** Each known placeholder is replaced by its handler's value; unknown ones stay as they are. */
    public static class_2561 parseText(class_2561 text, PlaceholderContext context) {
        Matcher matcher = PLACEHOLDER.matcher(text.getString());
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            PlaceholderHandler handler = HANDLERS.get(class_2960.method_60654(matcher.group(1)));
            String value = handler == null ? matcher.group() : handler.onPlaceholderRequest(context, matcher.group(2)).string();
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return class_2561.method_43470(result.toString());
    }
}
