// Stands in for the Minecraft server's player, and prints what the client mod reads of a plugin
// message: two UTF strings, with nothing after them.
package org.bukkit.entity

import com.velnono.easykey.network.FriendlyByteBuf
import io.netty.buffer.Unpooled
import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.plugin.java.JavaPlugin

class Player(name: String) : CommandSender(name) {
    private val channels = mutableSetOf<String>()

    /**
     * As on the real server's player class: a plugin message reaches the player only on a channel added here.
     */
    fun addChannel(channel: String) {
        channels += channel
    }

    fun performCommand(command: String) = Bukkit.dispatchCommand(this, command)

    fun sendPluginMessage(plugin: JavaPlugin, channel: String, message: ByteArray) {
        require(channel in Bukkit.getMessenger().outgoing) { "$channel is not registered as outgoing" }
        if (channel !in channels) return
        val bytes = Unpooled.wrappedBuffer(message)
        val buf = FriendlyByteBuf(bytes)
        println("[$name] plugin message on $channel: ${buf.readUtf()} ${buf.readUtf()}")
        check(!bytes.isReadable) { "${bytes.readableBytes()} bytes left after the packet" }
    }
}
