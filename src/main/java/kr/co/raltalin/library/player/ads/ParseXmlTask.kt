/*
 * Turns a VAST XML string into a SimpleVastModel, first with Jackson's XmlMapper and then with
 * AdHelper's pull parser as a fallback. The fallback runs when the mapper returns no ad list or
 * throws. Every failure path sends an error log through adHelper with the URL and the body,
 * URL-encoded or, if encoding returns null, wrapped in a JSON object. Empty input returns null
 * straight away.
 */
package kr.co.raltalin.library.player.ads

import logging.Logger
import app.playlist.NetworkUtil
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import org.json.JSONObject

suspend fun parseXmlTask(adHelper: AdHelper, strXML: String?, url: String) : SimpleVastModel? {
    var sRtn: SimpleVastModel? = null
    if(!strXML.isNullOrEmpty()) {
        try {
            Logger.warning("### XmlMapper 시작")
            val mapper = XmlMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            sRtn = mapper.readValue(strXML, SimpleVastModel::class.java)
            Logger.debug("### XmlMapper 성공")

            // AD List 가 없을 경우 PullParser 로 다시 파싱
            if (sRtn?.ad.isNullOrEmpty() == true) {
                Logger.info("     -- [대체광고헬퍼!] ERR-AD-004.")

                val body = JSONObject().apply {
                    put("body", strXML)
                }
                // Logged as ERR-AD-999 even though no exception was thrown; only an empty ad list
                // leads here.
                adHelper.onSendErrorLog("ERR-AD-999", url, AdUtils.getUrlEncodedString(strXML) ?: body.toString(), "mapper.readValue() failed without Exception.")

                Logger.warning("### getVASTfromPullParser 시작")
                try {
                    val vast = adHelper.getVASTfromPullParser(strXML!!)
                    // If the pull parser also finds no ads, sRtn keeps the mapper's model with its
                    // empty list rather than becoming null.
                    if (vast?.ad.isNullOrEmpty()) {
                        adHelper.onSendErrorLog("ERR-AD-004", url, AdUtils.getUrlEncodedString(strXML) ?: body.toString(), "PullParserFailed!!")
                    } else {
                        sRtn = vast
                    }
                } catch (e : Exception) {
                    val errorMessage = if(NetworkUtil.isNotEmpty(e.message)) e.message else "Full Parser Error"
                    adHelper.onSendErrorLog("ERR-AD-004", url, AdUtils.getUrlEncodedString(strXML) ?: body.toString(), errorMessage ?: "retried, but failed")
                }
            }
        } catch(e : Exception) {
            Logger.error(e)
            val body = JSONObject().apply {
                put("body", strXML)
            }
            val stackTrace = adHelper.getStackTraceAsString(e)
            adHelper.onSendErrorLog("ERR-AD-999", url, AdUtils.getUrlEncodedString(strXML) ?: body.toString(), stackTrace ?: "erros message is empty")
            
            Logger.info("     -- [대체광고헬퍼!] ERR-AD-004.")

            Logger.warning("### getVASTfromPullParser 시작2")
            try {
                // On this path the pull parser's result is accepted whatever its ad list holds.
                sRtn = adHelper.getVASTfromPullParser(strXML!!)
            } catch (e : Exception) {
                sRtn = null
                val stackTrace = adHelper.getStackTraceAsString(e)
                adHelper.onSendErrorLog("ERR-AD-004", url, AdUtils.getUrlEncodedString(strXML) ?: body.toString(), stackTrace ?: "retried..but failed")

                Logger.debug("### 모든 Parser 실패2 !!!!")
            }
        }
    } else {
        // Placeholder strings stand in for the body and message, and null is returned.
        adHelper.onSendErrorLog("ERR-AD-004", url, "body is null", "empty ")
        Logger.warning(">>> parseXML() vast is empty")
    }
    return sRtn
}
