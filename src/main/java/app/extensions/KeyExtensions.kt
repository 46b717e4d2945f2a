package app.extensions

/** This string as a storage key, or [default] when it is null or empty. */
fun String?.getKeyOrDefault(default: String): String = if (isNullOrEmpty()) default else this
