/*
 * Sends a fixed list of chat components to a player whenever the action runs.
 */
package com.velnono.easykey.actions

import com.velnono.easykey.taboolib.common.platform.function.adaptPlayer
import com.velnono.easykey.taboolib.module.chat.SimpleComponent
import com.velnono.easykey.taboolib.module.chat.component
import com.velnono.easykey.taboolib.module.configuration.ConfigSection
import com.velnono.easykey.taboolib.module.configuration.util.getStringListColored
import org.bukkit.entity.Player

@Action(["msg"])
class MsgAction(override val section: ConfigSection) : IAction {
    private val msg: List<SimpleComponent>

    /**
     * A section holding only type falls back to the key msg, while a section with type and text
     * reads text.
     */
    init {
        // The messages are read from the first key other than "type"
        val key = section.getKeys(false).firstOrNull { it != "type" } ?: "msg"
        // Lines are built into components once, here, not on each send.
        msg = section.getStringListColored(key).map { it.component() }
    }

    override fun execute(player: Player) {
        msg.forEach {
            it.sendTo(adaptPlayer(player))
        }
    }
}
