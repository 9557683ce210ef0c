/*
 * Builds server-to-client messages on the EasyKey channel. Each message is a sub-channel string
 * followed by a string payload. A message goes either to one player or to every online player. Key
 * registrations carry the packet list serialized to JSON with Gson.
 */
package com.velnono.easykey.network

import com.velnono.easykey.EasyKey
import com.velnono.easykey.network.packets.KeyConfigPacket
import com.velnono.easykey.taboolib.common.platform.function.onlinePlayers
import com.velnono.easykey.taboolib.platform.BukkitPlugin
import com.google.gson.Gson
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import org.bukkit.entity.Player

object MessageSender {
    @JvmOverloads
    fun sendResetConfig(player:Player?=null){

        val buffer = Unpooled.buffer()
        val channel="easykey:keyconfigreset"
        FriendlyByteBuf(buffer).writeUtf(channel)
        FriendlyByteBuf(buffer).writeUtf(channel)
        // A null player, which is the default, sends the message to everyone online.
        if(player!=null){
            send(player,buffer)
        }else{
            sendAll( buffer)
        }
    }
    @JvmOverloads
    fun sendKeyRegister(configs: List<KeyConfigPacket>,player:Player?=null){
        val buffer = Unpooled.buffer()
        val channel="easykey:keyregister"
        FriendlyByteBuf(buffer).writeUtf(channel)
        val json = Gson().toJson(configs)
        FriendlyByteBuf(buffer).writeUtf(json)

        if(player!=null){
            send(player,buffer)
        }else{
            sendAll( buffer)
        }

    }
    private fun send(player: Player, buf: ByteBuf){
        // ByteBufUtil.getBytes copies the readable bytes without moving the reader index, so
        // sendAll can reuse one buffer for every player.
        player.sendPluginMessage(BukkitPlugin.getInstance(), EasyKey.CHANNEL, ByteBufUtil.getBytes(buf))
    }
    private fun sendAll(buf: ByteBuf){
        // Entries whose castSafely result is null are skipped.
        onlinePlayers().forEach { player -> player.castSafely<Player>()?.let { send(it, buf) } }
    }
}
