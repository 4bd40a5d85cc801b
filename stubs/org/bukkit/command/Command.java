// Stand-in for the Paper 1.21.1 API.
package org.bukkit.command;

public abstract class Command {
}
