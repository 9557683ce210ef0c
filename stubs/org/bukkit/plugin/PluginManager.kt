// Stands in for the Minecraft server: listeners and the events called on them.
package org.bukkit.plugin

import org.bukkit.event.Event

class PluginManager {
    private val handlers = mutableListOf<Pair<Class<*>, (Event) -> Unit>>()

    fun registerEvent(type: Class<*>, handler: (Event) -> Unit) {
        handlers += type to handler
    }

    fun callEvent(event: Event) = handlers.filter { it.first.isInstance(event) }.forEach { it.second(event) }
}
