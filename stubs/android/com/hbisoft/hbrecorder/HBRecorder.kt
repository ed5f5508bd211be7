// Stand-in for the HBRecorder screen recorder (com.github.HBiSoft:HBRecorder, which the registry
// does not serve): only the members this app calls. The screen can't be captured here, so it acts
// as a plain device: start picks a timestamped .mp4 in the app's Movies folder, writes a
// placeholder there (an MP4 header with no tracks) and calls HBRecorderOnStart; stop leaves that
// file and calls HBRecorderOnComplete. No MediaStore uri is ever set. Callbacks run on the
// caller's thread.
package com.hbisoft.hbrecorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HBRecorder(context: Context, private val listener: HBRecorderListener) {

    private val context: Context = context.applicationContext ?: context
    private var audioEnabled = true
    private var recording = false

    /** The output file of the current or last recording; null before the first start. */
    var filePath: String? = null
        private set

    fun isAudioEnabled(enabled: Boolean) {
        audioEnabled = enabled
    }

    /**
     * Starts recording with the capture permission result ([data], [resultCode]) the user gave.
     * Does nothing while a recording runs.
     */
    fun startScreenRecording(data: Intent?, resultCode: Int) {
        if (recording) return
        if (resultCode != Activity.RESULT_OK) {
            listener.HBRecorderOnError(ERROR_NO_PERMISSION, "Screen capture was not allowed")
            return
        }
        val file = try {
            newOutputFile().also { writePlaceholder(it) }
        } catch (e: IOException) {
            listener.HBRecorderOnError(ERROR_OUTPUT, "Cannot create the output file: ${e.message}")
            return
        }
        filePath = file.absolutePath
        recording = true
        Log.d(TAG, "recording to $filePath (audio ${if (audioEnabled) "on" else "off"})")
        listener.HBRecorderOnStart()
    }

    /** Ends the running recording, leaving its file; does nothing when none runs. */
    fun stopScreenRecording() {
        if (!recording) return
        recording = false
        Log.d(TAG, "recording saved to $filePath")
        listener.HBRecorderOnComplete()
    }

    /** False: the output goes to a file path, never to a MediaStore uri. */
    fun wasUriSet(): Boolean = false

    private fun newOutputFile(): File {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            ?: File(context.filesDir, Environment.DIRECTORY_MOVIES)
        if (!directory.isDirectory && !directory.mkdirs())
            throw IOException("cannot create $directory")
        val timestamp = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(Date())
        return File(directory, "ScreenRecord-$timestamp.mp4")
    }

    /** An MP4 file type box ("ftyp", brand isom) and nothing else: a recording with no frames. */
    private fun writePlaceholder(file: File) {
        val header = byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray(Charsets.US_ASCII) +
            byteArrayOf(0, 0, 2, 0) + "isommp41".toByteArray(Charsets.US_ASCII)
        file.writeBytes(header)
    }

    private companion object {
        const val TAG = "HBRecorder"
        const val ERROR_NO_PERMISSION = 1
        const val ERROR_OUTPUT = 2
    }
}
