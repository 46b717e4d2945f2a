/*
 * Position callback taking an Int index and doing nothing with it.
 */
package me.drarebex.leafnote.view

internal val NoOpPositionCallback = { position: Int -> }
