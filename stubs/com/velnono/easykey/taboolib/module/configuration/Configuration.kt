// Stands in for TabooLib's configuration module: YAML files read with snakeyaml.
package com.velnono.easykey.taboolib.module.configuration

import org.yaml.snakeyaml.Yaml
import java.io.File

/**
 * On a field: it gets the Configuration of this file in the plug-in folder.
 */
@Target(AnnotationTarget.FIELD)
annotation class Config(val value: String = "config.yml")

open class ConfigSection(protected var map: Map<*, *>) {
    /**
     * Top-level keys in file order; the callers ask for no deeper ones.
     */
    fun getKeys(deep: Boolean): Set<String> = map.keys.mapTo(LinkedHashSet()) { it.toString() }

    fun get(path: String): Any? = map[path].let { if (it is Map<*, *>) ConfigSection(it) else it }

    fun getStringList(path: String): List<String> = when (val value = map[path]) {
        null -> emptyList()
        is List<*> -> value.map { it.toString() }
        else -> listOf(value.toString())
    }

    fun getMapList(path: String): List<Map<*, *>> = (map[path] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
}

class Configuration(private val file: File?, map: Map<*, *> = emptyMap<Any, Any>()) : ConfigSection(map) {
    init {
        if (file != null) reload()
    }

    fun reload() {
        map = file?.reader(Charsets.UTF_8)?.use { Yaml().load<Map<*, *>>(it) } ?: emptyMap<Any, Any>()
    }

    companion object {
        fun fromMap(map: Map<*, *>) = Configuration(null, map)
    }
}
