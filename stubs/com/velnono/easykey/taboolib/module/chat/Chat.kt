// Stands in for TabooLib's chat module: colour codes and plain text components.
package com.velnono.easykey.taboolib.module.chat

import com.velnono.easykey.taboolib.common.platform.ProxyCommandSender

fun String.colored() = replace(Regex("&([0-9a-fk-or])", RegexOption.IGNORE_CASE), "§$1")

fun String.component() = SimpleComponent(this)

class SimpleComponent(val text: String) {
    fun sendTo(sender: ProxyCommandSender) = sender.sendMessage(text)
}
