/*
 * Runs a list of configured commands for a player, each parsed once into a run mode and command
 * text. A leading bracketed tag chooses the mode, and placeholders are filled in on every run.
 */
package com.velnono.easykey.actions

import com.velnono.easykey.taboolib.expansion.dispatchCommandAsOp
import com.velnono.easykey.taboolib.module.chat.colored
import com.velnono.easykey.taboolib.module.configuration.ConfigSection
import com.velnono.easykey.taboolib.module.configuration.util.getStringListColored
import com.velnono.easykey.taboolib.platform.compat.replacePlaceholder
import org.bukkit.Bukkit
import org.bukkit.entity.Player

@Action(["cmd", "command"])
class CommandAction(override val section: ConfigSection) : IAction {
    private val commands: List<Command> = section.getStringListColored("cmd").map { Command(it) }
    override fun execute(player: Player) {
        commands.forEach { it.execute(player) }
    }

    enum class CommandMode : CommandExecutor {
        PLAYER {
            override fun execute(player: Player, cmd: String) {
                player.performCommand(cmd)
            }
        },
        OP {
            override fun execute(player: Player, cmd: String) {
                player.dispatchCommandAsOp(cmd)
            }
        },
        CONSOLE {
            override fun execute(player: Player, cmd: String) {
                // The player argument is ignored here, and the command runs as the console sender.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd)
            }

        }
    }

    class Command(rawCmd: String) {
        private val mode: CommandMode
        private val cmd: String

        init {
            // A leading "[mode]" selects how the command is run
            val matchResult = regex.find(rawCmd.trim())
            if (matchResult != null) {
                // The tag is case-insensitive: "[op] heal" gives OP with text "heal", while an
                // unknown or empty tag makes valueOf throw.
                mode = CommandMode.valueOf(matchResult.groupValues[1].uppercase())
                cmd = matchResult.groupValues[2]
            } else {
                // Without a tag the line runs as the player, so "  spawn " becomes "spawn".
                mode = CommandMode.PLAYER
                cmd = rawCmd.trim()
            }
        }

        fun execute(player: Player) {
            // {player} is swapped for the name first, then placeholders and colors are applied,
            // each time the command runs.
            mode.execute(
                player,
                cmd.replace("{player}", player.name).replacePlaceholder(player).colored()
            )
        }

        companion object {
            /**
             * The lazy group stops at the first ], and \s* drops the spaces after it.
             */
            @JvmStatic
            val regex = Regex(
                """^\[(.*?)\]\s*(.*)"""
            )
        }
    }

    interface CommandExecutor {
        fun execute(player: Player, cmd: String)
    }
}
