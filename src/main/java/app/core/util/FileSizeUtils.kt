/*
 * Stateless helpers that measure, delete and display the size of files and folder trees.
 * getFolderSize walks a directory recursively and sums the lengths of the files in it. deleteFile
 * removes a path and everything beneath it. formatFileSize turns a byte count into readable text
 * using binary 1024 steps.
 */
package app.core.util

import java.io.File

object FileSizeUtils {

    /**
     * Kotlin 版本的文件/文件夹层级统计
     */
    fun getFolderSize(fileOrDirectory: File): Long {
        var size: Long = 0
        if (!fileOrDirectory.exists()) {
            return size
        }
        // listFiles returns null for a plain file or an unreadable directory, and such a path adds
        // nothing to the total.
        fileOrDirectory.listFiles()?.forEach {
            size += if (it.isFile) it.length()
            else getFolderSize(it)
        }
        return size
    }

    /**
     * Kotlin 版本的文件删除
     */
    fun deleteFile(fileOrDirectory: File): Boolean {
        if (!fileOrDirectory.exists()) {
            return false
        }
        return fileOrDirectory.deleteRecursively()
    }

    /**
     * Kotlin 版本的文件/文件夹 大小格式化
     */
    fun formatFileSize(size: Long): String {
        // All four units are computed first and the when picks one; for example, 1536 bytes gives
        // kb 1.5 and prints "1.50 KB", with the default locale's decimal separator.
        val kb = size / 1024.toDouble()
        val mb = kb / 1024
        val gb = mb / 1024
        val tb = gb / 1024
        return when {
            size < 1024 -> {
                "$size Bytes"
            }
            size >= 1024 && size < (1024 * 1024) -> {
                "${String.format("%.2f", kb)} KB"
            }
            size >= (1024 * 1024) && size < (1024 * 1024 * 1024) -> {
                "${String.format("%.2f", mb)} MB"
            }
            // The trailing L makes the TB bound a Long, because 1024 to the fourth power overflows
            // Int; the GB bound still fits in Int.
            size >= (1024 * 1024 * 1024) && size < (1024 * 1024 * 1024 * 1024L) -> {
                "${String.format("%.2f", gb)} GB"
            }
            size >= (1024 * 1024 * 1024 * 1024L) -> {
                "${String.format("%.2f", tb)} TB"
            }
            else -> ""
        }
    }
}
