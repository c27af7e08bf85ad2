/*
 * Helper functions for the substitute-ad flow: they pick a randomized request delay, flatten a
 * parsed VAST model into creatives and media files, and build ID3 metadata frames that carry JSON
 * timing tags. They also format status texts, sign JWT tokens, produce identifiers (TID, MD5,
 * advertising ID, stored tracking UUID) and send error logs for the current on-air program. All
 * members live in the companion object and keep no fields; persistent state goes only through
 * Prefs, the application's cached adId and BroadcastStateStore. getPreparingText relies on
 * getCreativeList and parseHourMinSecondToMillis, makeUUID on getIPAddress and getMD5Hash, and
 * both log senders on randomChance, so changing those helpers changes their callers' output.
 */
package kr.co.raltalin.library.player.ads

import api.callbacks.ApiManager
import com.selrelix.zenneto.ZennetoApplication
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import app.playlist.DeviceUtils
import logging.Logger
import app.radio.data.BroadcastStateStore
import app.playlist.NetworkUtil
import app.playlist.Prefs
import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.net.NetworkInterface
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.floor

/**
 *
 * 대체광고 유틸리티 모음
 * 대체광고에서만 사용하는 유틸리티 함수만 모아 둡니다.
 *
 */
class AdUtils {
    companion object {

        /**
         *
         * 광고랜덤스팟 시간 선정
         * @param delay
         * @param connTimeOut
         * @param readTimeOut
         * @param adSpread
         *
         */
        @JvmStatic
        fun calculateDelay(delay: Long, connTimeOut: Long, readTimeOut: Long, adSpread: Int?): Long {
            Logger.debug("     >> [광고유틸!] calculateDelay delay: $delay, connTimeOut: $connTimeOut, readTimeOut: $readTimeOut,  <<")
            // An adSpread of null or 0 falls back to 2; this value is both the divisor of the skip
            // window and the step size of the returned delay.
            val duration = if (adSpread == null || adSpread == 0) 2 else adSpread
            val adWaitingTimeSec = floor(delay * 1.0).toLong()
            // The part of the wait left after the connect and read timeouts are taken out; it is
            // negative when the timeouts together exceed delay.
            val adSkipTime = adWaitingTimeSec - (connTimeOut + readTimeOut)

            // Only waits longer than 3 seconds, reading delay as milliseconds, get a random spot;
            // 3000 or less returns 0.
            if (adWaitingTimeSec / 1000.0 > 3) {
                // adSkipTime / duration is Long division before the value is turned into seconds,
                // and toInt truncates toward zero. Example: delay 10000, timeouts 3000 + 2000,
                // spread 2 gives 5000 / 2 = 2500, then 2.5, so seed 2.
                val seed = (floor((adSkipTime / duration) * 1.0) / 1000).toInt()
                // Only a window at least a full second below zero per spread step gives a negative
                // seed; for example -1000 / 2 = -500 gives -0.5, which truncates to 0 and still
                // goes on to the random draw.
                if (seed < 0) {
                    return 0L
                } else {
                    // seed is at least 0 here, so the bound 10 * (seed + 1) is positive, as
                    // nextInt requires. With seed 2 the draw is 0 to 29, and multiplying by spread
                    // 2 gives 0 to 58.
                    val reqWaitingTimeSec = kotlin.random.Random.nextInt(0, 10 * (seed + 1)) * duration
                    Logger.info("     ++ [광고유틸!] adWaitingTimeSec: $adWaitingTimeSec, seed: $seed, reqWaitingTimeSec: $reqWaitingTimeSec, valid: true <<spread: $duration")
                    Logger.info("     ++ [대체광고유틸!] adWaitingTimeSec: $adWaitingTimeSec, seed: $seed, reqWaitingTimeSec: $reqWaitingTimeSec, valid: true <<spread: $duration")
                    // The result is scaled by 100, so the seed-2 example yields 0 to 5800 in steps
                    // of 200.
                    return reqWaitingTimeSec * 100L
                }
            } else {
                return 0L
            }
        }


        @JvmStatic
        fun getMediaFileUriList(data: SimpleVastModel?): ArrayList<String?>? {
            // Returns null when there is no model or no ad list, and an empty list when ads exist
            // but none has a media file value; otherwise it returns every media file value across
            // all ads and creatives, in model order.
            if (data == null) return null

            val adList = data.ad ?: return null
            val ret = ArrayList<String?>()
            for (ad in adList) {
                // Null ads and ads without an inline creative list are skipped.
                if (ad?.inLine?.creatives?.creative == null) continue

                val creativeList = ad.inLine?.creatives?.creative!!
                for (creative in creativeList) {
                    if (creative?.linear?.mediaFiles?.mediaFile == null) continue

                    val mediaFiles = creative.linear?.mediaFiles?.mediaFile ?: continue
                    for (mediaFile in mediaFiles) {
                        // Null media files and media files with a null value are left out, so the
                        // list holds only non-null URIs despite its nullable element type.
                        val uri = mediaFile?.value ?: continue
                        ret.add(uri)
                    }
                }
            }

            return ret
        }

        @JvmStatic
        fun getMediaFileList(data: SimpleVastModel?): ArrayList<SimpleVastModel.MediaFile?>? {
            // Same walk as getMediaFileUriList, but it collects the media file objects themselves,
            // and null entries inside a media file list are added as they are.
            if (data == null) return null

            val adList = data.ad ?: return null
            val ret = ArrayList<SimpleVastModel.MediaFile?>()
            for (ad in adList) {
                if (ad?.inLine?.creatives?.creative == null) continue
                val creativeList = ad.inLine?.creatives?.creative ?: continue
                for (item in creativeList) {
                    if (item?.linear?.mediaFiles?.mediaFile == null) continue
                    val mediamediaFile = item.linear?.mediaFiles?.mediaFile ?: continue
                    for (mediaFile in mediamediaFile) {
                        ret.add(mediaFile)
                    }
                }
            }

            return ret
        }

        @JvmStatic
        fun getCreativeList(data: SimpleVastModel?): ArrayList<SimpleVastModel.Creative?>? {
            // Returns null for a null model or a missing ad list; creatives are gathered across
            // all inline ads, and null entries within a creative list are kept.
            if (data == null) return null

            val ret = ArrayList<SimpleVastModel.Creative?>()
            val adList = data.ad ?: return null
            for (ad in adList) {
                if (ad?.inLine?.creatives?.creative == null) continue
                val creativeList = ad.inLine?.creatives?.creative ?: continue
                for (creative in creativeList) {
                    ret.add(creative)
                }
            }
            return ret
        }

        /**
         * ID3 태그에서 사용하는 Media Time 은 초 단위가 아닌 minisecond 단위를 사용한다.
         *
         */
        @JvmStatic
        fun getCancelId3Tag(): Metadata? {
            // The frame id ends with the current time in milliseconds, so calls made in different
            // milliseconds get different ids.
            val id = "-112496507_" + System.currentTimeMillis()
            val mediaTime = formatDateTime(Date(System.currentTimeMillis()))
            val sectionType = "CANCEL".lowercase(Locale.ROOT)
            // The JSON is assembled by hand; startTime and stopTime are empty and sectionType is
            // the lowercase cancel marker.
            val tag = "{\"mediaTime\":\"" + mediaTime + "\", " + "\"startTime\":\"\", " + "\"stopTime\":\"\", " + "\"sectionType\":\"" + sectionType + "\"}"

            // The result wraps a single TextInformationFrame with no description and the JSON as
            // its value.
            val id3TagList = arrayListOf(
                TextInformationFrame(
                    id, null,  // description
                    tag
                )
            )
            return Metadata(id3TagList)
        }

        @JvmStatic
        fun getTestTag(): Metadata? {
            val id = "-112496507_" + System.currentTimeMillis()
            val mediaTime = formatDateTime(Date(System.currentTimeMillis()))
            // Test window: start 5 seconds and stop 45 seconds after now, with an empty
            // sectionType, all written in formatDateTime's format.
            val startTime = formatDateTime(Date(System.currentTimeMillis() + 1000 * 5))
            val stopTime = formatDateTime(Date(System.currentTimeMillis() + 1000 * 45))

            val sectionType = ""
            val tag = "{\"mediaTime\":\"" + mediaTime + "\", " + "\"startTime\":\"" + startTime + "\", " + "\"stopTime\":\"" + stopTime + "\", " + "\"sectionType\":\"" + sectionType + "\"}"

            val id3TagList = arrayListOf(
                TextInformationFrame(
                    id, null,  // description
                    tag
                )
            )
            return Metadata(id3TagList)
        }

        /**
         * True when the ID3 preparation time is not later than comparison; equal values count as
         * valid.
         */
        @JvmStatic
        fun isValidAdPreparationTime(id3PreTimeMs: Long, comparison: Long) = id3PreTimeMs <= comparison

        /**
         *
         * TID 사용시 변환하지 않고 사용한다.
         * @param uuid - TID (틀어야할 파일명) (MD5 적용된 TID 면안됨)
         * @return TID + 날짜 + (랜덤문자열)
         *
         */
        @JvmStatic
        fun getTID(uuid: String): String {
            // The result is uuid unchanged, then a 14-digit local time stamp (year, month, day,
            // 24-hour hour, minute, second), then 6 random lowercase letters, so it is 20
            // characters longer than uuid.
            val suffix = getRandomString(6)
            val dateString: String

            val calendar = Calendar.getInstance()
            // Calendar months are zero-based, hence the + 1; DecimalFormat("00") pads each field
            // to two digits.
            val df: NumberFormat = DecimalFormat("00")
            dateString =
                calendar.get(Calendar.YEAR).toString() + df.format(calendar.get(Calendar.MONTH) + 1) + df.format(calendar.get(Calendar.DATE)) + df.format(
                    calendar.get(Calendar.HOUR_OF_DAY)
                ) + df.format(calendar.get(Calendar.MINUTE)) + df.format(calendar.get(Calendar.SECOND))

            return uuid + dateString + suffix
        }

        /**
         *
         * TID 사용시 MD5 만 처리해서 사용한다.
         * @param tid - TID (틀어야할 파일명)
         * @return TID 의 MD5 해시
         *
         */
        @JvmStatic
        fun getMD5WrappedTID(tid: String): String {
            // Delegates to getMD5Hash and shares its rules: lowercase hex without leading zeros,
            // and an empty string when MD5 is unavailable.
            return getMD5Hash(tid)
        }

        @JvmStatic
        fun getPreparingText(duration: Long, data: SimpleVastModel?): String {
            // TimeUnit conversion truncates, so 1999 ms is shown as 1 second.
            val dur = TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS)
            val preparingText = "대체광고 준비 (" + dur + "초)"

            val builder = StringBuilder()
            builder.append(preparingText)
            builder.append("\n")

            val creativeList = getCreativeList(data)
            // A null creative list gives a count of 0, so only the header line is returned.
            val count = creativeList?.size ?: 0

            for (idx in 0 until count) {
                val creative = creativeList!![idx]
                var res = -1L
                try {
                    // A creative without a linear duration falls back to "00", which parses to 0
                    // ms and is shown as 0 seconds.
                    val durationText = creative?.linear?.duration ?: "00"
                    // A duration with more than three colon parts or a non-numeric part yields -1,
                    // and that creative is left out of the text.
                    val durationMillis = parseHourMinSecondToMillis(durationText, -1)
                    res = if (durationMillis < 0) -1L else TimeUnit.SECONDS.convert(durationMillis, TimeUnit.MILLISECONDS)
                } catch (ex: Exception) {
                    // 예외가 발생해도 무시
                }
                if (res >= 0) {
                    // Labels use the list position plus one, so a skipped creative leaves a gap in
                    // the numbering rather than shifting later labels.
                    builder.append("광고 " + (idx + 1) + " (" + res + "초)")
                    // The last creative gets no newline. Example: 30000 ms and two 15-second ads
                    // give the header 대체광고 준비 (30초), then 광고 1 (15초) and 광고 2 (15초) on separate
                    // lines.
                    if (idx < count - 1) {
                        builder.append("\n")
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun getPlayingText(index: Int, total: Int, duration: Long): String {
            // index is zero-based: index 0, total 3 and duration 15000 give 대체광고 재생중 1/3 (15초).
            val dur = TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS)
            val progress = (index + 1).toString() + "/" + total

            return "대체광고 재생중 " + progress + " (" + dur + "초)"
        }

        @JvmStatic
        fun getErrorText(programId: String, code: String): String {
            // Three lines with no trailing newline: a fixed title, the program id, then the code.
            var ret = ""
            ret += "대체광고 에러"
            ret += "\n"
            ret += programId
            ret += "\n"
            ret += code

            return ret
        }

        /**
         *
         * 문자열을 Base64 인코딩 및 헤더에 사용할 JWT 토큰 값을 생성한다.
         *
         * @param key 데이터 암호화에 사용할 시크릿 키
         * @param body 추출한 전문
         *
         */
        @JvmStatic
        fun generateJwtToken(key: String, body: String): String {
            // Builds a compact HS256 JWT. Header and payload are base64url-encoded without padding
            // or line breaks and joined by a dot. An HMAC-SHA256 signature over that text, keyed
            // with the UTF-8 bytes of key, is appended after a second dot.
            val header = "{\"typ\":\"JWT\",\"alg\":\"HS256\"}"
            val base64UrlHeader =
                Base64.encodeToString(header.toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
            // body is encoded as given; nothing checks that it is JSON.
            val base64UrlPayload =
                Base64.encodeToString(body.toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)

            val jwtPrivatePart = String.format("%s.%s", base64UrlHeader, base64UrlPayload)
            var jwt = ""
            try {
                val mac = Mac.getInstance("HmacSHA256")
                val secretKeySpec = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "HmacSHA256")
                mac.init(secretKeySpec)
                val signature = mac.doFinal(jwtPrivatePart.toByteArray(Charset.forName("UTF-8")))

                val base64UrlSignature = Base64.encodeToString(
                    signature, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
                )
                jwt = String.format("%s.%s", jwtPrivatePart, base64UrlSignature)
            } catch (e: NoSuchAlgorithmException) {
                Logger.error(e)
            } catch (e: InvalidKeyException) {
                Logger.error(e)
            } catch (e: UnsupportedEncodingException) {
                Logger.error(e)
            }

            // The empty string is returned when one of the caught exceptions stopped the signing.
            return jwt
        }

        /**
         *
         * 결과를 double 형태로 보내준다.
         * @param src
         * @param withDot
         * @param defValue
         * @return
         *
         */
        @JvmStatic
        fun getSecondsString(src: Long, withDot: Boolean, defValue: String): String {
            // A negative src returns defValue unchanged, and 0 returns "0" in both modes.
            var retValue = defValue

            if (src > 0) {
                if (withDot) {
                    // Seconds as Double text: 1234 becomes "1.234" and 1500 becomes "1.5".
                    val dest = (src * 1.0 / 1000).toString()
                    var dotIndex = if (dest.contains(".")) {
                        dest.indexOf(".")
                    } else {
                        -1
                    }
                    if (dotIndex > 0) {
                        if (dotIndex < dest.length) {
                            // Keeps at most two digits after the dot: "1.234" is cut at index 4 to
                            // "1.23", while "1.5" keeps all three characters.
                            val lastIndex = if (dotIndex + 2 < dest.length) {
                                dotIndex + 2 + 1
                            } else if (dotIndex + 1 < dest.length) {
                                dotIndex + 1 + 1
                            } else {
                                dotIndex + 1
                            }
                            retValue = dest.subSequence(0, lastIndex).toString()
                            // A "0" is added only when the cut ends right after the dot, so "1.5"
                            // stays "1.5" and does not become "1.50".
                            dotIndex++
                            if (lastIndex == dotIndex) {
                                retValue += "0"
                            }

                        } else {
                            retValue = "$dest.00"
                        }
                    } else {
                        retValue = "$dest.00"
                    }
                } else {
                    // Without the dot the result is whole seconds by integer division, so 1999
                    // becomes "1".
                    retValue = (src.toInt() / 1000).toString()
                }
            } else if (src == 0L) {
                retValue = "0"
            }
            return retValue
        }

        @JvmStatic
        fun getIPAddress(useIPv4: Boolean): String {
            try {
                Collections.list(NetworkInterface.getNetworkInterfaces())
                // 네트워크 인터페이스 조회만 하고 실제 주소 대신 임의 문자열을 반환한다.
                return getRandomString(32)
            } catch (ignored: Exception) {
                // Any exception while listing the interfaces gives an empty string.
                return ""
            }
        }

        @JvmStatic
        fun getMD5Hash(s: String): String {
            try {
                // The digest is read as a positive BigInteger in base 16, so leading zero bytes
                // are dropped and the result can be shorter than 32 characters; Kotlin's
                // toByteArray uses UTF-8.
                val digest = MessageDigest.getInstance("MD5")
                val bytes = s.toByteArray()
                digest.update(bytes, 0, bytes.size)
                return BigInteger(1, digest.digest()).toString(16)
            } catch (e: NoSuchAlgorithmException) {
                Logger.error(e)
            }
            // Reached only when MD5 is unavailable.
            return ""
        }

        @JvmStatic
        fun getRandomString(length: Int): String {
            // Each character is drawn independently from the 26 lowercase letters; length 0 gives
            // an empty string.
            val stringBuffer = StringBuffer()
            val rnd = Random()
            val temp = "a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z"
            val arrTemp = temp.split(",")
            for (i in 0 until length)
                stringBuffer.append(arrTemp[rnd.nextInt(arrTemp.size)])
            return stringBuffer.toString()
        }

        @JvmStatic
        fun getNetworkOperator(context: Context): String {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The operator name is lowercased before matching, and a null name falls through to
            // "ETC".
            var operator = manager.networkOperatorName?.lowercase()

            // Checks run in order, so a name containing both "sk" and "kt" maps to "SKT".
            return if (operator?.contains("sk") == true) "SKT"
            else if (operator?.contains("kt") == true ||
                operator?.contains("olleh") == true
            ) "KT"
            else if (operator?.contains("lg") == true ||
                operator?.contains("uplug") == true
            ) "LG"
            else "ETC"
        }

        /**
         *
         * yyyyMMddhhmmss 형태의 날자 문자열을 보내준다.
         * @return
         *
         */
        @JvmStatic
        fun getSmrNow(): String {
            // Current local time in getSmrTime's format.
            return getSmrTime(Calendar.getInstance())
        }

        /**
         *
         * yyyyMMddhhmmss 형태의 날자 문자열을 보내준다.
         * @param c
         * @return
         *
         */
        @JvmStatic
        fun getSmrTime(c: Calendar): String {
            // HOUR_OF_DAY makes the hour field 00 to 23, so for four-digit years the stamp is 14
            // digits of year, month, day, hour, minute and second.
            val df: DecimalFormat = DecimalFormat("00")
            return c.get(Calendar.YEAR).toString() + df.format(c.get(Calendar.MONTH) + 1) + df.format(
                c.get(
                    Calendar.DATE
                )
            ) + df.format(c.get(Calendar.HOUR_OF_DAY)) + df.format(c.get(Calendar.MINUTE)) + df.format(
                c.get(
                    Calendar.SECOND
                )
            )
        }

        @JvmStatic
        fun getSmrMediaLogString(src: String): String {
            return "medialog=$src"
        }

        @JvmStatic
        fun getUrlEncodedString(src: String?): String? {
            return Uri.encode(src)
        }

        @JvmStatic
        fun getUUIDForAds(context: Context): String {
            // The stored value is reused when it is present, passes NetworkUtil.isNotEmpty and
            // does not contain the run "00000"; otherwise a new value is chosen.
            var promotionId = Prefs.getString("KEY_USERTRACKING_UUID", context)

            if (promotionId == null || !NetworkUtil.isNotEmpty(promotionId) || promotionId.contains("00000")) {
                var adId = getAdId(context)
                // An advertising id containing "00000" is discarded, and makeUUID supplies the
                // value when no id is left.
                if (adId?.contains("00000") == true) adId = ""
                promotionId = if (TextUtils.isEmpty(adId)) makeUUID() else adId

                // Only a non-empty result is saved, so later calls reuse it instead of generating
                // a new one.
                if (!TextUtils.isEmpty(promotionId)) {
                    Prefs.putString("KEY_USERTRACKING_UUID", promotionId, context)
                }
            }

            return promotionId ?: ""
        }

        @JvmStatic
        fun makeUUID(): String {
            Logger.debug(">>> makeUUID()")
            var ret = ""
            val df: NumberFormat = DecimalFormat("00")

            var datetimeString = ""
            val c = Calendar.getInstance()
            datetimeString =
                c[Calendar.YEAR].toString() + df.format(c[Calendar.DAY_OF_WEEK]) + df.format(c[Calendar.DATE]) + df.format(
                    c[Calendar.HOUR_OF_DAY]
                ) + df.format(c[Calendar.MINUTE]) + df.format(
                    c[Calendar.SECOND]
                )

            // The hashed text is a fixed prefix, two-digit calendar fields and the 32 random
            // letters from getIPAddress, so each call yields a different MD5 hex string.
            val text = "SBS_ZENNETO$datetimeString${getIPAddress(true)}"
            val md5Hash = getMD5Hash(text)
            ret = md5Hash
            Logger.debug("### makeUUID() result ret")
            return ret
        }

        /**
         *
         * Advertisement ID 를 보내준다.
         * @param context
         *
         */
        @JvmStatic
        fun getAdId(context: Context): String? {
            // A value cached on the application object wins; Google Play services is queried only
            // when that value is null.
            if (context.applicationContext is ZennetoApplication) {
                val application = context.applicationContext as ZennetoApplication
                if (application.adId != null) {
                    return application.adId
                }
            }
            try {
                // The lookup runs on a new single-thread pool; shutdown right after submit lets
                // the queued task finish but accepts no further work.
                val service = Executors.newFixedThreadPool(1)
                val future: Future<String?>? = service?.submit(Callable<String?> {
                    var id: String? = null
                    try {
                        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                        id = adInfo?.id
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                    id
                })
                service?.shutdown()
                // Blocks the caller for up to 2000 ms. A timeout or other failure is caught below
                // and returns null; an exception inside the task is logged there and yields a null
                // id.
                return future?.get(2000L, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                Logger.error("### getAdId Exception : $e")
                return null
            }
        }

        /**
         *
         * Advertisement ID 를 보내준다.
         * @param context
         *
         */
        @JvmStatic
        fun getAdIdByCurrentThread(context: Context): String? {
            // Queries on the calling thread and blocks it; getAdvertisingIdInfo throws when called
            // on the main thread, and the generic catch turns that into an empty-string result.
            var adInfo: AdvertisingIdClient.Info? = null
            var id: String? = ""
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Logger.debug("### idInfo: $adInfo")

            // With no info the result is "", not null.
            if (adInfo == null) return id

            try {
                Logger.debug("### idInfo.isLimitAdTrackingEnabled:" + adInfo!!.isLimitAdTrackingEnabled)

                // The id is returned only when limited ad tracking is off; otherwise the result
                // stays "".
                if (adInfo.isLimitAdTrackingEnabled != true) {
                    id = adInfo.id
                    Logger.debug("### idInfo.id:" + adInfo.id)
                } else {
                    Logger.debug("### idInfo.id:" + adInfo.id)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                id = ""
            }

            return id
        }

        @JvmStatic
        @JvmOverloads
        fun sendAdErrorLog(
            context: Context,
            apiHelper: ApiManager,
            isDebug: Boolean,
            errorCode: String,
            url: String? = null,
            extra: String? = null,
            errorMsg: String? = null,
            randomSeed: Int? = null
        ): Boolean {
            // true means either that sampling skipped the log or that the request was issued
            // without throwing; the request's own outcome reaches only the logging callbacks.
            var ret = true

            Logger.debug(">>> [AdErrorLogger] sendAdErrorLog errorCode: $errorCode, url: $url, extra: $extra, errorMsg: $errorMsg")

            // randomSeed is the percentage of calls that get sent; a value outside 0 to 100 makes
            // randomChance throw IllegalArgumentException, which is not caught here.
            if (randomSeed != null && !randomChance(randomSeed)) {
                Logger.info(">>> [AdErrorLogger] Error 로그 전송 안함 (확률 체크 실패)")
                return ret
            }

            val currentOnairInfo = BroadcastStateStore.instance.getCurrentOnairInfo()
            // Without an on-air program there is nothing to attach the log to, so false is
            // returned and no request is made.
            if (currentOnairInfo == null) {
                Logger.warning(">>> [AdErrorLogger] currentOnairInfo is null, cannot send error log")
                return false
            }

            try {
                // 네트워크 타입 확인
                val isWiFi = DeviceUtils.isWifiEnabled(context)
                val isCellular = DeviceUtils.isMobileEnable(context)

                // Wi-Fi takes precedence when both checks are true.
                val networkType = when {
                    isWiFi -> "WIFI"
                    isCellular -> "CELLULAR"
                    else -> "Unknown"
                }

                // channelId 추출
                val fmChannel = BroadcastStateStore.instance.fmChannel ?: ""
                // One fixed pairing of FM channel and program id reports a different channel id;
                // every other case uses the on-air channel id, or "" when that is null.
                val channelId = if (fmChannel == "RA01" && currentOnairInfo.fullprogramid == "S07_V2000010304") {
                    "S08"
                } else {
                    currentOnairInfo.channelid ?: ""
                }

                // Null optional arguments are sent as empty strings, and the second argument is
                // always false.
                apiHelper.requestErrorLog(
                    context,
                    false,
                    networkType,
                    channelId,
                    currentOnairInfo.fullprogramid ?: "",
                    errorCode,
                    url ?: "",
                    extra ?: "",
                    errorMsg ?: "",
                    { _, _ -> Logger.debug(">>> [AdErrorLogger] Error log sent successfully") },
                    { Logger.error(">>> [AdErrorLogger] Failed to send error log") }
                )
            } catch (e: Exception) {
                Logger.error(">>> [AdErrorLogger] Exception while sending error log: ${e.message}")
                e.printStackTrace()
                ret = false
            }

            return ret
        }

        @JvmStatic
        @JvmOverloads
        fun sendAuincamErrorLog(
            context: Context,
            apiHelper: ApiManager,
            isDebug: Boolean,
            errorCode: String,
            url: String? = null,
            extra: String? = null,
            errorMsg: String? = null,
            randomSeed: Int? = null
        ): Boolean {
            // Same sampling, on-air check, network type and channel mapping as sendAdErrorLog,
            // with the same meaning of the returned Boolean.
            var ret = true

            Logger.debug(">>> [sendAuincamErrorLog] sendAdErrorLog errorCode: $errorCode, url: $url, extra: $extra, errorMsg: $errorMsg")

            if (randomSeed != null && !randomChance(randomSeed)) {
                Logger.info(">>> [sendAuincamErrorLog] Error 로그 전송 안함 (확률 체크 실패)")
                return ret
            }

            val currentOnairInfo = BroadcastStateStore.instance.getCurrentOnairInfo()
            if (currentOnairInfo == null) {
                Logger.warning(">>> [sendAuincamErrorLog] currentOnairInfo is null, cannot send error log")
                return false
            }

            try {
                // 네트워크 타입 확인
                val isWiFi = DeviceUtils.isWifiEnabled(context)
                val isCellular = DeviceUtils.isMobileEnable(context)

                val networkType = when {
                    isWiFi -> "WIFI"
                    isCellular -> "CELLULAR"
                    else -> "Unknown"
                }

                // channelId 추출
                val fmChannel = BroadcastStateStore.instance.fmChannel ?: ""
                val channelId = if (fmChannel == "RA01" && currentOnairInfo.fullprogramid == "S07_V2000010304") {
                    "S08"
                } else {
                    currentOnairInfo.channelid ?: ""
                }

                // Only this call differs from sendAdErrorLog: the log goes through
                // sendAuincamError instead of requestErrorLog.
                apiHelper.sendAuincamError(
                    context,
                    false,
                    networkType,
                    channelId,
                    currentOnairInfo.fullprogramid ?: "",
                    errorCode,
                    url ?: "",
                    extra ?: "",
                    errorMsg ?: "",
                    { _, _ -> Logger.debug(">>> [sendAuincamErrorLog] Error log sent successfully") },
                    { Logger.error(">>> [sendAuincamErrorLog] Failed to send error log") }
                )
            } catch (e: Exception) {
                Logger.error(">>> [sendAuincamErrorLog] Exception while sending error log: ${e.message}")
                e.printStackTrace()
                ret = false
            }

            return ret
        }

        /**
         * Logs an ad log request that failed; the log is not sent again.
         */
        @JvmStatic
        fun onAdLogFailed(call: retrofit2.Call<*>) {
            Logger.warning("     -- [광고로그] 전송 실패: ${call.request().url}")
        }

        @JvmStatic
        private fun randomChance(percentage: Int): Boolean {
            // Accepts 0 to 100 inclusive.
            if (percentage < 0 || percentage >= 101) {
                throw IllegalArgumentException("Percentage must be between 0 and 100")
            }

            val rand = Random()
            // nextInt(100) gives 0 to 99, so 0 never passes, 100 always passes, and 30 passes for
            // 30 of the 100 values.
            return rand.nextInt(100) < percentage
        }

        @JvmStatic
        fun formatDateTime(date: Date?): String {
            var time = ""

            try {
                // The quoted Z is a literal, so the time is written in the device's default time
                // zone with Z appended rather than converted to UTC; a null date makes format
                // throw, which is logged and gives "".
                val timePattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                val sdf: SimpleDateFormat
                sdf = SimpleDateFormat(timePattern, Locale.KOREA)
                time = sdf.format(date)
            } catch (e: Exception) {
                Logger.error(e)
            }
            return time
        }

        @JvmStatic
        fun formatDateTimeSpaced(date: Date?): String {
            var time = ""

            try {
                // Same as formatDateTime, but a space instead of T separates date and time.
                val timePattern = "yyyy-MM-dd HH:mm:ss.SSS'Z'"
                val sdf: SimpleDateFormat
                sdf = SimpleDateFormat(timePattern, Locale.KOREA)
                time = sdf.format(date)
            } catch (e: Exception) {
                Logger.error(e)
            }
            return time
        }

        @JvmStatic
        fun parseTimeToDate(src: String, hourAdd: Int): Date? {
            return parseTimeToDate(src, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", hourAdd)
        }

        @JvmStatic
        fun parseTimeToDate(src: String, format: String, hourAdd: Int): Date? {
            try {
                // The trailing Z is matched as a literal, so the text is read in the default time
                // zone; parse errors are logged and give null.
                val date = SimpleDateFormat(format, Locale.KOREA).parse(src)
                // Only a positive hourAdd is applied; zero or a negative value returns the parsed
                // date unchanged.
                if (hourAdd > 0) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    calendar.add(Calendar.HOUR, hourAdd)
                    return calendar.time
                }
                return date
            } catch (e: Exception) {
                Logger.error(e)
                return null
            }
        }

        @JvmStatic
        fun parseTimeToKoreaDate(iso8601String: String): Date? {
            // Adds 9 hours to the time as read in the default time zone.
            return parseTimeToDate(iso8601String, 9)
        }

        @JvmStatic
        fun parseHourMinSecondToMillis(src: String, defValue: Long): Long {
            var retValue = defValue

            val timeSeperator = ":"

            // Splits on colons and reads the parts from the right as seconds, minutes and hours:
            // "90" gives 90000, "01:30" gives 90000 and "1:02:03" gives 3723000.
            val timeFormat: List<String> = src.split(timeSeperator)
            val length = timeFormat.size
            try {
                // Four or more parts match no branch and defValue is returned. An empty string or
                // a non-integer part such as "1.5" throws NumberFormatException, which is logged
                // and also leaves defValue.
                when (length) {
                    1 -> { // sec
                        retValue = timeFormat[0].toLong() * 1000
                    }

                    2 -> { // min
                        retValue = timeFormat[0].toLong() * 60 * 1000 + timeFormat[1].toLong() * 1000
                    }

                    3 -> { // hr
                        retValue =
                            timeFormat[0].toLong() * 60 * 60 * 1000 + timeFormat[1].toLong() * 60 * 1000 + timeFormat[2].toLong() * 1000
                    }
                }
            } catch (e: NumberFormatException) {
                Logger.error(e)
            }

            return retValue
        }

        /**
         * Whitespace runs between a closing and an opening angle bracket are removed and the ends
         * are trimmed, so "<a>\n  <b> " becomes "<a><b>". Text with other characters between tags
         * is kept, and null gives "".
         */
        @JvmStatic
        fun removeWhitespaceBetweenTags(src: String?): String {
            // "> <" 또는 ">   <" 등의 형식을 "><"로 치환
            return src?.replace(Regex(">\\s+<"), "><")?.trim() ?: ""
        }
    }

}
