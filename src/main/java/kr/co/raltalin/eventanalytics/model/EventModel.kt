/*
 * Holds one analytics event as a flat record of short-keyed fields covering device, event,
 * content, broadcast, playback, menu, click, payment, message, browser, download and comment data.
 * The init block gives every String field a starting value, and the set* methods then copy values
 * in from the various model objects. Most setters return early on a null argument and leave
 * earlier values untouched, so callers can apply them in any order and skip the ones they lack.
 * Null strings become "" and negative numbers are clamped, so the fields read back never hold null
 * or a negative count.
 */
package kr.co.raltalin.eventanalytics.model

/**
 * Only lv is a primary-constructor property, so the generated equals, hashCode, toString and copy
 * look at lv alone and ignore all the var fields below; two events with different contents compare
 * equal if lv matches.
 */
data class EventModel(val lv: String = "2.1") {
    // 디바이스 기본 정보
    var lt: String            // log_type
    var sid: String           // service_name
    var uuid: String          // uuid
    var un: String            // user_name
    var tid: String           // tmedia_id
    var adid: String          // android_id
    var ctid: String          // ci_token_id
    var ug: String            // user_gender
    var lplt: String          // login_platform
    var plt: String           // platform
    var os: String            // os_type
    var dt: String            // device_type
    var apv: String           // app_version
    var lc: String            // language_code
    var pkg: String           // package_name

    // 이벤트 공통 정보
    var usw: Boolean = false           // is_switched_userid
    var ev: String            // event_name
    var et: String            // event_title
    var egr: String            // event_group
    var ett: Int = 0                   // event_time_taken (ms)
    var egt: Int = 0                   // engagement_time (ms)
    var scr: String           // screen_name
    var pscr: String          // previous_screen_name

    var mdid: String          // module_id
    var mdt: String           // module_title
    var mdst: String          // module_subtitle
    var mda: String           // module_action
    /**
     * Unlike the other Int fields, -1 rather than 0 marks "no position" here and in mips, so 0 can
     * mean the first slot.
     */
    var mps: Int = -1                  // module_position
    var mips: Int = -1                 // module_items_position

    // 콘텐츠 정보
    var cid: String           // content_id
    var ct: String            // content_title
    var cdiv: String          // content_division
    var cty: String           // content_type
    var ctn: Int = 0                   // content_number
    var tc: Int = 0                    // total_count
    var tcw: Int = 0                   // total_count_week
    var tcd: Int = 0                   // total_count_day
    var tcm: Int = 0                   // total_count_month

    // 방송 정보
    var chid: String          // channel_id
    var chn: String           // channel_name
    var prid: String          // program_id
    var prsec: String         // program_section
    var prn: String           // program_name

    // 재생 정보
    var vty: String           // view_type
    var vo: Int = 0                    // view_option
    var ptcd: String          // product_code
    var ptn: String           // product_name
    var ptp: Int = 0                   // product_price
    var ptt: String           // product_type
    var ua: Int = 0                    // user_age
    var amd: String           // ad_mode
    var plm: String           // player_mode
    var plsm: String          // player_screen_mode
    var plq: String           // player_quality
    var adt: String           // advertising_title
    var adp: String           // advertising_parameter
    var fr: Boolean = false            // foreigner
    var ifa: String           // ifa (Advertising ID)
    var plc: Boolean = false           // player_continue_view
    var pld: Int = 0                   // player_duration_sec
    var plp: Int = 0                   // player_position_sec
    var plv: Int = 0                   // player_view_sec
    var ety: String           // export_type
    var sh: Int = 0                    // seek_hit
    var sw: Int = 0                    // seek_won
    var stt: Int = 0                   // seek_to

    // 메뉴 이벤트
    var mty: String           // menu_type
    var mt: String            // menu_title
    var mst: String           // menu_subtitle

    // 클릭 이벤트 정보
    var clkn: String          // click_name
    var clkt: String          // click_target
    var rlplt: String         // regist_login_platform
    var pmt: String           // permission

    // 결제
    var rst: Boolean = true            // result_status
    var rs: String            // result_string
    var iads: String          // is_ad_subscription

