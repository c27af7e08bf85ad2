/*
 * Hands the call and response body to adHelper.parseXML and returns its result.
 */
package kr.co.raltalin.library.player.ads

import retrofit2.Call

suspend fun requestAdSlotsResult(
    adHelper: AdHelper,
    call: Call<String>,
    body: String
) : SimpleVastModel? {
    return adHelper.parseXML(call, body)
}
