/*
 * Keeps the radio app's shared state in one object that is reached through shared, instance or
 * getInstance. This state covers the selected channel code, and for each channel its on-air
 * program, playlist, gonggam list and DJ message, plus login fields and listener lists.
 * setBroadcastData takes a HomeModel through updateOnairs, then setPlaylist, then
 * updateDjMessages, and calls the broadcast-info listeners only when the selected channel's
 * program or playlist changed. Channel codes RA01, RA02, RA03 and RA07 map to the lovefm, powerfm,
 * gorealram and pick data; GPOD yields null from the getters, and any other non-empty code falls
 * back to the RA01 data. close and init reset state and replace the lists, while logout clears
 * user fields and stored preference keys and then reports the logged-out state to LoginManager.
 */
package app.radio.data

import android.content.Context
import android.net.Uri
import app.playlist.NetworkUtil
import app.playlist.Prefs
import logging.Logger
import com.selrelix.zenneto.models.home.DJMessageModel
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.models.home.HomeModel
import com.selrelix.zenneto.models.home.IBroadcastInfoReceivedListener
import com.selrelix.zenneto.models.home.IUIChannelChangeLisener
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.models.home.PlaylistModel
import com.selrelix.zenneto.models.intro.IntroModelV2
import com.selrelix.zenneto.models.login.AttendanceUserInfo
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.ui.member.LoginManager
import kr.co.raltalin.library.player.ads.UserPropensityModel

/**
 * The constructor is public, so only code that goes through shared, instance or getInstance sees
 * the same state.
 */
class BroadcastStateStore() {

    // 싱글톤 구현 및 Context 없이 접근
    companion object {

        @JvmField
        val shared = BroadcastStateStore()

        /** The same object as getInstance(), for Kotlin callers that read it as a property. */
        val instance: BroadcastStateStore
            @JvmName("instance") get() = shared

        @Synchronized
        fun getInstance(): BroadcastStateStore {
            // Returns the object that was built up front; nothing is created lazily here.
            return shared
        }

        /**
         * Decides whether a stored DJ message should be replaced by one that just arrived,
         * comparing only the message text.
         */
        private fun isMessageChanged(
            old: DJMessageModel?,
            new: DJMessageModel?
        ): Boolean {
            // A missing stored model or stored text always counts as a change, so the first
            // message after a reset or a program change is always taken.
            if (old?.message == null) return true
            // By this point old and its message are non-null, so this line only keeps a null new
            // model from replacing a real message.
            if (old == null || new == null) return false
            if (old.message == null || new.message == null) return false
            // Example: stored "hi" and incoming "hi" give false and the stored model stays; "hi"
            // and "bye" give true.
            return old.message != new.message
        }

        /**
         * Merges newArray into existingList in place, keyed by seq, and returns true if anything
         * was added, removed or edited, so references handed out earlier stay current.
         */
        fun mergePlaylists(
            existingList: ArrayList<PlaylistModel>,
            newArray: Array<PlaylistModel>
        ): Boolean {
            // An empty payload empties the list and reports a change only if there was something
            // to remove.
            if (newArray.isEmpty()) {
                if (existingList.isNotEmpty()) {
                    existingList.clear()
                    return true
                }
                return false
            }

            var changed = false
            // If existingList holds two items with the same seq, the later one wins in this map,
            // and only that object gets its fields refreshed.
            val existingMap = HashMap<Any?, PlaylistModel>()
            for (item in existingList) {
                existingMap[item.seq] = item
            }
            val newSeqSet = HashSet<Any?>()

            for (newItem in newArray) {
                newSeqSet.add(newItem.seq)
                // existingMap is built before this loop and is not updated, so two new entries
                // that share a seq not already in the list are both appended.
                if (existingMap.containsKey(newItem.seq)) {
                    val existing: PlaylistModel = existingMap[newItem.seq]!!
                    var itemChanged = false
                    // Only albumImg, artistName, songTitle and displayYn are copied onto the kept
                    // object; other fields keep their old values.
                    if (existing.albumImg != newItem.albumImg) {
                        existing.albumImg = newItem.albumImg
                        itemChanged = true
                    }
                    if (existing.artistName != newItem.artistName) {
                        existing.artistName = newItem.artistName
                        itemChanged = true
                    }
                    if (existing.songTitle != newItem.songTitle) {
                        existing.songTitle = newItem.songTitle
                        itemChanged = true
                    }
                    if (existing.displayYn != newItem.displayYn) {
                        existing.displayYn = newItem.displayYn
                        itemChanged = true
                    }
                    if (itemChanged) {
                        changed = true
                    }
                } else {
                    // New items go to the end, so the list's order follows first arrival and is
                    // not rebuilt to match newArray.
                    existingList.add(newItem)
                    changed = true
                }
            }

            // Pruning runs after appending; appended items always have their seq in newSeqSet, so
            // they survive it.
            val iter = existingList.iterator()
            while (iter.hasNext()) {
                val item: PlaylistModel = iter.next() as PlaylistModel
                if (!newSeqSet.contains(item.seq)) {
                    iter.remove()
                    changed = true
                }
            }

            // Example: existing [seq1, seq2] and new [seq2, seq3]: seq2 is refreshed, seq3 is
            // appended, seq1 is pruned, giving [seq2, seq3] and true.
            return changed
        }
    }

