package app.style

import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.uix.common.bean.TextStyleBean

/** Kotlin face of [ViewHolderStyles.setTextStyle]: styles the row's NormalTextView [viewId]; a null style leaves it. */
fun BaseViewHolder.setTextStyle(@IdRes viewId: Int, style: TextStyleBean?) = ViewHolderStyles.setTextStyle(this, viewId, style)
