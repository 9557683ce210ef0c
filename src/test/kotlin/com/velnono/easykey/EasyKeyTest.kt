package com.velnono.easykey

import com.velnono.easykey.network.FriendlyByteBuf
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import org.bukkit.Bukkit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File

class EasyKeyTest {
    private val message = "plugin message on architectury:network:"

    @Test
    fun `the plug-in loads its actions, enables and writes its config files`() {
        assertTrue("[INFO] Successfully running EasyKey!\n[INFO] 成功加载了 2 个按键配置" in Server.startLog)
        // When keys.yml is missing, onLoad copies the bundled resource into the data folder, so
        // the file must match it exactly.
        assertEquals(javaClass.getResource("/keys.yml")!!.readText(), Server.defaultKeys)
        assertTrue(File(Server.folder, "config.yml").exists())
    }

    @Test
    fun `keys are loaded, an unknown name is skipped, reset then registrations go to online players`() {
        Server.console("join Alex")
        val out = Server.keys("""
            a:
              key: [F, 空格, nokey]
              action: []
        """)
        // `nokey` matches no key, so it is warned about and dropped. The binding keeps the codes
        // of F and 空格 and still counts as loaded.
        assertTrue("[WARN] 没有找到名为 nokey 的key" in out && "成功加载了 1 个按键配置" in out)
        val reset = out.indexOf("[Alex] $message easykey:keyconfigreset easykey:keyconfigreset")
        // `reset >= 0` rules out the -1 that indexOf returns when the text is absent. The reset
        // must be printed before the new registrations.
        assertTrue(reset >= 0 && reset < out.indexOf("""[Alex] $message easykey:keyregister [{"name":"a","keyCodes":[70,32]}]"""))
    }

    @Test
    fun `a joining player gets the channel and the registrations`() {
        Server.keys("""
            jump:
              key: [space]
        """)
        // The registrations must be printed by the join line itself.
        assertTrue("""[Steve] $message easykey:keyregister [{"name":"jump","keyCodes":[32]}]""" in Server.console("join Steve"))
    }

    @Test
    fun `a key press runs the binding's actions in order`() {
        Server.keys("""
            both:
              key: [B]
              action:
                - type: cmd
                  cmd: [first]
                - type: msg
                  msg: [second]
        """)
        Server.console("join Bo")
        // The printed output ends with a newline, so `lines()` yields a trailing empty element:
        // "a\nb\n" gives [a, b, ""].
        assertEquals(listOf("Bo issued server command: /first (op: false)", "[Bo] second", ""), Server.console("key Bo both").lines())
    }

    @Test
    fun `command lines run as the player, as op for that command alone, or from the console`() {
        Server.keys("""
            c:
              key: [C]
              action:
                - type: command
                  cmd:
                    - 'say &ahi {player}'
                    - '[player] me'
                    - '[OP] op {player}'
                    - '[console] kick {player}'
                    - 'say see you [later]'
        """)
        Server.console("join Jade")
        // In the expected output, an unprefixed line and a `[player]` line run as the player
        // without op. `[OP]` runs as the player with op, `[console]` runs as CONSOLE, `&a` becomes
        // `§a` and `{player}` becomes the name. A bracketed word that does not start the line is
        // kept as it is.
        assertEquals(listOf(
            "Jade issued server command: /say §ahi Jade (op: false)",
            "Jade issued server command: /me (op: false)",
            "Jade issued server command: /op Jade (op: true)",
            "CONSOLE issued server command: /kick Jade (op: true)",
            "Jade issued server command: /say see you [later] (op: false)",
            ""
        ), Server.console("key Jade c").lines())
        // Running a command as op must leave the player's op flag as it was before.
        assertFalse(Bukkit.getOnlinePlayers().first { it.name == "Jade" }.isOp)
    }

