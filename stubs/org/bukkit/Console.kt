// Stands in for the Minecraft server's console, and plays the client mod's part of the channel:
// it loads the plug-in that plugin.yml names, then reads lines from standard input.
package org.bukkit

import com.velnono.easykey.EasyKey
import com.velnono.easykey.network.FriendlyByteBuf
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml
import java.io.File

object Console {
    fun start(plugins: File = File("plugins")) {
        val description = Yaml().load<Map<String, Any>>(Console::class.java.classLoader.getResourceAsStream("plugin.yml"))
        val plugin = Class.forName(description["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.dataFolder = File(plugins, description["name"].toString())
        plugin.onLoad()
        plugin.onEnable()
    }

    /**
     * `join <player>`, `key <player> <binding>`, or else a console command.
     */
    fun handle(line: String) {
        val words = line.trim().split(" ", limit = 3)
        when {
            words[0] == "join" && words.size == 2 -> Player(words[1]).let {
                Bukkit.getOnlinePlayers() += it
                Bukkit.getPluginManager().callEvent(PlayerJoinEvent(it))
            }
            words[0] == "key" && words.size == 3 -> {
                val player = Bukkit.getOnlinePlayers().firstOrNull { it.name == words[1] } ?: return println("${words[1]} is not online")
                val buf = Unpooled.buffer()
                FriendlyByteBuf(buf).writeUtf("easykey:keypress").writeUtf(words[2])
                Bukkit.getMessenger().dispatchIncomingMessage(player, EasyKey.CHANNEL, ByteBufUtil.getBytes(buf))
            }
            else -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.trim())
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        System.`in`.bufferedReader().lineSequence().filter { it.isNotBlank() }.forEach {
            runCatching { handle(it) }.onFailure(Throwable::printStackTrace)
        }
    }
}
