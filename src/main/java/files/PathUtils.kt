package files

import java.io.File

/**
 * String helpers for file paths (no file system access).
 */
object PathUtils {

    /** The last path segment: "/a/b/n.md" gives "n.md"; a trailing separator is ignored. */
    @JvmStatic
    fun getName(path: String): String = path.trimEnd('/').substringAfterLast('/')

    /** The text after the last dot of the last segment, or "" when it has none: "a/n.tar.md" gives "md". */
    @JvmStatic
    fun getExtension(path: String): String {
        val name = getName(path)
        val dot = name.lastIndexOf('.')
        return if (dot >= 0) name.substring(dot + 1) else ""
    }

    /** The file name without its extension: "n.md" gives "n". */
    @JvmStatic
    fun getBaseName(file: File): String {
        val name = file.name
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(0, dot) else name
    }

    /** Resolves "." and ".." segments and repeated separators: "a/./b/../c" gives "a/c". */
    @JvmStatic
    fun normalize(path: String): String {
        val parts = ArrayDeque<String>()
        for (part in path.split('/')) {
            when {
                part.isEmpty() || part == "." -> {}
                part == ".." && parts.isNotEmpty() && parts.last() != ".." -> parts.removeLast()
                else -> parts.addLast(part)
            }
        }
        val joined = parts.joinToString("/")
        return if (path.startsWith("/")) "/$joined" else joined
    }
}
