// Stand-in for the UI library's feedback page (not served): the app's FeedbackHandler (class in
// the "arg_business_handler_class" argument) fills the feedback types and contact ways; the user
// picks a type, writes the text and a contact, and the feedbackHandler sends it.
package page

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import choice.ChoiceDialog
import feedback.page.FeedbackHandler
import kotlinx.coroutines.launch
import me.drarebex.uix.common.bean.TextStyleBean
import java.io.Serializable

class PageStyleFragment : Fragment(), FeedbackHandler.Interaction {

    /** The page's text styles: primary for inputs and titles, secondary for hints. */
    class PageStyle : Serializable {
        var primaryStyle: TextStyleBean? = null
        var secondaryStyle: TextStyleBean? = null
    }

    private lateinit var feedbackHandler: FeedbackHandler
    private var types: List<ChoiceDialog.NameTopProvider> = emptyList()
    private lateinit var typeSpinner: Spinner
    private lateinit var contentInput: EditText
    private lateinit var contactInput: EditText
    private lateinit var intentsLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val style = arguments?.getSerializable("arg_page_style") as? PageStyle
        val handlerClass = arguments?.getSerializable("arg_business_handler_class") as Class<*>
        feedbackHandler = handlerClass.getDeclaredConstructor().newInstance() as FeedbackHandler
        feedbackHandler.setInteraction(this)

        typeSpinner = Spinner(context)
        contentInput = EditText(context).apply { minLines = 4 }
        contactInput = EditText(context)
        style?.primaryStyle?.let { it.applyTo(contentInput); it.applyTo(contactInput) }
        intentsLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val submit = Button(context).apply {
            text = context.getString(android.R.string.ok)
            setOnClickListener { submit() }
        }
        val contact = Button(context).apply {
            text = "@"
            setOnClickListener { feedbackHandler.showFeedbackDialog(requireActivity()) }
        }
        feedbackHandler.showFeedbackDialog(requireActivity())
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(typeSpinner)
            addView(contentInput)
            addView(contactInput)
            addView(submit)
            addView(contact)
            addView(intentsLayout)
        }
    }

    private fun submit() {
        val type = types.getOrNull(typeSpinner.selectedItemPosition) ?: return
        val content = contentInput.text.toString()
        if (content.isBlank()) return
        val contact = contactInput.text.toString()
        viewLifecycleOwner.lifecycleScope.launch {
            val result = feedbackHandler.submit(type, content, contact)
            val message = result.getOrNull() ?: result.exceptionOrNull()?.message ?: return@launch
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            if (result.isSuccess) contentInput.setText("")
        }
    }

    override fun getSelection(): Triple<ChoiceDialog.NameTopProvider?, String?, String?>? {
        if (!this::contentInput.isInitialized) return null
        return Triple(types.getOrNull(typeSpinner.selectedItemPosition), contactInput.text.toString(), contentInput.text.toString())
    }

    override fun setFeedbackTypes(types: List<ChoiceDialog.NameTopProvider>) {
        this.types = types
        typeSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, types.map { it.getName() })
    }

    override fun showIntent(intents: List<Intent>) {
        intentsLayout.removeAllViews()
        intents.forEach { intent ->
            intentsLayout.addView(TextView(requireContext()).apply {
                text = intent.getStringExtra(Intent.EXTRA_TITLE) ?: intent.`package` ?: intent.action
                setPadding(0, 16, 0, 16)
                setOnClickListener { runCatching { startActivity(intent) } }
            })
        }
    }
}
