package app.common2

import me.drarebex.leafnote.model.Folder

/** Event posted when the note list opens a folder; the home screen's view model hands it on. */
class FolderHolder(val folder: Folder)
