package settings

import android.widget.ListView

/** An activity that sets up the preference list of the setting pages it hosts. */
interface SettingHost {
    fun configureListView(listView: ListView)
}
