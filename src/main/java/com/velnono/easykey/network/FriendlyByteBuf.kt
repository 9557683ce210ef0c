package com.velnono.easykey.network

import io.netty.buffer.ByteBuf

/**
 * Writes and reads strings as the game's network code does: the UTF-8 byte count as a VarInt,
 * then the bytes.
 */
class FriendlyByteBuf(private val buf: ByteBuf) {
    fun writeUtf(string: String): FriendlyByteBuf {
        val bytes = string.toByteArray(Charsets.UTF_8)
        var size = bytes.size
        while (size and 0x7F.inv() != 0) {
            buf.writeByte(size and 0x7F or 0x80)
            size = size ushr 7
        }
        buf.writeByte(size)
        buf.writeBytes(bytes)
        return this
    }

    fun readUtf(): String {
        var size = 0
        var shift = 0
        do {
            val b = buf.readByte().toInt()
            size = size or (b and 0x7F shl shift)
            shift += 7
        } while (b and 0x80 != 0)
        return buf.readCharSequence(size, Charsets.UTF_8).toString()
    }
}
