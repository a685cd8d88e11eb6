/* Stand-in (stubs/) for the server console as a command sender: it holds every permission and prints what it is sent. */
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender
{
    @Override
    public void sendMessage(String message) { Bukkit.getServer().print("[console] " + message); }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean hasPermission(String permission) { return true; }
}
