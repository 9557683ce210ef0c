package com.velnono.easykey.network.packets

/**
 * One binding's name and its key codes, as the client receives them in JSON.
 */
class KeyConfigPacket(val name: String, val keyCodes: IntArray)
