/*
 * Handler that ignores its string argument and toasts the fixed exported message.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.R
import extensions.showToast

val showExportedToast: (String) -> Unit = { showToast(R.string.exported) }
