/*
 * View click callback that ignores the clicked view entirely.
 */
package me.drarebex.leafnote.view

import android.view.View

internal val NoOpViewClick = { it: View -> }
