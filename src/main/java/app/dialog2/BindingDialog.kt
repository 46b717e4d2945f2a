package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import widget.InputView

/**
 * A dialog content panel whose view is the ViewBinding named by the type argument: the binding is
 * inflated when the dialog builds its views, then the content's set-up hook runs. The contents in
 * this package override one of the hooks ([onAttach], [onViewCreated], [setupViews],
 * [setupContent], [onSetup], [bindContent]); they run in that order.
 */
abstract class BindingDialog<VB : ViewBinding> : InputView() {

    private var _binding: VB? = null

    /** The inflated binding; available from the set-up hook on. */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding is used before the dialog built its view")

    fun getVb(): VB = binding

    /** Whether the dialog has built this content's views (the binding is there). */
    fun isAttached(): Boolean = _binding != null

    /** The platform dialog of the hosting MenuDialog, while it is shown. */
    fun getDialog(): Dialog? = menuDialog?.dialog

    /** Closes the hosting dialog. */
    fun dismiss() {
        menuDialog?.dismissDialog()
    }

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        _binding = inflateBinding(LayoutInflater.from(context), parent)
        onAttach(context)
        onViewCreated(context)
        setupViews(context)
        setupContent(context)
        onSetup(context)
        bindContent(context)
        return binding.root
    }

    open fun onAttach(ctx: Context) {}
    open fun onViewCreated(ctx: Context) {}
    open fun setupViews(ctx: Context) {}
    open fun setupContent(ctx: Context) {}
    open fun onSetup(ctx: Context) {}
    open fun bindContent(ctx: Context) {}

    private fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): VB = inflateBindingOf(this, inflater, parent)
}

/** Inflates the ViewBinding named by the first ViewBinding type argument of [owner]'s class or a superclass. */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBindingOf(owner: Any, inflater: LayoutInflater, parent: ViewGroup): VB {
    var type: Class<*>? = owner.javaClass
    while (type != null) {
        val generic = type.genericSuperclass
        if (generic is ParameterizedType) {
            val arg = generic.actualTypeArguments.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
            if (arg is Class<*>) {
                // Some bindings carry their three-argument inflate under another name (inflate29 ...).
                val inflate = arg.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 3 }
                    ?: arg.methods.first { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.returnType == arg &&
                        it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)) }
                return inflate.invoke(null, inflater, parent, false) as VB
            }
        }
        type = type.superclass
    }
    throw IllegalStateException("${owner.javaClass.name} names no ViewBinding type argument")
}
