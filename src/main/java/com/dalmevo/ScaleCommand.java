/*
 * Handles the /scale command by checking permission, working out a target and a value from the
 * arguments, setting each target's GENERIC_SCALE attribute, and reporting the result. Targets are
 * the non-player living entities picked either by the player's line of sight ("~" or a single
 * argument) or by a vanilla-style entity selector. resolveTargets reports its own errors and
 * returns null, so onCommand stops there without a second message. applyScale clears each target's
 * scale modifiers before setting the base value. Tab completion offers fixed selector and value
 * lists, matched by prefix.
 */
package com.dalmevo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class ScaleCommand implements CommandExecutor, TabCompleter {

    private final DalmeVoPlugin plugin;

    public ScaleCommand(DalmeVoPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true on denial marks the command as handled, so Bukkit does not also print the
        // usage text from plugin.yml.
        if (!sender.hasPermission("dalmevo.use")) {
            sender.sendMessage("§cYou don't have permission to use this command.");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage("§eUsage:");
            sender.sendMessage("§7  /scale <value>            §f— scale the mob you are looking at");
            sender.sendMessage("§7  /scale ~ <value>          §f— same as above");
            sender.sendMessage("§7  /scale <selector> <value> §f— e.g. /scale @e[type=zombie,limit=1] 3.5");
            sender.sendMessage("§7  /scale <selector> reset   §f— reset scale to 1.0");
            return true;
        }

        // Determine selector and value args
        String selectorArg;
        String valueArg;
        boolean senderIsPlayer = sender instanceof Player;

        // A single argument is taken as the value, with the target implied as the mob the player
        // looks at, so console senders are turned away here. With two or more arguments, anything
        // after the second is ignored.
        if (args.length == 1) {
            if (!senderIsPlayer) {
                sender.sendMessage("§cConsole must specify a selector: /scale <selector> <value>");
                return true;
            }
            selectorArg = "~";
            valueArg = args[0];
        } else {
            selectorArg = args[0];
            valueArg = args[1];
        }

        // Resolve scale value or reset keyword
        double scale;
        // Both keywords map to 1.0. Any other text must parse as a number above zero, so "2.5"
        // gives 2.5, while "0" and "-1" are rejected.
        if (valueArg.equalsIgnoreCase("reset") || valueArg.equalsIgnoreCase("default")) {
            scale = 1.0;
        } else {
            try {
                scale = Double.parseDouble(valueArg);
            } catch (NumberFormatException e) {
                sender.sendMessage("§cInvalid scale value '§f" + valueArg + "§c'. Must be a number (e.g. 2.5) or 'reset'.");
                return true;
            }
            if (scale <= 0) {
                sender.sendMessage("§cScale must be greater than 0.");
                return true;
            }
        }

        // Resolve targets
        List<LivingEntity> targets = resolveTargets(sender, selectorArg);
        // Null means resolveTargets has already sent the reason. An empty list means the selector
        // matched only players, non-living entities, or nothing at all.
        if (targets == null) return true; // error already sent

        if (targets.isEmpty()) {
            sender.sendMessage("§cNo valid mobs found for that selector.");
            return true;
        }

        // Apply scale attribute
        int scaled = 0;
        int skipped = 0;
        LivingEntity lastScaled = null;
        // Each target counts once as either scaled or skipped. lastScaled is only read when
        // exactly one target succeeded.
        for (LivingEntity mob : targets) {
            if (applyScale(mob, scale)) {
                scaled++;
                lastScaled = mob;
            } else {
                skipped++;
            }
        }

        // Feedback
        if (scaled > 0) {
            // A typed value equal to 1.0, such as "1", is reported as a reset, just like the
            // keyword.
            String scaleText = (scale == 1.0) ? "§areset to default" : "§aset to §f" + scale + "x";
            if (scaled == 1) {
                String mobName = lastScaled.getName();
                sender.sendMessage("§a✔ §f" + mobName + " §7scale " + scaleText + "§7.");
            } else {
                sender.sendMessage("§a✔ §fScaled §e" + scaled + " §fmobs to §f" + scale + "x§7.");
            }
        }
        if (skipped > 0) {
            sender.sendMessage("§e⚠ Skipped §f" + skipped + " §eentit" + (skipped == 1 ? "y" : "ies") + " §7(players or entities without scale attribute)§7.");
        }

        return true;
    }

    /**
     * Resolves targets from a selector string.
     * Returns null and sends an error message if resolution fails.
     */
    private List<LivingEntity> resolveTargets(CommandSender sender, String selector) {
        if (selector.equals("~")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cConsole must specify a selector: /scale <selector> <value>");
                return null;
            }
            // Look at target entity
            Player player = (Player) sender;
            // The 10-block reach matches the distance given in the error message below.
            Entity target = player.getTargetEntity(10, false);
            if (target == null || !(target instanceof LivingEntity)) {
                sender.sendMessage("§cNo mob found within 10 blocks. Look at a mob or specify a selector.");
                return null;
            }
            if (target instanceof Player) {
                sender.sendMessage("§cThis command cannot be used on players.");
                return null;
            }
            List<LivingEntity> list = new ArrayList<>();
            list.add((LivingEntity) target);
            return list;
        }

        // Resolve the selector through the server's entity selector API
        Collection<Entity> selected;
        try {
            // The selector is parsed relative to the sender, for example its position for
            // @e[distance=..5]. Bad syntax raises IllegalArgumentException, and its message is
            // passed on to the sender.
            selected = Bukkit.selectEntities(sender, selector);
        } catch (IllegalArgumentException e) {
            sender.sendMessage("§cInvalid entity selector: §f" + selector);
            sender.sendMessage("§7Error: " + e.getMessage());
            return null;
        }

        List<LivingEntity> result = new ArrayList<>();
        // Players and non-living entities are dropped quietly here, so they never reach
        // applyScale. The skipped count therefore reflects only living mobs that lack the scale
        // attribute.
        for (Entity e : selected) {
            // Filter out players
            if (e instanceof Player) continue;
            if (e instanceof LivingEntity) {
                result.add((LivingEntity) e);
            }
        }
        return result;
    }

    /**
     * Clears the entity's GENERIC_SCALE modifiers and sets its base value to the scale.
     * Returns false for players and entities without the GENERIC_SCALE attribute.
     */
    private boolean applyScale(LivingEntity entity, double scale) {
        // Players are excluded by the caller; this guard is a safety net
        if (entity instanceof Player) return false;

        AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_SCALE);
        if (attr == null) {
            return false;
        }

        // Remove all existing modifiers, then apply the scale as the base value
        attr.getModifiers().forEach(attr::removeModifier);
        attr.setBaseValue(scale);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // The first argument can be either a selector or a value, because the one-argument form
        // takes a value. Both kinds are offered, matched as a case-insensitive prefix, and an
        // empty argument matches every option.
        if (args.length == 1) {
            // Suggest selectors and common values
            List<String> options = Arrays.asList(
                    "~", "@e", "@e[type=zombie]", "@e[type=skeleton]",
                    "@e[type=creeper]", "@e[type=!player]",
                    "0.5", "1.0", "2.0", "5.0", "10.0"
            );
            for (String opt : options) {
                if (opt.toLowerCase().startsWith(args[0].toLowerCase())) {
                    completions.add(opt);
                }
            }
        } else if (args.length == 2) {
            List<String> scales = Arrays.asList("0.1", "0.25", "0.5", "1.0", "1.5", "2.0", "3.0", "5.0", "10.0", "20.0", "50.0", "100.0", "reset");
            for (String s : scales) {
                // This match is case-sensitive, so "re" suggests "reset" but "RE" suggests
                // nothing, even though onCommand accepts any case.
                if (s.startsWith(args[1])) {
                    completions.add(s);
                }
            }
        }

        return completions;
    }
}
