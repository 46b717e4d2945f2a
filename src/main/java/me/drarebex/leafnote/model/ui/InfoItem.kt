package me.drarebex.leafnote.model.ui

/** One name/value row of an information list (file name, size, path, ...). */
data class InfoItem(val name: String?, val value: String?)