    @Test
    fun `a msg action sends the coloured lines under its first key other than type`() {
        Server.keys("""
            m:
              key: [M]
              action:
                - type: msg
                  lines: ['&ehi', '&lbye']
                  other: [no]
        """)
        Server.console("join Ivy")
        // Only the list under `lines`, the first key after `type`, is sent, so `other` is ignored.
        assertEquals(listOf("[Ivy] §ehi", "[Ivy] §lbye", ""), Server.console("key Ivy m").lines())
    }

    @Test
    fun `easykey and ek show one usage line per sub-command`() {
        for (command in listOf("easykey", "ek")) {
            // The expected help shows `reload` as the only sub-command, and the alias gives the
            // same lines.
            val help = listOf("CONSOLE issued server command: /$command (op: true)", "[CONSOLE] /easykey reload", "")
            assertEquals(help, Server.console(command).lines())
        }
    }

    @Test
    fun `reload drops a removed binding, resends and answers`() {
        Server.keys("""
            gone:
              key: [G]
              action: [{type: msg, msg: [still here]}]
        """)
        Server.console("join Mia")
        val out = Server.keys("""
            kept:
              key: [K]
        """)
        assertTrue("""[Mia] $message easykey:keyregister [{"name":"kept","keyCodes":[75]}]""" in out)
        assertTrue(out.trimEnd().endsWith("[CONSOLE] 重载成功"))
        // After the reload, the removed binding prints nothing at all.
        assertEquals("", Server.console("key Mia gone"))
    }

    @Test
    fun `a key name matches a constant name or alias in any case, the first declared winning`() {
        val names = listOf("page_up", "空格", "左ctrl", "1", "KP_1", "nope")
        // A name that matches no constant or alias gives null.
        assertEquals(listOf(266, 32, 341, 49, 321, null), names.map(KeyCodeMapping::match))
    }

    @Test
    fun `FriendlyByteBuf reads back Chinese and long strings whole`() {
        // Each of the 60 CJK characters takes 3 bytes in UTF-8, so the string is 280 bytes. The
        // length VarInt therefore needs two bytes: 280 and 0x7F is 24, or 0x80 gives 0x98, then
        // 280 ushr 7 gives 0x02.
        val long = "按键".repeat(30) + "x".repeat(100)
        val buf = Unpooled.buffer()
        // The second string is written straight after the first, so reading it back proves readUtf
        // stops exactly at the end of the first string.
        FriendlyByteBuf(buf).writeUtf(long).writeUtf("空格")
        val read = FriendlyByteBuf(buf)
        assertEquals(listOf(long, "空格"), listOf(read.readUtf(), read.readUtf()))
    }

    @Test
    fun `an unknown action type or command mode stops the load`() {
        mapOf("{type: nope}" to "nope", "{type: cmd, cmd: ['[bogus] x']}" to "BOGUS").forEach { (action, word) ->
            val e = assertThrows<Exception> { Server.keys("b:\n  key: [B]\n  action: [$action]") }
            // The offending word may be in the exception or in its cause. The bad mode is expected
            // in upper case.
            assertTrue(word in "${e.message} ${e.cause?.message}")
        }
    }

    @Test
    fun `a press on another sub-channel or of an unknown binding runs nothing`() {
        Server.keys("x:\n  key: [X]\n  action: [{type: msg, msg: [ran]}]")
        Server.console("join Ola")
        val buf = Unpooled.buffer()
        FriendlyByteBuf(buf).writeUtf("easykey:other").writeUtf("x")
        val player = Bukkit.getOnlinePlayers().first { it.name == "Ola" }
        val bytes = ByteBufUtil.getBytes(buf)
        // Console only writes easykey:keypress, so the message on the other sub-channel is sent to
        // the messenger directly.
        assertEquals("", Server.capture { Bukkit.getMessenger().dispatchIncomingMessage(player, EasyKey.CHANNEL, bytes) })
        assertEquals("", Server.console("key Ola y"))
        // This check shows that the binding itself works, so the empty results above come from the
        // sub-channel and the unknown name.
        assertEquals("[Ola] ran\n", Server.console("key Ola x"))
    }
}