    /**
     * Duplicates are allowed here; removeBlockUser removes every copy.
     */
    fun addBlockUser(regUNO: String) {
        blockUsers.add(regUNO)
    }

    /**
     * Membership is checked by identity (===), so adding the same listener object twice leaves one
     * entry.
     */
    @Synchronized
    fun addBroadcastInfoListener(listener: IBroadcastInfoReceivedListener) {
        val size: Int = broadcastInfoReceivedListeners!!.size
        for (i in 0 until size) {
            if (broadcastInfoReceivedListeners!![i] === listener) {
                return
            }
        }

        broadcastInfoReceivedListeners!!.add(listener)
    }

    fun addReportNo(no: String) {
        reportNos.add(no)
    }

    /**
     * Uses the same identity check as addBroadcastInfoListener, so an existing listener object is
     * not added again.
     */
    @Synchronized
    fun addUiChannelChangeListener(listener: IUIChannelChangeLisener) {
        var bExistItem = false
        val size: Int = uiChannelChangeLiseners!!.size
        for (i in 0 until size) {
            if (uiChannelChangeLiseners!![i] === listener) {
                bExistItem = true
                break
            }
        }

        if (!bExistItem) {
            uiChannelChangeLiseners!!.add(listener)
        }
    }

    /**
     * Runs after updateOnairs, which nulls a channel's DJ message when its program changes, so
     * isMessageChanged accepts the new message in the same pass; changes here never affect
     * setBroadcastData's return value.
     */
    private fun updateDjMessages(homeModel: HomeModel) {
        if (homeModel.homeData!!.djmessages != null) {
            if (homeModel.homeData!!.djmessages!!.lovefm != null) {
                val newMsg: DJMessageModel? = homeModel.homeData!!.djmessages!!.lovefm
                if (isMessageChanged(djMessageLove, newMsg)) {
                    djMessageLove = newMsg
                }
            }
            if (homeModel.homeData!!.djmessages!!.powerfm != null) {
                val newMsg: DJMessageModel? = homeModel.homeData!!.djmessages!!.powerfm
                if (isMessageChanged(djMessagePower, newMsg)) {
                    djMessagePower = newMsg
                }
            }
            if (homeModel.homeData!!.djmessages!!.gorealram != null) {
                val newMsg: DJMessageModel? = homeModel.homeData!!.djmessages!!.gorealram
                if (isMessageChanged(djMessageZennetoM, newMsg)) {
                    djMessageZennetoM = newMsg
                }
            }
            if (homeModel.homeData!!.djmessages!!.pick != null) {
                val newMsg: DJMessageModel? = homeModel.homeData!!.djmessages!!.pick
                if (isMessageChanged(djMessagePick, newMsg)) {
                    djMessagePick = newMsg
                }
            }
        }
    }

