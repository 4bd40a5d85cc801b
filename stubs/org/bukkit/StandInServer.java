// Stand-in for the Paper server (the host): loads the plug-in that plugin.yml names, enables it, and runs
// the commands typed on standard input against a small world. No part of the plug-in's jar.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    /** A sender that prints what it is told as "[Name] message" and keeps it. */
    public static class Sender implements CommandSender {
        public final List<String> heard = new ArrayList<>();
        final String name;
        final String permission;

        Sender(String name, String permission) {
            this.name = name;
            this.permission = permission;
        }

        public boolean hasPermission(String name) {
            // Here "*" grants every permission and any other value grants exactly one; Bukkit
            // instead resolves permissions through attachments and op status.
            return permission.equals("*") || permission.equals(name);
        }

        public void sendMessage(String message) {
            heard.add(message);
            System.out.println("[" + name + "] " + message);
        }

        public String getName() {
            return name;
        }
    }

    /** A living entity with a scale attribute, looking at its target from some blocks away. */
    public static class Mob extends Sender implements LivingEntity {
        public AttributeInstance scale = new Scale();
        public Entity target;
        public int distance;
        final String type;

        Mob(String name, String type, String permission) {
            super(name, permission);
            this.type = type;
        }

        public AttributeInstance getAttribute(Attribute attribute) {
            // The attribute argument is ignored and scale is returned for any attribute, whereas
            // Paper looks up the requested attribute.
            return scale;
        }

        public Entity getTargetEntity(int maxDistance, boolean ignoreBlocks) {
            // No ray is traced and ignoreBlocks is ignored; the stored target is returned whenever
            // the stored distance is within reach.
            return distance <= maxDistance ? target : null;
        }
    }

    static class Human extends Mob implements Player {
        Human(String name, String permission, Entity target, int distance) {
            super(name, "player", permission);
            this.target = target;
            this.distance = distance;
        }
    }

    static class Scale implements AttributeInstance {
        private final List<AttributeModifier> modifiers = new ArrayList<>();
        private double base = 1.0;

        public double getBaseValue() {
            return base;
        }

        public void setBaseValue(double value) {
            base = value;
        }

        public Collection<AttributeModifier> getModifiers() {
            return new ArrayList<>(modifiers);
        }

        public void addModifier(AttributeModifier modifier) {
            modifiers.add(modifier);
        }

        public void removeModifier(AttributeModifier modifier) {
            modifiers.remove(modifier);
        }
    }

    public static final Sender CONSOLE = new Sender("Console", "*");
    public static final List<Mob> world = new ArrayList<>();

    /** Builds the world anew, then creates the plug-in's main class and enables it. */
    public static JavaPlugin start() throws ReflectiveOperationException {
        world.clear();
        Mob zombie = new Mob("Zombie", "zombie", "");
        Human steve = new Human("Steve", "dalmevo.use", zombie, 4);
        world.addAll(List.of(zombie, new Mob("Zombie", "zombie", ""), new Mob("Skeleton", "skeleton", ""),
                new Mob("Creeper", "creeper", ""), steve, new Human("Alex", "dalmevo.use", steve, 3),
                new Human("Guest", "", null, 0)));
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public static Mob find(String name) {
        return world.stream().filter(e -> e.name.equals(name)).findFirst().orElse(null);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        JavaPlugin plugin = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            boolean complete = line.startsWith("?");
            String[] parts = line.substring(complete ? 1 : 0).split("> ", 2);
            CommandSender sender = parts.length == 2 ? find(parts[0]) : CONSOLE;
            String[] words = parts[parts.length - 1].replaceFirst("^/", "").split(" ", -1);
            String[] rest = Arrays.copyOfRange(words, 1, words.length);
            PluginCommand command = plugin.getCommand(words[0]);
            if (words[0].equals("list")) {
                world.forEach(e -> System.out.println(e.name + " " + e.type + " " + e.scale.getBaseValue()));
            } else if (sender == null) {
                System.out.println("No one here is named " + parts[0]);
            } else if (command == null) {
                System.out.println("Unknown command: " + words[0]);
            } else if (complete) {
                System.out.println(command.tabComplete(sender, words[0], rest));
            } else {
                command.execute(sender, words[0], rest);
            }
        }
        plugin.onDisable();
    }
}
