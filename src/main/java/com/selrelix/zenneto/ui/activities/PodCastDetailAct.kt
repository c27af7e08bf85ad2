/*
 * Hosts one podcast detail screen, picked by a type string carried in the launching Intent, and
 * supplies the static helpers that write and read every value such a screen needs. A caller fills
 * an Intent through the put helpers that take an Intent. onCreate then reads the type, builds the
 * matching fragment, copies the Intent values into that fragment's argument Bundle and adds it.
 * The fragment later reads the values back through the get helpers that take a Fragment. Objects
 * travel as Jackson JSON strings, plain values as string or int extras, and the video list as
 * Parcelables, and each value uses the same key on the Intent side and the Bundle side. The
 * activity also forwards story and login calls to a ProgramDetailFragment and finishes itself when
 * a local finish broadcast arrives.
 */
package com.selrelix.zenneto.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseActivity
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.BoardPost
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastChartDetailTabPageModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.VideoClipInfoModel
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.ui.search.model.DataItem
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import logging.Logger
import app.podcast2.addFragment
import app.podcast.detail2.ProgramDetailFragment
import app.podcast.detail2.PodCastDetailFragment
import app.podcast.detail2.InstagramPostFragment
import app.podcast.detail2.EpisodeListFragment
import app.podcast.detail2.PodcastVideoClipFragment
import app.share2.ShareFragment

/**
 * onStoryDotMenu is the one method declared open here, so a subclass can take over that call while
 * the other forwarding methods keep their fixed behaviour.
 */
open class PodCastDetailAct : BaseActivity() {

