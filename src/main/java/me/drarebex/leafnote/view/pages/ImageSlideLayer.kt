/*
 * Provides the overlay drawn over the gallery pages: an auto-play switcher with a play/pause
 * button, a time label, and a comment line under each image that can be edited through a menu
 * dialog. The view model holds the list of image paths and a map from path to ImageModel, and
 * currentIndex picks which entry the overlay shows. onImagesReady resolves the URIs into paths and
 * asks the view model to load the models; an observer set up in createView then refreshes the
 * comment whenever the models change. onGetOwner and onBind must run before createView, or no
 * observer is registered and the switcher gets a null pager.
 */
package me.drarebex.leafnote.view.pages

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import app.blur.MenuDialog
import app.drarerio.DialogStyle
import widget.TextInputView
import extensions.dp
import extensions.getString
import extensions.hide
import extensions.onClick
import extensions.setMarginTop
import extensions.show
import app.feedback.ImageSlideLayerHelper
import app.image3.ImageManager
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutImageSlideLayerBinding
import me.drarebex.leafnote.model.ImageModel
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.uix.common.bean.TextStyleBeanBuilder
import me.drarebex.uix.pages.databinding.UixActivityGalleryBinding
import me.drarebex.uix.pages.image.GalleryActivity
import me.drarebex.uix.pages.image.ImageTimeSwitcher
import app.provider.TypeTopProvider
import utils.ScreenUtils
import app.colors.blendColor
import app.viewmodel.ImageSlideViewModel

/**
 * 图片页面的覆盖层
 */
class ImageSlideLayer : GalleryActivity.PageLayer {

    /**
     * Set in onGetOwner from the activity's ViewModel scope; every use is null-safe, so calls made
     * before then do nothing.
     */
    private var viewModel : ImageSlideViewModel? = null
    private var activity  : GalleryActivity?     = null

    /**
     * Set by onBind; createView passes its viewPager to the time switcher, so a later onBind never
     * reaches the switcher.
     */
    private var galleryBinding: UixActivityGalleryBinding?
            = null
    private var binding       : LayoutImageSlideLayerBinding?
            = null

    // 处理自动播放暂停
    private var controlsHidden : Boolean = false
    // 当前索引
    private var currentIndex   : Int     = 0
    private val scope: TypeTopProvider = ImageManager

    override fun onError(throwable: Throwable?) {
        super.onError(throwable)
    }

