package app.editor.model

/**
 * The editor's formatting actions, each under the id the editor's replace/insert calls carry.
 * MATH_JAX and TABLE take the shortcut ids that EditorManager.showEditorInsertDialog opens their
 * input dialogs for; the others lie above the shortcut ids (0..12).
 */
enum class EditActionType(val code: Int, val prefix: String = "") {
    MATH_JAX(2),
    TABLE(3),
    IMAGE(101),
    LINK(102),
    H1(103, "#"),
    H2(104, "##"),
    H3(105, "###"),
    CHECKBOX_FILLED(106, "- [x]"),
    NUMBER_LIST(107, "1.");

    companion object {
        @JvmStatic
        fun fromCode(code: Int): EditActionType? = values().firstOrNull { it.code == code }
    }
}
