/*
 * Handles a list of GonggamModel logs shown through two GonggamAdapters: it confirms and requests
 * a delete, merges a fetched batch into the local list, and maps a grade number to drawable
 * resources. deleteSelteVik shows an OK/Cancel dialog whose SelteVikDeleteCallback is given the
 * list, position and callbacks, and sendDeleteSelteVik sends a delete by position to
 * SelteVikManager. syncSelteVik changes targetList in place, keeps it sorted by no and capped at
 * 150 entries, and refreshes both adapters only when something changed. Each grade lookup falls
 * back to a default drawable for grades outside its range.
 */
package com.selrelix.zenneto.ui.seltevik

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import app.appbar.GonggamAdapter
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.GonggamModel
import logging.Logger

class SelteVikHelper {
    companion object {
        /**
         * 공감로그 삭제 확인창 출력
         */
        fun deleteSelteVik(fragmentManager: FragmentManager,
                             targetList:ArrayList<GonggamModel>,
                             pos:Int,
                             next: (String) -> Unit,
                             stop: (String) -> Unit) {

            // The dialog call returns at once. Nothing is deleted here, and what follows depends
            // on the button handling in SelteVikDeleteCallback.
            val tmpDlg = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "공감로그", "공감로그를 삭제하시겠습니까?")

            tmpDlg.setPopupclickListener(
                    SelteVikDeleteCallback(targetList, pos, next, stop)
            )
            tmpDlg.show(fragmentManager, "")
        }

        /**
         * 삭제 확인 후 공감로그 삭제 요청
         */
        internal fun sendDeleteSelteVik(targetList: ArrayList<GonggamModel>,
                                          pos: Int,
                                          next: (String) -> Unit,
                                          stop: (String) -> Unit) {
            // Only pos reaches the manager, and targetList is never read or changed here. The
            // String from the manager is passed on unchanged to next or stop.
            SelteVikManager.getInstance().deleteSelteVik(pos, { next(it) }, { stop(it) })
        }

        @SuppressLint("NotifyDataSetChanged")
        fun syncSelteVik(leftAdapter: GonggamAdapter?,
                           rightAdapter: GonggamAdapter?,
                           targetList:ArrayList<GonggamModel>,
                           newList:ArrayList<GonggamModel>) : Int {

            // An empty batch returns 0 before any sorting, removal or adapter refresh.
            if(newList.isEmpty()) return 0

            // Both lists are sorted in ascending order of no, with null first as compareValues
            // orders it. The binarySearch below depends on this order, and the first item of
            // newList becomes the lowest no in the batch.
            if(targetList.size > 1) targetList.sortWith { lhs, rhs -> compareValues(lhs.no, rhs.no) }
            if(newList.size > 1) newList.sortWith { lhs, rhs -> compareValues(lhs.no, rhs.no) }

            val firstNewItemNo = newList.firstOrNull()?.no

            // checkList에는 targetList에서 newList 첫번째 아이템과 no가 같거나 크고, newList에 없거나 삭제된 아이템만 넣음
            val checkList = ArrayList<Pair<Int, GonggamModel>>()
            for((idx, value) in targetList.withIndex()) {
                val targetNo = value.no
                // Local items with a null no, or with a no below the batch's lowest, are left
                // alone. For example, with local nos 3, 5 and 7 and a batch of 5 (deleted "Y") and
                // 8, the window starts at 5. Item 5 is marked deleted and item 7 is missing from
                // the batch, so both are collected.
                if(targetNo != null && firstNewItemNo != null && targetNo >= firstNewItemNo) {
                    val newItem = newList.firstOrNull { it.no == targetNo }
                    if(newItem == null || newItem.deleted == "Y") {
                        checkList.add(Pair(idx, value))
                    }
                }
            }

            // Removing from the highest index down keeps the lower stored indices valid, because
            // removing in ascending order would shift them.
            for (pair in checkList.reversed()) {
                val pos = pair.first
                Logger.debug("# syncSelteVik removeAt " + pos + " text:" + pair.second.content)
                targetList.removeAt(pos)
            }

            // 새 공감로그를 no 순서에 맞는 위치에 추가
            var addLogs = 0
            // Items marked deleted "Y" are excluded here, so they are not added back.
            for(item in newList) {
                if (item.deleted == "Y") continue
                // A null no is searched and inserted as 0. A no that is already present gives a
                // non-negative idx and is skipped, so no duplicates are added.
                val no = item.no ?: 0
                // 이진 탐색으로 검색
                val idx = targetList.binarySearch(0, targetList.size) { compareValues(it.no ?: 0, no) }

                if (idx < 0) {
                    // When a value is absent, binarySearch returns -(insertion point) - 1, so this
                    // gives the slot that keeps the list sorted. Continuing the example, local [3]
                    // and no 8 give -2, so 8 goes in at index 1 and addLogs becomes 1.
                    targetList.add(-idx - 1, item)
                    addLogs++
                }
            }

            // 대기열은 최대 크기 제한함
            var removeLogs = 0
            // The lowest nos sit at the front and are trimmed first. For example, 160 entries give
            // removeLogs 10, so indices 0 to 9 are logged and index 0 is then removed 10 times.
            if (targetList.size > 150) {
                removeLogs = targetList.size - 150
                for (i in 0 until removeLogs) {
                    Logger.debug("# syncSelteVik removeAt " + i + " text:" + targetList[i].content)
                }
                for (i in 0 until removeLogs) {
                    targetList.removeAt(0)
                }
            }

            // A non-empty checkList means local items were removed, so any of the three kinds of
            // change triggers the refresh.
            if (checkList.isNotEmpty() || addLogs > 0 || removeLogs > 0) {
                leftAdapter?.notifyDataSetChanged()
                rightAdapter?.notifyDataSetChanged()
            }
            Logger.debug("# syncSelteVik addCount : " + addLogs +
                    ", size : " + targetList.size +
                    ", last:" + (if (targetList.size > 0) targetList.last().content else ""))
            // Only insertions are counted, not removals or the trimmed overflow.
            return addLogs
        }

