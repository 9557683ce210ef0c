/*
 * Marks an IAction class and lists the type names that select it.
 */
package com.velnono.easykey.actions

annotation class Action(val name: Array<String>)
