package me.drarebex.leafnote.view

import me.drarebex.leafnote.R
import toast.showToast

val showExportedToast: (String) -> Unit = { showToast(R.string.exported) }
