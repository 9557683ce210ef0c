// Stands in for TabooLib: a function of an object that listens to the event type of its parameter.
package com.velnono.easykey.taboolib.common.platform.event

annotation class SubscribeEvent