    /**
     * Created together with the activity, so onDestroy always has an instance to hand to
     * unregisterReceiver. Because FinishReceiver is an inner class, it holds a reference to this
     * activity, and that is the activity it finishes.
     */
    private var localReceiver: BroadcastReceiver = FinishReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.info(">>> oncreate()")
        // Inflates the layout through data binding but does not keep the returned binding. Views
        // are looked up by id afterwards.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.act_pod_cast_detail)
        // The !! makes onCreate fail at once if the layout has no layout_fragment view. The
        // listener pads that view by the system bar insets. For example, a 24 px status bar and a
        // 48 px navigation bar give a top padding of 24 and a bottom padding of 48, so content is
        // not drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<android.view.View>(R.id.layout_fragment)!!) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returns the insets without consuming them, so child views still receive them.
            insets
        }
        // Null when the launching Intent carries no type extra. In that case no fragment is added,
        // but the receiver registration below still runs.
        val fragmentType = getPodCastDetailFragmentType(intent)
        if (fragmentType != null) {
            // Uses the same five type strings as createFragment. Any other value, such as a
            // misspelled type from a caller, gives null and leaves the activity with no fragment.
            val fragment = when (fragmentType) {
                "program_detail" -> ProgramDetailFragment()
                "podcast_detail" -> PodCastDetailFragment()
                "instagram_post" -> InstagramPostFragment()
                "video_player" -> PodcastVideoClipFragment()
                "podcast_player" -> EpisodeListFragment()
                else -> {
                    null
                }
            }
            if (fragment != null) {
                val intent = intent
                // Arguments must be attached before addFragment, because the fragment reads all
                // its data from them through the get helpers that take a Fragment.
                applyPodCastFragmentArguments(fragment, fragmentType, intent)
                addFragment(this, fragment, false)
            }
        }
        // Reached on every path through onCreate, including when no fragment type matched.
        registerFinishReceiver()
    }

    override fun onDestroy() {
        // Any exception from unregistering is logged rather than thrown, so super.onDestroy below
        // still runs.
        try {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(localReceiver)
        } catch (e: Exception) {
            Logger.error(e)
        }
        super.onDestroy()
    }

    fun launchWriteStoryAct(boardCode: String) {
        // Forwards the call only when the fragment in category_activity_frame is a ProgramDetailFragment.
        // For every other screen type the call does nothing.
        val frag = supportFragmentManager.findFragmentById(R.id.category_activity_frame)
        if (frag is ProgramDetailFragment) {
            frag.launchWriteStoryAct(boardCode)
        }
    }

    /**
     * Left open so subclasses can handle the menu themselves. By default the call only reaches a
     * ProgramDetailFragment.
     */
    open fun onStoryDotMenu(boardPost: BoardPost) {
        val frag = supportFragmentManager.findFragmentById(R.id.category_activity_frame)
        if (frag is ProgramDetailFragment) {
            frag.onStoryDotMenu(boardPost)
        }
    }

    /**
     * Same forwarding rule as the single-argument overload. The call is dropped unless the current
     * fragment is a ProgramDetailFragment.
     */
    fun launchWriteStoryAct(boardPost: BoardPost, isNotice: Boolean) {
        val frag = supportFragmentManager.findFragmentById(R.id.category_activity_frame)
        if (frag is ProgramDetailFragment) {
            frag.launchWriteStoryAct(boardPost, isNotice)
        }
    }

    /**
     * Dropped silently unless the current fragment is a ProgramDetailFragment.
     */
    fun needLogin() {
        val frag = supportFragmentManager.findFragmentById(R.id.category_activity_frame)
        if (frag is ProgramDetailFragment) {
            frag.needLogin()
        }
    }

    /**
     * Ignores a null Intent and any action other than ACTION_FINISH_ACTIVITY. When except_home is
     * true, only this activity is finished, after any shared element transition. When except_home
     * is false or absent, finishAffinity closes this activity together with every activity below
     * it in the task that shares its affinity.
     */
    inner class FinishReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && "ACTION_FINISH_ACTIVITY" == intent.action) {
                val isExceptHome = intent.getBooleanExtra("except_home", false)
                if (isExceptHome) {
                    ActivityCompat.finishAfterTransition(this@PodCastDetailAct)
                } else {
                    ActivityCompat.finishAffinity(this@PodCastDetailAct)
                }
            }
        }
    }

    companion object {
        /**
         * Every put helper skips a null Intent or Bundle. The helpers for plain string values also
         * skip a null value, so an earlier value under that key is left in place.
         */
        @JvmStatic
        fun putPodCastDetailFragmentType(packageItem: Intent?, fragmentType: String?) {
            if (packageItem != null && fragmentType != null) {
                packageItem.putExtra("type_podcast_detail_fragment", fragmentType)
            }
        }

        @JvmStatic
        fun getPodCastDetailFragmentType(packageItem: Intent?): String? {
            // The key type_podcast_detail_fragment is shared by the Intent form and the Bundle
            // form, which is what lets applyPodCastFragmentArguments copy the type across.
            return packageItem?.getStringExtra("type_podcast_detail_fragment")
        }

        @JvmStatic
        fun getPodCastDetailFragmentType(fragment: Fragment?): String? {
            // Gives null for a fragment with no arguments and for arguments that lack the key.
            return fragment?.arguments?.getString("type_podcast_detail_fragment")
        }

        /**
         * The Bundle form is the one applyPodCastFragmentArguments uses when it builds fragment
         * arguments.
         */
        @JvmStatic
        fun putPodCastDetailFragmentType(packageItem: Bundle?, fragmentType: String?) {
            if (packageItem != null && fragmentType != null) {
                packageItem.putString("type_podcast_detail_fragment", fragmentType)
            }
        }

        @JvmStatic
        fun putPodCastDetailTabPosition(packageItem: Intent?, position: Int) {
            if (packageItem != null) {
                packageItem.putExtra("info_podcast_page_position", position)
            }
        }

        @JvmStatic
        fun getPodCastDetailTabPosition(packageItem: Intent?): Int {
            // A missing extra and a stored 0 both return 0. hasPodCastDetailTabPosition tells the
            // two cases apart.
            return packageItem?.getIntExtra("info_podcast_page_position", 0) ?: 0
        }

        @JvmStatic
        fun getPodCastDetailTabPosition(packageItem: Fragment?): Int {
            // Bundle.getInt also defaults to 0, so containPodCastDetailTabPosition is the only way
            // to learn whether a position was actually passed.
            return packageItem?.arguments?.getInt("info_podcast_page_position") ?: 0
        }

        @JvmStatic
        fun hasPodCastDetailTabPosition(packageItem: Intent?): Boolean {
            // applyPodCastFragmentArguments copies the position only when this returns true, so a
            // position that is absent from the Intent stays absent from the fragment's arguments.
            return packageItem?.hasExtra("info_podcast_page_position") ?: false
        }

        @JvmStatic
        fun containPodCastDetailTabPosition(packageItem: Fragment?): Boolean {
            return packageItem?.arguments?.containsKey("info_podcast_page_position") ?: false
        }

        @JvmStatic
        fun putPodCastDetailTabPosition(packageItem: Bundle?, position: Int) {
            if (packageItem != null) {
                packageItem.putInt("info_podcast_page_position", position)
            }
        }

        /**
         * The list type is not among the keys copied by applyPodCastFragmentArguments. A value set
         * on the Intent therefore does not reach a fragment whose arguments that method built.
         */
        @JvmStatic
        fun putPodCastDetailListType(packageItem: Intent?, listType: String?) {
            if (packageItem != null && listType != null) {
                packageItem.putExtra("info_podcast_detail_list", listType)
            }
        }

        @JvmStatic
        fun getPodCastDetailListType(packageItem: Intent?): String? {
            return packageItem?.getStringExtra("info_podcast_detail_list")
        }

        /**
         * Returns a value only when the Bundle form of putPodCastDetailListType was applied to the
         * fragment's arguments.
         */
        @JvmStatic
        fun getPodCastDetailListType(packageItem: Fragment?): String? {
            return packageItem?.arguments?.getString("info_podcast_detail_list")
        }

        @JvmStatic
        fun putPodCastDetailListType(packageItem: Bundle?, listType: String?) {
            if (packageItem != null && listType != null) {
                packageItem.putString("info_podcast_detail_list", listType)
            }
        }

        /**
         * Stores the item as a Jackson JSON string. Unlike the plain string helpers, a null item
         * is still written, as a null extra, so hasExtra becomes true while the getter returns
         * null.
         */
        @JvmStatic
        fun putPodCastSelectedInstagram(packageItem: Intent?, selectedInstagram: InstagramItem?) {
            if (packageItem != null) {
                packageItem.putExtra(
                    "info_podcast_instagram_selected",
                    if (selectedInstagram != null) ObjectMapper().writeValueAsString(selectedInstagram) else null
                )
            }
        }

        /**
         * Returns null both when the key is missing and when the stored text does not parse as an
         * InstagramItem. The parse error is caught without being logged.
         */
        @JvmStatic
        fun getPodCastSelectedInstagram(packageItem: Intent?): InstagramItem? {
            val selectedInstagram = packageItem?.getStringExtra("info_podcast_instagram_selected")
            return if (selectedInstagram != null) {
                try {
                    ObjectMapper().readValue(
                        selectedInstagram,
                        InstagramItem::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        /**
         * Decodes the same way as the Intent form but reads the fragment's arguments instead. A
         * fragment with no arguments gives null.
         */
        @JvmStatic
        fun getPodCastSelectedInstagram(packageItem: Fragment?): InstagramItem? {
            val selectedInstagram =
                packageItem?.arguments?.getString("info_podcast_instagram_selected")
            return if (selectedInstagram != null) {
                try {
                    ObjectMapper().readValue(
                        selectedInstagram,
                        InstagramItem::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        /**
         * A null item is written as a null string, so the key exists in the Bundle but reads back
         * as null.
         */
        @JvmStatic
        fun putPodCastSelectedInstagram(packageItem: Bundle?, selectedInstagram: InstagramItem?) {
            if (packageItem != null) {
                packageItem.putString(
                    "info_podcast_instagram_selected",
                    if (selectedInstagram != null) ObjectMapper().writeValueAsString(selectedInstagram) else null
                )
            }
        }

        /**
         * Uses the same JSON encoding as the Instagram helpers, under its own key. A null clip is
         * stored as a null extra.
         */
        @JvmStatic
        fun putPodCastSelectedVideoClip(packageItem: Intent?, selectedVideoClip: ClipsItem?) {
            if (packageItem != null) {
                packageItem.putExtra(
                    "info_podcast_video_clip_selected",
                    if (selectedVideoClip != null) ObjectMapper().writeValueAsString(selectedVideoClip) else null
                )
            }
        }

        @JvmStatic
        fun getPodCastSelectedVideoClip(packageItem: Intent?): ClipsItem? {
            val selectedVideoClip = packageItem?.getStringExtra("info_podcast_video_clip_selected")
            // Text that does not match ClipsItem, for example JSON whose fields the model does not
            // accept, is turned into null here instead of throwing.
            return if (selectedVideoClip != null) {
                try {
                    ObjectMapper().readValue(
                        selectedVideoClip,
                        ClipsItem::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun getPodCastSelectedVideoClip(packageItem: Fragment?): ClipsItem? {
            val selectedVideoClip =
                packageItem?.arguments?.getString("info_podcast_video_clip_selected")
            // Same fallback as the Intent form: a missing key, missing arguments or a parse error
            // all give null.
            return if (selectedVideoClip != null) {
                try {
                    ObjectMapper().readValue(
                        selectedVideoClip,
                        ClipsItem::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun putPodCastSelectedVideoClip(packageItem: Bundle?, selectedVideoClip: ClipsItem?) {
            if (packageItem != null) {
                packageItem.putString(
                    "info_podcast_video_clip_selected",
                    if (selectedVideoClip != null) ObjectMapper().writeValueAsString(selectedVideoClip) else null
                )
            }
        }

        /**
         * Serializes the model with a new ObjectMapper on each call. A serialization failure is
         * not caught here and reaches the caller.
         */
        @JvmStatic
        fun putPodCastVideoClipInfo(packageItem: Intent?, videoClipInfoModel: VideoClipInfoModel?) {
            if (packageItem != null) {
                packageItem.putExtra(
                    "info_podcast_video_clip_info",
                    if (videoClipInfoModel != null) ObjectMapper().writeValueAsString(
                        videoClipInfoModel
                    ) else null
                )
            }
        }

        @JvmStatic
        fun getPodCastVideoClipInfo(packageItem: Intent?): VideoClipInfoModel? {
            val videoClipInfoModel = packageItem?.getStringExtra("info_podcast_video_clip_info")
            // Any read failure yields null, so a caller cannot tell bad JSON apart from a missing
            // value.
            return if (videoClipInfoModel != null) {
                try {
                    ObjectMapper().readValue(
                        videoClipInfoModel,
                        VideoClipInfoModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun getPodCastVideoClipInfo(packageItem: Fragment?): VideoClipInfoModel? {
            val videoClipInfoModel =
                packageItem?.arguments?.getString("info_podcast_video_clip_info")
            // Reads the text that the Bundle form of putPodCastVideoClipInfo wrote into the
            // fragment's arguments.
            return if (videoClipInfoModel != null) {
                try {
                    ObjectMapper().readValue(
                        videoClipInfoModel,
                        VideoClipInfoModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun putPodCastVideoClipInfo(packageItem: Bundle?, videoClipInfoModel: VideoClipInfoModel?) {
            if (packageItem != null) {
                packageItem.putString(
                    "info_podcast_video_clip_info",
                    if (videoClipInfoModel != null) ObjectMapper().writeValueAsString(
                        videoClipInfoModel
                    ) else null
                )
            }
        }

        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun putPodCastInstagramMediaDataItem(packageItem: Intent?, instagramMediaDataItem: DataItem?) {
            if (packageItem != null) {
                packageItem.putExtra(
                    "info_podcast_instagram_media_data_item",
                    if (instagramMediaDataItem != null) ObjectMapper().writeValueAsString(
                        instagramMediaDataItem
                    ) else null
                )
            }
        }

        @JvmStatic
        fun getPodCastInstagramMediaDataItem(packageItem: Intent?): DataItem? {
            val instagramMediaDataItem =
                packageItem?.getStringExtra("info_podcast_instagram_media_data_item")
            // A missing extra and an unparseable DataItem both return null.
            return if (instagramMediaDataItem != null) {
                try {
                    ObjectMapper().readValue(
                        instagramMediaDataItem,
                        DataItem::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun getPodCastInstagramMediaDataItem(packageItem: Fragment?): DataItem? {
            val instagramMediaDataItem =
                packageItem?.arguments?.getString("info_podcast_instagram_media_data_item")
            // Returns null for a fragment that has no arguments.
            return if (instagramMediaDataItem != null) {
                try {
                    ObjectMapper().readValue(
                        instagramMediaDataItem,
                        DataItem::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun putPodCastInstagramMediaDataItem(packageItem: Bundle?, instagramMediaDataItem: DataItem?) {
            if (packageItem != null) {
                packageItem.putString(
                    "info_podcast_instagram_media_data_item",
                    if (instagramMediaDataItem != null) ObjectMapper().writeValueAsString(
                        instagramMediaDataItem
                    ) else null
                )
            }
        }

        /**
         * The list is stored as Parcelables rather than JSON, so every element must implement
         * Parcelable. A null list leaves the key unset.
         */
        @JvmStatic
        fun putPodCastParcelableList(packageItem: Intent?, videoClipList: ArrayList<Parcelable>?) {
            if (packageItem != null && videoClipList != null) {
                packageItem.putParcelableArrayListExtra("info_podcast_video_list", videoClipList)
            }
        }

        @JvmStatic
        fun getPodCastParcelableList(packageItem: Intent?): ArrayList<Parcelable>? {
            // Returns null when the extra is absent.
            return packageItem?.getParcelableArrayListExtra("info_podcast_video_list")
        }

        @JvmStatic
        fun getPodCastParcelableList(packageItem: Fragment?): MutableList<Parcelable>? {
            // Returns the Bundle's ArrayList typed as MutableList. Gives null when the fragment
            // has no arguments or the key is missing.
            return packageItem?.arguments?.getParcelableArrayList<Parcelable>("info_podcast_video_list")
        }

        @JvmStatic
        fun putPodCastParcelableList(packageItem: Bundle?, videoClipList: ArrayList<Parcelable>?) {
            if (packageItem != null && videoClipList != null) {
                packageItem.putParcelableArrayList("info_podcast_video_list", videoClipList)
            }
        }

        /**
         * Only a non-null url is stored. applyPodCastFragmentArguments forwards it together with
         * the Parcelable list.
         */
        @JvmStatic
        fun putPodCastParcelableListApiUrl(packageItem: Intent?, url: String?) {
            if (packageItem != null && url != null) {
                packageItem.putExtra("info_podcast_video_clip_list_api_url", url)
            }
        }

        @JvmStatic
        fun getPodCastParcelableListApiUrl(packageItem: Intent?): String? {
            return packageItem?.getStringExtra("info_podcast_video_clip_list_api_url")
        }

        @JvmStatic
        fun getPodCastParcelableListApiUrl(packageItem: Fragment?): String? {
            return packageItem?.arguments?.getString("info_podcast_video_clip_list_api_url")
        }

        @JvmStatic
        fun putPodCastParcelableListApiUrl(packageItem: Bundle?, url: String?) {
            if (packageItem != null && url != null) {
                packageItem.putString("info_podcast_video_clip_list_api_url", url)
            }
        }

        /**
         * Uses a safe call instead of an if, so a null Bundle is skipped. A null model still
         * writes the key, with a null value.
         */
        @JvmStatic
        fun putPodCastChartItemModel(packageItem: Bundle?, tabmodel: PodCastChartDetailTabPageModel?) {
            packageItem?.putString(
                "info_podcast_chart_tab_page",
                if (tabmodel != null) ObjectMapper().writeValueAsString(tabmodel) else null
            )
        }

        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun putPodCastChartItemModel(packageItem: Intent?, tabmodel: PodCastChartDetailTabPageModel?) {
            packageItem?.putExtra(
                "info_podcast_chart_tab_page",
                if (tabmodel != null) ObjectMapper().writeValueAsString(tabmodel) else null
            )
        }

        @JvmStatic
        fun getPodCastChartDetailTabPage(packageItem: Intent?): PodCastChartDetailTabPageModel? {
            val chartDetailTabPage =
                packageItem?.getStringExtra("info_podcast_chart_tab_page")
            return if (chartDetailTabPage != null) {
                try {
                    ObjectMapper().readValue(
                        chartDetailTabPage,
                        PodCastChartDetailTabPageModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun getPodCastChartDetailTabPage(packageItem: Fragment?): PodCastChartDetailTabPageModel? {
            // On API 33 and above, the argument text is parsed with Gson instead of Jackson. The
            // JSON that Jackson writes for this model must therefore also be readable by Gson for
            // fragments to get their tab page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                var value: String? = null
                if (packageItem != null) {
                    value = packageItem.arguments?.getString("info_podcast_chart_tab_page")
                }
                // Logs the raw argument text, which may be null, before parsing.
                Logger.debug("value:$value")
                // A missing value is passed to Gson as it is. Any exception thrown while parsing
                // is caught and yields null.
                val practiceId: PodCastChartDetailTabPageModel? = try {
                    Gson().fromJson(value, PodCastChartDetailTabPageModel::class.java)
                } catch (e: Exception) {
                    null
                }
                return practiceId
            } else {
                // Below API 33 this matches every other getter here: a missing key or unparseable
                // text yields null.
                val chartDetailTabPage =
                    packageItem?.arguments?.getString("info_podcast_chart_tab_page")
                return if (chartDetailTabPage != null) {
                    try {
                        ObjectMapper().readValue(
                            chartDetailTabPage,
                            PodCastChartDetailTabPageModel::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else null
            }
        }

        @JvmStatic
        fun getPodCastItem(packageItem: Intent?): PodCastItemModel? {
            val podCastItem = packageItem?.getStringExtra("info_podcast_item")
            return if (podCastItem != null) {
                try {
                    ObjectMapper().readValue(podCastItem, PodCastItemModel::class.java)
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun getPodCastItem(packageItem: Fragment?): PodCastItemModel? {
            // Reads the JSON that applyPodCastFragmentArguments re-encoded from the Intent.
            val podCastItem = packageItem?.arguments?.getString("info_podcast_item")
            return if (podCastItem != null) {
                try {
                    ObjectMapper().readValue(podCastItem, PodCastItemModel::class.java)
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        /**
         * A null item is stored as a null extra. This is the only Intent-side writer for
         * info_podcast_item in this class.
         */
        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun putPodCastItem(packageItem: Intent?, podCastItem: PodCastItemModel?) {
            packageItem?.putExtra(
                "info_podcast_item",
                if (podCastItem != null) ObjectMapper().writeValueAsString(podCastItem) else null
            )
        }

        /**
         * Used by applyPodCastFragmentArguments. A podcast item that failed to decode from the
         * Intent arrives here as null and is written as a null entry.
         */
        @JvmStatic
        fun putPodCastItem(packageItem: Bundle?, podCastItem: PodCastItemModel?) {
            packageItem?.putString(
                "info_podcast_item",
                if (podCastItem != null) ObjectMapper().writeValueAsString(podCastItem) else null
            )
        }

        /**
         * Writes info_podcast_episode_item as JSON. A null episode still creates the key, with a
         * null value.
         */
        @JvmStatic
        fun putPodCastEpisodeItem(packageItem: Bundle?, episodeDetailItem: PodCastEpisodeItemModel?) {
            packageItem?.putString(
                "info_podcast_episode_item",
                if (episodeDetailItem != null) ObjectMapper().writeValueAsString(
                    episodeDetailItem
                ) else null
            )
        }

        @JvmStatic
        fun getPodCastEpisodeItem(packageItem: Intent?): PodCastEpisodeItemModel? {
            val episodeDetailItem = packageItem?.getStringExtra("info_podcast_episode_item")
            return if (episodeDetailItem != null) {
                try {
                    ObjectMapper().readValue(
                        episodeDetailItem,
                        PodCastEpisodeItemModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun getPodCastEpisodeItem(packageItem: Fragment?): PodCastEpisodeItemModel? {
            val episodeDetailItem = packageItem?.arguments?.getString("info_podcast_episode_item")
            return if (episodeDetailItem != null) {
                try {
                    ObjectMapper().readValue(
                        episodeDetailItem,
                        PodCastEpisodeItemModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        /**
         * Shares the key with the Bundle form above, so applyPodCastFragmentArguments can move the
         * value across.
         */
        @JvmStatic
        fun putPodCastEpisodeItem(packageItem: Intent?, episodeItem: PodCastEpisodeItemModel?) {
            packageItem?.putExtra(
                "info_podcast_episode_item",
                if (episodeItem != null) ObjectMapper().writeValueAsString(episodeItem) else null
            )
        }

        /**
         * Plain string extra with no JSON step. A null id leaves the key untouched.
         */
        @JvmStatic
        fun putPodCastVodId(packageItem: Intent?, vodId: String?) {
            if (packageItem != null && vodId != null) {
                packageItem.putExtra("info_podcast_vod_id", vodId)
            }
        }

        @JvmStatic
        fun getPodCastVodId(packageItem: Intent?): String? {
            return packageItem?.getStringExtra("info_podcast_vod_id")
        }

        /**
         * Null for a fragment without arguments or without the key.
         */
        @JvmStatic
        fun getPodCastVodId(packageItem: Fragment?): String? {
            return packageItem?.arguments?.getString("info_podcast_vod_id")
        }

        @JvmStatic
        fun putPodCastVodId(packageItem: Bundle?, vodId: String?) {
            if (packageItem != null && vodId != null) {
                packageItem.putString("info_podcast_vod_id", vodId)
            }
        }

        /**
         * Same null rules as putPodCastVodId, under info_podcast_episode_id.
         */
        @JvmStatic
        fun putPodCastEpisodeId(packageItem: Intent?, episodeId: String?) {
            if (packageItem != null && episodeId != null) {
                packageItem.putExtra("info_podcast_episode_id", episodeId)
            }
        }

        @JvmStatic
        fun getPodCastEpisodeId(packageItem: Intent?): String? {
            return packageItem?.getStringExtra("info_podcast_episode_id")
        }

        @JvmStatic
        fun getPodCastEpisodeId(packageItem: Fragment?): String? {
            return packageItem?.arguments?.getString("info_podcast_episode_id")
        }

        @JvmStatic
        fun putPodCastEpisodeId(packageItem: Bundle?, episodeId: String?) {
            if (packageItem != null && episodeId != null) {
                packageItem.putString("info_podcast_episode_id", episodeId)
            }
        }

        /**
         * Plain string extra. A null title is not written, so an older title under the key
         * survives.
         */
        @JvmStatic
        fun putCategoryTitle(packageItem: Intent?, categoryTitle: String?) {
            if (packageItem != null && categoryTitle != null) {
                packageItem.putExtra("info_podcast_category_title", categoryTitle)
            }
        }

        @JvmStatic
        fun getCategoryTitle(packageItem: Intent?): String? {
            return packageItem?.getStringExtra("info_podcast_category_title")
        }

        @JvmStatic
        fun getCategoryTitle(packageItem: Fragment?): String? {
            return packageItem?.arguments?.getString("info_podcast_category_title")
        }

        /**
         * Used by applyPodCastFragmentArguments. A title missing from the Intent leaves the
         * fragment's arguments without the key.
         */
        @JvmStatic
        fun putCategoryTitle(packageItem: Bundle?, categoryTitle: String?) {
            if (packageItem != null && categoryTitle != null) {
                packageItem.putString("info_podcast_category_title", categoryTitle)
            }
        }

        /**
         * Plain string extra. A null keyword is skipped.
         */
        @JvmStatic
        fun putCategoryKeyword(packageItem: Intent?, keyword: String?) {
            if (packageItem != null && keyword != null) {
                packageItem.putExtra("info_podcast_category_keyword", keyword)
            }
        }

        @JvmStatic
        fun getCategoryKeyword(packageItem: Intent?): String? {
            return packageItem?.getStringExtra("info_podcast_category_keyword")
        }

        @JvmStatic
        fun getCategoryKeyword(packageItem: Fragment?): String? {
            return packageItem?.arguments?.getString("info_podcast_category_keyword")
        }

        @JvmStatic
        fun putCategoryKeyword(packageItem: Bundle?, keyword: String?) {
            if (packageItem != null && keyword != null) {
                packageItem.putString("info_podcast_category_keyword", keyword)
            }
        }

        /**
         * Reads info_podcast_search_keyword, which applyPodCastFragmentArguments does not copy.
         * For a fragment whose arguments that method built, the Fragment form returns null.
         */
        @JvmStatic
        fun getCategorySearchKeyword(packageItem: Intent?): String? {
            return packageItem?.getStringExtra("info_podcast_search_keyword")
        }

        @JvmStatic
        fun getCategorySearchKeyword(packageItem: Fragment?): String? {
            return packageItem?.arguments?.getString("info_podcast_search_keyword")
        }

        /**
         * A null category is still written, as a null extra. A serialization failure reaches the
         * caller.
         */
        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun putPodCastCategoryItem(packageItem: Intent?, category: CategoryPodCastItemModel?) {
            packageItem?.putExtra(
                "info_podcast_category_item",
                if (category != null) ObjectMapper().writeValueAsString(category) else null
            )
        }

        @JvmStatic
        fun getPodCastCategoryItem(packageItem: Intent?): CategoryPodCastItemModel? {
            val podCastCategoryItem = packageItem?.getStringExtra("info_podcast_category_item")
            return if (podCastCategoryItem != null) {
                try {
                    ObjectMapper().readValue(
                        podCastCategoryItem,
                        CategoryPodCastItemModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        @JvmStatic
        fun getPodCastCategoryItem(packageItem: Fragment?): CategoryPodCastItemModel? {
            val podCastCategoryItem =
                packageItem?.arguments?.getString("info_podcast_category_item")
            return if (podCastCategoryItem != null) {
                try {
                    ObjectMapper().readValue(
                        podCastCategoryItem,
                        CategoryPodCastItemModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }

        /**
         * Writes the category JSON into a Bundle. A null category creates the key with a null
         * value.
         */
        @JvmStatic
        fun putPodCastCategoryItem(packageItem: Bundle?, category: CategoryPodCastItemModel?) {
            packageItem?.putString(
                "info_podcast_category_item",
                if (category != null) ObjectMapper().writeValueAsString(category) else null
            )
        }

        /**
         * Builds the fragment's argument Bundle from the launching Intent, but only when the
         * fragment has no arguments yet. If arguments already exist, they are kept and nothing is
         * copied. JSON values are decoded from the Intent and encoded again for the Bundle, so an
         * extra that fails to parse arrives as a null entry instead of the original text. A null
         * fragment is ignored.
         */
        private fun applyPodCastFragmentArguments(fragment: Fragment?, fragmentId: String, activity: Intent) {
            if (fragment != null) {
                var args = fragment.arguments
                if (args == null) {
                    args = Bundle()
                    // The type comes from fragmentId instead of being read again from the Intent.
                    // Both callers pass the value they already read from it.
                    putPodCastDetailFragmentType(args, fragmentId)
                    putPodCastItem(args, getPodCastItem(activity))
                    putPodCastEpisodeItem(args, getPodCastEpisodeItem(activity))
                    putPodCastVodId(args, getPodCastVodId(activity))
                    putPodCastEpisodeId(args, getPodCastEpisodeId(activity))
                    putPodCastSelectedVideoClip(args, getPodCastSelectedVideoClip(activity))
                    putPodCastSelectedInstagram(args, getPodCastSelectedInstagram(activity))
                    putPodCastVideoClipInfo(args, getPodCastVideoClipInfo(activity))
                    // The Parcelable list is passed across as the same ArrayList reference
                    // returned by the Intent getter. No JSON step is involved.
                    putPodCastParcelableList(args, getPodCastParcelableList(activity))
                    putPodCastParcelableListApiUrl(args, getPodCastParcelableListApiUrl(activity))
                    // Copied only when present, so containPodCastDetailTabPosition stays false for
                    // a fragment launched without a position instead of reading a default of 0.
                    if (hasPodCastDetailTabPosition(activity)) putPodCastDetailTabPosition(
                        args,
                        getPodCastDetailTabPosition(activity)
                    )
                    // Decoded with Jackson from the Intent and re-encoded with Jackson. On API 33
                    // and above, the fragment getter then parses this text with Gson.
                    putPodCastChartItemModel(args, getPodCastChartDetailTabPage(activity))
                    putCategoryKeyword(args, getCategoryKeyword(activity))
                    putCategoryTitle(args, getCategoryTitle(activity))
                    putPodCastCategoryItem(args, getPodCastCategoryItem(activity))
                    // The media data item is the last value copied. A DataItem that failed to
                    // decode goes in as null.
                    putPodCastInstagramMediaDataItem(
                        args,
                        getPodCastInstagramMediaDataItem(activity)
                    )
                }
                // Runs on both paths. When arguments already existed, the same Bundle is set back
                // unchanged.
                fragment.arguments = args
            }
        }

        /**
         * Builds the same fragment that onCreate would, with arguments filled from the Intent, but
         * does not add it anywhere. The result is typed Any?, although each of the five cases is
         * assignable to ShareFragment. A null Intent, a missing type or an unknown type gives
         * null.
         */
        @JvmStatic
        fun createFragment(activity: Intent?): Any? {
            var fragment: ShareFragment? = null
            if (activity != null) {
                val fragmentId = getPodCastDetailFragmentType(activity)
                if (fragmentId != null) {
                    // The cases are listed in a different order than in onCreate, but the mapping
                    // from string to fragment class is identical.
                    fragment = when (fragmentId) {
                        "podcast_detail" -> PodCastDetailFragment()
                        "instagram_post" -> InstagramPostFragment()
                        "program_detail" -> ProgramDetailFragment()
                        "video_player" -> PodcastVideoClipFragment()
                        "podcast_player" -> EpisodeListFragment()
                        else -> {
                            null
                        }
                    }
                    if (fragment != null) {
                        applyPodCastFragmentArguments(fragment, fragmentId, activity)
                    }
                }
            }
            return fragment
        }

        /**
         * Unlike the plain string helpers, pageId goes through ObjectMapper, so the stored text is
         * a JSON string literal. An id home is saved as "home", with the quotes. A null Bundle is
         * skipped, and a null pageId stores a null value.
         */
        @JvmStatic
        fun putCallPage(stringBundleArguments: Bundle?, pageId: String?) {
            stringBundleArguments?.putString(
                "info_call_page_id",
                if (pageId != null) ObjectMapper().writeValueAsString(pageId) else null
            )
        }
    }
}
