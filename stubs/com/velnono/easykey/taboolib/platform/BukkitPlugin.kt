// Stands in for TabooLib's entry class: it finds the plug-in's own classes and joins them to the
// server at load and enable.
package com.velnono.easykey.taboolib.platform

import com.velnono.easykey.taboolib.common.LifeCycle
import com.velnono.easykey.taboolib.common.inject.ClassVisitor
import com.velnono.easykey.taboolib.common.platform.Awake
import com.velnono.easykey.taboolib.common.platform.Plugin
import com.velnono.easykey.taboolib.common.platform.ProxyCommandSender
import com.velnono.easykey.taboolib.common.platform.command.CommandBody
import com.velnono.easykey.taboolib.common.platform.command.CommandComponent
import com.velnono.easykey.taboolib.common.platform.command.CommandHeader
import com.velnono.easykey.taboolib.common.platform.command.SimpleCommandBody
import com.velnono.easykey.taboolib.common.platform.command.SimpleCommandMain
import com.velnono.easykey.taboolib.common.platform.event.SubscribeEvent
import com.velnono.easykey.taboolib.module.configuration.Config
import com.velnono.easykey.taboolib.module.configuration.Configuration
import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin
import java.io.File
import java.lang.reflect.Modifier
import java.util.function.Supplier
import java.util.zip.ZipFile

class BukkitPlugin : JavaPlugin() {
    private val classes by lazy { ownClasses() }

    init {
        instance = this
    }

    override fun onLoad() {
        classes.forEach { c ->
            c.declaredFields.filter { it.isAnnotationPresent(Config::class.java) }.forEach { field ->
                val name = field.getAnnotation(Config::class.java).value
                val file = File(dataFolder, name)
                if (!file.exists()) {
                    file.parentFile.mkdirs()
                    val resource = BukkitPlugin::class.java.classLoader.getResourceAsStream(name)
                    resource?.use { file.outputStream().use(it::copyTo) } ?: file.createNewFile()
                }
                field.isAccessible = true
                field.set(objectOf(c)?.get(), Configuration(file))
            }
        }
        awake(LifeCycle.LOAD)
    }

    override fun onEnable() {
        classes.filter { Plugin::class.java.isAssignableFrom(it) }.forEach { (objectOf(it)?.get() as? Plugin)?.onEnable() }
        awake(LifeCycle.ENABLE)
        classes.forEach { c ->
            c.declaredMethods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) }.forEach { method ->
                Bukkit.getPluginManager().registerEvent(method.parameterTypes[0]) { method.invoke(objectOf(c)?.get(), it) }
            }
        }
        classes.filter { it.isAnnotationPresent(CommandHeader::class.java) }.forEach(::registerCommand)
    }

    private fun awake(lifeCycle: LifeCycle) {
        // Visitors run in the order their classes were found and their priority is never read
        // here, unlike TabooLib, which orders class visitors by priority; each class also gets
        // only visitEnd, where TabooLib's visitors are handed its fields and methods as well.
        classes.filter { it.isAnnotationPresent(Awake::class.java) && ClassVisitor::class.java.isAssignableFrom(it) }
            .map { objectOf(it)!!.get() as ClassVisitor }
            .filter { it.getLifeCycle() == lifeCycle }
            .forEach { visitor -> classes.forEach { visitor.visitEnd(it, objectOf(it)) } }
        classes.forEach { c ->
            c.declaredMethods.filter { it.getAnnotation(Awake::class.java)?.value == lifeCycle }
                .forEach { it.invoke(objectOf(c)?.get()) }
        }
    }

    /**
     * With no argument the main body runs; a first argument naming a sub-command runs that one.
     */
    private fun registerCommand(c: Class<*>) {
        val header = c.getAnnotation(CommandHeader::class.java)
        val bodies = c.declaredFields.filter { it.isAnnotationPresent(CommandBody::class.java) }
            .associate { it.isAccessible = true; it.name to it.get(null) as SimpleCommandBody }
        val subs = bodies.filterValues { it !is SimpleCommandMain }.keys.toList()
        val components = bodies.mapValues { CommandComponent(header.name, subs).apply(it.value.func) }
        val main = components.filterKeys { it !in subs }.values.firstOrNull()
        (listOf(header.name) + header.aliases).forEach { name ->
            Bukkit.getCommandMap()[name] = { sender, args ->
                val component = subs.find { it == args.firstOrNull() }?.let(components::get) ?: main
                component?.executor?.invoke(ProxyCommandSender(sender), args)
            }
        }
    }

    /**
     * The classes of the folder or jar that this class was loaded from, outside the taboolib package.
     */
    private fun ownClasses(): List<Class<*>> {
        val root = File(BukkitPlugin::class.java.protectionDomain.codeSource.location.toURI())
        val prefix = BukkitPlugin::class.java.name.substringBefore("taboolib.")
        val paths = if (root.isFile) ZipFile(root).use { zip -> zip.entries().toList().map { it.name } }
        else root.walk().map { it.relativeTo(root).invariantSeparatorsPath }.toList()
        return paths.filter { it.endsWith(".class") }.map { it.removeSuffix(".class").replace('/', '.') }
            .filter { it.startsWith(prefix) && !it.startsWith(prefix + "taboolib.") }
            .map { Class.forName(it, false, BukkitPlugin::class.java.classLoader) }
    }

    private fun objectOf(c: Class<*>): Supplier<*>? =
        c.declaredFields.find { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) }?.let { Supplier { it.get(null) } }

    companion object {
        private lateinit var instance: BukkitPlugin

        fun getInstance() = instance
    }
}
