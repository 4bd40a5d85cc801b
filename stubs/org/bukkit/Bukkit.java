// Stand-in for the Paper 1.21.1 API.
package org.bukkit;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

public final class Bukkit {
    private static final Pattern SELECTOR = Pattern.compile("@e(?:\\[(.*)])?");

    /** Selects from the stand-in server's world: @e, with type=NAME, type=!NAME and limit=N. */
    public static List<Entity> selectEntities(CommandSender sender, String selector) {
        Matcher matcher = SELECTOR.matcher(selector);
        // Only @e with the type and limit options is understood here, whereas Paper's
        // selectEntities accepts any vanilla selector.
        if (!matcher.matches()) throw new IllegalArgumentException("Only @e selectors are supported");
        Stream<StandInServer.Mob> selected = StandInServer.world.stream();
        int limit = Integer.MAX_VALUE;
        for (String option : matcher.group(1) == null ? new String[0] : matcher.group(1).split(",")) {
            String[] pair = option.split("=", 2);
            String value = pair.length == 2 ? pair[1] : "";
            boolean not = value.startsWith("!");
            if (pair[0].equals("type") && value.length() > (not ? 1 : 0)) {
                selected = selected.filter(e -> e.type.equals(value.substring(not ? 1 : 0)) != not);
            } else if (pair[0].equals("limit") && value.matches("[1-9]\\d{0,8}")) {
                limit = Integer.parseInt(value);
            } else {
                throw new IllegalArgumentException("Unknown or malformed option '" + option + "'");
            }
        }
        return selected.limit(limit).collect(Collectors.toList());
    }
}