    // 선호 컨텐츠 이벤트
    var kw: String            // keyword
    var msgid: String         // message_id
    var msgty: String         // message_type
    var msgt: String          // message_title
    var pv1: String           // parameter_value_1
    var pv2: String           // parameter_value_2
    var pv3: String           // parameter_value_3
    var pv4: String           // parameter_value_4
    var pv5: String           // parameter_value_5

    // 브라우저
    var br: String            // browser
    var url: String           // url

    // 다운로드 이벤트
    var ud: String            // update download
    var up: String            // update percentage
    var ut: String            // update total
    var ur: String            // update text

    // 기타
    var cmid: String          // comment_id
    var cms: String           // comment_stat
    var cmm: String           // comment_msg
    var cmn: String           // comment_nickname
    var cmc: String           // comment_cause

    var bua: String           // user action

    /**
     * Runs after all declarations above, so these assignments are the values a fresh event starts
     * with; the fixed codes such as "A", "MA", "ko", "PO" and "NC" are written as given and
     * carried through unchanged unless a setter overwrites them.
     */
    init {
        lt = "A"
        sid = ""
        uuid = ""
        un = ""
        tid = ""
        adid = ""
        ctid = ""
        // ug and dt store the enum's toString(), whereas the setters below store an enum's value
        // property.
        ug = Gender.UNKNOWN.toString()
        lplt = ""
        plt = "MA"
        os = "A"
        dt = DeviceType.ETC.toString()
        apv = ""
        lc = "ko"
        pkg = ""

        ev = ""
        et = ""
        egr = ""
        scr = ""
        pscr = ""
        mdid = ""
        mdt = ""
        mdst = ""
        mda = ""

        cid = ""
        ct = ""
        cdiv = ""
        cty = ""

        chid = ""
        chn = ""
        prid = ""
        prsec = ""
        prn = ""
        vty = ""
        ptcd = ""
        ptn = ""
        ptt = ""
        amd = ""
        plm = ""
        plsm = "PO"
        plq = ""
        adt = ""
        adp = ""
        ifa = ""

        ety = ""
        mty = ""
        mt = ""
        mst = ""
        clkn = ""
        clkt = "NC"
        rlplt = ""
        pmt = ""
        rst = true // success is default.
        rs = ""
        iads = ""

        kw = ""
        msgid = ""
        msgty = ""
        msgt = ""
        pv1 = ""
        pv2 = ""
        pv3 = ""
        pv4 = ""
        pv5 = ""

        br = ""
        url = ""

        ud = ""
        up = ""
        ut = ""
        ur = ""

        cmid = ""
        cms = ""
        cmm = ""
        cmn = ""
        cmc = ""

        bua = ""
    }

    /**
     * sid changes only for ALLVOD with isPlayOn false; ALLVOD while playing, and every other
     * PlayerType, leave sid as it was.
     */
    fun setPlayerType(type: PlayerType, isPlayOn: Boolean) {
        when (type) {
            PlayerType.ALLVOD -> if (!isPlayOn) sid = Service.ALLVOD.value
            else -> Unit
        }
    }

    /**
     * A null argument returns without touching cid, ct, ctn, cdiv or cty. For a VOD whose division
     * is null or "", cdiv becomes "본방"; for any non-VOD type cdiv is cleared to "". A number of -2
     * gives ctn 0.
     */
    fun setContentMetadata(contentMetadata: ContentMetadataModel?) {
        contentMetadata ?: return
        cid = contentMetadata.id ?: ""
        ct = contentMetadata.title ?: ""
        ctn = if (contentMetadata.number >= 0) contentMetadata.number else 0
        cdiv = if (contentMetadata.type == ContentType.VOD) {
            (contentMetadata.division ?: "").let { if (it == "") "본방" else it }
        } else ""
        cty = contentMetadata.type.value
    }

    /**
     * Writes the same field as setViewStatus and setCompactViewStatus; whichever of the three runs
     * last decides plm.
     */
    fun setViewMode(mode: ViewMode) {
        plm = mode.value
    }

