package com.velnono.easykey

import org.bukkit.Console
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Files

/**
 * The plug-in, started once as the console starts it, in a temporary plugins folder. Each test
 * writes the keys.yml it needs and reloads; `console` returns what a console line printed.
 */
object Server {
    val folder = File(Files.createTempDirectory("plugins").toFile(), "EasyKey")
    val startLog = capture { Console.start(folder.parentFile) }
    val defaultKeys = File(folder, "keys.yml").readText()

    fun console(line: String) = capture { Console.handle(line) }

    fun keys(yaml: String): String {
        File(folder, "keys.yml").writeText(yaml.trimIndent())
        return console("ek reload")
    }

    fun capture(block: () -> Unit): String {
        val out = ByteArrayOutputStream()
        val old = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            block()
        } finally {
            System.setOut(old)
        }
        return out.toString("UTF-8")
    }
}
