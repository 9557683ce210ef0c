/*
 * Collects classes marked with Action during the LOAD phase and builds IAction instances for them
 * by type name.
 */
package com.velnono.easykey.actions

import com.velnono.easykey.taboolib.common.LifeCycle
import com.velnono.easykey.taboolib.common.inject.ClassVisitor
import com.velnono.easykey.taboolib.common.platform.Awake
import com.velnono.easykey.taboolib.module.configuration.ConfigSection
import java.util.function.Supplier

@Awake
object ActionManager : ClassVisitor(0) {
    private val actions = mutableMapOf<String, Class<out IAction>>()

    override fun getLifeCycle(): LifeCycle {
        return LifeCycle.LOAD
    }

    override fun visitEnd(clazz: Class<*>, instance: Supplier<*>?) {
        // Each alias in the annotation maps to the class, and a name used twice keeps the class
        // visited last.
        if (clazz.isAnnotationPresent(Action::class.java) && clazz != IAction::class.java) {
            val name = clazz.getAnnotation(Action::class.java).name
            name.forEach {
                actions[it] = clazz as Class<out IAction>
            }
        }
    }

    fun getAction(name: String, section: ConfigSection): IAction {
        // An unregistered type name throws IllegalStateException, which aborts the caller's
        // loading.
        val actionClass = actions[name] ?: error("没有找到名为 $name 的Action")
        // The class needs a public constructor taking a single ConfigSection, or reflection
        // throws.
        return actionClass.getConstructor(ConfigSection::class.java).newInstance(section)
    }
}
