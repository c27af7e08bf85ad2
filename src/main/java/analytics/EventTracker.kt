/*
 * Records app analytics events through one shared tracker. Each public log method checks its
 * input, builds an EventModel through makeEvent (which stamps the service id and the current user
 * fields), adds screen context from the screen stack, and hands the event to EventAnalyticsClient,
 * usually with an engagement callback. configure must run first: it creates the identifier
 * session, and without it makeEvent returns null and every log call returns false. Content viewing
 * is stateful: logContentView stores the id, tracking id and metadata that later status and
 * completion calls check and attach, and completion clears them. A process lifecycle observer
 * measures time spent in the background.
 */
package analytics

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.Date
import java.util.UUID

import kotlin.math.max

import kr.co.raltalin.eventanalytics.model.AdPosition
import kr.co.raltalin.eventanalytics.model.AdType
import kr.co.raltalin.eventanalytics.model.AppMode
import kr.co.raltalin.eventanalytics.model.ClickType
import kr.co.raltalin.eventanalytics.model.ClickUserModel
import kr.co.raltalin.eventanalytics.model.CompactViewStatusModel
import kr.co.raltalin.eventanalytics.model.ContentMetadataModel
import kr.co.raltalin.eventanalytics.model.ContentType
import kr.co.raltalin.eventanalytics.model.EngagementType
import kr.co.raltalin.eventanalytics.model.EventModel
import kr.co.raltalin.eventanalytics.model.EventName
import kr.co.raltalin.eventanalytics.model.Gender
import kr.co.raltalin.eventanalytics.model.InterstitialStatus
import kr.co.raltalin.eventanalytics.model.LiveData
import kr.co.raltalin.eventanalytics.model.LoginUserModel
import kr.co.raltalin.eventanalytics.model.MenuModel
import kr.co.raltalin.eventanalytics.model.MessageModel
import kr.co.raltalin.eventanalytics.model.ModuleModel
import kr.co.raltalin.eventanalytics.model.ParameterModel
import kr.co.raltalin.eventanalytics.model.PlayerType
import kr.co.raltalin.eventanalytics.model.ProductModel
import kr.co.raltalin.eventanalytics.model.ProductType
import kr.co.raltalin.eventanalytics.model.ProgramMetadataModel
import kr.co.raltalin.eventanalytics.model.PurchaseMethod
import kr.co.raltalin.eventanalytics.model.PurchaseResultModel
import kr.co.raltalin.eventanalytics.model.ScreenModel
import kr.co.raltalin.eventanalytics.model.Service
import kr.co.raltalin.eventanalytics.model.ServiceEngagementCondition
import kr.co.raltalin.eventanalytics.model.SignUpUserModel
import kr.co.raltalin.eventanalytics.model.UserPlatform
import kr.co.raltalin.eventanalytics.model.ViewMode
import kr.co.raltalin.eventanalytics.model.ViewStatusModel
import kr.co.raltalin.eventanalytics.model.VodType

/**
 * Used as a process-wide singleton through getInstance. configure registers it as an observer of
 * the whole app's lifecycle, so onStateChanged sees app-level pause and resume rather than those
 * of a single activity.
 */
class EventTracker : LifecycleEventObserver {
    /**
     * Content id that logContentViewStatus and logContentViewCompletion must match. logContentView
     * sets it and completion empties it. While it is empty, validateContentId rejects every
     * non-empty id.
     */
    private var originContentId: String = ""
    /**
     * Tracking id generated per content view by the session. It is copied into the ctid of the
     * status and completion events for that view.
     */
    private var contentTrackingId: String = ""
    /**
     * makeEvent copies this user into every event. configure restores it from userCache, and
     * setUserProperty replaces or resets it.
     */
    private var loginUser: LoginUserModel = LoginUserModel(UserPlatform.UNKNOWN, "")
    /**
     * Stays null until configure runs. While it is null, makeEvent fails and no event can be
     * built.
     */
    private var eventSession: IdentifierManager? = null
    private var service: Service = Service.SBS
    /**
     * The last entry is the current screen and the one before it is the previous screen. Entries
     * are only appended, by logScreenName and popScreen, except for the single removal in
     * popScreen. The same ScreenModel object can therefore appear more than once.
     */
    private var screenStack = ArrayList<ScreenModel>()
    /**
     * Number of screen views logged since configure. A screen view is sent with the value before
     * it is incremented, and other events use the value minus one.
     */
    private var screenCount = 0
    private var programMetadata: ProgramMetadataModel? = null
    private var contentMetadata: ContentMetadataModel? = null
    /**
     * Status events counted since the current content view started. logContentView and completion
     * reset it to 0.
     */
    private var viewStatusCount = 0
    private var playerType: PlayerType = PlayerType.COMMON
    /**
     * Wall-clock milliseconds at the last app pause. The value 0 means no pause is waiting for a
     * resume.
     */
    private var backgroundStartTime: Long = 0

