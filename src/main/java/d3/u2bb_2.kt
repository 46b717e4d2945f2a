package d3

import files.FileUtils
import java.io.File

object u2bb_2 {

    /** Moves [src] to [dest]; false when the move failed. */
    @JvmStatic
    fun ʼˏ(src: File, dest: File): Boolean = FileUtils.moveFile(src, dest)
}
