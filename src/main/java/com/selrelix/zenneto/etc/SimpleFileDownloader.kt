/*
 * Downloads splash media with Retrofit and decides whether already downloaded theme files may be
 * shown during a date window. downloadSplashFiles splits each URL into a base through getBaseUrl
 * and passes the full URL as a dynamic @Url, so downloadFile enqueues an asynchronous call whose
 * response goes to FileDownloadCallback. The check methods turn YYYYMMDD strings into Calendar
 * bounds running from the start day's midnight to 23:59:59 on the end day and compare them with
 * the current time. The two theme checks then look in the app's files directory for files named by
 * hash with .mp4 or .jpg. All members live in the companion object, so no instance state is
 * shared, and parse errors in the checks become false.
 */
package com.selrelix.zenneto.etc

import logging.Logger
import android.content.Context
import android.net.Uri
import app.network.FileUtils
import app.playlist.NetworkUtil
import java.io.File
import java.util.Calendar
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

class SimpleFileDownloader {

    companion object {

        interface DownloadService {
            @GET
            fun downloadFileWithDynamicUrlAsync(@Url fileUrl : String): Call<ResponseBody>

        }


        /**
         * A new Retrofit instance is built on every call, and Retrofit's builder rejects a base
         * URL whose path does not end in '/', so baseurl should come from getBaseUrl or have the
         * same shape.
         */
        fun downloadFile(context: Context, baseurl: String, fileName: String , downloadUrl : String) {
            Logger.debug("### baseurl:" + baseurl +", filename:" + fileName)
            var retrofit = Retrofit.Builder()
                .baseUrl(baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            var downloadService = retrofit.create(DownloadService::class.java)

            val call = downloadService.downloadFileWithDynamicUrlAsync(downloadUrl)
            // enqueue returns at once, so downloadFile finishes before the transfer does and the
            // response is handled later by FileDownloadCallback with the given context and target
            // name.
            call.enqueue(FileDownloadCallback(context ,fileName))
        }

        /**
         * Uses Uri's last path segment and returns an empty string when the URL has none.
         */
        fun getFileName(url: String): String {
            var filename = Uri.parse(url).lastPathSegment
            if (filename == null) {
                return ""
            }
            return filename
        }

        /**
         * The video is fetched only when type contains "mov", while the image is fetched whenever
         * its URL passes the check, whatever the type; ".mp4" and ".jpg" are appended to the given
         * names.
         */
        fun downloadSplashFiles(context: Context, movUrl: String?, imageUrl: String?, movFileName: String?, imageFileName: String?, type:String?) {
            if((type?.contains("mov") == true) && NetworkUtil.isNotEmpty(movUrl)) {
                Logger.debug("### downloadSplashFiles movUrl:" + movUrl)
                // The same URL serves twice: cut down to a base for the builder, and in full as
                // @Url, which Retrofit uses as is because it is absolute.
                downloadFile(context, getBaseUrl(movUrl!!), movFileName + ".mp4", movUrl!!)
            }

            if(NetworkUtil.isNotEmpty(imageUrl)) {
                Logger.debug("### downloadSplashFiles movUrl:" + imageUrl)
                downloadFile(context, getBaseUrl(imageUrl!!), imageFileName + ".jpg", imageUrl!!)
            }
        }

        /**
         * Rebuilds scheme, host and the path up to the last segment, dropping query and fragment;
         * for path "/a/b/x.mp4" the segment "x.mp4" starts at index 5, so subpath is "/a/b/" and
         * the result ends with that slash.
         */
        fun getBaseUrl(url: String) : String {
            val uri = Uri.parse(url)
            val fileName = uri.getLastPathSegment()
            val path = uri.path;
            val host = uri.host
            // Throws NullPointerException when the URL has no path or no last segment, and
            // downloadSplashFiles does not catch it.
            val index = path!!.indexOf(fileName!!)
            val subpath = path!!.substring(0, index);
            return uri.scheme + "://" + host + subpath
        }


        /**
         * Returns true only when context is non-null and now falls strictly between the parsed
         * start and end bounds, and it logs the result on every path past the null check.
         */
        fun isValidSplash(context: Context?, startdate: String?, enddate: String?) : Boolean {
            // startdate 하고 enddate 가 null로 오면 다운로드 받은 파일 사용안하고 기본 클릿처를 사용
            if (startdate == null || enddate == null ||
                    (startdate!!.length != 8 && enddate!!.length != 8 )) {
                return false
            }
             // YYYYMMDD
            val startCal = Calendar.getInstance()
            val endCal = Calendar.getInstance()
            val nowCal = Calendar.getInstance()

            return try {
                val start_y = startdate!!.substring(0, 4)
                val start_m = startdate!!.substring(4, 6)
                val start_d = startdate!!.substring(6, 8)

                val end_y = enddate!!.substring(0, 4)
                val end_m = enddate!!.substring(4, 6)
                val end_d = enddate!!.substring(6, 8)

                Logger.debug("### theme start date = $start_y-$start_m-$start_d")
                Logger.debug("### theme end date = $end_y-$end_m-$end_d")

                // Calendar months count from 0, so "MM" of 03 becomes month index 2.
                startCal.set(start_y.toInt(), start_m.toInt() - 1, start_d.toInt(), 0, 0)
                endCal.set(end_y.toInt(), end_m.toInt() - 1, end_d.toInt(), 23, 59, 59)

                // after and before are strict, so a current time equal to either bound counts as
                // outside.
                if (context != null && nowCal.after(startCal) && nowCal.before(endCal)) {
                    Logger.debug("### theme File Hash도 같음!!! 다운로드 테마 사용!!!")
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }.also { Logger.debug("### isValidSplash returns:" + it) }
        }


        // 파일두개 이미지하나
        fun useDownloadTheme(context: Context?, startdate: String?, enddate: String?, bgcolor: String?, filehash: String?, imagehash: String?, type: String?): Boolean {
            // Valid only when the date window holds and the hash-named files exist and their
            // computed checksums equal the given hashes; bgcolor is only checked for null.
            Logger.info("### useDownloadTheme() startDate:" + startdate + ", endDate:" + enddate + ", bgColor:" + bgcolor + ", fileHash:" + filehash)
            // startdate 하고 enddate 가 null로 오면 다운로드 받은 파일 사용안하고 기본 클릿처를 사용
            if (startdate == null || enddate == null || bgcolor == null || filehash == null ||
                    (startdate!!.length != 8 && enddate!!.length != 8 && bgcolor!!.length != 7)) {
                return false
            }
            var result = false
            val startCal = Calendar.getInstance()
            val endCal = Calendar.getInstance()
            val nowCal = Calendar.getInstance()

            try {
                val start_y = startdate!!.substring(0, 4) // YYYYMMDD
                val start_m = startdate!!.substring(4, 6)
                val start_d = startdate!!.substring(6, 8)

                val end_y = enddate!!.substring(0, 4)
                val end_m = enddate!!.substring(4, 6)
                val end_d = enddate!!.substring(6, 8)

                Logger.debug("### theme start date = $start_y-$start_m-$start_d")
                Logger.debug("### theme end date = $end_y-$end_m-$end_d")

                startCal.set(start_y.toInt(), start_m.toInt() - 1, start_d.toInt(), 0, 0)
                endCal.set(end_y.toInt(), end_m.toInt() - 1, end_d.toInt(), 23, 59, 59)

                if (context != null && nowCal.after(startCal) && nowCal.before(endCal)) {
                    Logger.debug("### theme 사용 기간은 유효!!!")

                    // Both file names are built from the expected hashes, so a file from a
                    // different theme is not found under these names.
                    val videofile = File(context.getFilesDir(), filehash + ".mp4")
                    val imagefile = File(context.getFilesDir(), imagehash + ".jpg")
                    // With type "img" only the image is required; any other type, null included,
                    // requires the video and the image together.
                    if ("img".equals(type)) {
                        if (!imagefile.exists()) {
                            result = false
                        } else {
                            Logger.debug("### theme 이미지 파일 Exists !!!")
                            // The checksum is compared with imagehash by exact string equality, so
                            // letter case has to match as well.
                            val hashFromImgFile = FileUtils.getFileChecksum(imagefile)
                            Logger.debug("### theme imgage hashFromFile = $hashFromImgFile")
                            if (imagehash != hashFromImgFile) {
                                result = false
                            } else {
                                Logger.debug("### theme Image File Hash도 같음!!! 다운로드 테마 사용!!!")
                                result = true
                            }
                        }
                    } else {
                        if (!videofile.exists() ||
                                !imagefile.exists()) {
                            result = false
                        } else {
                            Logger.debug("### theme 뎡상파일과 이미지 파일 모두 Exists !!!")
                            val hashFromFile = FileUtils.getFileChecksum(videofile)
                            val hashFromImgFile = FileUtils.getFileChecksum(imagefile)
                            Logger.debug("### theme fileHash = $filehash")
                            Logger.debug("### theme hashFromFile = $hashFromFile")
                            Logger.debug("### theme hashFromFImageile = $hashFromImgFile")
                            // Both checksums have to match; one mismatch turns the result to
                            // false, even if the other file is correct.
                            if (filehash != hashFromFile || imagehash != hashFromImgFile) {
                                result = false
                            } else {
                                Logger.debug("### theme File Hash도 같음!!! 다운로드 테마 사용!!!")
                                result = true
                            }
                        }
                    }
                } else {
                    result = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                result = false
            }
            Logger.debug("### useDownloadTheme returns:" + result)
            return result
        }


        // 이미지 파일 하나
        fun useDownloadThemeOnlyImage(context: Context?,
                                      startdate: String?, enddate: String?, bgcolor: String?,
                                      filehash: String?): Boolean {
            // startdate 하고 enddate 가 null로 오면 다운로드 받은 파일 사용안하고 기본 클릿처를 사용
            if (startdate == null || enddate == null || bgcolor == null || filehash == null ||
                    (startdate!!.length != 8 && enddate!!.length != 8 && bgcolor!!.length != 7)) {
                return false
            }
            // Same date window as useDownloadTheme, but only the existence of filehash plus ".jpg"
            // is checked, and no checksum is computed.
            var result = false
            val startCal = Calendar.getInstance()
            val endCal = Calendar.getInstance()
            val nowCal = Calendar.getInstance()

            try {
                val start_y = startdate!!.substring(0, 4) // YYYYMMDD
                val start_m = startdate!!.substring(4, 6)
                val start_d = startdate!!.substring(6, 8)

                val end_y = enddate!!.substring(0, 4)
                val end_m = enddate!!.substring(4, 6)
                val end_d = enddate!!.substring(6, 8)

                Logger.debug("### theme start date = $start_y-$start_m-$start_d")
                Logger.debug("### theme end date = $end_y-$end_m-$end_d")

                startCal.set(start_y.toInt(), start_m.toInt() - 1, start_d.toInt(), 0, 0)
                endCal.set(end_y.toInt(), end_m.toInt() - 1, end_d.toInt(), 23, 59, 59)

                if (context != null && nowCal.after(startCal) && nowCal.before(endCal)) {
                    Logger.debug("### theme 사용 기간은 유효!!!")
                    // The image name comes from filehash here, not from a separate image hash.
                    val imagefile = File(context.getFilesDir(), filehash + ".jpg")
                    if (imagefile.exists()) {
                        Logger.debug("### theme Image File Hash도 같음!!! 다운로드 테마 사용!!!")
                        result = true
                    } else {
                        Logger.debug("### theme Image File  없음!!!")
                        result = false
                    }
                } else {
                    Logger.debug("### theme Image File stattdate, enddatae 일정 안맞음")
                    result = false
                }
            } catch (e: Exception) {
                // Parse errors in the dates end here, so the method returns false instead of
                // throwing.
                e.printStackTrace()
                result = false
            }
            return result
        }
    }
}
