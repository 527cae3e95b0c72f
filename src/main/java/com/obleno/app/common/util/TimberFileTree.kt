/*
 * Appends every Timber log call as one text line to a file in the app's private files directory.
 * Each line holds the call time, a one-letter priority, an optional "tag: " prefix and the
 * message. When a throwable is given, its message and full stack trace follow on new lines.
 */
package com.obleno.app.common.util

import android.content.Context
import android.util.Log
import java.io.File
import java.util.Date
import kotlin.io.appendText
import timber.log.Timber

class TimberFileTree(
    private val context: Context
) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val time = Date()
        // Android log priorities run from VERBOSE to ASSERT, so subtracting VERBOSE maps them onto
        // indices 0..5 of PRIORITIES.
        val priorityChar = PRIORITIES[priority - Log.VERBOSE]
        val tagString = if (tag != null) "$tag: " else ""
        val tTrace = if (t != null) " ${t.message}\n${t.stackTraceToString()}" else ""
        logsFile(context).appendText("$time $priorityChar $tagString$message$tTrace\n")
    }

    companion object {

        private const val DIR_NAME = "logs"
        private const val FILE_NAME = "Logs.txt"
        private val PRIORITIES = arrayOf("V", "D", "I", "W", "E", "A")

        fun logsFile(context: Context): File {
            // mkdirs and createNewFile leave existing entries untouched, so the same file is
            // reopened and appended to across calls and restarts.
            return File(File(context.filesDir, DIR_NAME).apply { mkdirs() }, FILE_NAME).apply {
                createNewFile()
            }
        }
    }
}