    /**
     * When true, makeEvent sends the PLAYON service id instead of the configured service. The flag
     * is also passed to every setPlayerType call.
     */
    private var playOn: Boolean = false
    private var engageCounter: PeriodicTimer = PeriodicTimer()
    private var serviceEngageCounter: PeriodicTimer = PeriodicTimer()
    /**
     * configure replaces this value even when its validate() fails.
     */
    private var serviceEngageCondition: ServiceEngagementCondition = ServiceEngagementCondition()
    /** The events that counted toward service engagement since configure, by name. */
    private val engageEventNames = ArrayList<String>()
    /**
     * Created by configure only after a non-blank UUID is obtained. Until then, click caching and
     * user persistence do nothing.
     */
    private var userCache: ExpiringPreferences? = null

    companion object {
        /**
         * Created eagerly when the companion is initialised. getInstance always returns this same
         * object.
         */
        private val instance: EventTracker = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker {
            return instance
        }
    }

    // keep live current info
    internal fun resetLiveViewStatusData(data: LiveData?) {
        // Only non-null, non-empty fields overwrite the stored metadata. If no content view is
        // stored, the safe calls leave everything unchanged.
        if (data == null) return
        data.title?.let {
            if (it.isNotEmpty()) contentMetadata?.title = it
        }
        data.program?.programid?.let {
            if (it.isNotEmpty()) programMetadata?.programId = it
        }
        data.program?.programtitle?.let {
            if (it.isNotEmpty()) programMetadata?.programName = it
        }
    }

    private fun currentScreenName(): String {
        // On an empty stack the index is -1, and getOrNull returns null, so the result is "".
        return screenStack.getOrNull(screenStack.size - 1)?.name ?: ""
    }

    private fun previousScreenName(): String {
        // With fewer than two screens the index is below 0, so the result is "".
        return screenStack.getOrNull(screenStack.size - 2)?.name ?: ""
    }

    /**
     * Shared sender for content status events. It returns false without logging when the id is
     * empty or makeEvent fails. It attaches program and content metadata only when the stored
     * content id equals contentId, so metadata from another view is never mixed in.
     */
    internal fun sendContentViewStatus(contentId: String?, viewStatus: ViewStatusModel): Boolean {
        if (contentId.isNullOrEmpty()) return false;

        val event = makeEvent(EventName.CONTENTVIEWSTATUS) ?: return false
        event.ctid = contentTrackingId
        event.cid = contentId
        event.setPlayerType(playerType, playOn)
        contentMetadata?.let {
            if (it.id == contentId) {
                event.setProgramMetadata(programMetadata)
                event.setContentMetadata(contentMetadata)
            }
        }
        event.setViewStatus(viewStatus)
        EventAnalyticsClient.instance.send(event)
        return true
    }

    /**
     * Renames the screen model objects on the stack, not just a single position. A screen that
     * popScreen pushed again is the same object, so every occurrence takes the new name.
     */
    fun changeScreenName(oldName: String?, newName: String?) {
        EventLogger.logDebug(">> changeScreenName()")
        EventLogger.logDebugIndented("old: ${oldName ?: ""}")
        EventLogger.logDebugIndented("new: ${newName ?: ""}")
        EventLogger.logInfo("[ 화면 이름 변경 ]")
        EventLogger.logInfoIndented("이전: ${oldName ?: ""}")
        EventLogger.logInfoIndented("변경: ${newName ?: ""}")
        // The change is logged even when either name is null or empty, but the stack is left
        // untouched in that case.
        if (oldName.isNullOrEmpty() || newName.isNullOrEmpty()) return
        for (screenModel in screenStack) {
            if (screenModel.name == oldName) {
                EventLogger.logInfoIndented("화면 이름 변경됨")
                screenModel.name = newName
            }
        }
    }

