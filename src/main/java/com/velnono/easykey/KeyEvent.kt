/*
 * Event type holding a key name string and the Player it concerns.
 */
package com.velnono.easykey

import com.velnono.easykey.taboolib.platform.type.BukkitProxyEvent
import org.bukkit.entity.Player

class KeyEvent(val name: String, val player: Player) : BukkitProxyEvent()