        /**
         * Grades 1 to 7 each get their own border. Any other value, including 0 and negatives,
         * gets chat_border_default.
         */
        fun getBorderResId13(gonggamGrade: Int): Int {
            return when (gonggamGrade) {
                1 -> R.drawable.chat_border_1
                2 -> R.drawable.chat_border_2
                3 -> R.drawable.chat_border_3
                4 -> R.drawable.chat_border_4
                5 -> R.drawable.chat_border_5
                6 -> R.drawable.chat_border_6
                7 -> R.drawable.chat_border_7
                else -> R.drawable.chat_border_default
            }
        }

        /**
         * This covers the same 1 to 7 range with the 16 variants and falls back to
         * chat_border_16_0.
         */
        fun getChatBorderResource16(gonggamGrade: Int): Int {
            return when (gonggamGrade) {
                1 -> R.drawable.chat_border_16_1
                2 -> R.drawable.chat_border_16_2
                3 -> R.drawable.chat_border_16_3
                4 -> R.drawable.chat_border_16_4
                5 -> R.drawable.chat_border_16_5
                6 -> R.drawable.chat_border_16_6
                7 -> R.drawable.chat_border_16_7
                else -> R.drawable.chat_border_16_0
            }
        }

        /**
         * Grades 1 to 7 map to chat_bg resources, and anything else gets chat_bg_default.
         */
        fun getChatBgResource13(gonggamGrade: Int): Int {
            return when (gonggamGrade) {
                1 -> R.drawable.chat_bg_1
                2 -> R.drawable.chat_bg_2
                3 -> R.drawable.chat_bg_3
                4 -> R.drawable.chat_bg_4
                5 -> R.drawable.chat_bg_5
                6 -> R.drawable.chat_bg_6
                7 -> R.drawable.chat_bg_7
                else -> R.drawable.chat_bg_default
            }
        }

        /**
         * This covers the same 1 to 7 range with the 16 backgrounds and falls back to
         * chat_bg_16_0.
         */
        fun getChatBgResource16(gonggamGrade: Int): Int {
            return when (gonggamGrade) {
                1 -> R.drawable.chat_bg_16_1
                2 -> R.drawable.chat_bg_16_2
                3 -> R.drawable.chat_bg_16_3
                4 -> R.drawable.chat_bg_16_4
                5 -> R.drawable.chat_bg_16_5
                6 -> R.drawable.chat_bg_16_6
                7 -> R.drawable.chat_bg_16_7
                else -> R.drawable.chat_bg_16_0
            }
        }

        /**
         * This covers a wider range, grades 1 to 12, and falls back to chat_avatar_0.
         */
        fun getAvatarChatResource(gonggamGrade: Int) : Int {
            return when (gonggamGrade) {
                1 -> R.drawable.chat_avatar_1
                2 -> R.drawable.chat_avatar_2
                3 -> R.drawable.chat_avatar_3
                4 -> R.drawable.chat_avatar_4
                5 -> R.drawable.chat_avatar_5
                6 -> R.drawable.chat_avatar_6
                7 -> R.drawable.chat_avatar_7
                8 -> R.drawable.chat_avatar_8
                9 -> R.drawable.chat_avatar_9
                10 -> R.drawable.chat_avatar_10
                11 -> R.drawable.chat_avatar_11
                12 -> R.drawable.chat_avatar_12
                else -> R.drawable.chat_avatar_0
            }
        }

        /**
         * This uses the same 1 to 12 mapping as getAvatarChatResource. Only the fallback differs,
         * profile_avatar_default instead of chat_avatar_0.
         */
        fun getProfileAvatar(gonggamGrade :Int) : Int{
            return when (gonggamGrade) {
                1 -> R.drawable.chat_avatar_1
                2 -> R.drawable.chat_avatar_2
                3 -> R.drawable.chat_avatar_3
                4 -> R.drawable.chat_avatar_4
                5 -> R.drawable.chat_avatar_5
                6 -> R.drawable.chat_avatar_6
                7 -> R.drawable.chat_avatar_7
                8 -> R.drawable.chat_avatar_8
                9 -> R.drawable.chat_avatar_9
                10 -> R.drawable.chat_avatar_10
                11 -> R.drawable.chat_avatar_11
                12 -> R.drawable.chat_avatar_12
                else -> R.drawable.profile_avatar_default
            }
        }


    }
}
