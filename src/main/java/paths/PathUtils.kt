package paths

import java.io.File

object PathUtils {

    /**
     * The path of [to] relative to the folder holding [from], with "/" separators and ".." for
     * each level up: from "a/b/note.md" to "a/img/x.png" gives "../img/x.png".
     */
    @JvmStatic
    fun relativePath(from: String, to: String): String {
        val base = File(from).absoluteFile.parentFile?.path?.split(File.separatorChar)?.filter { it.isNotEmpty() }
            ?: emptyList()
        val target = File(to).absoluteFile.path.split(File.separatorChar).filter { it.isNotEmpty() }
        var common = 0
        while (common < base.size && common < target.size - 1 && base[common] == target[common]) common++
        val ups = List(base.size - common) { ".." }
        return (ups + target.drop(common)).joinToString("/")
    }
}
