/*
 * Handles the server replies for blocking a user, unblocking one and the request behind mode 2,
 * choosing the branch by the mode given at construction. Success branches show a bottom-sheet
 * message, may rebuild the shared BroadcastStateStore block list from the response's data array of
 * block_no entries, and then post a GonggamUpdateTask or refresh the adapter. Failure modes reopen
 * a retry popup; for mode 1 its BlockUserListener calls fragment.blockUser again.
 */
package app.appbar

import app.playlist.DialogHelper
import app.playlist.NetworkUtil
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.home.SelteVikFragment
import org.json.JSONObject

/**
 * Callback for block result
 */
class BlockResultCallback(
    private val fragment: SelteVikFragment,
    private val model: GonggamModel,
    private val mode: Int
) : (String) -> Unit {
    override fun invoke(response: String) {
        when (mode) {
            0 -> { // BLOCK_SUCCESS
                if (model == null) return

                // An empty response shows no message and leaves the block list and the list view
                // untouched.
                if (!NetworkUtil.isEmpty(response)) {
                    DialogHelper.showSimpleMessageBottomSheet(fragment.childFragmentManager, "차단이 완료되었습니다.", null)
                    if (!NetworkUtil.isEmpty(response)) {
                        try {
                            val jsonObject = JSONObject(response)
                            if (jsonObject.has("data")) {
                                val array = jsonObject.getJSONArray("data")
                                if (array != null && array.length() > 0) {
                                    // The old list is cleared only when the data array has
                                    // entries, so an empty array keeps the current block users;
                                    // e.g. data [{"block_no":"7"},{}] leaves just "7" in the
                                    // store.
                                    BroadcastStateStore.getInstance().resetBlockUsers()
                                    for (i in 0 until array.length()) {
                                        if (array.getJSONObject(i) != null && array.getJSONObject(i).has("block_no")) {
                                            BroadcastStateStore.getInstance().addBlockUser(array.getJSONObject(i).getString("block_no"))
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A parse failure is only logged, and the update task below still
                            // runs.
                            e.printStackTrace()
                        }

                        // Posted whenever the response is non-empty, even after a parse error;
                        // nothing is posted if the fragment has no handler.
                        fragment.handler?.post(GonggamUpdateTask(fragment, model, 1))
                    }
                }
            }
            1 -> { // BLOCK_FAIL
                DialogHelper.showRetryPopup(fragment.childFragmentManager, "\uCC28\uB2E8", "네트워크 연결에 실패했습니다.\n다시 시도하시겠습니까?", BlockUserListener(fragment, model))
            }
            // Mode 2 changes no block state; it shows its message and posts an update task with 0
            // instead of 1.
            2 -> {
                DialogHelper.showSimpleMessageBottomSheet(fragment.childFragmentManager, "신고가 접수 되었습니다.", null)
                try {
                    fragment.handler?.post(GonggamUpdateTask(fragment, model, 0))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                DialogHelper.showSimpleMessageBottomSheet(fragment.childFragmentManager, "차단 해제가 완료되었습니다.", null)
                try {
                    if (NetworkUtil.isNotEmpty(response)) {
                        try {
                            val jsonObject = JSONObject(response)
                            if (jsonObject.has("data")) {
                                val array = jsonObject.getJSONArray("data")
                                if (array != null) {
                                    // Unlike a block success, the old list is replaced by any
                                    // data array, including an empty one.
                                    BroadcastStateStore.getInstance().resetBlockUsers()
                                    for (i in 0 until array.length()) {
                                        if (array.getJSONObject(i) != null && array.getJSONObject(i).has("block_no")) {
                                            BroadcastStateStore.getInstance().addBlockUser(array.getJSONObject(i).getString("block_no"))
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // On a parse failure only this item's regUNO is taken out of the
                            // store, which an earlier reset may already have cleared.
                            model.regUNO?.let { BroadcastStateStore.getInstance().removeBlockUser(it) }
                        }
                    }
                    // Runs whether or not the response was empty or parsed, so the list redraws
                    // against the current block state.
                    fragment.gonggamAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Every mode other than 0 to 3 lands here, reopening the retry popup with an
                // UnblockUserDialogListener.
                DialogHelper.showRetryPopup(fragment.childFragmentManager, "\uCC28\uB2E8", "네트워크 연결에 실패했습니다.\n다시 시도하시겠습니까?", UnblockUserDialogListener(fragment, model))
            }
        }
    }
}
