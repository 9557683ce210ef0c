// Stands in for TabooLib: the server's log and its players.
package com.velnono.easykey.taboolib.common.platform.function

import com.velnono.easykey.taboolib.common.platform.ProxyCommandSender
import org.bukkit.Bukkit
import org.bukkit.entity.Player

fun info(message: Any?) = println("[INFO] $message")

fun warning(message: Any?) = println("[WARN] $message")

fun adaptPlayer(player: Player) = ProxyCommandSender(player)

fun onlinePlayers() = Bukkit.getOnlinePlayers().map(::adaptPlayer)
