// Stands in for the Minecraft server: a plug-in's main class, with its folder.
package org.bukkit.plugin.java

import java.io.File

abstract class JavaPlugin {
    lateinit var dataFolder: File

    open fun onLoad() {}

    open fun onEnable() {}
}