    override fun onPageScrolled(v: Float) {
        // An offset of exactly 0 means the page has settled, so auto-play restarts and the flag
        // resets. Any other offset stops the switcher only once, because the flag blocks repeat
        // stops: offsets 0.3 then 0.6 give one stop, and a following 0 gives one start.
        if (v == 0f) {
            // 自动播放
            setSwitcherRunning(true)
            controlsHidden = false
        } else {
            if (!controlsHidden) {
                // 滚动时暂停自动播放
                setSwitcherRunning(false)
                controlsHidden = true
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // The index is stored first because updateDescription looks up the path at currentIndex.
        currentIndex = position
        // 刷新数据
        updateDescription()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onImageTap(view: ImageView, v: Float, v1: Float) {}

    override fun createView(activity: GalleryActivity): View {
        binding = LayoutImageSlideLayerBinding.inflate(LayoutInflater.from(activity))

        // 添加预设的偏移
        binding?.run {
            // Each control is placed below the top screen inset, the switcher with 5dp of extra
            // space and the other controls with 12dp.
            setMarginTop(timeSwitcher, ScreenUtils.topInset + dp(5f))
            setMarginTop(playView, ScreenUtils.topInset + dp(12f))
            setMarginTop(moreView, ScreenUtils.topInset + dp(12f))
            setMarginTop(timeView, ScreenUtils.topInset + dp(12f))
            // 监听自动播放状态
            timeSwitcher.setOnStateChangeListener(object : ImageTimeSwitcher.OnStateChangeListener{
                override fun onStateChanged(change: Boolean) {
                    // A true state means the switcher is running, so the button shows the pause
                    // icon and offers to stop it.
                    binding?.playView?.setImageResource(
                            if (change) R.drawable.ic_pause
                            else R.drawable.ic_play
                    )
                }
                override fun onStart() {}
                override fun onStop() {}
            })

            timeSwitcher.setPager(galleryBinding?.viewPager)

            playView.setOnClickListener {
                // A null isRunning, for example when binding is gone, counts as not running, so a
                // click starts auto-play.
                if (binding?.timeSwitcher?.isRunning == true) {
                    setSwitcherRunning(false)
                } else {
                    setSwitcherRunning(true)
                }
            }

            // The more button and the comment text both open the same editor for the current
            // image.
            moreView.setOnClickListener { showImageCommentEditor(activity) }

            commentView.onClick { showImageCommentEditor(activity) }

            // 添加对图片列表的监听
            observeImageList(activity)
        }

        return binding!!.root
    }

    override fun onGetOwner(activity: GalleryActivity) {
        this.activity = activity
        // ViewModel 应当和 Gallery 绑定
        viewModel = ViewModelProviders.of(activity).get(ImageSlideViewModel::class.java)
        // 退出时，释放早前计算的结果
        activity.lifecycle.addObserver(object : LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                ImageSlideLayerHelper.instance.clearCache()
            }
        })
    }

    override fun onBind(binding: UixActivityGalleryBinding) {
        this.galleryBinding = binding
    }

    override fun onImagesReady(imageUris: ArrayList<Uri>?, initIndex: Int) {
        // The index is set before the paths are published, so the first refresh from the model
        // observer shows the initial image.
        this.currentIndex = initIndex
        // 预处理uris,这里交给了另一个类来处理
        val paths = ImageSlideLayerHelper.instance.resolvePaths(imageUris)
        // Paths are stored before the models load, so when the observer fires it can already map
        // currentIndex to a path.
        viewModel?.setImagePaths(paths)
        // 加载 Image Model 数据
        viewModel?.loadImageModels(paths)
    }

    private fun setSwitcherRunning(running: Boolean) {
        if (running) {
            binding?.timeSwitcher?.start()
        } else {
            binding?.timeSwitcher?.stop()
        }
    }

    private fun observeImageList(activity: GalleryActivity) {
        // The observer follows the activity's lifecycle; if viewModel is still null here, nothing
        // is observed.
        viewModel?.getImageModels()?.observe(activity, Observer {
            // 更新描述
            updateDescription()
        })
    }

    private fun showImageCommentEditor(activity: GalleryActivity) {
        // 关闭图片显示界面的自动播放
        setSwitcherRunning(false)

        val currentTheme = ThemeUtils.instance.getTheme()
        // If no path exists at currentIndex, for example with an empty list, no dialog is built.
        val path = viewModel?.getImagePaths()?.getOrNull(currentIndex) ?: return
        val imageModel = viewModel?.getImageModelMap()?.get(path)
        // 以当前的主题为基础
        val theme = ThemeUtils.instance.getTheme()
        val locked = DialogStyle.getLockState(false)

        val dialogBuilder = MenuDialog.Builder()
        dialogBuilder.run {
            isDarkTheme = theme.isDarkTheme
            // The dialog colour blends the theme background with the menu's default colour.
            backgroundColor = theme.backgroundColor.blendColor(MenuDialog.Colors.defaultColor)
            lockState = locked
        }

        dialogBuilder.setTitleRes(R.string.stringIdImageTitle)

        // The existing description, or an empty string, becomes the hint; input is limited to 5
        // lines and 500 characters.
        dialogBuilder.useEditor(
                hintContent = imageModel?.desc ?: "",
                singleLine = false,
                maxLines = 5,
                maxLength = 500) {
            setHint(getString(R.string.stringIdCommentHint))
            hintStyle = TextStyleBeanBuilder().withSize(12f)
                    .withColor(currentTheme.textColorSecondary)
                    .build()
        }

        dialogBuilder.setInputPositiveButton(
                buttonTextRes = R.string.stringIdImageTitle2
        ) { dialog, _, textView ->
            val desc = (textView as? TextInputView)?.text?.toString()
            // Empty input, or input from a view that is not a TextInputView, returns without
            // dismissing, so the dialog stays open.
            if (TextUtils.isEmpty(desc)) return@setInputPositiveButton

            // 更新描述
            val defaultIm = imageModel ?: ImageModel.get(path)
            defaultIm.desc = desc
            // In the view model's callback the comment line shows the new text and the model goes
            // into the map, so later calls to updateDescription read it. Auto-play then resumes
            // and the dialog closes.
            viewModel?.deleteImage(defaultIm) {
                binding?.commentView?.text = desc
                binding?.commentView?.show()
                viewModel?.getImageModelMap()?.put(path, defaultIm)
                setSwitcherRunning(true)
                dialog?.dismiss()
            }
        }

        // Every dismissal of the dialog resumes auto-play, which showImageCommentEditor stopped
        // before building it.
        dialogBuilder.setOnDismissListener {
            setSwitcherRunning(true)
        }

        dialogBuilder.create().show(
                activity.supportFragmentManager,
                "image-comment-editor"
        )
    }

    /**
     * 初始化下方显示区域
     */
    private fun updateDescription() {
        // With no path at the current index, the time text is cleared and the comment view hidden.
        val path = viewModel?.getImagePaths()?.getOrNull(currentIndex) ?: let {
            binding?.timeView?.text = ""
            binding?.commentView?.hide()
            return@updateDescription
        }
        val imageModel = viewModel?.getImageModelMap()?.get(path)
        // 更新数据
        if (!TextUtils.isEmpty(imageModel?.desc)) {
            binding?.commentView?.text = imageModel?.desc
            binding?.commentView?.show()
        } else {
            binding?.commentView?.hide()
        }
    }
}
