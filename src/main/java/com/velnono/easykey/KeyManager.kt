/*
 * Loads key bindings from keys.yml, turns each entry into key names plus a list of actions, and
 * pushes the resolved key codes to clients through MessageSender. load runs at enable and rebuilds
 * both the name-to-config cache and the packet list. register replays those packets to one player,
 * and monitor runs the cached actions when a KeyEvent names a binding.
 */
package com.velnono.easykey

import com.velnono.easykey.actions.ActionManager
import com.velnono.easykey.bean.KeyConfig
import com.velnono.easykey.network.MessageSender
import com.velnono.easykey.network.packets.KeyConfigPacket
import com.velnono.easykey.taboolib.common.LifeCycle
import com.velnono.easykey.taboolib.common.platform.Awake
import com.velnono.easykey.taboolib.common.platform.event.SubscribeEvent
import com.velnono.easykey.taboolib.common.platform.function.info
import com.velnono.easykey.taboolib.common.platform.function.warning
import com.velnono.easykey.taboolib.module.configuration.Config
import com.velnono.easykey.taboolib.module.configuration.ConfigSection
import com.velnono.easykey.taboolib.module.configuration.Configuration
import org.bukkit.entity.Player
import java.util.concurrent.ConcurrentHashMap

object KeyManager {
    private val cache = ConcurrentHashMap<String, KeyConfig>()
    @Config("keys.yml")
    lateinit var setting: Configuration
    private var cacheConfig: List<KeyConfigPacket>? = null

    @Awake(LifeCycle.ENABLE)
    fun load() {
        // The cache is cleared before parsing, so a config that throws below leaves no bindings in
        // place.
        cache.clear()
        setting.reload()
        MessageSender.sendResetConfig()
        val result = setting.getKeys(false).associateWith {
            // Each top-level key must be a section; any other value fails the cast and stops the
            // load.
            val section = setting.get(it) as ConfigSection
            val key = section.getStringList("key")
            // Every action map needs a string type, which picks the IAction class; the whole map
            // becomes that action's section.
            val action = section.getMapList("action").map { map ->
                val type = map["type"] as String
                ActionManager.getAction(type, Configuration.fromMap(map) as ConfigSection)
            }
            KeyConfig(
                key,
                action
            )
        }
        info("成功加载了 ${result.size} 个按键配置")
        cache.putAll(result)
        val packets = cache.map { (name, keyConfig) ->
            // Unknown key names are reported and skipped
            val keyCodes = keyConfig.key.mapNotNull {
                KeyCodeMapping.match(it) ?: let { _ -> warning("没有找到名为 $it 的key"); null }
            }
            KeyConfigPacket(name, keyCodes.toIntArray())
        }

        this.cacheConfig = packets
        MessageSender.sendKeyRegister(packets)
    }

    fun register(player: Player) {
        // Only valid after load has run; before that cacheConfig is null and this throws.
        MessageSender.sendKeyRegister(cacheConfig!!, player)
    }

    @SubscribeEvent
    fun monitor(event: KeyEvent) {
        // An unknown binding name does nothing, and a known one runs its actions in config order.
        cache[event.name]?.action?.forEach {
            it.execute(event.player)
        }
    }
}
