package me.drarebex.leafnote.view

import ai.IntroManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.config.DebugLog
import app.drarerio.AppLockController
import app.drarerio.showDialog
import app.dialog2.ContinueEditDialog
import app.extensions.gone
import app.extensions.show
import app.extensions.hide
import app.homepage.NoteListManager
import app.image3.ImageManager
import app.image3.NoteManager
import app.image3.WorkingFolderStore
import app.lorvara.AudioNoteManager
import app.lorvara.NoteOrFolder
import app.lorvara.WebNoteManager
import app.notes.repo.NoteRepo
import app.notes.repo.NotesRepo
import app.lorvara.LorvaRaManager
import utils.showErrorToast
import app.provider.TypeTopProvider
import app.tracking.TrackedScreen
import app.viewmodel.MainViewModel
import drawer.DrawerPresenter
import kotlin.jvm.internal.Ref
import loader.Chain
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityMainBinding
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.net.model.AppConfigItemVo
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.theme.ThemeActivity
import me.drarebex.leafnote.view.compose.ComposeActivity
import me.drarebex.leafnote.view.homepage.BatchProcessingActivity
import me.drarebex.leafnote.view.homepage.NotesFragment
import me.drarebex.uix.widget.chart.ActivitiesMapView
import me.drarebex.vmlib.bean.Resources
import me.drarebex.vmlib.component.observeOn

/**
 * The home screen (behind the app lock page first, when the lock is on): the notes of the working
 * folder in a [NotesFragment] back stack, the drawer, the message bar, the input panel that creates
 * a note, and the widget and share intents.
 */
@TrackedScreen(name = "main")
class MainActivity : ThemeActivity<MainViewModel, ActivityMainBinding>(), NotesFragment.HomeNavigator {

    private val drawer: DrawerPresenter = DrawerManagerFactory()
    private val handler = MainHandlerFactory()
    private var rootFragment: NotesFragment? = null

    /** The repository's root when this screen was built: a load that ends under another root moves the working folder to it. */
    private val shownRoot: Folder = NotesRepo.getInstance().getCurrentFolder()

