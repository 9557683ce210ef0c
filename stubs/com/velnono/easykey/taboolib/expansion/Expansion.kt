// Stands in for TabooLib's expansions: the command helper and running a command as op.
package com.velnono.easykey.taboolib.expansion

import com.velnono.easykey.taboolib.common.platform.ProxyCommandSender
import com.velnono.easykey.taboolib.common.platform.command.CommandComponent
import org.bukkit.entity.Player

fun CommandComponent.createHelper() = execute<ProxyCommandSender> { sender, _, _ ->
    children.forEach { sender.sendMessage("/$command $it") }
}

fun Player.dispatchCommandAsOp(command: String) {
    val op = isOp
    isOp = true
    try {
        performCommand(command)
    } finally {
        isOp = op
    }
}
