/*
 * Prints analytics events and debug messages to Logcat under the tag "EventAnalytics", and prints
 * nothing while the shared releaseMode flag is true, which is its starting value. Everything lives
 * in the companion object, so releaseMode and level are process-wide state read again on every
 * call. printEvent builds a bordered block: a header, the event's own fields chosen by
 * logEventDetails and its section helpers, then common fields whose amount depends on level. All
 * output goes through the one-line writers m, v and sv or the caller-locating d, dv, e and logAt,
 * and each writer catches its own Exceptions, so a failed line is dropped without reaching the
 * caller.
 */
package analytics

import android.util.Log
import kr.co.raltalin.eventanalytics.model.EventModel
import kr.co.raltalin.eventanalytics.model.EventName

/**
 * 이벤트 정보를 Logcat 에 출력하는 로거 (releaseMode 에서는 출력하지 않음)
 */
internal class EventLogger() {
    companion object {
        // 출력 레벨
        var level = LogLevel.SUMMARY

        // release 모드
        var releaseMode = true

        @JvmName("changeReleaseMode")
        fun setReleaseMode(release: Boolean) {
            releaseMode = release
        }

        /**
         * Renamed for the same clash with the generated setter of level. The level is read on each
         * printEvent call, so a change takes effect from the next event.
         */
        @JvmName("changeLevel")
        fun setLevel(logLevel: LogLevel) {
            level = logLevel
        }

        // The names the tracker and the models log under; the file and line shown are the
        // caller's.
        fun logDebug(message: String?) = logAt(Log.DEBUG, "DEBUG", message ?: "")

        /**
         * Unlike logDebug, a null message prints here as the text "null", after a tab.
         */
        fun logDebugIndented(message: String?) = logAt(Log.DEBUG, "DEBUG", "\t" + (message ?: "null"))

        fun logError(message: String?) = logAt(Log.ERROR, "ERROR", message ?: "")

        /**
         * Log.println takes the priority as an argument, so one body serves both debug and error
         * output; kind becomes the text after EA-LOG-, e.g. "ERROR" gives [EA-LOG-ERROR].
         */
        private fun logAt(priority: Int, kind: String, msg: String) {
            if (releaseMode) {
                return
            }

            // A stack too short for index 4, or a frame with no file name, throws inside this
            // block and the message is dropped silently.
            try {
                // Index 4 is one frame further than in d, past the public wrapper that called here.
                val ste = Thread.currentThread().stackTrace[4]
                Log.println(priority, "EventAnalytics", "${location(ste)}[EA-LOG-$kind] $msg")
            } catch (e: Exception) {}
        }

        /**
         * logInfo, logInfoIndented and logInfoLine map to m, sv and v; m and v produce the same
         * text, so the only difference is the role printEvent gives them.
         */
        fun logInfo(message: String?) = m(message)

        fun logInfoIndented(message: String?) = sv(message)

        fun logInfoLine(message: String?) = v(message)

        /**
         * Holds the companion object's lock, like printEvent, so the three banner lines are not
         * split by an event block from another thread; the unsynchronized writers can still
         * interleave with it.
         */
        @Synchronized
        fun start() {
            if (releaseMode) {
                return
            }

            m("-------------------------------------------------------------")
            m("- EVENT ANALYTICS                                           -")
            m("-------------------------------------------------------------")
        }

        /**
         * Output order is: separator, event header (name, type, time), event-specific details,
         * common fields by level, closing separator. Because it locks the companion object, two
         * events logged at once print as whole blocks rather than as mixed lines.
         */
        @Synchronized
        fun printEvent(event: EventModel) {
            if (releaseMode) {
                return
            }

            // At CONTENT only events whose ev is ADV, CV, CVS or CVC are printed, and every other
            // event returns before any line is written; at any other level no event is skipped
            // here.
            if(level == LogLevel.CONTENT && event.ev != "ADV" && event.ev != "CV" && event.ev != "CVS" && event.ev != "CVC") {
                return
            }

            m("----------------------------START----------------------------")
            m("[ 이벤트 정보 ]")
            // For custom events (et "C") the raw ev is shown in parentheses, because
            // toFriendlyName returns an empty string for any name it does not list.
            if(event.et == "C") {
                v("이벤트(ev): 맞춤형("+event.ev+")")
            } else {
                v("이벤트(ev): " + toFriendlyName(event.ev))
            }
            sv("이벤트 타입(et): " + event.et)
            // ett is read as milliseconds and divided as a float: an ett of 1500 prints 1.5s, and
            // 250 prints 0.25s.
            sv("이벤트 시간(ett): " + event.ett.toFloat() / 1000 + "s")

            //로그이벤트별 로그 출력
            logEventDetails(event)

            // DETAIL prints the full common block, CONTENT a smaller set of service, user and
            // platform fields, and any other level prints no common fields at all.
            if (level == LogLevel.DETAIL) {
                // 공통정보 출력
                m("[ 공통 정보 ]")
                v("버전(lv): " + event.lv)
                v("로그 타입(lt): " + event.lt)
                v("서비스(sid): " + event.sid)
                v("사용자 고유 식별자(uuid): " + event.uuid)
                v("로그인 식별자(un): " + event.un)
                sv("로그인한 플랫폼(lplt): " + event.lplt)
                sv("성별(ug): " + event.ug)
                sv("나이(ua): " + event.ua)
                v("추적 식별자(tid): " + event.tid)
                sv("전체(tc): " + event.tc)
                sv("오늘(tcd): " + event.tcd)
                sv("이번주(tcw): " + event.tcw)
                sv("이번달(tcm): " + event.tcm)
                v("운영체제(os): " + event.os)
                sv("플랫폼(plt): " + event.plt)
                // Printed as a fixed NA; no EventModel field is read for it.
                sv("브라우저 종류(br): NA")
                sv("장치타입(dt): " + event.dt)
                sv("화면폭(sw): " + event.sw)
                sv("화면높이(sh): " + event.sh)
                sv("언어 코드(lc): " + event.lc)
                v("앱 식별자(pkg): " + event.pkg)
                sv("앱 버전(apv): " + event.apv)
            } else if(level == LogLevel.CONTENT) {
                // 공통정보 출력
                m("[ 공통 정보 ]")
                v("서비스(sid): " + event.sid)
                v("사용자 고유 식별자(uuid): " + event.uuid)
                v("로그인 식별자(un): " + event.un)
                sv("로그인한 플랫폼(lplt): " + event.lplt)
                sv("성별(ug): " + event.ug)
                sv("나이(ua): " + event.ua)
                v("추적 식별자(tid): " + event.tid)
                v("운영체제(os): " + event.os)
                sv("플랫폼(plt): " + event.plt)
            }
            m("-----------------------------END-----------------------------")
        }

        /**
         * 이벤트별 상세 로그메시지 출력
         */
        private fun logEventDetails(model: EventModel) {
            // Branches on ev alone, so an event with et "C" whose ev equals a listed name takes
            // that name's branch, and its custom parameters print only if that branch calls
            // logCustomParams. An unlisted ev with any et other than "C" prints no details, so the
            // block holds only the header and the common fields.
            when (model.ev) {
                EventName.SENGAGEMENT.value -> {
                    logEventSectionHeader()
                    logScreenInfo(model, true)
                }
                EventName.PENGAGEMENT.value -> {
                    logEventSectionHeader()
                    v("참여 원인(egr): ${model.egr} ")
                    sv("소요 시간(egt): ${(model.egt).toFloat() / 1000}s ")
                    logScreenInfo(model, true)
                }
                // Both completion events share one layout: the bare screen name, with no order or
                // previous screen, then the five custom parameters.
                EventName.LOGINCOMPLETION.value, EventName.SIGNUPCOMPLETION.value -> {
                    logEventSectionHeader()
                    v("화면 이름(scr): ${model.scr} ")
                    logCustomParams(model)
                }
                EventName.SCREENVIEW.value -> {
                    logEventSectionHeader()
                    logScreenInfo(model, true)
                }
                EventName.SELECTCONTENT.value -> {
                    logEventSectionHeader()
                    v("모듈 식별자(mdid): ${model.mdid}")
                    sv("제목(mdt): ${model.mdt}")
                    sv("부제목(mdst): ${model.mdst}")
                    sv("사용자 액션(mda): ${model.mda}")
                    sv("위치(mps): ${model.mps}")
                    sv("선택된 아이템 위치(mips): ${model.mips}")
                    logContentInfo(model)
                    // Program info without the channel lines and screen info without the previous
                    // screen; the boolean arguments of these helpers only trim optional lines.
                    logProgramInfo(model, false)
                    logScreenInfo(model, false)
                }
                EventName.CONTENTVIEW.value -> {
                    logEventSectionHeader()
                    v("콘텐츠 추적 식별자(ctid): ${model.ctid}")
                    logProgramInfo(model, true)
                    logContentInfo(model)
                    logProductInfo(model)
                    v("재생 모드(plm): ${model.plm}")
                    v("재생 화면 모드(plsm): ${model.plsm}")
                    v("재생 화질(plq): ${model.plq}")
                    v("이어보기 여부(plc): ${model.plc}")
                    v("VOD 타입(vty): ${model.vty}")
                    v("실행 모드(amd): ${model.amd}")
                    logScreenInfo(model, true)
                }
                EventName.CONTENTVIEWSTATUS.value -> {
                    logEventSectionHeader()
                    logProgramInfo(model, true)
                    logContentInfo(model)
                    // false prints the full set of playback lines; the completion branch below
                    // passes true and gets only ctid and cid.
                    logPlaybackInfo(model, false)
                }
                EventName.CONTENTVIEWCOMPLETE.value -> {
                    logEventSectionHeader()
                    logProgramInfo(model, true)
                    logContentInfo(model)
                    logPlaybackInfo(model, true)
                }
                EventName.ADVIEW.value -> {
                    logEventSectionHeader()
                    v("광고 타입(adt): ${model.adt}")
                    sv("광고 위치(adp): ${model.adp}")
                    sv("광고 식별자(ifa): ${model.ifa}")
                    v("재생 모드(plm): ${model.plm}")
                    logProgramInfo(model, true)
                    logContentInfo(model)
                }
                EventName.ENGAGEMENT.value -> {
                    logEventSectionHeader()
                    v("참여 타입(ety): ${model.ety}")
                    logProgramInfo(model, true)
                    logContentInfo(model)
                    logCustomParams(model)
                    logScreenInfo(model, false)
                }
                EventName.SELECTMENU.value -> {
                    logEventSectionHeader()
                    logScreenInfo(model, false)
                    v("메뉴 타입(mty): ${model.mty}")
                    sv("제목(mt): ${model.mt}")
                    sv("부제목(mst): ${model.mst}")
                }
                EventName.CLICK.value -> {
                    logEventSectionHeader()
                    v("클릭 이름(clkn): ${model.clkn}")
                    sv("클릭 타입(clkt): ${model.clkt}")
                    logCustomParams(model)
                    logScreenInfo(model, false)
                }
                EventName.SIGNUP.value -> {
                    logEventSectionHeader()
                    logScreenInfo(model, true)
                    v("가입한 플랫폼(rlplt): ${model.rlplt}")
                    sv("외국인 여부(fr): ${model.fr}")
                }
                EventName.WITHDRAWAL.value -> {
                    logEventSectionHeader()
                    v("탈퇴 이유(rs): ${model.rs}")
                    logScreenInfo(model, true)
                }
                EventName.LOGIN.value -> {
                    logEventSectionHeader()
                    v("로그인한 플랫폼(lplt): ${model.lplt}")
                    logScreenInfo(model, true)
                }
                EventName.PURCHASE.value -> {
                    logEventSectionHeader()
                    logProductInfo(model)
                    v("결제 방식(pmt): ${model.pmt}")
                    sv("결과(rst): ${model.rst}")
                    sv("실패이유(rs): ${model.rs}")
                    logScreenInfo(model, true)
                }
                EventName.INTERSTITIAL.value -> {
                    logEventSectionHeader()
                    v("전면 광고 상태: ${model.iads}")
                    logScreenInfo(model, true)
                }
                EventName.SEARCH.value -> {
                    logEventSectionHeader()
                    v("검색 키워드(kw): ${model.kw}")
                    logScreenInfo(model, false)
                }
                else -> {
                    //C인 경우는 맞춤형 항목으로 출력
                    if(model.et == "C"){
                        // The header is printed inside this check rather than before it, so an
                        // unknown event that is not custom gets no empty details section.
                        logEventSectionHeader()
                        logCustomParams(model)
                    }
                }
            }
        }

        /**
         * "[ 이벤트 세부 정보 ]" 라인 출력
         */
        private fun logEventSectionHeader() {
            m("[ 이벤트 세부 정보 ]")
        }

        /**
         * 컨텐츠 정보 영역 출력
         */
        private fun logContentInfo(model: EventModel) {
            v("콘텐츠 식별자(cid): ${model.cid}")
            sv("제목(ct): ${model.ct}")
            sv("회차(ctn): ${model.ctn}")
            sv("회차분류(cdiv): ${model.cdiv}")
            sv("타입(cty): ${model.cty}")
        }

        /**
         * 플레이백 정보 영역 출력
         */
        private fun logPlaybackInfo(model: EventModel, withViewSpeed: Boolean) {
            // The two identifiers are printed in every case; the remaining seven lines only when
            // the flag is false.
            v("콘텐츠 추적 식별자(ctid): ${model.ctid}")
            sv("콘텐츠 식별자(cid): ${model.cid}")
            if(!withViewSpeed) {
                sv("재생 모드(plm): ${model.plm}")
                sv("재생 화면 모드(plsm): ${model.plsm}")
                sv("재생 화질(plq): ${model.plq}")
                sv("이어보기 여부(plc): ${model.plc}")
                sv("전체 재생 시간(pld): ${model.pld}")
                sv("현재 재생 시간(plct): ${model.plp}")
                sv("시청 시간(plp): ${model.plv}")
            }
        }

        /**
         * 프로그램 정보 영역 출력
         */
        private fun logProgramInfo(model: EventModel, withChannel: Boolean) {
            // withChannel adds the two channel lines; the content, ad and engagement branches pass
            // true, and select-content passes false.
            v("프로그램 식별자(prid): ${model.prid}")
            sv("이름(prn): ${model.prn}")
            sv("장르(prsec): ${model.prsec}")
            if (withChannel) {
                sv("채널 식별자(chid): ${model.chid}")
                sv("채널 이름(chn): ${model.chn}")
            }
        }

        /**
         * 화면 정보 영역 출력
         */
        private fun logScreenInfo(model: EventModel, logPrevScreenName: Boolean) {
            // scr goes on a top-level line and the rest indented, so each screen group starts with
            // v and continues with sv.
            v("화면 이름(scr): ${model.scr}")
            sv("화면 순서(vo): ${model.vo}")
            if (logPrevScreenName) {
                sv("이전 화면 이름(pscr): ${model.pscr}")
            }
        }

        /**
         * 상품 정보 영역 출력
         */
        private fun logProductInfo(model: EventModel) {
            v("상품코드(ptcd): ${model.ptcd}")
            sv("상품명(ptn): ${model.ptn}")
            sv("상품가격(ptp): ${model.ptp}")
            sv("상품타입(ptt): ${model.ptt}")
        }

        /**
         * 커스텀 파라미터 영역 출력
         */
        private fun logCustomParams(model: EventModel) {
            // All five parameters are printed as top-level lines even when they are null, in which
            // case the string template renders "null".
            v("파라미터1(pv1): ${model.pv1}")
            v("파라미터2(pv2): ${model.pv2}")
            v("파라미터3(pv3): ${model.pv3}")
            v("파라미터4(pv4): ${model.pv4}")
            v("파라미터5(pv5): ${model.pv5}")
        }

        /**
         * 로그 출력 - tag 와 로그타입만 붙여서 출력
         */
        fun v(message: String?, vararg args: Any?) {
            if (releaseMode) {
                return
            }

            try {
                // A null message prints as "null", where d and e print an empty body. The output
                // uses Log.i with the same prefix as m, so lines from v and m look alike in
                // Logcat.
                var msg = message?.let { formatArgs(it, args) } ?: "null"
                Log.i("EventAnalytics", "[EA-LOG-INFO] " + msg)
            } catch (e: Exception) {}
        }

        /**
         * 들여쓰기된 로그 출력
         */
        fun sv(message: String?, vararg args: Any?) {
            if (releaseMode) {
                return
            }

            try {
                var msg = message?.let { formatArgs(it, args) } ?: "null"
                // Same as v except for the tab after the prefix, which is how printEvent indents
                // second-level lines.
                Log.i("EventAnalytics", "[EA-LOG-INFO] \t" + msg)
            } catch (e: Exception) {}
        }

        /**
         * 로그 출력 - tag 만 있는 로그
         */
        fun m(message: String?, vararg args: Any?) {
            if (releaseMode) {
                return
            }

            try {
                var msg = message?.let { formatArgs(it, args) } ?: "null"
                // m serves for separators and section titles in printEvent and start; it writes at
                // info priority like v.
                Log.i("EventAnalytics", "[EA-LOG-INFO] " + msg)
            } catch (e: Exception) {}
        }

        /**
         * 호출 위치(파일이름, 라인넘버)를 포함한 들여쓰기된 디버그 로그 출력
         */
        fun dv(message: String?, vararg args: Any?) {
            if (releaseMode) {
                return
            }

            try {
                // Frame 3 is the code that called dv when dv is called directly; calling it
                // through another helper would show that helper's file and line instead, which is
                // why logAt reads frame 4.
                val ste = Thread.currentThread().stackTrace[3]
                val msg = message?.let { formatArgs(it, args) } ?: "null"

                // Written with Log.d at debug priority, and the tab comes after the location tag,
                // so the indent lines up with the text of d's messages.
                Log.d("EventAnalytics", "${location(ste)}[EA-LOG-DEBUG] \t$msg")

            } catch (e: Exception) {}
        }

        fun d(message: String?, vararg args: Any?) {
            if (releaseMode) {
                return
            }

            try {
                val ste = Thread.currentThread().stackTrace[3]
                // A null message leaves an empty body here, unlike v, sv and m, which print
                // "null".
                val msg = message?.let { formatArgs(it, args) } ?: ""

                Log.d("EventAnalytics", "${location(ste)}[EA-LOG-DEBUG] $msg")
            } catch (e: Exception) {}
        }

        fun e(message: String?, vararg args: Any?) {
            if (releaseMode) {
                return
            }

            try {
                val ste = Thread.currentThread().stackTrace[3]
                val msg = message?.let { formatArgs(it, args) } ?: ""

                // Same frame and format as d, but written with Log.e at error priority and tagged
                // EA-LOG-ERROR.
                Log.e("EventAnalytics", "${location(ste)}[EA-LOG-ERROR] $msg")
            } catch (e: Exception) {}
        }

        /**
         * "[file(line)]" for a stack frame: the line number is padded to 4 digits, and file names
         * longer than 15 characters are cut to 15 and shorter ones padded to 15, so the tags line
         * up. "EventTracker.kt" (15 chars) stays as it is. A null fileName throws, and the
         * caller's catch drops the line.
         */
        private fun location(ste: StackTraceElement): String {
            val lineNo = String.format("%04d", ste.lineNumber)
            val fileName = String.format("%-15s", ste.fileName.trimEnd().substring(0, Math.min(15, ste.fileName.trimEnd().length)))
            return "[$fileName($lineNo)]"
        }

        // args are spread into the format; with no args the message is used as it is, so a
        // literal % sign is kept.
        private fun formatArgs(message: String, args: Array<out Any?>): String =
            if (args.isEmpty()) message else String.format(message, *args)

        /**
         * Returns "" for anything not listed, including null, so such events
         * print with an empty name.
         */
        private fun toFriendlyName(eventName: String?): String {
            // when on a String? compares with equals, so matching is exact and case-sensitive, and
            // each branch returns the userFriendlyName of the EventName entry whose value matched.
            return when(eventName) {
                EventName.SENGAGEMENT.value -> EventName.SENGAGEMENT.userFriendlyName
                EventName.PENGAGEMENT.value -> EventName.PENGAGEMENT.userFriendlyName
                EventName.LOGINCOMPLETION.value -> EventName.LOGINCOMPLETION.userFriendlyName
                EventName.SIGNUPCOMPLETION.value -> EventName.SIGNUPCOMPLETION.userFriendlyName
                EventName.SCREENVIEW.value -> EventName.SCREENVIEW.userFriendlyName
                EventName.SELECTCONTENT.value -> EventName.SELECTCONTENT.userFriendlyName
                EventName.CONTENTVIEW.value -> EventName.CONTENTVIEW.userFriendlyName
                EventName.CONTENTVIEWSTATUS.value -> EventName.CONTENTVIEWSTATUS.userFriendlyName
                EventName.CONTENTVIEWCOMPLETE.value -> EventName.CONTENTVIEWCOMPLETE.userFriendlyName
                EventName.ADVIEW.value -> EventName.ADVIEW.userFriendlyName
                EventName.ENGAGEMENT.value -> EventName.ENGAGEMENT.userFriendlyName
                EventName.SELECTMENU.value -> EventName.SELECTMENU.userFriendlyName
                EventName.CLICK.value -> EventName.CLICK.userFriendlyName
                EventName.SIGNUP.value -> EventName.SIGNUP.userFriendlyName
                EventName.WITHDRAWAL.value -> EventName.WITHDRAWAL.userFriendlyName
                EventName.LOGIN.value -> EventName.LOGIN.userFriendlyName
                EventName.PURCHASE.value -> EventName.PURCHASE.userFriendlyName
                EventName.INTERSTITIAL.value -> EventName.INTERSTITIAL.userFriendlyName
                EventName.SEARCH.value -> EventName.SEARCH.userFriendlyName
                else -> ""
            }
        }
    }
}
