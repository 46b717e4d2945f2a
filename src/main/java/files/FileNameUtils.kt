package files

/**
 * File-name parts of a path.
 */
object FileNameUtils {

    /** The last segment of the path: "/a/b/n.md" gives "n.md". */
    @JvmStatic
    fun getFileName(path: String): String = PathUtils.getName(path)

    /** The text after the last dot of the file name, or "" when it has none: "/a/n.md" gives "md". */
    @JvmStatic
    fun getFileExtension(path: String): String = PathUtils.getExtension(path)

    /** The file name an imported attachment is stored under: the last segment of its path. */
    @JvmStatic
    fun toFileName(path: String): String = getFileName(path)
}
