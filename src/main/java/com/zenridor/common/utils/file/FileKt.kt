/*
 * File helpers that stream-copy one file into another, and recreate a file as empty along with its
 * parent directories.
 */
@file:JvmName("FileKt")

package com.zenridor.common.utils.file

import java.io.File

fun File.copyTo(file: File) {
    inputStream().use { input ->
        file.outputStream().use { output ->
            input.copyTo(output)
        }
    }
}

fun recreateFile(file: File) {
    file.delete()
    file.parentFile?.mkdirs()
    if (!file.createNewFile()) {
        error("Cannot create ${file.absolutePath} file")
    }
}
