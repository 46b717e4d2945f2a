package titlebar

import android.graphics.Typeface
import me.drarebex.uix.common.bean.TextStyleBean
import me.drarebex.uix.common.bean.TextStyleBeanBuilder

/** The plain dialog title; [GlobalConfig] holds the style every title starts from. */
class DefaultDialogTitle private constructor() {
    object GlobalConfig {
        /** Bold, 17 sp; a title's own style is applied over it. */
        var titleStyle: TextStyleBean = TextStyleBeanBuilder().withSize(17f).withTypeFace(Typeface.BOLD).build()
    }
}
