// Stands in for TabooLib: a server event that the plug-in fires itself.
package com.velnono.easykey.taboolib.platform.type

import org.bukkit.Bukkit
import org.bukkit.event.Event

open class BukkitProxyEvent : Event() {
    fun call() = Bukkit.getPluginManager().callEvent(this)
}
