// Stands in for the Minecraft server: the base of the events.
package org.bukkit.event

open class Event
