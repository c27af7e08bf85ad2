/*
 * Shows a single Instagram post, read back from the fragment's arguments, in a list under a
 * transparent status bar. newInstance packs the post and a fragment type into the arguments.
 * onViewCreated changes the status bar color and builds a ConcatAdapter holding one
 * InstagramPostAdapter. It then submits the post and, when the fragment is visible, sends a
 * photo-viewing tracking event. onDestroyView hands the saved color back, unregisters the back
 * callback and releases the post adapter while the binding is still set. Back presses go through
 * PodCastDetailBackCallback, which ends in finish.
 */
package app.podcast.detail2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.raas.UserTrackingManager
import com.selrelix.zenneto.R
import app.databinding.ProgramContentBinding
import app.popup.ActionClickListener
import app.podcast.detail.InstagramPostAdapter
import app.podcast2.getLastStatusBarColorThenSetStatusBarColor
import app.podcast2.getOnAirChannelId
import app.podcast2.getStatusBarHeight2
import app.podcast2.transparentStatusBarFromWindow
import app.share2.ShareFragment
import app.ui.click.ClickHandler
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.search.model.InstagramItem

class InstagramPostFragment : ShareFragment(), ActionClickListener {
    private var statusBarColor: Int = Color.BLACK

    private var binding: ProgramContentBinding? = null

    /**
     * Returns null when the view is gone or the list's adapter is not a ConcatAdapter; otherwise
     * it returns the first InstagramPostAdapter among the children.
     */
    fun findContentAdapter(): InstagramPostAdapter? {
        val list = binding?.programContentList ?: return null
        if (list.adapter != null && list.adapter is ConcatAdapter) {
            return (list.adapter as ConcatAdapter).adapters.find {
                it is InstagramPostAdapter
            } as? InstagramPostAdapter
        }
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProgramContentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The adapter lookup below needs the binding, so the binding is cleared only after the
        // adapter is released.
        requireActivity().getLastStatusBarColorThenSetStatusBarColor(statusBarColor)
        backPressedCallback.remove()
        findContentAdapter()?.release()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.transparentStatusBarFromWindow(true)
        // The value returned by the helper is kept here and passed back to it in onDestroyView.
        statusBarColor = requireActivity().run {
            val toolbarColor = ResourcesCompat.getColor(resources, R.color.buster_coldbeam, theme)
            getLastStatusBarColorThenSetStatusBarColor(toolbarColor)
        }

        binding?.apply {
            setCloseClick(ClickHandler(this@InstagramPostFragment, 3))

            val height = resources.getStatusBarHeight2()

            // Top padding equal to the status bar height keeps the content below the transparent
            // status bar.
            root.setPadding(0, height, 0, 0)

            programContentList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = ConcatAdapter().apply {
                    addAdapter(InstagramPostAdapter(this@InstagramPostFragment))
                }
            }
            // Only the post list is used on this screen, so the video container takes no space.
            programContentVideoContainer.visibility = View.GONE
        }

        // The callback is enabled from construction, so back presses reach it until onDestroyView
        // removes it.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)

        PodCastDetailAct.getPodCastSelectedInstagram(this)?.let { instagram ->
            findContentAdapter()?.apply {
                submitList(mutableListOf(instagram))
                // Tracking is skipped when the fragment is not visible. It is also skipped when
                // the channel section or vod id is still null or empty after the fallbacks.
                if (isVisible) {
                    val manager = UserTrackingManager(requireActivity().applicationContext)
                    val channelSct = instagram.pgmSct
                        ?: PodCastDetailAct.getPodCastSelectedInstagram(this@InstagramPostFragment)?.pgmSct
                    val vodId = instagram.vodId
                        ?: PodCastDetailAct.getPodCastVodId(this@InstagramPostFragment)

                    if (channelSct.isNullOrEmpty() || vodId.isNullOrEmpty()) {
                        return@let
                    }
                    val channelId = getOnAirChannelId(channelSct)
                    manager.sendPhotoViewing(channelId, vodId)
                }
            }
        }
    }

    /**
     * Although declared after the methods, this property is initialized when the fragment is
     * constructed, so it exists before onViewCreated registers it.
     */
    private val backPressedCallback = PodCastDetailBackCallback(this)

    override fun finish() {
        // When nested, this pops the parent's child back stack at once; when hosted directly, it
        // finishes the activity with its exit transition.
        if (parentFragment != null) {
            parentFragment?.childFragmentManager?.popBackStackImmediate()
        } else {
            ActivityCompat.finishAfterTransition(requireActivity())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(instagram: InstagramItem) = InstagramPostFragment().apply {
            // Both the fragment type and the post go into the arguments; onViewCreated reads the
            // post back through PodCastDetailAct.
            val bundle = Bundle()
            PodCastDetailAct.putPodCastDetailFragmentType(bundle, "instagram_post")
            PodCastDetailAct.putPodCastSelectedInstagram(bundle, instagram)
            arguments = bundle
        }
    }
}
