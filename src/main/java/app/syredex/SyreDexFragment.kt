/*
 * Lets the user edit either the light or the dark CSS text of one NoteCSS in a text field, with
 * the choice taken from the arguments that show puts into the fragment. initView reads those
 * arguments, loads the matching style and shows a tip the first time in the process. The save menu
 * item writes the text back into that style, passes the object to CSSManager.updateCustomCSS and
 * leaves the screen. The format item runs the text through CssFormatter's clean and then beautify.
 */
package app.syredex

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import viewmodel.ConfigViewModel
import app.cssformat.CssFormatter
import app.extensions.showToast
import app.font.CSSManager
import app.tracking.TrackedScreen
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentCustomSyreDexBinding
import me.drarebex.leafnote.model.NoteCSS
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.FragmentContainer

@TrackedScreen(name = "css_edit")
class SyreDexFragment: ThemeFragment<ConfigViewModel, FragmentCustomSyreDexBinding>() {

    /**
     * Set only in initView. It stays null if the arguments hold no NoteCSS, and then save updates
     * nothing.
     */
    private var css: NoteCSS? = null
    /**
     * Picks which of the two styles is loaded and saved.
     */
    private var isLight: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, the menu inflated below is not shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menuItem3, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                // Only the style being edited is written; the other style on the same object keeps
                // the value it was loaded with.
                if (isLight) {
                    css?.lightStyle = binding.editText.text.toString()
                } else {
                    css?.darkStyle = binding.editText.text.toString()
                }
                css?.let { CSSManager.updateCustomCSS(it) }

                // finish
                activity?.onBackPressed()
            }
            // Any exception from cleaning or beautifying is caught, so malformed CSS leaves the
            // text unchanged and shows the error as a toast.
            R.id.format -> try {
                val css = CssFormatter.beautify(CssFormatter.clean(binding.editText.text.toString()))
                binding.editText.setText(css)
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(e.toString())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // These keys must match the ones written in show.
        css = arguments?.getSerializable("__css") as? NoteCSS
        // Comparing with true turns a missing arguments bundle into false.
        isLight = arguments?.getBoolean("__is_light", false) == true

        // initialized lives in the companion object, so the tip appears once per process rather
        // than once per fragment instance.
        if (!initialized) {
            CSSManager.showCustomCSSTip(childFragmentManager)
        }
        initialized = true

        // With no css, the field is given null, which shows as empty text.
        binding.editText.setText(if (isLight) css?.lightStyle  else  css?.darkStyle)
    }

    companion object {

        /**
         * record if tip already showed in current runtime
         */
        private var initialized = false

        /**
         * Opens the editor in a FragmentContainer titled with the CSS name, passing the css and
         * the light flag under the keys that initView reads.
         */
        fun show(context: Context, css: NoteCSS, isLight: Boolean) {
            FragmentContainer.forClassWithTitle(SyreDexFragment::class.java, css.name)
                .putSerializable("__css", css)
                .putSerializable("__is_light", isLight)
                .start(context)
        }
    }
}
