/*
 * Ignores the result and calls notifyChanged on the repo only when collapsed is true.
 */
package app.notes.repo

import app.bean.Result

class FolderCollapseCallback(
    private val collapsed: Boolean,
    private val repo: NotesRepo
) : (Result<Unit>) -> Unit {
    override fun invoke(it: Result<Unit>) {
        if (collapsed) repo.notifyChanged()
    }
}
