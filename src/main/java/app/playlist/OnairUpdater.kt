package app.playlist

import androidx.lifecycle.MutableLiveData
import com.selrelix.zenneto.models.home.OnairModel

object OnairUpdater {

    /**
     * 새 OnairModel을 liveData에 반영한다.
     *
     * @param newOnair 새 데이터
     * @param onairLiveData 온에어 현재 프로그램 liveData
     * @param playlistLiveData 플레이 리스트 liveData (clear 대상)
     * @param gonggamLiveData 공감 리스트 liveData (clear 대상)
     * @param currentChannel 현재 채널 ID
     * @param channelId 업데이트 대상 채널 ID
     * @return playlistChange 필요 여부 (새 데이터가 반영되고 현재 채널이 대상 채널이면 true)
     */
    fun <T> applyOnairChange(
        newOnair: OnairModel,
        onairLiveData: MutableLiveData<OnairModel>,
        playlistLiveData: MutableLiveData<ArrayList<T>>,
        gonggamLiveData: MutableLiveData<ArrayList<T>>,
        currentChannel: String?,
        channelId: String
    ): Boolean {
        // If the data has not changed, the lists are left as they are and false is returned.
        if (!isDifference(newOnair, onairLiveData.value)) {
            return false
        }
        onairLiveData.value = newOnair
        // Each list is created if missing and then cleared in place. The clear does not set a new
        // value, so observers are not notified by it.
        if (playlistLiveData.value == null) {
            playlistLiveData.value = ArrayList()
        }
        playlistLiveData.value?.clear()
        if (gonggamLiveData.value == null) {
            gonggamLiveData.value = ArrayList()
        }
        gonggamLiveData.value?.clear()
        // The result is true only when the data changed and the current channel is the target
        // channel. A null currentChannel always gives false.
        return currentChannel == channelId
    }

    /**
     * 두 OnairModel 간 차이 확인
     *
     * @param src 원본
     * @param trg 비교 타겟
     * @return 차이가 있으면 true를 리턴한다.
     */
    fun isDifference(src: OnairModel, trg: OnairModel?): Boolean {
        // When there is no previous value, the new one always counts as different.
        if (trg == null) return true
        // Every field is compared, with no early exit. links and appImages use equals, so whether
        // they match depends on their types' equals.
        var differ = src.title != trg.title
        differ = if (src.channelid != trg.channelid) true else differ
        differ = if (src.gonggam_channel_id != trg.gonggam_channel_id) true else differ
        differ = if (src.programid != trg.programid) true else differ
        differ = if (src.vodid != trg.vodid) true else differ
        differ = if (src.fullprogramid != trg.fullprogramid) true else differ
        differ = if (src.guest != trg.guest) true else differ
        differ = if (src.start_time != trg.start_time) true else differ
        differ = if (src.end_time != trg.end_time) true else differ
        differ = if (src.links != trg.links) true else differ
        differ = if (src.viewRadio != trg.viewRadio) true else differ
        differ = if (src.appImages != trg.appImages) true else differ
        differ = if (src.enableDetail != trg.enableDetail) true else differ
        differ = if (src.isBroadcast != trg.isBroadcast) true else differ
        return differ
    }
}
