/*
 * Keeps one shared in-memory NoteCache and gives the UI its folders, notes, images and tag groups.
 * Lookups, renames and imports go straight to that store. The listing methods build NoteItem lists
 * on a Task under a shared lock and fill in cover and image URIs through addItem. A lazily created
 * Chain syncer reports its state through onStateChanged; the repo keeps that state and forwards it
 * to listeners on the main thread. While the state is still READY, the listing methods return
 * without calling either callback. The coroutine methods do their work on the IO dispatcher and
 * deliver callbacks on the main dispatcher.
 */
package app.notes.repo

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.base.BaseRepo
import app.bean.Result
import app.common2.getFileInfo
import app.common2.notifyWidgetDataChanged
import app.common2.putIfAbsentCompat
import app.lorvara.NoteExporter
import app.homepage.NoteListManager
import app.image3.NoteManager
import app.image3.NoteStorage
import eltetro.ListItem as NoteItem
import loader.Chain
import loader.NoteCache
import app.log.Logger
import app.social.onFailed
import app.social.onSuccess
import app.sync.SyncOperation
import app.sync2.DataSourceManager
import app.sync2.ImmediateSyncManager
import app.task.Task
import app.extensions.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.manager.ITrashManager
import me.drarebex.leafnote.manager.impl.TrashManager
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.IImagePickItem
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.ImagePickImage
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteTag
import me.drarebex.uix.widget.chart.ActivitiesMapView
import me.drarebex.utils.UtilsApp
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

/**
 * The companion builds the single instance with NoteManager.INSTANCE as exporter, which supplies
 * the review folders and sortFolderTree, and with TrashManager.
 */
