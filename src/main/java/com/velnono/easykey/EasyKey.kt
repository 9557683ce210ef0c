/*
 * Plugin entry object that keeps the injected Configuration and, on enable, registers one plugin
 * messaging channel both ways on the Bukkit messenger, handing incoming messages to Listener.
 */
package com.velnono.easykey

import com.velnono.easykey.network.Listener
import com.velnono.easykey.taboolib.common.platform.Plugin
import com.velnono.easykey.taboolib.common.platform.function.info
import com.velnono.easykey.taboolib.module.configuration.Config
import com.velnono.easykey.taboolib.module.configuration.Configuration
import com.velnono.easykey.taboolib.platform.BukkitPlugin
import org.bukkit.Bukkit

object EasyKey : Plugin() {
    /**
     * Both registrations in onEnable use this one channel name.
     */
    const val CHANNEL = "architectury:network"

    @Config
    lateinit var config: Configuration

    override fun onEnable() {
        Bukkit.getMessenger()
            .registerIncomingPluginChannel(BukkitPlugin.getInstance(), CHANNEL, Listener)
        Bukkit.getMessenger().registerOutgoingPluginChannel(BukkitPlugin.getInstance(), CHANNEL)

        info("Successfully running EasyKey!")
    }

}
