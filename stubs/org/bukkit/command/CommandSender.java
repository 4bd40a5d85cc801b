// Stand-in for the Paper 1.21.1 API.
package org.bukkit.command;

public interface CommandSender {
    boolean hasPermission(String name);

    void sendMessage(String message);

    String getName();
}
