/*
 * Function value that shows whatever string it receives as a toast.
 */
package me.drarebex.leafnote.view

import extensions.showToast

val toastMessage: (String) -> Unit = { msg -> showToast(msg) }
