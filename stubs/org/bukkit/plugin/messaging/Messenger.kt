// Stands in for the Minecraft server: plugin message channels.
package org.bukkit.plugin.messaging

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

interface PluginMessageListener {
    fun onPluginMessageReceived(channel: String, player: Player, message: ByteArray?)
}

class Messenger {
    private val incoming = mutableMapOf<String, PluginMessageListener>()
    val outgoing = mutableSetOf<String>()

    fun registerIncomingPluginChannel(plugin: JavaPlugin, channel: String, listener: PluginMessageListener) {
        // Replaces any earlier listener on the channel; Bukkit keeps and calls all of them.
        incoming[channel] = listener
    }

    fun registerOutgoingPluginChannel(plugin: JavaPlugin, channel: String) {
        outgoing += channel
    }

    fun dispatchIncomingMessage(player: Player, channel: String, message: ByteArray) {
        incoming[channel]?.onPluginMessageReceived(channel, player, message)
    }
}
