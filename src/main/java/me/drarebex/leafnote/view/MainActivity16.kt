package me.drarebex.leafnote.view

import app.common2.EmptyMarker
import result.Result

/**
 * The result is ignored: nothing is shown on success or failure.
 */
internal val MainActivity16 = { it: Result<EmptyMarker> -> }
