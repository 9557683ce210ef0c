/*
 * Defines the easykey command, also reachable as ek, with two handlers. The main command only
 * builds a generated help listing. The reload subcommand calls KeyManager.load() and then replies
 * to the sender.
 */
package com.velnono.easykey

import com.velnono.easykey.taboolib.common.platform.ProxyCommandSender
import com.velnono.easykey.taboolib.common.platform.command.CommandBody
import com.velnono.easykey.taboolib.common.platform.command.CommandHeader
import com.velnono.easykey.taboolib.common.platform.command.SimpleCommandBody
import com.velnono.easykey.taboolib.common.platform.command.SimpleCommandMain
import com.velnono.easykey.taboolib.common.platform.command.mainCommand
import com.velnono.easykey.taboolib.common.platform.command.subCommand
import com.velnono.easykey.taboolib.expansion.createHelper

@CommandHeader(name = "easykey", aliases = ["ek"])
object CmdHandler {

    @CommandBody
    val main: SimpleCommandMain = mainCommand {
        createHelper()
    }

    @CommandBody
    val reload: SimpleCommandBody = subCommand {
        // Typed for ProxyCommandSender, so console and players alike can reload; if load() throws,
        // no success reply is sent.
        execute<ProxyCommandSender> { sender, _, _ ->
            KeyManager.load()
            sender.sendMessage("重载成功")
        }
    }
}
