/*
 * Pairs a list of key names with the actions bound to them.
 */
package com.velnono.easykey.bean

import com.velnono.easykey.actions.IAction

data class KeyConfig(
    val key: List<String> ,
    val action:List<IAction>
)
