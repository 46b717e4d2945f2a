package user.repo

/**
 * Callback taking two strings that ignores both.
 */
val StringPairValidator: (String, String) -> Unit = { _, _ ->

}
