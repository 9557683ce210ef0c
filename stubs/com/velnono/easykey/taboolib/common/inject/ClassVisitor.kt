// Stands in for TabooLib: an @Awake visitor that is handed every class of the plug-in.
package com.velnono.easykey.taboolib.common.inject

import com.velnono.easykey.taboolib.common.LifeCycle
import java.util.function.Supplier

abstract class ClassVisitor(val priority: Byte) {
    abstract fun getLifeCycle(): LifeCycle

    open fun visitEnd(clazz: Class<*>, instance: Supplier<*>?) {}
}