class NotesRepo internal constructor(
    private val exporter: NoteExporter,
    internal val trashManager: ITrashManager
) : BaseRepo(), Chain.Awarer {

    /**
     * The JvmName keeps this getter from clashing with getCurrentFolder() below for Java callers.
     * The setter is private and nothing in the class assigns it, so it stays the internal-root
     * folder with an empty name and 0L.
     */
    @get:JvmName("currentFolderValue")
    var currentFolder: Folder = Folder(DataSourceManager.getInternalRoot(), "", 0L)
        private set
    /**
     * Every lookup, rename, import and listing reads or writes this one cache; notesStore() hands
     * out the same object.
     */
    internal val store: NoteCache = NoteCache()

    /**
     * Starts as READY, and the listing methods return early while it is READY, so nothing is
     * listed until the syncer reports another state.
     */
    private var state = Chain.State.READY
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<Listener>()
    /**
     * Serializes the Task bodies that build item lists, so two listings never run addItem on the
     * same notes at once.
     */
    private val lock = Any()

    interface Listener {
        fun onStateChanged(state: Chain.State)
    }

    /**
     * Created on the first startSync call; passing this as the Awarer routes the syncer's states
     * into onStateChanged.
     */
    private val syncer by lazy { Chain(store, this) }

    fun notesStore(): NoteCache = store

    /**
     * The state is stored at once on the caller's thread, but delivery is posted. Listeners are
     * iterated over a copy, so one that adds or removes listeners during dispatch does not disturb
     * this pass.
     */
    override fun onStateChanged(state: Chain.State) {
        this.state = state
        this.mainHandler.post {
            listeners.toList().forEach {
                it.onStateChanged(state)
            }
        }
    }

    companion object {
        @get:JvmName("sharedInstance")
        val instance: NotesRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NotesRepo(NoteManager.INSTANCE, TrashManager)
        }

        /**
         * getInstance() and instance() both return the same lazily built object; the first access
         * builds it, under synchronization.
         */
        fun getInstance(): NotesRepo = instance

        fun instance(): NotesRepo = instance

        /**
         * Lets callers outside the class run the private addItem URI resolution on an item.
         */
        fun processItem(repo: NotesRepo, item: NoteItem) = repo.addItem(item)
    }

    fun putPendingNote(note: Note, text: String? = null) {
        NoteStorage.updateNotePath(note, store, text)
    }

    /**
     * ORDER_CHANGED is only broadcast and never stored in state, so a listener added later with
     * callRightNow still receives the previous state.
     */
    private fun notifyOrderChanged() {
        mainHandler.post {
            listeners.toList().forEach { it.onStateChanged(Chain.State.ORDER_CHANGED) }
        }
    }

    /**
     * A listener that is already registered is ignored, including the immediate call. With
     * callRightNow, the current state is delivered synchronously on the caller's thread, not
     * posted.
     */
    fun addListener(listener: Listener, callRightNow: Boolean = true) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            if (callRightNow) {
                listener.onStateChanged(state)
            }
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    fun removeListener(listener: Listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun notifyChanged() {
        // state is read inside the posted block, so listeners get the value current when the
        // message runs, not when notifyChanged was called.
        mainHandler.post {
            listeners.toList().forEach { listener ->
                listener.onStateChanged(state)
            }
        }
        // Widgets are refreshed right away, before the posted listener block runs.
        notifyWidgetDataChanged(UtilsApp.getApp())
    }

    fun listSubFolders(path: String): MutableList<Folder> = store.getChildFolders(path)

    fun findFolder(identifiedBy: String): Folder? = store.findFolder(identifiedBy)

    fun findNote(identifiedBy: String): Note? = store.findNote(identifiedBy)

    /**
     * Images are read and wrapped on IO. Any exception becomes fail with its message, and a null
     * message arrives as the text "null" because of toString on a nullable.
     */
    fun getPickItems(success: (List<IImagePickItem>) -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                runCatching {
                    store.getAllImages().map { ImagePickImage(it) }
                }
            }.onSuccess {
                success(it)
            }.onFailure {
                fail(it.message.toString())
            }
        }
    }

    /**
     * On failure, the stack trace is printed and the callback gets a failed Result with code "-1".
     */
    fun getDailyActivities(callback: (Result<List<ActivitiesMapView.Activity>>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                dailyActivitiesContinuation(this@NotesRepo)
            }.onSuccess {
                callback(Result.success(it))
            }.onFailure {
                it.printStackTrace()
                callback(Result.failed("-1", it.message.toString()))
            }
        }
    }

    fun loadNote(path: String, fromRecent: Boolean, success: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            // success is run from a coroutine on the main dispatcher, so it happens after loadNote
            // returns, not inside the call.
            success()
        }
    }

    fun renameNote(note: Note, from: String, to: String) = store.updateNotePath(note, from, to)

    fun renameImage(image: Image, from: String, to: String) = store.updateImagePath(image, from, to)

    fun renameFolder(parent: Folder, from: String, to: String) = store.updateFolderTree(parent, from, to)

    /**
     * Walks the folder tree breadth-first and groups notes by their header tags and own tags.
     */
    fun getNotesByTag(): Map<String, List<Note>> {
        val tagNotes = LinkedHashMap<String, MutableList<Note>>()
        val bfsQueue = mutableListOf<Folder>()
        bfsQueue.add(getCurrentFolder())
        while (bfsQueue.isNotEmpty()) {
            // Taking from index 0 and appending children at the end makes the walk first-in,
            // first-out, starting at currentFolder. If a tag appears in both header.tags and tags,
            // the note is added under it once per loop.
            val folder = bfsQueue.removeAt(0)
            folder.notes.forEach {
                it.header.tags.forEach { tag ->
                    tagNotes.putIfAbsentCompat(tag, arrayListOf()).add(it)
                }
                it.tags.forEach { tag ->
                    tagNotes.putIfAbsentCompat(tag, arrayListOf()).add(it)
                }
            }
            bfsQueue.addAll(folder.children())
        }
        return tagNotes
    }

    fun getNoteCount() = store.getNoteCount()

    fun moveFolder(folder: Folder, dest: Folder, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            // The arguments are passed as dest, folder, fail, success, unlike this method's own
            // order.
            move(dest, folder, fail, success)
        }
    }

    fun importNoteFile(file: File) {
        // Returns silently if the file has no parent (lookup by "") or if the parent folder is not
        // in the store; otherwise the note is stored, the parent tree is sorted and listeners are
        // told.
        val parent = findFolder(file.parent ?: "") ?: return
        val note = Note.from(file, parent)
        store.putNote(note)
        NoteManager.INSTANCE.sortFolderTree(parent)
        notifyChanged()
    }

    fun startSync() {
        // A second call while the syncer runs is ignored; a start always uses currentFolder.
        if (!syncer.isRunning()) {
            syncer.start(currentFolder)
        }
    }

    fun importImageFile(file: File) {
        // Unlike importNoteFile, the image is stored even when its parent folder is not found; its
        // folder is then null.
        store.putImage(Image(file.name, file.path, file.lastModified(), file.getFileInfo(), findFolder(file.parent ?: "")))
        notifyChanged()
    }

    fun getCurrentFolder(): Folder = currentFolder

    fun getAllFolders() = store.getAllFolders()

    fun removeFolder(folder: Folder) = store.removeFolder(folder.path)

    fun createNote(name: String, folder: Folder, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                runCatching {
                    // Only registers File(folder.path, name) in the store; if the folder is not
                    // found there, importNoteFile returns without error and success still fires.
                    importNoteFile(File(folder.path, name))
                }
            }.onSuccess {
                success()
            }.onFailure {
                fail(it.message.toString())
            }
        }
    }

    fun createNoteFromUri(data: Uri?): Note? {
        // When Note.from yields null, nothing is stored and null is returned; listeners are not
        // notified either way.
        return Note.from(data)?.also {
            store.putNote(it)
        }
    }

    fun getImages2(): List<Image> = store.getAllImages()

    fun listFolderContents(folder: Folder, onSuccess: (List<NoteItem>) -> Unit, onFailed: (String, String) -> Unit) {
        if (state == Chain.State.READY) {
            return
        }
        // Both settings are read on the caller's thread before the Task starts.
        val showImages = NoteListManager.isShowThumbnail()
        val showTags = NoteListManager.showTags()
        val task = Task<List<NoteItem>>()
        task.run {
            synchronized(lock) {
                val models = arrayListOf<NoteItem>()
                // Order is subfolders, then images, then notes. Here showTags gates subfolders and
                // the list's "show image" setting gates images (as in NoteManager.getFolders).
                if (showTags)
                    folder.children().forEach { models.add(NoteItem.fromFolder(it)) }
                if (showImages)
                    folder.images.forEach { models.add(NoteItem.fromImage(it)) }
                folder.notes.forEach { models.add(NoteItem.fromNote(it)) }
                // Each item's note gets its cover and image URIs resolved before the list reaches
                // onSuccess.
                models.forEach(::addItem)
                models
            }
        }
        task.onSuccess { onSuccess(it) }
        task.onError { code, message -> onFailed(code, message) }
        task.start()
    }

    fun getNotesForReview(onSuccess: (List<NoteItem>) -> Unit, onFailed: (String, String) -> Unit) {
        if (state == Chain.State.READY) {
            return
        }
        val task = Task<List<NoteItem>>()
        task.run {
            synchronized(lock) {
                // The exporter's folders are returned as they are, after URI resolution.
                val items = exporter.folders
                items.forEach(::addItem)
                items
            }
        }
        task.onSuccess { onSuccess(it) }
        task.onError { code, message -> onFailed(code, message) }
        task.start()
    }

    fun getNotesOfTag(tag: NoteTag, onSuccess: (List<NoteItem>) -> Unit, onFailed: (String, String) -> Unit) {
        if (state == Chain.State.READY) {
            return
        }
        val task = Task<List<NoteItem>>()
        task.run {
            synchronized(lock) {
                // A note matches when tag.name is in its own tags or its header tags; filter keeps
                // each note at most once even if both match.
                val items = store.getAllNotes()
                        .filter { it.tags.contains(tag.name) || it.header.tags.contains(tag.name) }
                        .map { NoteItem.fromNote(it) }
                items.forEach(::addItem)
                items
            }
        }
        task.onSuccess { onSuccess(it) }
        task.onError { code, message -> onFailed(code, message) }
        task.start()
    }

    fun getNotesBetween(start: Long, end: Long, callback: (Result<List<NoteItem>>) -> Unit) {
        if (state == Chain.State.READY) {
            return
        }
        val showImages = NoteListManager.isShowThumbnail()
        val task = Task<List<NoteItem>>()
        task.run {
            synchronized(lock) {
                val models = arrayListOf<NoteItem>()
                store.getAllNotes().forEach { note ->
                    val time = note.header.date?.time
                    // Both bounds are inclusive, so with start=1000 and end=2000 a note dated at
                    // 2000 is included. Notes without a header date are skipped, and notes are
                    // listed before images.
                    if (time != null && time in start..end) {
                        models.add(NoteItem.fromNote(note))
                    }
                }
                if (showImages) {
                    store.getAllImages().forEach { image ->
                        if (image.lastModified in start..end) {
                            models.add(NoteItem.fromImage(image))
                        }
                    }
                }
                models.forEach(::addItem)
                models
            }
        }
        task.onSuccess { callback(Result.success(it)) }
        task.onError { code, message -> callback(Result.failed(code, message)) }
        task.start()
    }

    fun getNotesAt(time: Long, callback: (Result<List<NoteItem>>) -> Unit): Job = executeTask(callback) {
        fetch(callback) {
            synchronized(lock) {
                val items = store.getAllNotes()
                        .filter { note -> note.header.date?.let { daysBetween(Date(time), it) == 0 } == true }
                        .map { NoteItem.fromNote(it) }
                items.forEach(::addItem)
                items
            }
        }
    }

    fun loadReviewNotes(callback: (Result<List<Note>>) -> Unit): Job = executeTask(callback) {
        fetch(callback) {
            // Returns every note in the store, without taking lock.
            getNotes()
        }
    }

    fun deleteFolder(folder: Folder, success: () -> Unit, fail: Function1<String, Unit>) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                deleteFolderContinuation(this@NotesRepo, folder)
            }.onFailure {
                // The failure text embeds the exception's toString.
                fail("failed to trash with exception: $it")
            }.onSuccess {
                // The success callback runs before the delete of folder.path is handed to
                // ImmediateSyncManager.
                success()
                ImmediateSyncManager.syncOperations(SyncOperation.ofDelete(folder.path, true))
            }
        }
    }

    fun deleteNote(note: Note) = store.removeNote(note.path)

    fun deleteImage(image: Image) = store.removeImage(image.identifiedBy())

    fun createFolder(folder: Folder, success: Function1<Folder, Unit>, fail: Function1<String, Unit>) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                createFolderEntry(folder)
            }.onSuccess {
                // Listeners are notified only after success has run; on failure, only the message
                // is passed on.
                success(it)
                notifyChanged()
            }.onFailed { _, message ->
                fail(message)
            }
        }
    }

    fun createFolderEntry(folder: Folder): Result<Folder> {
        return try {
            // A null parent throws here, and the catch turns it into a failed Result with empty
            // code and message and the exception attached.
            val file = File(folder.parent!!.path, folder.name)
            // An existing directory is reused as it is. The folder is then given the file's path,
            // a zero note count and the current time, appended to its parent's children and put in
            // the store.
            if (!file.exists()) {
                file.mkdir()
            }
            folder.path = file.path
            folder.noteCount = 0
            folder.parent!!.children().add(folder)
            folder.lastModified = TimeUtils.now()
            store.putFolder(folder)
            Result.success(folder)
        } catch (e: Exception) {
            Logger.e("NotesRepo", e.toString())
            Result.failed<Folder>("", "").apply { throwable = e }
        }
    }

    fun getTrashNotes(): List<Note> {
        return store.getAllNotes()
    }

    fun insertImage(image: Image) = store.putImage(image)

    fun getNotes() = store.getAllNotes()

    fun resort(showToast: Boolean = true) {
        val task = Task<Unit>()
        task.run {
            // sortFolderTree runs on the Task, and listeners hear ORDER_CHANGED only on success. Errors are
            // ignored.
            exporter.sortFolderTree(currentFolder)
        }
        // Only a successful sort triggers the ORDER_CHANGED broadcast; state itself is left
        // unchanged.
        task.onSuccess {
            notifyOrderChanged()
        }
        task.onError { _, _ ->
        }
        task.start()
    }

    fun getRelatedNotes(note: Note, success: (List<Note>, List<Note>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val relatedByTime = mutableListOf<Note>()
            val relatedByTag = mutableListOf<Note>()
            withContext(Dispatchers.IO) {
                val date = note.header.date
                getNotes().forEach { item ->
                    if (item.path == note.path) {
                        return@forEach
                    }
                    val itemDate = item.header.date
                    if (date != null && itemDate != null && daysBetween(itemDate, date) == 0) {
                        relatedByTime.add(item)
                    }
                    if (item.tags.any { it in note.tags }) {
                        relatedByTag.add(item)
                    }
                }
            }
            // Both lists are filled on IO and handed over on the main dispatcher.
            success(relatedByTime, relatedByTag)
        }
    }

    /**
     * Resolves the cover and image URIs of the note held by the item.
     */
    private fun addItem(item: NoteItem) {
        // Items without a note are left untouched. An empty or null cover leaves coverUri as it
        // was.
        val note = item.note ?: return
        if (!TextUtils.isEmpty(note.cover)) {
            runCatching {
                note.coverUri = Uri.parse(note.cover)
            }.onFailure {
                it.printStackTrace()
            }
        }
        // A null images list makes imageUris null; entries that fail to parse are printed and
        // dropped.
        note.imageUris = note.images?.mapNotNull { image ->
            runCatching {
                Uri.parse(image)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
    }

    internal fun daysBetween(date: Date, date1: Date): Int {
        // Subtracts date from date1 in milliseconds and divides by 86,400,000 with truncation
        // toward zero: +36 hours gives 1, -36 hours gives -1, and 23 hours gives 0.
        return ((date1.time - date.time) / (1000 * 3600 * 24)).toInt()
    }
}
