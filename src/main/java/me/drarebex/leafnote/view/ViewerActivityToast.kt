package me.drarebex.leafnote.view

import toast.showToast

val toastMessage: (String) -> Unit = { msg -> showToast(msg) }
