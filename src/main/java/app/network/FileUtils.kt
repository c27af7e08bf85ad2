/*
 * Static file helpers: deleting a file from the app's private files directory or from the public
 * Downloads directory, computing a file's MD5 checksum as hex text, and copying one file to
 * another. The delete helpers ignore null arguments and missing files, log whether deletion
 * worked, and print exceptions rather than throw them. The checksum returns null when the digest
 * or the input stream cannot be obtained. copyFile logs I/O errors and rethrows them.
 */
package app.network

import logging.Logger
import app.playlist.NetworkUtil
import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class FileUtils {
    companion object {

        fun deletePrivateFile(context: Context?, filename: String?) {
            if (context == null || filename == null) return
            val file = File(context.filesDir, filename)
            try {
                if (file.exists()) {
                    if (file.delete()) {
                        Logger.debug("삭제 됨")
                    } else {
                        Logger.debug("삭제 안됨")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @Suppress("DEPRECATION")
        fun deleteExternalDownloadedFile(filename: String?) {
            if (filename == null) return
            // Resolves filename inside the shared public Downloads folder rather than in app
            // storage; the API is deprecated, hence the suppression.
            val downloadedDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(downloadedDir,filename)
            try {
                if (file.exists()) {
                    if (file.delete()) {
                        Logger.debug("### 삭제됨")
                    } else {
                        Logger.debug("### 삭제 안됨")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Throws(IOException::class)
        fun getFileChecksum(file: File): String?  {
            val md = try {
                MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return null
            }
            //Get file input stream for reading the file content
            val fis = try {
                FileInputStream(file)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            //Create byte array to read data in chunks
            val byteArray = ByteArray(1024)
            var bytesCount = 0

            //Read file data and update in message digest
            try {
                // Reads in 1024-byte chunks and feeds only the bytesCount bytes actually read,
                // until read returns -1 at the end of the file. An empty file yields the MD5 of no
                // data. Read errors propagate as IOException after finally closes the stream.
                while (fis.read(byteArray).also { bytesCount = it } != -1) {
                    md.update(byteArray, 0, bytesCount)
                }
            } finally {
                //close the stream; We don't need it now.
                fis.close()
            }

            //Get the hash's bytes
            val bytes: ByteArray = md.digest()

            //Convert it to hexadecimal format
            var sb = BigInteger(1, bytes).toString(16)
            // BigInteger drops leading zeros, so the hex is left-padded to the 32 digits of a
            // 16-byte MD5. For example, a digest starting with byte 0x0a yields 31 digits and gets
            // one 0 prepended.
            while(sb.length < 32){
                sb = "0" + sb
            }
            if(NetworkUtil.isNotEmpty(sb)){
                sb = sb.uppercase()
            }

            //return complete hash
            return sb
        }

        /**
         * 파일 복사
         */
        @Throws(IOException::class)
        fun copyFile(sourceFile: File, destFile: File) {
            try {
                // use closes both streams even on error. destFile is created or overwritten, and
                // the loop ends once read returns -1 at the end of the source.
                FileInputStream(sourceFile).use { inputStream ->
                    FileOutputStream(destFile).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var length: Int
                        while (inputStream.read(buffer).also { length = it } > 0) {
                            outputStream.write(buffer, 0, length)
                        }
                    }
                }
            } catch (e: IOException) {
                // The failure is logged and rethrown so callers still see it; a partly written
                // destFile can remain.
                Logger.debug("파일 복사 실패: " + e.message)
                throw e
            }
        }


    }
}
