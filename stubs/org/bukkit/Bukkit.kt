// Stands in for the Minecraft server (Bukkit API): its messenger, plugin manager, console sender,
// online players and command map.
package org.bukkit

import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.messaging.Messenger

object Bukkit {
    private val messenger = Messenger()
    private val pluginManager = PluginManager()
    private val consoleSender = CommandSender("CONSOLE").apply { isOp = true }
    private val onlinePlayers = mutableListOf<Player>()
    private val commandMap = mutableMapOf<String, (CommandSender, List<String>) -> Unit>()

    fun getMessenger() = messenger

    fun getPluginManager() = pluginManager

    fun getConsoleSender() = consoleSender

    fun getOnlinePlayers() = onlinePlayers

    fun getCommandMap() = commandMap

    /**
     * Logs the command with its sender, then runs the command registered under its first word.
     */
    fun dispatchCommand(sender: CommandSender, commandLine: String) {
        println("${sender.name} issued server command: /$commandLine (op: ${sender.isOp})")
        val words = commandLine.trim().split(" ")
        commandMap[words[0].lowercase()]?.invoke(sender, words.drop(1))
    }
}
