/*
 * Streams an APK into the app's files directory on a new thread, overwriting any earlier file. It
 * reports whole-percent progress, errors and completion to the Listener, always posted to the main
 * thread through MainLooper. immInstall is read only after the copy ends, so setImmInstall must
 * run before start. When the flag is false, a finished download calls nothing.
 */
package com.jalvimex.common.update.download

import android.content.Context
import com.library.arouter.helper.MainLooper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import kotlin.concurrent.thread

// Downloads the APK to filesDir/<packageName>.apk; callbacks run on the main thread.
class DownloadManager(
    private val context: Context, private val packageName: String,
    private val url: String?, private val listener: Listener,
) {
    interface Listener {
        fun onProgress(progress: Int)
        fun onDone(file: File) // the install step, called when immInstall
        fun onError(e: Exception)
    }

    private var immInstall = false

    fun setImmInstall(immInstall: Boolean) {
        this.immInstall = immInstall
    }

    fun start() {
        thread {
            try {
                val file = File(context.filesDir, "$packageName.apk")
                // A null url throws at this point and is reported through onError, the same way as
                // an HTTP status failure or an I/O failure.
                OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { r ->
                    if (!r.isSuccessful) throw java.io.IOException("HTTP " + r.code)
                    val body = r.body!!
                    val total = body.contentLength()
                    var done = 0L
                    var last = -1
                    file.outputStream().use { out ->
                        val input = body.byteStream()
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            done += n
                            // contentLength is -1 when the size is unknown, and progress then
                            // stays 0; for example, 4096 of 8192 bytes gives 50.
                            val p = if (total > 0) (done * 100 / total).toInt() else 0
                            // Posts only when the whole percent changes, not once per 8 KB read.
                            if (p != last) {
                                last = p
                                MainLooper.getInstance().post { listener.onProgress(p) }
                            }
                        }
                    }
                }
                if (immInstall) MainLooper.getInstance().post { listener.onDone(file) }
            } catch (e: Exception) {
                MainLooper.getInstance().post { listener.onError(e) }
            }
        }
    }
}
