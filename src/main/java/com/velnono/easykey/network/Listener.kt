package com.velnono.easykey.network

import com.velnono.easykey.KeyEvent
import com.velnono.easykey.KeyManager
import com.velnono.easykey.taboolib.common.platform.event.SubscribeEvent
import io.netty.buffer.Unpooled
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.plugin.messaging.PluginMessageListener

object Listener : PluginMessageListener {
    override fun onPluginMessageReceived(s: String, p1: Player, bytes: ByteArray?) {
        val buf= Unpooled.wrappedBuffer(bytes)
        val by= FriendlyByteBuf(buf)
        // The payload starts with a UTF sub-channel name. Only "easykey:keypress" is handled and
        // anything else is ignored.
        val channel=by.readUtf()
        if(channel=="easykey:keypress"){
            val key=by.readUtf()
            KeyEvent(key,p1).call()
        }

    }

    @SubscribeEvent
    fun monitor(e:PlayerJoinEvent){
        val player=e.player
        // A reflection failure is only logged, so the player is still registered below.
        try {
            // Register the architectury channel on the player so plugin messages can be sent to it
            player::class.java.getDeclaredMethod("addChannel", String::class.java).apply {
                isAccessible = true
                invoke(player, "architectury:network")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        KeyManager.register(player)
    }


}