    /**
     * For each channel in the payload, replaces the stored program; when it differs, it also
     * empties that channel's playlist and gonggam list and drops its DJ message. It returns true
     * only when the changed channel is the selected fmChannel.
     */
    private fun updateOnairs(homeModel: HomeModel): Boolean {
        var refresh = false

        if (homeModel.homeData!!.onairs != null) {
            if (homeModel.homeData!!.onairs!!.lovefm != null) {
                // A channel missing from the payload keeps its previous program and lists
                // untouched.
                if (onairLoveFm == null || isDifferent(onairLoveFm, homeModel.homeData!!.onairs!!.lovefm)) {
                    onairLoveFm = homeModel.homeData!!.onairs!!.lovefm
                    // removeAll of the list itself empties it in place, so lists already handed
                    // out by getPlaylist and getSelteVik become empty too.
                    playlistModelLoveFM!!.removeAll(playlistModelLoveFM!!)
                    gonggamLove!!.removeAll(gonggamLove!!)
                    djMessageLove = null
                    if ("RA01" == fmChannel) {
                        refresh = true
                    }
                } else {
                    // Even when isDifferent sees no change, the new object is stored, so fields
                    // that isDifferent does not compare still stay current.
                    onairLoveFm = homeModel.homeData!!.onairs!!.lovefm
                }
            }
            if (homeModel.homeData!!.onairs!!.powerfm != null) {
                if (onairPowerFm == null || isDifferent(onairPowerFm, homeModel.homeData!!.onairs!!.powerfm)) {
                    onairPowerFm = homeModel.homeData!!.onairs!!.powerfm
                    playlistModelPowerFM!!.removeAll(playlistModelPowerFM!!)
                    gonggamPower!!.removeAll(gonggamPower!!)
                    djMessagePower = null
                    // A program change on a channel that is not selected still clears its data but
                    // does not make the call report a refresh.
                    if ("RA02" == fmChannel) {
                        refresh = true
                    }
                } else {
                    onairPowerFm = homeModel.homeData!!.onairs!!.powerfm
                }
            }
            if (homeModel.homeData!!.onairs!!.gorealram != null) {
                if (onairGorealM == null || isDifferent(onairGorealM, homeModel.homeData!!.onairs!!.gorealram)) {
                    onairGorealM = homeModel.homeData!!.onairs!!.gorealram
                    playlistModelZennetoM!!.removeAll(playlistModelZennetoM!!)
                    gonggamZennetoM!!.removeAll(gonggamZennetoM!!)
                    djMessageZennetoM = null
                    if ("RA03" == fmChannel) {
                        refresh = true
                    }
                } else {
                    onairGorealM = homeModel.homeData!!.onairs!!.gorealram
                }
            }
            if (homeModel.homeData!!.onairs!!.pick != null) {
                if (onairPick == null || isDifferent(onairPick, homeModel.homeData!!.onairs!!.pick)) {
                    onairPick = homeModel.homeData!!.onairs!!.pick
                    playlistModelPick!!.removeAll(playlistModelPick!!)
                    gonggamPick!!.removeAll(gonggamPick!!)
                    djMessagePick = null
                    if ("RA07" == fmChannel) {
                        refresh = true
                    }
                } else {
                    onairPick = homeModel.homeData!!.onairs!!.pick
                }
            }
        }

        return refresh
    }

