// Stands in for TabooLib: the plug-in object, @Awake and the command sender wrapper.
package com.velnono.easykey.taboolib.common.platform

import com.velnono.easykey.taboolib.common.LifeCycle
import org.bukkit.command.CommandSender

/**
 * On an object that is a ClassVisitor: it visits the classes at its own life cycle step.
 * On a function of an object: it is called at that step.
 */
annotation class Awake(val value: LifeCycle = LifeCycle.LOAD)

abstract class Plugin {
    open fun onEnable() {}
}

class ProxyCommandSender(val origin: CommandSender) {
    fun sendMessage(message: String) = origin.sendMessage(message)

    inline fun <reified T> castSafely(): T? = origin as? T
}
