/*
 * Callback that accepts an EmptyMarker Resources result and does nothing with it.
 */
package me.drarebex.leafnote.view

import app.common2.EmptyMarker
import me.drarebex.vmlib.bean.Resources

internal val IgnoredEmptyResult = { it: Resources<EmptyMarker> -> }