    /**
     * Resets session and broadcast state to defaults and replaces the lists with new instances, so
     * references obtained earlier through getPlaylist or getSelteVik no longer reflect the
     * store.
     */
    fun close() {
        Logger.debug("## close")
        Logger.info(">> closeData()")
        // mFmChannel is reset directly, skipping the fmChannel setter. mUserIdEncrypted, userNo,
        // the listener lists, reportNos and blockUsers are not touched here, so they survive a
        // close.
        try {
            mFmChannel = "RA01"
            userName = ""
            userId = null
            mLoginJwt = null
            pushToken = null
            mIntroModel = null
            currentStreamUri = null
            onairLoveFm = null
            onairPowerFm = null
            onairGorealM = null
            onairPick = null
            playlistModelLoveFM = ArrayList()
            playlistModelPowerFM = ArrayList()
            playlistModelZennetoM = ArrayList()
            playlistModelPick = ArrayList()
            gonggamLove = ArrayList()
            gonggamPower = ArrayList()
            gonggamZennetoM = ArrayList()
            gonggamPick = ArrayList()
            djMessageLove = null
            djMessagePower = null
            djMessageZennetoM = null
            djMessagePick = null
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun getEncryptedUserId(): String {
        // Gives an empty string when no id has been set or after logout.
        return mUserIdEncrypted ?: ""
    }

    /**
     * Reads through the fmChannel getter, which first turns an empty channel back into RA01.
     */
    fun getCurrentOnairInfo(): OnairModel? {

        if ("RA02" == fmChannel) {
            return onairPowerFm
        }
        if ("RA03" == fmChannel) {
            return onairGorealM
        }
        if ("RA07" == fmChannel) {
            return onairPick
        }
        return if ("GPOD" == fmChannel) {
            // GPOD returns null; RA01 and any other code return the lovefm program.
            null
        } else onairLoveFm
    }

    fun getDjMessage(channel: String): DJMessageModel? {
        // A null or empty code yields null before any channel matching.
        if (NetworkUtil.isEmpty(channel)) return null
        if ("RA02" == channel) {
            return djMessagePower
        }
        if ("RA07" == channel) {
            return djMessagePick
        }
        if ("RA03" == channel) {
            return djMessageZennetoM
        }
        return if ("GPOD" == channel) {
            null
        } else djMessageLove
    }

    fun getFmChannelTitle(channel: String): String {
        // contentEquals compares the text, so any string equal to a code matches; GPOD and unknown
        // codes get the RA01 title.
        if (channel.contentEquals("RA01")) return "러브FM"
        if (channel.contentEquals("RA02")) return "파워FM"
        if (channel.contentEquals("RA03")) return "고릴라M"
        if (channel.contentEquals("RA07")) return "픽"
        return "러브FM"
    }

    /**
     * Returns the live list, not a copy. Only RA02, RA03 and GPOD are singled out, so every other
     * non-empty code, RA07 included, gets gonggamLove.
     */
    fun getSelteVik(channel: String): ArrayList<GonggamModel>? {
        if (NetworkUtil.isEmpty(channel)) return null
        if ("RA02" == channel) {
            return gonggamPower
        }
        if ("RA03" == channel) {
            return gonggamZennetoM
        }
        return if ("GPOD" == channel) {
            null
        } else gonggamLove
    }

    /**
     * Works like getCurrentOnairInfo but for a channel passed in, with a null or empty code giving
     * null.
     */
    fun getOnairInfo(channel: String): OnairModel? {
        if (NetworkUtil.isEmpty(channel)) return null
        if ("RA02" == channel) {
            return onairPowerFm
        }
        if ("RA03" == channel) {
            return onairGorealM
        }
        if ("RA07" == channel) {
            return onairPick
        }
        return if ("GPOD" == channel) {
            null
        } else onairLoveFm
    }

    /**
     * Returns the live list that mergePlaylists and updateOnairs change in place; after close or
     * init the store holds new lists and this reference is left behind.
     */
    fun getPlaylist(channel: String?): ArrayList<PlaylistModel>? {
        if (NetworkUtil.isEmpty(channel)) return null

        if ("RA02" == channel) {
            return playlistModelPowerFM
        }
        if ("RA03" == channel)
            return playlistModelZennetoM

        if ("RA07" == channel) {
            return playlistModelPick
        }
        return if ("GPOD" == channel) {
            null
        } else playlistModelLoveFM
    }

    /**
     * Returns true when the program should count as changed: no stored model, or any compared
     * field differs by equals. A null incoming model never counts as a change.
     */
    fun isDifferent(old: OnairModel?, aNew: OnairModel?): Boolean {

        if (old == null)
            return true
        if (aNew == null)
            return false

        if (old.title != aNew.title) {
            return true
        }
        if (old.channelid != aNew.channelid) {
            return true
        }
        if (old.gonggam_channel_id != aNew.gonggam_channel_id) {
            return true
        }
        if (old.programid != aNew.programid) {
            return true
        }
        if (old.vodid != aNew.vodid) {
            return true
        }
        if (old.fullprogramid != aNew.fullprogramid) {
            return true
        }
        if (old.guest != aNew.guest) {
            return true
        }
        if (old.start_time != aNew.start_time) {
            return true
        }
        if (old.end_time != aNew.end_time) {
            return true
        }
        if (old.viewRadio != aNew.viewRadio) {
            return true
        }
        if (old.appImages != aNew.appImages) {
            return true
        }
        // isBroadcast is compared only when both sides are set. Example: true to null, or null to
        // false, is not reported as a change, but true to false is.
        if (old.isBroadcast != null && aNew.isBroadcast != null) {
            if (old.isBroadcast!! != aNew.isBroadcast) {
                return true
            }
        }
        return false
    }

    /**
     * Clears the in-memory login state, empties the report and block lists in place, and removes
     * each stored login key only if it exists.
     */
    fun logout(context: Context) {
        mLoginJwt = null
        this.userName = ""
        userId = null
        mUserIdEncrypted = null
        userNo = null
        attendanceUserInfo = null
        loginInfoJwt = ""

        lbirth = null
        lsex = null
        reportNos?.removeAll(reportNos!!)
        blockUsers?.removeAll(blockUsers!!)

        val isSavedUserId: Boolean = Prefs.isExistKey("KEY_USER_ID", context)
        val isSavedUserIdEncrypted: Boolean = Prefs.isExistKey("KEY_USER_ID_ENCRYPTED", context)
        val isSavedUserIdEncryptedV2: Boolean =
            Prefs.isExistKey("KEY_USER_ID_ENCRYPTED_V2", context)
        val isSavedUserTokenKey: Boolean = Prefs.isExistKey("zenneto://user/token/jwt", context)
        val isSavedUserTokenKeyEncrypted: Boolean =
            Prefs.isExistKey("zenneto://user/token/jwt/encrypted", context)

        if (isSavedUserId) Prefs.removeValue("KEY_USER_ID", context)
        if (isSavedUserIdEncrypted) Prefs.removeValue("KEY_USER_ID_ENCRYPTED", context)
        if (isSavedUserIdEncryptedV2) Prefs.removeValue("KEY_USER_ID_ENCRYPTED_V2", context)
        if (isSavedUserTokenKey) Prefs.removeValue("zenneto://user/token/jwt", context)
        if (isSavedUserTokenKeyEncrypted) Prefs.removeValue(
            "zenneto://user/token/jwt/encrypted",
            context
        )

        // The saved id for the login screen is kept only while KEY_SAVE_USER_ID_ENABLED is true;
        // it is removed only when that flag is off and the key exists.
        val saveUserIdEnabled = Prefs.getBoolean("KEY_SAVE_USER_ID_ENABLED", context)

        val isSavedUserIdForLoginActivity: Boolean =
            Prefs.isExistKey("KEY_SAVED_USER_ID_FOR_LOGIN_ACTIVITY", context)

        if (!saveUserIdEnabled && isSavedUserIdForLoginActivity) {
            Prefs.removeValue("KEY_SAVED_USER_ID_FOR_LOGIN_ACTIVITY", context)
        }

        // Listeners in LoginManager are told after all state and stored keys are already cleared.
        LoginManager.loginStateChaged(false);
    }

    /**
     * Calls every registered listener in registration order with the same model. setBroadcastData
     * calls this while holding the store's lock.
     */
    fun onBroadcastInfoReceived(homeModel: HomeModel?) {
        val size: Int = broadcastInfoReceivedListeners!!.size
        for (i in 0 until size) {
            broadcastInfoReceivedListeners!![i].onOnairInfoReceived(homeModel)
        }
    }

    /**
     * Passes the channel code, null included, to every UI channel listener in registration order.
     */
    fun onChannelChanged(channel: String?) {
        val size: Int = uiChannelChangeLiseners!!.size
        for (i in 0 until size) {
            uiChannelChangeLiseners!![i].onChannelChanged(channel)
        }
    }

    /**
     * Removes every entry equal to regUNO.
     */
    fun removeBlockUser(regUNO: String) {
        var i = 0
        while (i < blockUsers!!.size) {
            if (blockUsers!![i] == regUNO) {
                blockUsers!!.removeAt(i)
                // Stepping back after removeAt means the element that shifted into slot i is
                // checked next. Example: ["a","b","b"] with "b" gives ["a"].
                i -= 1
            }
            i += 1
        }
    }

    @Synchronized
    fun removeBroadcastInfoListener(lisener: IBroadcastInfoReceivedListener) {
        // Walks from the end so removing an entry does not shift the entries still to be checked;
        // every entry identical to the listener is removed.
        var i: Int = broadcastInfoReceivedListeners!!.size - 1
        while (i >= 0) {
            // The bounds check keeps the index valid if the list has shrunk below i.
            if (i < broadcastInfoReceivedListeners!!.size && broadcastInfoReceivedListeners!![i] === lisener) {
                broadcastInfoReceivedListeners!!.removeAt(i)
            }
            i -= 1
        }
    }

    @Synchronized
    fun removeUiChannelChangeListener(listener: IUIChannelChangeLisener) {
        // Uses the same backward, identity-based removal as removeBroadcastInfoListener.
        var i: Int = uiChannelChangeLiseners!!.size - 1
        while (i >= 0) {
            if (i < uiChannelChangeLiseners!!.size && uiChannelChangeLiseners!![i] === listener) {
                uiChannelChangeLiseners!!.removeAt(i)
            }
            i -= 1
        }
    }

    fun resetBlockUsers() {
        // Empties the list in place, so earlier references to blockUsers see it empty.
        blockUsers!!.removeAll(blockUsers!!)
    }

    fun resetSelteVik() {
        // All four lists are emptied in place, unlike close, which swaps in new ones.
        gonggamLove!!.removeAll(gonggamLove!!)
        gonggamPower!!.removeAll(gonggamPower!!)
        gonggamZennetoM!!.removeAll(gonggamZennetoM!!)
        gonggamPick!!.removeAll(gonggamPick!!)
    }

    /**
     * Synchronized on the store, the same lock that listener add and remove use. A null model or
     * null homeData returns false with no state touched.
     */
    @Synchronized
    fun setBroadcastData(homeModel: HomeModel?): Boolean {
        if (homeModel == null || homeModel.homeData == null) return false
        var isChanged = false
        // updateOnairs must run before setPlaylist: a program change empties the playlist, and
        // mergePlaylists then fills it from the new payload in the same call.
        val updateOnairs = updateOnairs(homeModel)
        if (updateOnairs) {
            isChanged = true
        }
        val setPlaylist = setPlaylist(homeModel)
        if (setPlaylist) {
            isChanged = true
        }
        updateDjMessages(homeModel)
        if (isChanged) {
            onBroadcastInfoReceived(homeModel)
        }
        // True only if the selected channel's program or playlist changed; other channels update
        // silently.
        return isChanged;
    }

    /**
     * A null channel is ignored; the value is handed to setFmChannelRaw, and any exception is
     * logged.
     */
    fun setFmChannel(channel: String?, isBroadcastState: Boolean) {
        if (channel == null) return
        try {
            setFmChannelRaw(channel)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Accepts only RA01, RA02, RA03, RA07 and GPOD; any other string, for example RA05, leaves the
     * current channel as it was.
     */
    fun setFmChannelRaw(channel: String?) {
        if (channel == null) return
        try {
            if (channel.contentEquals("RA01")) {
                mFmChannel = "RA01"
            } else if (channel.contentEquals("RA02")) {
                mFmChannel = "RA02"
            } else if (channel.contentEquals("RA03")) {
                mFmChannel = "RA03"
            } else if (channel.contentEquals("RA07")) {
                mFmChannel = "RA07"
            } else if (channel.contentEquals("GPOD")) {
                mFmChannel = "GPOD"
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Refreshes the four channel playlists from the payload and returns true only when the
     * selected channel's list changed.
     */
    fun setPlaylist(homeModel: HomeModel): Boolean {
        var isPlayListUpdated = false
        if (homeModel.homeData!!.playlistsModel != null) {
            if (homeModel.homeData!!.playlistsModel!!.lovefm != null) {
                // Merge results for channels that are not selected update their lists but do not
                // count toward the return value.
                if (mergePlaylists(playlistModelLoveFM!!, homeModel.homeData!!.playlistsModel!!.lovefm!!)) {
                    if ("RA01" == fmChannel) {
                        isPlayListUpdated = true;
                    }
                }
            }
            if (homeModel.homeData!!.playlistsModel!!.powerfm != null) {
                if (mergePlaylists(playlistModelPowerFM!!, homeModel.homeData!!.playlistsModel!!.powerfm!!)) {
                    if ("RA02" == fmChannel) {
                        isPlayListUpdated = true;
                    }
                }
            }
            if (homeModel.homeData!!.playlistsModel!!.gorealram != null) {
                if (mergePlaylists(playlistModelZennetoM!!, homeModel.homeData!!.playlistsModel!!.gorealram!!)) {
                    if ("RA03" == fmChannel) {
                        isPlayListUpdated = true;
                    }
                }
            }
            if (homeModel.homeData!!.playlistsModel!!.pick != null) {
                val pickArray = homeModel.homeData!!.playlistsModel!!.pick!!
                // the pick list is replaced only when the playing position moved
                var isPickChanged = true
                // An empty stored pick list is filled with the whole payload, and this counts as a
                // change.
                if (playlistModelPick!!.size == 0) {
                    for (i in pickArray.indices) {
                        playlistModelPick!!.add(pickArray[i])
                    }
                } else {
                    try {
                        // The last item with isPlay set gives the index, and 0 is used when none
                        // has it. Example: stored play at 2 and new play at 3 replace the list;
                        // both at 2 leave it as it is.
                        var iPlay = 0
                        for (i in pickArray.indices) {
                            if (pickArray[i].isPlay) {
                                iPlay = i
                            }
                        }
                        var iPlayLast = 0
                        for (i in playlistModelPick!!.indices) {
                            if (playlistModelPick!![i].isPlay) {
                                iPlayLast = i
                            }
                        }
                        if (iPlayLast != iPlay) {
                            playlistModelPick!!.removeAll(playlistModelPick!!);
                            for (i in pickArray.indices) {
                                playlistModelPick!!.add(pickArray[i])
                            }
                        } else {
                            isPickChanged = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        isPickChanged = false
                    }
                }
                if (isPickChanged && "RA07" == fmChannel) {
                    isPlayListUpdated = true;
                }
            }
        }
        return isPlayListUpdated
    }

    /**
     * Stores the id, and for a non-empty id stores the result of
     * NetworkUtil.getStringSHA256Digested; an empty or null id clears mUserIdEncrypted.
     */
    fun setUserId(context: Context, userId: String?) {
        this.userId = userId
        if (NetworkUtil.isNotEmpty(this.userId)) {
            mUserIdEncrypted = NetworkUtil.getStringSHA256Digested(
                context,
                this.userId
            )
        } else {
            mUserIdEncrypted = null
        }
    }

    fun updatePlayingBora(isPlayingBora: Boolean) {
        this.isPlayingBora = isPlayingBora
    }

    fun updateShowingBora(isShowingBora: Boolean) {
        this.isShowingBora = isShowingBora
    }

    fun init() {
        try {
            // close already catches its own exceptions; this wrapper logs anything that still
            // escapes.
            close()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Resets state, then restores the saved channel. setFmChannelRaw ignores a null or unknown
     * stored value, so the channel then stays at RA01.
     */
    fun init(context: Context) {
        init()
        setFmChannelRaw(Prefs.getString("KEY_FM_CHANNEL", context))
    }

    // The property fmChannel's setter takes this JVM name; this one also marks the broadcast state.
    @JvmName("setFmChannelWithState")
    fun setFmChannel(channel: String) {
        // Forwards with true; a null channel cannot reach here because the parameter is non-null.
        setFmChannel(channel, true)
    }


    //////////////////////////////////////////
    // Data
    //////////////////////////////////////////
    var djMessageLove: DJMessageModel? = null
    var djMessagePower: DJMessageModel? = null
    var djMessageZennetoM: DJMessageModel? = null
    var djMessagePick: DJMessageModel? = null

    var attendanceUserInfo: AttendanceUserInfo? = null
        set(attendanceUserInfo) {
            // A null value stays null; otherwise the field gets the result of copy called with the
            // model's own fields.
            field = if (attendanceUserInfo != null) {
                attendanceUserInfo.copy(
                    attendanceUserInfo.status,
                    attendanceUserInfo.message,
                    attendanceUserInfo.welcomeWords,
                    attendanceUserInfo.attend,
                    attendanceUserInfo.remain,
                    attendanceUserInfo.levelNo,
                    attendanceUserInfo.levelName,
                    attendanceUserInfo.avatarCode,
                    attendanceUserInfo.bgCode,
                    attendanceUserInfo.bordercode,
                    attendanceUserInfo.regDate,
                    attendanceUserInfo.modDate
                )
            } else {
                null
            }
        }
    var adEnable = false
    var adSystem: String? = null

   var adTag: String? = ""

    var currentStreamUri: Uri? = null

    var is256k = false

    var auincamRandomSeed: Int = 30
    var navigationBarHeight = 0
    var statusBarHeight = 0
    var isShowingBora = false
        private set
    var isPlayingBora = false
        private set
    var isPortBora = false

    private var mFmChannel = "RA01"

    /**
     * The getter turns an empty stored code back into RA01. The setter stores any string, unlike
     * setFmChannelRaw, which accepts only known codes.
     */
    var fmChannel: String
        get() {
            if (NetworkUtil.isEmpty(mFmChannel)) {
                mFmChannel = "RA01"
            }
            return mFmChannel
        }
        set(channel) {
            mFmChannel = channel
        }

    var homeCurrentIndex = 0

    private var mIntroModel: IntroModelV2? = null

    var introModel: IntroModelV2?
        get() = mIntroModel
        set(introModel) {
            // Needs a non-null model: with null, mIntroModel is first set to null and then the !!
            // throws.
            mIntroModel = null
            mIntroModel = introModel!!.copy(
                introModel.versions,
                introModel.appOpenAd,
                introModel.startupAd,
                introModel.alternativeAd,
                introModel.adSpreadUserAccess,
                introModel.dormantIdCheck,
                introModel.popups,
                introModel.researchPopups,
                introModel.isShowingPopularProgramTotal,
                introModel.isShowingPopularEpisodeTotal,
                introModel.movModel,
                introModel.raasLog,
                introModel.events
            )
            Logger.info("++ mIntroModel: %s", mIntroModel)
        }

    var raasLogPolicy = false

    var userName = ""
        set(v) {
            // Any empty value is stored as an empty string, so userName never keeps anything that
            // NetworkUtil.isEmpty treats as empty.
            if (NetworkUtil.isEmpty(v)) {
                field = ""
            } else {
                field = v;
            }
        }

    var userId: String? = null

    var mUserIdEncrypted: String? = null

    var mLoginJwt: String? = null

    var pushToken: String? = null

    var userNo: String? = null

    var userJoinChannel: String? = null
    var userJoinInfoExist: String? = null

    var lsex: String? = ""

    var lbirth: String? = ""

    var podCastEpisodeItem: PodCastEpisodeItemModel? = null

    var onairLoveFm: OnairModel? = null
    var onairPowerFm: OnairModel? = null
    var onairGorealM: OnairModel? = null
    var onairPick: OnairModel? = null

    var playlistModelLoveFM: ArrayList<PlaylistModel> = ArrayList()
    var playlistModelPowerFM: ArrayList<PlaylistModel> = ArrayList()
    var playlistModelZennetoM: ArrayList<PlaylistModel> = ArrayList()
    var playlistModelPick: ArrayList<PlaylistModel> = ArrayList()

    var gonggamLove: ArrayList<GonggamModel> = ArrayList()
    var gonggamPower: ArrayList<GonggamModel> = ArrayList()
    var gonggamZennetoM: ArrayList<GonggamModel> = ArrayList()
    var gonggamPick: ArrayList<GonggamModel> = ArrayList()

    /**
     * lastPage follows currentPage only for pages whose name has no uppercase G. Example: setting
     * "HOME" makes lastPage "HOME", and setting "GPOD_LIST" leaves it as it was.
     */
    var currentPage: String = ""
        set(v) {
            field = v
            if (!v.contains("G") && field != lastPage) {
                lastPage = field
            }
            field = v
        }
    var lastPage: String = ""

    var loginInfoJwt: String = ""

    var pushtoken: String = ""

    var userPropensityModel: UserPropensityModel? = null

    /**
     * Plain lists; only the add and remove methods lock, while the on-methods iterate them by
     * index.
     */
    var uiChannelChangeLiseners: ArrayList<IUIChannelChangeLisener> = ArrayList()

    // BroadcastInfoReceivedListener
    var broadcastInfoReceivedListeners: ArrayList<IBroadcastInfoReceivedListener> = ArrayList()

    var serviceId = -1

    var reportNos: ArrayList<String> = ArrayList()
    var blockUsers: ArrayList<String> = ArrayList()

    /**
     * Runs after every property initializer above, since it is declared last; init() calls close,
     * and the lines after it set the remaining fields back to their defaults.
     */
    init {
        init()
        userName = ""
        lsex = ""
        lbirth = ""
        playlistModelLoveFM = ArrayList()
        playlistModelPowerFM = ArrayList()
        playlistModelZennetoM = ArrayList()
        playlistModelPick = ArrayList()
        gonggamLove = ArrayList()
        gonggamPower = ArrayList()
        gonggamZennetoM = ArrayList()
        gonggamPick = ArrayList()
        currentPage = ""
        lastPage = ""
        adTag = ""
        auincamRandomSeed = 30
        loginInfoJwt = ""
        pushtoken = ""
        uiChannelChangeLiseners = ArrayList()
        broadcastInfoReceivedListeners = ArrayList()
        serviceId = -1
        reportNos = ArrayList()
        blockUsers = ArrayList()
    }

}
