/*
 * Exercises the plug-in's scale command from end to end. Before each test, StandInServer.start
 * rebuilds a world of seven entities in a fixed order: Zombie, Zombie, Skeleton, Creeper, Steve,
 * Alex, Guest. Steve looks at the first Zombie, Alex looks at Steve, and Guest has no permission.
 * Each test sends the command through run as a player or as CONSOLE. It then checks the text the
 * sender heard and the base scales of all entities, which scales reads in world order. The world
 * and CONSOLE are static and shared across tests, so start and run reset them before each use.
 */
package com.dalmevo;

import static java.util.stream.Collectors.joining;
import static org.bukkit.StandInServer.CONSOLE;
import static org.bukkit.StandInServer.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.StandInServer;
import org.bukkit.StandInServer.Mob;
import org.bukkit.StandInServer.Sender;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DalmeVoTest {
    private JavaPlugin plugin;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // Because world is static, rebuilding it here undoes the scales that earlier tests set.
        plugin = StandInServer.start();
    }

    private String run(Sender sender, String... args) {
        // CONSOLE keeps what it heard across calls, so clearing first leaves only this command's
        // replies; joining them lets contains match any single message.
        sender.heard.clear();
        plugin.getCommand("scale").execute(sender, "scale", args);
        return String.join("\n", sender.heard);
    }

    private static String scales() {
        // An entity without a scale attribute shows as "-", so "2.0 2.0 - 2.0 1.0 1.0 1.0" means
        // the Skeleton has none.
        return StandInServer.world.stream().map(e -> e.scale == null ? "-" : "" + e.scale.getBaseValue()).collect(joining(" "));
    }

    @Test
    void enablesAndDisables() throws ReflectiveOperationException {
        List<String> log = new ArrayList<>();
        Logger logger = Logger.getLogger("DalmeVo");
        // The filter returns true from add, so records are both kept and still logged.
        logger.setFilter(record -> log.add(record.getMessage()));
        // Enabling again, after the filter is in place, is what lets the enable message be
        // captured.
        plugin = StandInServer.start();
        assertSame(plugin, DalmeVoPlugin.getInstance());
        plugin.onDisable();
        assertEquals(List.of("DalmeVo enabled! Use /scale <selector|~> <value>", "DalmeVo disabled."), log);
    }

    @Test
    void scalesTheLookedAtMob() {
        Mob steve = find("Steve"), zombie = (Mob) steve.target;
        // The added modifier lets the test check that the command clears modifiers as well as
        // setting the base.
        zombie.scale.addModifier(new AttributeModifier());
        assertTrue(run(steve, "2.5").contains("Zombie §7scale §aset to §f2.5x"));
        assertTrue(zombie.scale.getModifiers().isEmpty());
        // Only the first entry changes, so the look-at path scales just the target and not the
        // other Zombie.
        assertEquals("2.5 1.0 1.0 1.0 1.0 1.0 1.0", scales());
        // A "~" selector means the looked-at mob, the same as giving no selector.
        run(steve, "~", "3");
        assertEquals(3, zombie.scale.getBaseValue());
    }

    @Test
    void refusesNothingLookedAtPlayersAndConsoleWithoutSelector() {
        // At 11 blocks Steve's target lies beyond the 10-block reach, so no mob is found.
        find("Steve").distance = 11;
        assertTrue(run(find("Steve"), "2").contains("No mob found within 10 blocks"));
        // Alex looks at Steve, who is a player.
        assertTrue(run(find("Alex"), "2").contains("cannot be used on players"));
        assertTrue(run(CONSOLE, "2").contains("Console must specify a selector"));
        assertTrue(run(CONSOLE, "~", "2").contains("Console must specify a selector"));
        assertEquals("1.0 1.0 1.0 1.0 1.0 1.0 1.0", scales());
    }

    @Test
    void scalesBySelectorReportingSeveralByCountAndOneByName() {
        // Two Zombies match, so the reply gives a count; the single Creeper is named instead.
        assertTrue(run(CONSOLE, "@e[type=zombie]", "3").contains("Scaled §e2 §fmobs to §f3.0x"));
        assertTrue(run(CONSOLE, "@e[type=creeper]", "2").contains("Creeper §7scale §aset to §f2.0x"));
        assertEquals("3.0 3.0 1.0 2.0 1.0 1.0 1.0", scales());
    }

    @Test
    void leavesPlayersOutAndSkipsEntitiesWithoutScale() {
        find("Skeleton").scale = null;
        String told = run(CONSOLE, "@e", "2");
        // Of the seven entities, the three players are left out without counting as skipped; 2
        // Zombies plus the Creeper make 3 scaled, and the scale-less Skeleton is the 1 skipped.
        assertTrue(told.contains("Scaled §e3 §fmobs") && told.contains("Skipped §f1 §eentity"));
        assertEquals("2.0 2.0 - 2.0 1.0 1.0 1.0", scales());
        // In world order, the selector picks the Skeleton and the Creeper; the Skeleton has no
        // scale, so the Creeper alone is named.
        assertTrue(run(CONSOLE, "@e[type=!zombie,limit=2]", "3").contains("Creeper §7scale"));
    }

    @Test
    void reportsBadSelectorsAndSelectorsMatchingNoMob() {
        String told = run(CONSOLE, "@x", "2");
        assertTrue(told.contains("Invalid entity selector: §f@x") && told.contains("Error: Only @e selectors"));
        // Only the players match this selector, and they are never scaled.
        assertTrue(run(CONSOLE, "@e[type=player]", "2").contains("No valid mobs found"));
    }

    @Test
    void resetsToDefault() {
        run(CONSOLE, "@e", "3");
        assertTrue(run(find("Steve"), "reset").contains("Zombie §7scale §areset to default"));
        run(CONSOLE, "@e[type=skeleton]", "DEFAULT");
        // After every mob is set to 3, "reset" returns the first Zombie to 1.0 and "DEFAULT"
        // returns the Skeleton to 1.0; the players keep 1.0 throughout.
        assertEquals("1.0 3.0 1.0 3.0 1.0 1.0 1.0", scales());
    }

    @Test
    void printsUsageAndRefusesNoPermissionAndBadValues() {
        assertTrue(run(CONSOLE).startsWith("§eUsage:"));
        // Usage is sent as five separate messages.
        assertEquals(5, CONSOLE.heard.size());
        assertTrue(run(find("Guest"), "@e", "2").contains("don't have permission"));
        assertTrue(run(CONSOLE, "@e", "big").contains("Invalid scale value '§fbig"));
        assertTrue(run(CONSOLE, "@e", "0").contains("must be greater than 0"));
        assertEquals("1.0 1.0 1.0 1.0 1.0 1.0 1.0", scales());
    }

    @Test
    void completesSelectorsAndValues() {
        // The prefix "@E[T" matches these suggestions regardless of letter case.
        assertEquals(List.of("@e[type=zombie]", "@e[type=skeleton]", "@e[type=creeper]", "@e[type=!player]"),
                plugin.getCommand("scale").tabComplete(CONSOLE, "scale", new String[] {"@E[T"}));
        assertEquals(List.of("1.0", "1.5", "10.0", "100.0"),
                plugin.getCommand("scale").tabComplete(CONSOLE, "scale", new String[] {"@e", "1"}));
    }
}
