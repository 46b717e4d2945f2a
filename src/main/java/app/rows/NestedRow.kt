package app.rows

import android.content.Intent

/** One row of a nested list (the premium page's socials): its text, and the intent a tap starts. */
data class NestedRow(val title: CharSequence, val intent: Intent)