    /**
     * Null returns early; each null id or name inside the model becomes "".
     */
    fun setProgramMetadata(programMetadata: ProgramMetadataModel?) {
        programMetadata ?: return
        chid = programMetadata.channelId ?: ""
        chn = programMetadata.channelName ?: ""
        prid = programMetadata.programId ?: ""
        prn = programMetadata.programName ?: ""
        prsec = programMetadata.programSection ?: ""
    }

    /**
     * A negative price such as -5 is stored as 0, matching how other counts in this class are
     * clamped.
     */
    fun setProductMetadata(productMetadata: ProductModel?) {
        productMetadata ?: return
        ptcd = productMetadata.code ?: ""
        ptn = productMetadata.name ?: ""
        ptp = if (productMetadata.price >= 0) productMetadata.price else 0
        ptt = productMetadata.type.value
    }

    /**
     * rst starts true, so an event that never receives a purchase result reports success; a null
     * failReason is stored as "".
     */
    fun setPurchaseResult(result: PurchaseResultModel?) {
        result ?: return
        rst = result.status
        rs = result.failReason ?: ""
    }

    /**
     * Sets the registration platform and foreigner flag together; a null argument leaves fr at its
     * false default.
     */
    fun setSignUp(result: SignUpUserModel?) {
        result ?: return
        rlplt = result.platform.value
        fr = result.foreigner
    }

    /**
     * Null returns early; a null title or subtitle becomes "".
     */
    fun setMenu(menuModel: MenuModel?) {
        menuModel ?: return
        mty = menuModel.type.value
        mt = menuModel.title ?: ""
        mst = menuModel.subtitle ?: ""
    }

    /**
     * Fills all player fields, clamping each negative second count to 0, e.g. positionSec -1 gives
     * plp 0.
     */
    fun setViewStatus(viewStatus: ViewStatusModel?) {
        viewStatus ?: return
        plm = viewStatus.mode.value
        plsm = viewStatus.screenMode.value
        plq = viewStatus.quality.value
        plc = viewStatus.continueViewing
        pld = if (viewStatus.durationSec >= 0) viewStatus.durationSec else 0
        plp = if (viewStatus.positionSec >= 0) viewStatus.positionSec else 0
        plv = if (viewStatus.viewSec >= 0) viewStatus.viewSec else 0
    }

    /**
     * Same as setViewStatus but leaves pld, plp and plv unchanged, so earlier values or the 0
     * defaults remain.
     */
    fun setCompactViewStatus(compactViewStatus: CompactViewStatusModel?) {
        compactViewStatus ?: return
        plm = compactViewStatus.mode.value
        plsm = compactViewStatus.screenMode.value
        plq = compactViewStatus.quality.value
        plc = compactViewStatus.continueViewing
    }

    /**
     * Takes a non-null module, so unlike the other setters it always overwrites all six module
     * fields. Any negative position, e.g. -3, is stored as -1, which keeps the "no position"
     * marker while 0 stays a valid index.
     */
    fun setModule(module: ModuleModel) {
        mdid = module.id ?: ""
        mdt = module.title ?: ""
        mdst = module.subtitle ?: ""
        mda = module.action.value
        mps = if (module.position >= 0) module.position else -1
        mips = if (module.selectedItemsPosition >= 0) module.selectedItemsPosition else -1
    }

    /**
     * Null returns early; null id, type or title become "".
     */
    fun setMessage(messageModel: MessageModel?) {
        messageModel ?: return
        msgid = messageModel.id ?: ""
        msgty = messageModel.type ?: ""
        msgt = messageModel.title ?: ""
    }

    /**
     * Copies all five values at once, each null becoming "", so a model with only value1 set
     * clears pv2 to pv5 to "".
     */
    fun setParameter(parameterModel: ParameterModel?) {
        parameterModel ?: return
        pv1 = parameterModel.value1 ?: ""
        pv2 = parameterModel.value2 ?: ""
        pv3 = parameterModel.value3 ?: ""
        pv4 = parameterModel.value4 ?: ""
        pv5 = parameterModel.value5 ?: ""
    }
}
