/*
 * Handles the client-to-server side of the key channel. Incoming plugin messages start with a
 * sub-channel string, and key presses are turned into a KeyEvent for the sending player. On join,
 * the plugin channel is added to the player by reflection, and the player is then registered with
 * KeyManager.
 */
package com.velnono.easykey.network

import com.velnono.easykey.EasyKey
import com.velnono.easykey.KeyEvent
import com.velnono.easykey.KeyManager
import com.velnono.easykey.taboolib.common.platform.event.SubscribeEvent
import io.netty.buffer.Unpooled
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.plugin.messaging.PluginMessageListener

object Listener : PluginMessageListener {
    override fun onPluginMessageReceived(channel: String, player: Player, message: ByteArray?) {
        val buf = FriendlyByteBuf(Unpooled.wrappedBuffer(message))
        // Only the key press sub-channel is handled; it carries one more string, the key name, and
        // any other sub-channel is ignored.
        val subChannel = buf.readUtf()
        if (subChannel == "easykey:keypress") {
            val key = buf.readUtf()
            KeyEvent(key, player).call()
        }

    }

    @SubscribeEvent
    fun monitor(event: PlayerJoinEvent) {
        val player = event.player
        try {
            // Register the architectury channel on the player so plugin messages can be sent to it
            player::class.java.getDeclaredMethod("addChannel", String::class.java).apply {
                isAccessible = true
                invoke(player, EasyKey.CHANNEL)
            }
        }catch (e:Exception){
            // A failed reflective call is only printed, so the player is still registered below.
            e.printStackTrace()
        }
        KeyManager.register(player)
    }


}
