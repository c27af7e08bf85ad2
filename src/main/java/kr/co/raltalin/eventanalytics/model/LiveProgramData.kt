/*
 * Nullable program id and title; toString prints absent values as "null".
 */
package kr.co.raltalin.eventanalytics.model

data class LiveProgramData(var programid: String?, var programtitle: String?) {
    override fun toString(): String {
        return "LiveProgramData(programid=$programid, programtitle=$programtitle)"
    }
}
