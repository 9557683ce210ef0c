// Stands in for TabooLib's PlaceholderAPI hook. The stand-in server has no PlaceholderAPI, so the
// text comes back as it is.
package com.velnono.easykey.taboolib.platform.compat

import org.bukkit.entity.Player

fun String.replacePlaceholder(player: Player) = this
