/*
 * Appends every file passed to invoke onto the caller-supplied list.
 */
package app.notes.repo

import java.io.File

class CollectFilesCallback(
    private val list: MutableList<File>
) : (File) -> Unit {
    override fun invoke(file: File) {
        list.add(file)
    }
}
