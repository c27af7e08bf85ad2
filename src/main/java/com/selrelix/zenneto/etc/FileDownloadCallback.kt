/*
 * Saves a Retrofit download into the app's private files directory under fileName. It deletes any
 * stored copy when the server returns an error status or the call fails. A successful response
 * with no positive length leaves the file untouched.
 */
package com.selrelix.zenneto.etc

import android.content.Context
import logging.Logger
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FileDownloadCallback(@JvmField val context: Context, @JvmField val fileName: String) :
    Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val privateFile = File(context.filesDir, fileName)

        if (response.isSuccessful) {
            // A body of unknown length (-1), a zero-length body or a missing body is skipped, so
            // an earlier copy stays.
            if ((response.body()?.contentLength() ?: 0L) > 0L) {
                val bytes = response.body()?.bytes() ?: ByteArray(0)
                // Replaces any earlier contents of the file in full.
                privateFile.writeBytes(bytes)

                Logger.debug("### response:" + response.body()?.contentLength())
                Logger.debug("### file:${privateFile.length()} bytes")
            }
        } else {
            if (privateFile.exists()) {
                if (privateFile.delete()) {
                    Logger.error("#### privateFile.delete() 성공!!!!")
                } else {
                    Logger.error("#### privateFile.delete() 실패!!!!")
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val privateFile = File(context.filesDir, fileName)

        if (privateFile.exists()) {
            privateFile.delete()
        }
    }
}
