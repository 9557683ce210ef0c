// Stands in for TabooLib: the command declaration that BukkitPlugin registers.
package com.velnono.easykey.taboolib.common.platform.command

import com.velnono.easykey.taboolib.common.platform.ProxyCommandSender

annotation class CommandHeader(val name: String, val aliases: Array<String> = [])

@Target(AnnotationTarget.FIELD)
annotation class CommandBody

open class SimpleCommandBody(val func: CommandComponent.() -> Unit)

class SimpleCommandMain(func: CommandComponent.() -> Unit) : SimpleCommandBody(func)

fun mainCommand(func: CommandComponent.() -> Unit) = SimpleCommandMain(func)

fun subCommand(func: CommandComponent.() -> Unit) = SimpleCommandBody(func)

/**
 * One body of a command: [command] is the command's name and [children] its sub-commands.
 */
class CommandComponent(val command: String, val children: List<String>) {
    var executor: ((ProxyCommandSender, List<String>) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> execute(function: (sender: T, context: List<String>, argument: String) -> Unit) {
        executor = { sender, args -> function(sender as T, args, args.joinToString(" ")) }
    }
}
