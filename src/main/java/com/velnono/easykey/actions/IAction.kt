/*
 * Contract shared by all actions: built from a section, run per player.
 */
package com.velnono.easykey.actions

import com.velnono.easykey.taboolib.module.configuration.ConfigSection
import org.bukkit.entity.Player

interface IAction {
    val section:ConfigSection

    fun execute(player:Player)
}