    /**
     * Resets all per-view and per-screen state, then creates the identifier session. Calling it
     * again starts a fresh tracking state while reusing this singleton.
     */
    fun configure(
        context: Context,
        service: Service,
        engagementCondition: ServiceEngagementCondition,
        initWebUUID: Boolean
    ) {
        EventLogger.start()
        EventLogger.logDebug(">> configure()")
        engagementCondition.print()

        // A new list is assigned only when the old one holds entries. An empty list is simply
        // reused.
        if (screenStack.isNotEmpty()) screenStack = ArrayList()
        screenCount = 0
        originContentId = ""
        contentTrackingId = ""
        programMetadata = null
        contentMetadata = null
        viewStatusCount = 0
        backgroundStartTime = 0L
        // Both timers are cancelled so that none carries over into the new configuration.
        engageCounter.cancel()
        serviceEngageCounter.cancel()
        // Uses the same lock as plusEngageEventCount, so clearing and counting cannot interleave.
        synchronized(engageEventNames) { engageEventNames.clear() }
        loginUser = LoginUserModel(UserPlatform.UNKNOWN, "")
        backgroundStartTime = 0L

        this.service = service
        this.serviceEngageCondition = engagementCondition

        // An invalid condition is only logged. It has already been stored above and stays in use.
        if (!this.serviceEngageCondition.validate()) {
            EventLogger.logError("wrong engagement condition")
        }

        this.eventSession = IdentifierManager(context, initWebUUID)
        val uuid = this.eventSession?.uuid
        // With a blank UUID, configure returns here. The session is kept, but no user cache is
        // created, the cached user is not restored and the lifecycle observer is not registered.
        if (uuid.isNullOrBlank()) return

        this.userCache = ExpiringPreferences(context)
        // Cached values are read with safe casts. A missing key or a value of the wrong type falls
        // back to "" or 0.
        loginUser.userNo = userCache?.get("ea-user-no-key") as? String ?: ""
        loginUser.lPlatform =
            UserPlatform.platformToEnum(userCache?.get("ea-user-plt-key") as? String ?: "")
        loginUser.age = userCache?.get("ea-user-age-key") as? Int ?: 0
        loginUser.gender =
            Gender.genderToEnum(userCache?.get("ea-user-gender-key") as? String ?: "")

        // After this point, ON_PAUSE and ON_RESUME for the app as a whole drive the
        // background-time tracking in onStateChanged.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** Counts one event that the server took, for the screens that ask for engagement. */
    fun plusEngageEventCount(name: String) {
        // The size is read inside the lock, so the logged count matches this exact addition even
        // when calls run concurrently.
        val count = synchronized(engageEventNames) {
            engageEventNames.add(name)
            engageEventNames.size
        }
        EventLogger.logDebugIndented("engage event: $name ($count)")
    }

    /**
     * Returns the inner event of the session's model, already filled with user fields. For
     * example, if playOn is true, sid becomes the PLAYON value whatever service configure set. It
     * returns null, after logging, when there is no session or the session builds no model.
     */
    private fun makeEvent(name: EventName): EventModel? {
        val e = this.eventSession?.makeEventModel(name)
        if (e != null) {
            e.event.sid = if (playOn) Service.PLAYON.value else this.service.value
            e.event.un = loginUser.userNo ?: ""
            e.event.lplt = loginUser.lPlatform.toString()
            e.event.ua = loginUser.age
            e.event.ug = loginUser.gender.toString()
            return e.event
        }

        EventLogger.logError("fail to make event: " + name.value)
        return null
    }

    /**
     * Worked example: after three logScreenName calls, screenCount is 3, so vo is 2. That equals
     * the vo of the latest screen view, which was sent before the increment. Before any screen
     * view, max keeps vo at 0. pscr is filled only when the caller asks for it.
     */
    private fun fillScreenInfo(event: EventModel, setPreviousScreenName: Boolean = false) {
        event.scr = currentScreenName()
        event.vo = max(screenCount - 1, 0)
        if (setPreviousScreenName) {
            event.pscr = previousScreenName()
        }
    }

    /**
     * Checks the id against the view started by logContentView. For example, after logContentView
     * with "A", a status for "B" fails. After completion, origin is "", so any id fails until the
     * next content view.
     */
    private fun validateContentId(contentId: String?): Boolean {
        if (contentId.isNullOrEmpty()) {
            EventLogger.logError("empty content id")
            return false
        }

        if (originContentId != contentId) {
            EventLogger.logError("invalid content id (origin: " + originContentId + ", input: " + contentId + ")")
            return false
        }
        return true
    }

    /**
     * Returns "" before configure, or when the session has no UUID.
     */
    fun getUUID(): String {
        val uuid = this.eventSession?.uuid
        return uuid ?: ""
    }

    /**
     * Unlike the other content events, this adds no screen fields and no engagement callback. Its
     * playerType is used for this event only and is not stored.
     */
    fun logAdView(
        type: AdType,
        position: AdPosition,
        ifa: String? = null,
        program: ProgramMetadataModel,
        content: ContentMetadataModel,
        viewMode: ViewMode,
        playerType: PlayerType = PlayerType.COMMON
    ): Boolean {
        EventLogger.logDebug(">> logAdView()")
        EventLogger.logDebugIndented("type: ${type.value}")
        EventLogger.logDebugIndented("position: ${position.value}")
        EventLogger.logDebugIndented("ifa: ${ifa ?: ""}")
        program.print()
        content.print()

        if (!program.validate() || !content.validate()) {
            return false
        }

        val event = makeEvent(EventName.ADVIEW) ?: return false
        event.adt = type.value
        event.adp = position.value
        event.ifa = ifa ?: ""
        event.setProgramMetadata(program)
        event.setContentMetadata(content)
        event.setViewMode(viewMode)
        event.setPlayerType(playerType, playOn)

        EventAnalyticsClient.instance.send(event)
        return true
    }

    fun logClick(
        name: String?,
        type: ClickType = ClickType.NORMAL,  // required
        parameter: ParameterModel? = null,
        screenEngagement: Boolean = true  // required
    ): Boolean {
        // A SIGNUP click is always cached. A LOGIN click is cached only when the pending click is
        // not a SIGNUP, so a sign-up in progress is not overwritten. setUserProperty later turns
        // the cached click into a completion event.
        EventLogger.logDebug(">> logClick()")
        EventLogger.logDebugIndented("name: ${name ?: ""}")
        parameter?.print()
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")
        if (name.isNullOrEmpty()) {
            EventLogger.logError("empty click name")
            return false
        }

        val eventName = EventName.CLICK
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event)
        event.clkn = name
        event.clkt = type.value
        event.setParameter(parameter)
        when (type) {
            ClickType.SIGNUP -> userCache?.cacheClickUserModel(
                ClickUserModel(
                    type,
                    currentScreenName(),
                    parameter
                )
            )

            // When userCache is null, the comparison is null != SIGNUP, which is true, but the
            // safe call then does nothing.
            ClickType.LOGIN -> if (userCache?.clickUserModel()?.clickType != ClickType.SIGNUP) userCache?.cacheClickUserModel(
                ClickUserModel(
                    type,
                    currentScreenName(),
                    parameter
                )
            )

            else -> {}
        }

        // The callback receives the screenEngagement flag, this tracker and the event name. What
        // it does with the send result is decided by that class.
        val callback = EngageCountCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logContentSelection(
        module: ModuleModel,    // required
        content: ContentMetadataModel,  // required
        program: ProgramMetadataModel? = null,
        screenEngagement: Boolean = true  // required
    ): Boolean {
        // Only module and content are validated. The optional program is attached as given,
        // including null.
        EventLogger.logDebug(">> logContentSelection()")
        module.print()
        content.print()
        program?.print()
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")

        if (!module.validate() || !content.validate()) {
            return false
        }

        val eventName = EventName.SELECTCONTENT
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event)
        event.setModule(module)
        event.setContentMetadata(content)
        event.setProgramMetadata(program)
        val callback = EngageCountCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logContentView(
        program: ProgramMetadataModel, // required
        content: ContentMetadataModel, // required
        status: CompactViewStatusModel,    // required
        product: ProductModel? = null,
        vodType: VodType, // required
        appMode: AppMode = AppMode.NORMAL, // required
        playerType: PlayerType = PlayerType.COMMON,   // required
        screenEngagement: Boolean = true  // required
    ): Boolean {
        // Starts a tracked content view and stores its state for the later status and completion
        // calls.
        EventLogger.logDebug(">> logContentView()")
        program.print()
        content.print()
        EventLogger.logDebugIndented("vodType: $vodType")
        EventLogger.logDebugIndented("appMode: $appMode")
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")

        if (!program.validate() || !content.validate()) {
            return false
        }

        val eventName = EventName.CONTENTVIEW
        val event = makeEvent(eventName) ?: return false
        // Passing true also fills pscr, so the content view records the screen the user came from.
        fillScreenInfo(event, true)
        val contentId = content.id ?: ""
        // An empty content id yields an empty ctid, which the check below rejects. In that case
        // the stored view state for origin, metadata and count is not changed.
        event.ctid =
            if (contentId.isEmpty()) ""
            else (this.eventSession?.generateMediaTrackingId(contentId) ?: "").also {
                contentTrackingId = it
            }
        if (event.ctid.isEmpty()) {
            EventLogger.logError("empty content tracking id")
            return false
        }
        event.setContentMetadata(content)
        event.setProgramMetadata(program)
        event.setCompactViewStatus(status)
        event.setPlayerType(playerType, playOn)
        product?.let { product ->
            if (!product.validate()) {
                return false
            }
            // The caller's ProductModel is modified in place: its type is set to EMPTY before it
            // is attached.
            product.type = ProductType.EMPTY
            event.setProductMetadata(product)
        }
        event.vty = vodType.value
        event.amd = appMode.value

        // update tempory values
        originContentId = content.id ?: ""
        // Only these stored values are used by later status and completion calls. The count
        // restarts at 0 for each new view.
        programMetadata = program
        contentMetadata = content
        viewStatusCount = 0
        // Stored so that status and completion events for this view reuse the same player type.
        this.playerType = playerType

        val callback = EngageCountCallback(screenEngagement, this, eventName)
        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    /**
     * Ends the current content view. It succeeds only for the id that logContentView stored.
     */
    fun logContentViewCompletion(contentId: String?): Boolean {
        EventLogger.logDebug(">> logContentViewCompletion()")
        EventLogger.logDebugIndented("contentId: ${contentId ?: ""}")
        if (contentId.isNullOrEmpty()) {
            EventLogger.logError("empty content id")
            return false
        }

        if (!validateContentId(contentId)) {
            return false
        }

        val event = makeEvent(EventName.CONTENTVIEWCOMPLETE) ?: return false
        event.ctid = contentTrackingId
        event.cid = contentId
        event.setPlayerType(playerType, playOn)
        contentMetadata?.let {
            if (it.id == contentId) {
                event.setProgramMetadata(programMetadata)
                event.setContentMetadata(contentMetadata)
            }
        }

        // The event is sent without a callback, so it does not count toward engagement.
        EventAnalyticsClient.instance.send(event)

        // After this reset, status or completion for the same id fails until a new logContentView.
        // programMetadata is left in place, but it is no longer attached, because contentMetadata
        // is now null.
        originContentId = ""
        contentTrackingId = ""
        contentMetadata = null
        viewStatusCount = 0
        playerType = PlayerType.COMMON

        return true
    }

    /**
     * Sends periodic playback status for the current content view. It requires the same id as the
     * active view and a valid status.
     */
    fun logContentViewStatus(contentId: String?, status: ViewStatusModel): Boolean {
        EventLogger.logDebug(">> logContentViewStatus()")
        EventLogger.logDebugIndented("contentId: ${contentId ?: ""}")
        status.print()
        if (contentId.isNullOrEmpty()) {
            EventLogger.logError("empty content id")
            return false
        }

        if (!validateContentId(contentId)) {
            return false
        }

        if (!status.validate()) {
            return false
        }

        if (contentMetadata?.type == ContentType.LIVE && viewStatusCount > Int.MAX_VALUE) {
            val channelId = programMetadata?.channelId
            if (!channelId.isNullOrEmpty()) {
                EventAnalyticsClient.instance.fetchLiveData(
                    programMetadata?.channelId,
                    LiveViewStatusCallback(this, contentId ?: "", status))
                viewStatusCount = 0
                return true
            }
        }

        // The count increases before sending, so it also grows when sendContentViewStatus then
        // fails in makeEvent.
        viewStatusCount++
        return sendContentViewStatus(contentId, status)
    }

    fun logCustom(
        name: String?,
        parameter: ParameterModel?,
        screenEngagement: Boolean = true
    ): Boolean {
        EventLogger.logDebug(">> logCustom()")
        EventLogger.logDebugIndented("name: ${name ?: ""}")
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")
        parameter?.print()
        if (name.isNullOrEmpty()) {
            EventLogger.logError("empty event name")
            return false
        }

        // No screen fields are added. The caller's name goes into ev, and the callback receives
        // that name instead of an EventName.
        val event = makeEvent(EventName.CUSTOM) ?: return false
        event.ev = name
        event.setParameter(parameter)
        val callback = EngageNameCountCallback(screenEngagement, this, name)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logInterstitial(
        status: InterstitialStatus,
        screenEngagement: Boolean = true
    ): Boolean {
        EventLogger.logDebug(">> logInterstitial()")
        EventLogger.logDebugIndented("status: $status")
        // The status is not validated, so any InterstitialStatus is sent.
        val eventName = EventName.INTERSTITIAL
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event, true)
        event.iads = status.value

        val callback = EngageCountCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logLogIn(
        user: LoginUserModel,
        screenEngagement: Boolean = true
    ): Boolean {
        EventLogger.logDebug(">> logLogIn()")
        user.print()
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")
        if (!user.validate()) {
            return false
        }

        val eventName = EventName.LOGIN
        // makeEvent has already copied the previous loginUser into this event. The user fields
        // therefore describe the state before the login, while rlplt carries the new platform.
        val event = makeEvent(eventName) ?: return false
        // Stores the new user and, if a login or sign-up click is pending, sends its completion
        // event before this login event.
        setUserProperty(user)
        fillScreenInfo(event, true)
        event.rlplt = user.lPlatform.value

        val callback = EngageCountCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logMenuSelection(menu: MenuModel, screenEngagement: Boolean = true): Boolean {
        EventLogger.logDebug(">> logMenuSelection()")
        menu.print()
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")
        if (!menu.validate()) {
            return false
        }

        // The menu is validated before this point, but the event itself carries no previous screen
        // name.
        val eventName = EventName.SELECTMENU
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event)
        event.setMenu(menu)
        event.scr = currentScreenName()

        val callback = EngageCountCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logPurchase(
        method: PurchaseMethod,
        product: ProductModel,
        purchaseResult: PurchaseResultModel,
        screenEngagement: Boolean = true
    ): Boolean {
        EventLogger.logDebug(">> logPurchase()")
        EventLogger.logDebugIndented("method: $method")
        product.print()
        purchaseResult.print()
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")

        // Neither product nor purchaseResult is validated here. Both are attached as they are.
        val eventName = EventName.PURCHASE
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event, true)
        event.pmt = method.value
        event.setProductMetadata(product)
        event.setPurchaseResult(purchaseResult)
        val callback = EngageCountCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logPushReceived(
        message: MessageModel,
        screenEngagement: Boolean = true
    ): Boolean {
        EventLogger.logDebug(">> logPushReceived()")
        EventLogger.logDebugIndented("message: $message")
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")
        if (!message.validate()) {
            return false
        }

        // Received and selected push events share the same validation and layout, differing only
        // in the event name.
        val eventName = EventName.RECEIVEPUSH
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event)
        event.setMessage(message)
        val callback = EngageCountCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logPushSelection(
        message: MessageModel,
        screenEngagement: Boolean = true
    ): Boolean {
        EventLogger.logDebug(">> logPushSelection()")
        EventLogger.logDebugIndented("message: $message")
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")
        if (!message.validate()) {
            return false;
        }

        val eventName = EventName.SELECTEPUSH
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event)
        event.setMessage(message)
        val callback = EngageCountCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logScreenName(screen: ScreenModel): Boolean {
        EventLogger.logDebug(">> logScreenName()")
        screen.print()
        // An invalid screen, or a failure in makeEvent, returns before the stack or the counter
        // changes.
        if (!screen.validate()) {
            return false
        }
        val event = makeEvent(EventName.SCREENVIEW) ?: return false

        screen.name?.let {
            // Any name beginning with "http" is replaced by a fixed label, and the caller's
            // ScreenModel is changed in place.
            if (it.startsWith("https") || it.startsWith("http")) {
                screen.name = "웹뷰"
            }
        }
        // The caller's object itself is pushed. Later calls to changeScreenName therefore rename
        // this same instance.
        this.screenStack.add(screen)

        event.pscr = previousScreenName()
        event.scr = currentScreenName()
        // The first screen view is sent with vo 0, the second with 1, and so on.
        event.vo = screenCount
        screenCount++

        screenStack.lastOrNull()?.engagementTimeMs

        EventAnalyticsClient.instance.send(event)
        return true
    }

    fun logSearch(keyword: String?, screenEngagement: Boolean = true): Boolean {
        EventLogger.logDebug(">> logSearch()")
        EventLogger.logDebugIndented("keyword: ${keyword ?: ""}")
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")
        if (keyword.isNullOrEmpty()) {
            EventLogger.logError("empty keyword")
            return false
        }

        val eventName = EventName.SEARCH
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event)
        event.kw = keyword

        val callback = EngageCountCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logServiceEngagement(
        type: EngagementType,   // required
        program: ProgramMetadataModel? = null,
        content: ContentMetadataModel? = null,
        parameter: ParameterModel? = null,
        screenEngagement: Boolean = true
    ): Boolean {
        // Uses a callback that receives no event name, unlike the other engagement callbacks.
        EventLogger.logDebug(">> logServiceEngagement()")
        EventLogger.logDebugIndented("type: ${type.value}")
        program?.print()
        content?.print()
        parameter?.print()
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")

        val event = makeEvent(EventName.ENGAGEMENT) ?: return false
        fillScreenInfo(event)
        event.ety = type.value
        event.setProgramMetadata(program)
        event.setContentMetadata(content)
        event.setParameter(parameter)
        val callback = EngagementCountCallback(screenEngagement, this)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logSignUp(user: SignUpUserModel, screenEngagement: Boolean = true): Boolean {
        EventLogger.logDebug(">> logSignUp()")
        user.print()
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")

        val eventName = EventName.SIGNUP
        // Fills pscr and sends through SignUpEngageCallback rather than the generic count
        // callback.
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event, true)
        event.setSignUp(user)
        val callback = SignUpEngageCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    fun logWithdrawal(reason: String, screenEngagement: Boolean = true): Boolean {
        EventLogger.logDebug(">> logWithdrawal()")
        EventLogger.logDebugIndented("reason: $reason")
        EventLogger.logDebugIndented("screenEngagement: $screenEngagement")

        val eventName = EventName.WITHDRAWAL
        // The reason is sent as given, including an empty string.
        val event = makeEvent(eventName) ?: return false
        fillScreenInfo(event, true)
        event.rs = reason

        val callback = WithdrawalEngageCallback(screenEngagement, this, eventName)

        EventAnalyticsClient.instance.send(event, callback)
        return true
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        EventLogger.logDebug(">> onStateChanged()")
        EventLogger.logDebugIndented("event: $event")
        when(event) {
            Lifecycle.Event.ON_RESUME -> {
                EventLogger.logDebug(">> appDidEnterForeground()")
                EventLogger.logDebugIndented("++ backgroundStartTime: $backgroundStartTime")
                // A resume with no earlier pause, such as the first start, adds no background
                // time.
                if (backgroundStartTime == 0L) return

                // Worked example: paused at 1,000,000 ms and resumed at 1,045,000 ms gives an
                // interval of 45,000 ms, logged as 45s. backgroundStartTime is then reset so the
                // same pause is not counted twice.
                val interval = Date().time - backgroundStartTime
                backgroundStartTime = 0L
                EventLogger.logDebugIndented("++ elapse: ${interval / 1000}s")
                this.eventSession?.trackIdHolder?.addBackgroundTime(interval)
            }
            Lifecycle.Event.ON_PAUSE -> {
                EventLogger.logDebug(">> appDidEnterBackground()")
                backgroundStartTime = Date().time
            }
            else -> {}
        }
    }

    // Pushes an earlier screen (or the target name) onto the stack again so it becomes the current screen
    fun popScreen(
        afterEvent: Boolean = false,
        targetScreenName: String? = null,
        compareMethod: CompareMethod = CompareMethod.MATCH
    ): Boolean {
        // afterEvent is only logged and sends no event. This method changes only the screen stack.
        EventLogger.logDebug(">> popScreen()")
        EventLogger.logDebugIndented("targetScreen: ${targetScreenName ?: ""}")
        EventLogger.logDebugIndented("compareMethod: $compareMethod")
        EventLogger.logDebugIndented("afterEvent: $afterEvent")

        // Only a stack of exactly one screen is rejected here. An empty stack passes, and the
        // cases below then handle it.
        if (screenStack.size == 1) {
            EventLogger.logError("fail to pop (first)")
            return false
        }

        EventLogger.logDebugIndented("pop: ${screenStack.lastOrNull()?.name ?: ""}")

        EventLogger.logDebugIndented("current: ${previousScreenName()}")
        EventLogger.logInfo("[ POP SCREEN ]")

        if (targetScreenName.isNullOrEmpty()) {
            // Example: stack [A, B] becomes [A, B, A], so A is current and B is previous.
            val target = screenStack.getOrNull(screenStack.size - 2)
            if (target == null) {
                EventLogger.logError("no previous screen")
                return false
            }

            this.screenStack.add(target)
        } else {
            var found = false
            // The scan starts at the oldest entry, so the earliest match wins. For example, in
            // [Home, List, HomeDetail], START with "Home" re-pushes Home.
            for (screenModel in screenStack) {
                val name = screenModel.name ?: continue

                when (compareMethod) {
                    CompareMethod.START -> {
                        if (name.startsWith(targetScreenName)) {
                            found = true
                            this.screenStack.add(screenModel)
                        }
                    }

                    CompareMethod.CONTAIN -> {
                        if (name.contains(targetScreenName)) {
                            found = true
                            this.screenStack.add(screenModel)
                        }
                    }

                    CompareMethod.END -> {
                        if (name.endsWith(targetScreenName)) {
                            found = true
                            this.screenStack.add(screenModel)
                        }
                    }

                    CompareMethod.MATCH -> {
                        if (name == targetScreenName) {
                            found = true
                            this.screenStack.add(screenModel)
                        }
                    }
                }
                // Stops after the first match so that only one entry is pushed.
                if (found) break
            }

            if (!found) {
                // Only MATCH falls back to pushing a new ScreenModel with the target name. The
                // partial comparisons fail instead.
                if (compareMethod != CompareMethod.MATCH) {
                    EventLogger.logError("no found target screen : $targetScreenName")
                    return false
                }

                this.screenStack.add(ScreenModel(targetScreenName))
            }
        }

        // If the pushed screen is the one already current, the push is undone. For example, [A, B]
        // with target B becomes [A, B, B], which is reverted, and the method returns false.
        if (currentScreenName() == previousScreenName()) {
            EventLogger.logError("same screen name: ${currentScreenName()}, ${previousScreenName()}\$")
            this.screenStack.removeLast()
            return false
        }

        EventLogger.logInfoLine("현재 화면: ${currentScreenName()}")
        EventLogger.logInfoLine("이전 화면: ${previousScreenName()}")
        EventLogger.logInfoLine("목표 화면: ${targetScreenName ?: ""}")
        EventLogger.logInfoLine("비교 방식: $compareMethod")
        EventLogger.logInfoLine("이벤트 전송 여부: $afterEvent")
        return true
    }

    /**
     * Accepts a JSON object with a "type" string and an "event" object. Only content-selection and
     * engagement types are forwarded to the matching log method.
     */
    fun sendJsonEvent(
        data: String?,
        engagementType: EngagementType = EngagementType.ETC
    ): Unit {
        if (data.isNullOrEmpty()) return

        // Any parsing failure is silently ignored: missing keys (the get calls return null before
        // asString), non-numeric numbers or malformed JSON all end the call here.
        try {
            var eventName: EventName? = null
            val json = Gson().fromJson(data, JsonObject::class.java)
            eventName = EventName.Companion.fromValue(json.get("type").asString)
            if (eventName == null) return
            when (eventName) {
                EventName.SELECTCONTENT -> {
                    json.get("event").asJsonObject.let { event ->
                        val module = ModuleModel(
                            title = event.get("moduleTitle").asString,
                            id = event.get("moduleId").asString,
                            subtitle = event.get("moduleSubTitle").asString,
                            position = (event.get("moduleSeq")?.asString ?: "-1").let {
                                // A missing key becomes "-1", and an empty string also maps to -1.
                                if (it.isNotEmpty()) it.toInt() else -1
                            },
                            selectedItemsPosition = (event.get("moduleItemSeq")?.asString ?: "-1").let {
                                if (it.isNotEmpty()) it.toInt() else -1
                            }
                        )

                        val content = ContentMetadataModel(
                            id = event.get("contentId").asString,
                            title = event.get("contentTitle").asString,
                            type = ContentType.fromValue(event.get("contentType").asString)
                                ?: return
                        )
                        // contentNumber defaults to 0 when absent. A non-numeric value throws and
                        // is caught below.
                        content.number =
                            if (event.has("contentNumber")) event.get("contentNumber").asString.toInt() else 0

                        logContentSelection(
                            module = module,
                            content = content,
                            program = ProgramMetadataModel(
                                event.get("programId").asString,
                                event.get("programTitle").asString,
                                ""
                            )
                        )
                    }
                }

                EventName.ENGAGEMENT -> {
                    // With the default ETC, engagement JSON is ignored, so callers must pass a
                    // specific type.
                    if (engagementType == EngagementType.ETC) return

                    json.get("event").asJsonObject.let { event ->
                        val program = ProgramMetadataModel(
                            event.get("programId").asString, event.get("programTitle").asString, "",
                            channelId = event.get("channelId").asString,
                            channelName = event.get("channelName").asString
                        )

                        val content = ContentMetadataModel(
                            event.get("contentId").asString,
                            event.get("contentTitle").asString,
                            ContentType.ETC
                        )

                        val param = ParameterModel(
                            value1 = event.get("value1")?.asString ?: "",
                            value2 = event.get("value2")?.asString ?: "",
                            value3 = event.get("value3")?.asString ?: "",
                            value4 = event.get("value4")?.asString ?: "",
                            value5 = event.get("value5")?.asString ?: "",
                        )

                        logServiceEngagement(
                            engagementType,
                            program,
                            content,
                            param
                        )
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            return
        }
    }

    fun setDebugMode(
        mode: Boolean,
        level: LogLevel = LogLevel.SUMMARY,
        debugLog: Boolean = false
    ) {
        EventLogger.logDebug(">> setDebugMode()")
        EventLogger.logDebugIndented("mode: $mode")
        EventLogger.logDebugIndented("level: $level")
        // Debug mode true turns release mode off.
        EventLogger.setReleaseMode(!mode)
        EventLogger.setLevel(level)
        EventAnalyticsClient.instance.debugLogMode = debugLog
    }

    fun setDryMode(mode: Boolean) {
        EventLogger.logDebug(">> setDryMode()")
        EventLogger.logDebugIndented("mode: $mode")
        // The flag is only forwarded. Whether events are still transmitted is decided by the
        // client.
        EventAnalyticsClient.instance.dryMode = mode
    }

    fun setPlayOn(mode: Boolean) {
        // Applies only to events built after the call, because makeEvent reads the flag each time.
        playOn = mode
    }

    fun setUserProperty(model: LoginUserModel?) {
        EventLogger.logDebug(">> setUserProperty()")
        if (model != null) {
            model.print()
            // An invalid model is ignored entirely: the current user, the cache and the summary
            // log stay as they were.
            if (!model.validate()) {
                return
            }
            loginUser = model

            // A pending click cached by logClick becomes exactly one completion event. A LOGIN
            // click yields a login completion, and any other click yields a sign-up completion,
            // reported with the screen name recorded at click time.
            userCache?.let { window ->
                window.clickUserModel()?.let { clickParam ->
                    if (!clickParam.screenName.isNullOrEmpty()) {
                        val completeEv = makeEvent(
                            if (clickParam.clickType == ClickType.LOGIN) EventName.LOGINCOMPLETION
                            else EventName.SIGNUPCOMPLETION
                        )
                        completeEv?.let { ev ->
                            ev.scr = clickParam.screenName
                            ev.setParameter(clickParam.parameter)
                            EventAnalyticsClient.instance.send(ev)
                            // The cache is cleared only after a successful send. If makeEvent
                            // failed, the click remains for the next call.
                            window.cacheClickUserModel(null)
                        }
                    }
                }
            }
        } else {
            EventLogger.logDebug("++ reset user property")
            // A null model resets the user to the default model but does not touch the cached
            // click.
            loginUser = LoginUserModel(UserPlatform.UNKNOWN, "")
        }

        EventLogger.logInfo("[ 로그인 설정 ]")
        EventLogger.logInfoIndented("로그인 플랫폼: ${loginUser.lPlatform.value}")
        EventLogger.logInfoIndented("로그인 식별자: ${loginUser.userNo ?: ""}")
        EventLogger.logInfoIndented("연령: ${loginUser.age}")
        EventLogger.logInfoIndented("성별: ${loginUser.gender.value}")

        val userNo = loginUser.userNo
        // The current user, including a reset default, is written under the same keys that
        // configure reads. A reset therefore also overwrites the stored user.
        if (userNo != null) {
            userCache?.let {
                it.set(userNo, "ea-user-no-key", -1)
                it.set(loginUser.lPlatform.value, "ea-user-plt-key", -1)
                it.set(loginUser.age, "ea-user-age-key", -1)
                it.set(loginUser.gender.value, "ea-user-gender-key", -1)
            }
        }
    }

    /**
     * Only strings that UUID.fromString accepts reach the session. A malformed value throws and is
     * ignored without an error log, and an empty one is logged as an error.
     */
    fun setWebUUID(uuid: String?) {
        EventLogger.logDebug(">> setWebUUID()")
        EventLogger.logDebugIndented("uuid: ${uuid ?: ""}")
        if (!uuid.isNullOrEmpty()) {
            try {
                UUID.fromString(uuid)
                this.eventSession?.setWebUUID(uuid)
            } catch (e: Exception) {
                return
            }
        } else {
            EventLogger.logError("invalid domain")
        }
    }
}
