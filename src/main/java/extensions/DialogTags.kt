package extensions

/** Fragment tags for dialogs: the shared default one, or a new one per dialog. */
object DialogTags {

    @JvmStatic
    fun defaultTag(): String = app.extensions.DialogTags.getDefault()

    @JvmStatic
    fun dialogTag(): String = app.extensions.TagUtils.generateTag()

    @JvmStatic
    fun newTag(): String = app.extensions.TagUtils.generateTag()
}
