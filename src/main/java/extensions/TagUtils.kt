package extensions

/** Fragment tags for dialogs: each call gives a new one. */
object TagUtils {

    @JvmStatic
    fun dialogTag(): String = app.extensions.TagUtils.generateTag()

    @JvmStatic
    fun newTag(): String = app.extensions.TagUtils.generateTag()
}
