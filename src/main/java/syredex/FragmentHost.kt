package syredex

import android.widget.ListView

/** A screen hosting fragments that give it their list, so that it can decorate it (e.g. a shadow on scroll). */
interface FragmentHost {
    fun setupListView(lv: ListView)
}