    override fun doCreate(savedInstanceState: Bundle?) {
        AppLockController.lockIfNeeded(this)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { binding.drawer.openDrawer(GravityCompat.START) }
        drawer.bindDrawer(this, binding.drawerBinding)
        binding.drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) = drawer.showDrawer()
            override fun onDrawerClosed(drawerView: View) = drawer.hideDrawer()
        })
        setupRootFragment(savedInstanceState)
        setupMessage()
        setupInputPanel()
        observeData()
        vm.loginDevice()
        vm.loadAppConfig()
        vm.loadActivitiesMap()
        if (savedInstanceState == null) {
            if (!handleIntent(intent)) showContinueEditDialog()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        drawer.release()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The app lock page's answer (a refusal closes the home screen); images picked (PickImagesAction)
     * or taken (the widget's capture button) go into the folder on show.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLockController.handleResult(this, requestCode, resultCode)
        ImageManager.handleActivityResult(requestCode, resultCode, data, ImagePickResultHandler(requestCode, this))
    }

    private fun setupRootFragment(savedInstanceState: Bundle?) {
        val folder = WorkingFolderStore.instance.getWorkingFolder() ?: NotesRepo.getInstance().getCurrentFolder()
        rootFragment = if (savedInstanceState == null) {
            NotesFragment.newFolderInstance(folder).also {
                supportFragmentManager.beginTransaction().replace(R.id.container, it, TAG_ROOT_FRAGMENT).commitNow()
            }
        } else {
            (supportFragmentManager.findFragmentByTag(TAG_ROOT_FRAGMENT)
                ?: supportFragmentManager.findFragmentById(R.id.container)) as? NotesFragment
        }
        setFolderTitle(folder)
        binding.folderSwitcher.setOnClickListener {
            val original = getSelectedFolder(this)
            NoteListManager.showFolderSelector(this, supportFragmentManager, getString(R.string.stringIdSelectFolder)) { folder ->
                SelectWorkingFolder(original, this).invoke(folder, 0)
            }
        }
    }

    private fun setFolderTitle(folder: Folder?) {
        binding.folderSwitcher.setText(WorkingFolderStore.instance.getFolderTitle(folder))
    }

    /** The developer's message bar: shown while the configured message is unread. */
    private fun setupMessage() {
        val message = IntroManager.getHomepageMessage()
        if (message == null) {
            binding.messageLayout.gone()
            return
        }
        binding.messageLayout.show()
        binding.messageText.text = message.message
        binding.messageCloseIcon.setOnClickListener { HomepageMessageCloseClick(message, this).invoke(it) }
        binding.messageLayout.setOnClickListener { HomepageMessageClick(message, this).invoke(it) }
    }

    /** The panel's send button and the fab create a note from the panel's text in the selected folder. */
    private fun setupInputPanel() {
        binding.inputPanel.setOnSendListener { content -> createNote(content) }
        binding.fab.setOnClickListener {
            val content = binding.inputPanel.getText()
            if (TextUtils.isEmpty(content)) {
                composeNewNote(currentFolder())
            } else {
                createNote(content)
            }
        }
    }

    private fun createNote(content: String) {
        if (TextUtils.isEmpty(content.trim())) return
        vm.createNote(content, currentFolder())
    }

    /** A new note is an empty file made in [folder] first (the editor reads the note it opens), then edited. */
    fun composeNewNote(folder: Folder, action: String? = null, extras: Bundle? = null) =
        NoteRepo.lazyInstance.createNote(folder, LorvaRaManager.getMarkdownMode()) { result ->
            result.data?.let { ComposeActivity.launch(this, NoteArg.from(it), action, extras) } ?: showErrorToast(result.message)
        }

    /** The toolbar's menu opens batch processing (select several, move, delete, merge) of the selected folder, records an audio note into it or picks images for it. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.batchProcess -> BatchProcessingActivity.start(this, currentFolder())
            R.id.recordAudio -> AudioNoteManager.openRecordDialog(this, currentFolder())
            R.id.pickImages -> PickImagesAction(this).invoke()
            R.id.webClip -> WebNoteManager.showWebClipDialog(this, currentFolder())
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun currentFolder(): Folder = getSelectedFolder(this) ?: NotesRepo.getInstance().getCurrentFolder()

    private fun observeData() {
        vm.getObservable(Note::class.java).observeOn(this) {
            onSuccess { binding.inputPanel.clear() }
            onError { CreateNoteErrorToast(it) }
        }
        vm.getListObservable(AppConfigItemVo::class.java, null, false).observeOn(this) {
            onError { AppConfigErrorToast(it) }
        }
        vm.getObservable(DeviceUserVo::class.java).observeOn(this) {
            @Suppress("UNCHECKED_CAST")
            onError { DeviceUserErrorToast(it as Resources<DeviceUserVo?>) }
        }
        vm.getListObservable(ActivitiesMapView.Activity::class.java, null, false).observeOn(this) {
            onSuccess { drawer.setActivitiesMap(it.data) }
            onError { ActivitiesMapErrorToast(it) }
        }
        vm.getObservable(Chain.State::class.java).observeOn(this) {
            onSuccess {
                if (it.data == Chain.State.FINISHED) AdoptLoadedRootFolder(shownRoot, this@MainActivity).invoke()
            }
        }
    }

    /** Offers to go on with the note (or the new note of a folder) left unfinished last time. */
    private fun showContinueEditDialog() {
        val path = NoteManager.getUnfinishedNotePath()
        if (TextUtils.isEmpty(path)) return
        val repo = NotesRepo.getInstance()
        val unfinished = repo.findNote(path)?.let { NoteOrFolder(it, null) }
            ?: repo.findFolder(path)?.let { NoteOrFolder(null, it) }
        if (unfinished == null) {
            NoteManager.clearUnfinishedNotePath()
            return
        }
        showDialog {
            setContent(ContinueEditDialog(unfinished, ContinueEditAction(unfinished, this@MainActivity)))
            setOnDismiss(ClearUnfinishedNoteOnDismiss)
        }
    }

    /** Widget buttons, widget list clicks and shares from other apps. Returns whether one was handled. */
    private fun handleIntent(intent: Intent?): Boolean {
        when (intent?.action) {
            ACTION_CAPTURE -> ImageManager.takePhoto(this, TypeTopProvider.RequestCodes.INTENT_SOLE)
            ACTION_ADD -> composeNewNote(currentFolder())
            ACTION_SEARCH -> SearchFragment.launch(this)
            ACTION_NOTE_CLICK -> {
                val path = intent.getStringExtra(EXTRA_NOTE_PATH) ?: return false
                val note = NotesRepo.getInstance().findNote(path) ?: return false
                NoteManager.INSTANCE.openNote(this, note)
            }
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE ->
                composeNewNote(currentFolder(), intent.action, intent.extras)
            else -> return false
        }
        return true
    }

    /** The drawer header: closes the drawer and goes back to the root folder's list. */
    fun onHeaderClick() {
        binding.drawer.closeDrawer(GravityCompat.START)
        navigateToRootFragment()
    }

    override fun navigateToFolder(folder: Folder, title: String?) {
        val fragment = NotesFragment.newFolderInstance(folder)
        DebugLog.logLoading(NavigateToFolderLogMessage(fragment))
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(folder.path)
            .commit()
        binding.folderSwitcher.setText(title ?: WorkingFolderStore.instance.getFolderTitle(folder))
    }

    override fun onListScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The fab gives way to the list while it scrolls down and comes back when it scrolls up.
        if (dy > 0) binding.fab.hide() else if (dy < 0) binding.fab.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START)
            return
        }
        val current = Ref.ObjectRef<NotesFragment>()
        current.element = supportFragmentManager.findFragmentById(R.id.container) as? NotesFragment
        rootFragment?.let { DebugLog.logLoading(BackPressedLogMessage(it, current)) }
        if (supportFragmentManager.backStackEntryCount > 0) {
            popBackStackAndChangeRootFolder(false)
        } else {
            super.onBackPressed()
        }
    }

    /** Goes one folder up; with [changeRootFolder] the root list takes the folder that was shown. */
    fun popBackStackAndChangeRootFolder(changeRootFolder: Boolean) {
        val current = supportFragmentManager.findFragmentById(R.id.container) as? NotesFragment
        DebugLog.logLoading(PopBackStackLogMessage(changeRootFolder, current))
        supportFragmentManager.popBackStackImmediate()
        val shown = supportFragmentManager.findFragmentById(R.id.container) as? NotesFragment
        if (changeRootFolder && current?.folder != null) {
            shown?.setFolder(current.folder)
        }
        setFolderTitle(shown?.folder)
    }

    fun navigateToRootFragment() {
        DebugLog.logLoading(NavigateToRootLogMessage(rootFragment))
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        setFolderTitle(rootFragment?.folder)
    }

    companion object {
        const val ACTION_CAPTURE = "com.example.leafnote.appwidget.CAPTURE"
        const val ACTION_ADD = "com.example.leafnote.appwidget.ADD"
        const val ACTION_LAUNCH = "com.example.leafnote.appwidget.LAUNCH"
        const val ACTION_SEARCH = "com.example.leafnote.appwidget.SEARCH"
        const val ACTION_NOTE_CLICK = "me.drarebex.leafnote.appwidget.NOTE_CLICK"
        const val EXTRA_NOTE_PATH = "me.drarebex.leafnote.appwidget.extra.NOTE_PATH"
        private const val TAG_ROOT_FRAGMENT = "root_notes_fragment"

        @JvmStatic
        fun getBinding(activity: MainActivity): ActivityMainBinding = activity.binding

        /** The folder of the list on show, or null before the list exists. */
        @JvmStatic
        fun getSelectedFolder(activity: MainActivity): Folder? =
            (activity.supportFragmentManager.findFragmentById(R.id.container) as? NotesFragment)?.folder

        @JvmStatic
        fun getAppContext(activity: MainActivity): Context = activity.applicationContext

        @JvmStatic
        fun getContextOf(activity: MainActivity): Context = activity

        /** Makes [folder] the root of the list and goes back to it. */
        @JvmStatic
        fun setCurrentFolder(activity: MainActivity, folder: Folder) {
            activity.navigateToRootFragment()
            activity.rootFragment?.setFolder(folder)
            activity.setFolderTitle(folder)
        }
    }
}
