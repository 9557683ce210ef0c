// Stands in for TabooLib: the plug-in's life cycle steps.
package com.velnono.easykey.taboolib.common

enum class LifeCycle { LOAD, ENABLE }
