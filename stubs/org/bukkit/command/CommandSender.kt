// Stands in for the Minecraft server: whoever runs commands; a line it receives is printed.
package org.bukkit.command

open class CommandSender(val name: String) {
    var isOp = false

    fun sendMessage(message: String) = println("[$name] $message")
}
