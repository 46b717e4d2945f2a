/*
 * Supplies the workspace directory as a File at FileManager's root path.
 */
package me.drarebex.leafnote.view.setting.sync

import java.io.File
import me.drarebex.leafnote.manager.impl.NoteFileUtils as FileManager

internal object WorkspaceDir : () -> File {
    override fun invoke(): File = File(FileManager.getRootPath())
}
