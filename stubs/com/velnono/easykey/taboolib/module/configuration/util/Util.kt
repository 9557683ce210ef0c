// Stands in for TabooLib's configuration helpers.
package com.velnono.easykey.taboolib.module.configuration.util

import com.velnono.easykey.taboolib.module.chat.colored
import com.velnono.easykey.taboolib.module.configuration.ConfigSection

fun ConfigSection.getStringListColored(path: String) = getStringList(path).map { it.colored() }
