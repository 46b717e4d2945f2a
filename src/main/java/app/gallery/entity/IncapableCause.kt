package app.gallery.entity

/** Why a picked item was refused; the picker shows [message] to the user. */
class IncapableCause(val type: Int, val message: String)
