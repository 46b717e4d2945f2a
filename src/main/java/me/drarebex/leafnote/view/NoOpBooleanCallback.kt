/*
 * Boolean callback that ignores its argument and has no effect.
 */
package me.drarebex.leafnote.view

internal val NoOpBooleanCallback = { it: Boolean -> }
