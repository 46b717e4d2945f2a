/*
 * Returns whether the name is an image path, paired with the illegal-name message, which is
 * returned in every case.
 */
package app.lorvara

import app.extensions.ResourceUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.NoteFileUtils

object NoteNameProvider : Function1<String, Pair<Boolean, String>> {
    override fun invoke(name: String): Pair<Boolean, String> {
        return Pair(NoteFileUtils.isImagePath(name), ResourceUtils.getString(R.string.stringIdIllegalName))
    }
}
