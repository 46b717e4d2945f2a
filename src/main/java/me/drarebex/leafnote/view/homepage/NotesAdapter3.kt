/*
 * Failure callback for a cover bitmap load. It flags the item's cover as failed, shows the
 * placeholder view, clears the text view's end margin and hides the fragment's shadow view. It
 * then returns true to report the failure as handled.
 */
package me.drarebex.leafnote.view.homepage

import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseViewHolder
import app.adapter.setViewVisible
import eltetro.NameTopProvider
import me.drarebex.leafnote.R

class NotesAdapter3(
    private val holder: NameTopProvider,
    private val item: BaseViewHolder,
    private val textView: View,
    private val adapter: NotesAdapter
) : (GlideException?, Any?, Target<Bitmap>?, Boolean) -> Boolean {

    override fun invoke(
        e: GlideException?,
        result: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
    ): Boolean {
        // the loading is failed
        holder.getItem().coverLoadFailed = true
        // make the placeholder visible
        item.setViewVisible(R.id.placeholder, true)
        // update the params
        val layoutParams = textView.layoutParams as RelativeLayout.LayoutParams
        // The cast above needs a RelativeLayout parent or it throws. A zero margin undoes the
        // DimenUtils.dp(15f) that RoundedCoverReadyWithMargin sets, so the text uses the freed
        // width.
        layoutParams.marginEnd = 0
        textView.layoutParams = layoutParams
        // hide shadow
        adapter.getFragmentOf().hideShadowView()
        // consume the event.
        return true
    }
}
