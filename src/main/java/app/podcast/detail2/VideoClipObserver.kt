/*
 * Reacts to LiveData values for a podcast video clip screen, with the constructor's kind choosing
 * how each value is read. Each branch casts the untyped value to the type it expects, such as a
 * Rect, Int, Boolean, ClipsItem or VideoClipInfoModel. A value of the wrong type therefore throws.
 * All work is done on the wrapped fragment and its companion: sizing the video container, paging
 * and reloading the clip list, fading the overlay controls, fetching clip details and reporting
 * analytics, posting work to the main handler, and switching screen orientation.
 */
package app.podcast.detail2

import app.network.ServerAddress
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.content.res.Configuration
import android.graphics.Rect
import android.provider.Settings
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter

import app.dispatch.TaskRunnable
import app.network.createZennetoPodCastApi
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast2.getUrlQueryParameter
import app.podcast2.isRegularDisplaySize
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.podcast.VideoClipInfoModel
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.search.model.ClipsItem

/**
 * One instance handles one kind, so each observed LiveData needs its own observer built with the
 * matching kind.
 */
class VideoClipObserver(val fragment: PodcastVideoClipFragment, val kind: Int) : Observer<Any?> {
  override fun onChanged(it: Any?) {
    fragment.apply {
      when (kind) {
        0 -> { // Video size changed
          val size = it as Rect
          PodcastVideoClipFragment.Companion. apply {
            // A zero-sized Rect is ignored, and so is any size while isHorizontal is set, so the
            // container keeps its current layout.
            if (size.width() > 0 && size.height() > 0 && isHorizontal.not()) {
              binding?.programContentVideoContainer?.run container@{
                layoutParams?.run {
                  if (this is ConstraintLayout.LayoutParams) {
                    // With the "H," prefix ConstraintLayout works out the height from the width; a
                    // 1920x1080 Rect gives "H,1920:1080".
                    this.dimensionRatio = "H,${size.width()}:${size.height()}"
                    // Assigning layoutParams again makes the view request a new layout; changing
                    // the field alone would not.
                    this@container.layoutParams = this
                  }
                }
              }
            }
          }
        }

        1 -> { // Load a clip list page from the given offset
          val offset = it as Int
          binding?.apply {
            programContentList?.run {
              // If buildPageUrl returns null, no page is loaded.
              buildPageUrl(offset, 10)?.let {
                loadClipList(this, it,false)
              }
            }
          }
        }
        // Control visibility changed
        2 -> {
          val show = it as Boolean
          PodcastVideoClipFragment.Companion. run {
            // Outside horizontal mode the show flag is ignored and no controls are animated.
            if (isHorizontal) {
              var bottomAnimator: ObjectAnimator? = null
              var subTopAnimator: ObjectAnimator? = null
              var topAnimator: ObjectAnimator? = null
              binding?.run {

                programContentBottom?.run {
                  if (show) {
                    // When the controls are shown while the clip list is open, the list is closed
                    // first and the bottom bar is made invisible, so it fades in from zero alpha.
                    if (programContentList?.visibility == View.VISIBLE) {
                      setListVisible(visible = false, overlay = true)
                      visibility = View.INVISIBLE
                    }

                    bottomAnimator = ObjectAnimator.ofFloat(this, View.ALPHA.name, 0.0f, 1.0f).apply {
                      setDuration(400)
                      addListener(VisibleOnStartListener(this@run))
                    }
                  } else {
                    bottomAnimator = ObjectAnimator.ofFloat(this, View.ALPHA.name, 1.0f, 0.0f).apply {
                      setDuration(400)
                      addListener(HideOnEndListener(this@run))
                    }

                  }
                }
                programContentTopTitle?.run {
                  if (show) {
                    subTopAnimator = ObjectAnimator.ofFloat(this, View.ALPHA.name, 0.0f, 1.0f).apply {
                      setDuration(400)
                      addListener(ShowTextOnAnimationStartListener(this@run))
                    }
                  } else {
                    subTopAnimator = ObjectAnimator.ofFloat(this, View.ALPHA.name, 1.0f, 0.0f).apply {
                      setDuration(400)
                      addListener(HideOnAnimationEndListener(this@run))
                    }
                  }
                }

                programContentTopClose?.run {
                   if(show){
                     topAnimator = ObjectAnimator.ofFloat(this, View.ALPHA.name, 0.0f, 1.0f).apply {
                       setDuration(400)
                       addListener(ImageShowAnimListener(this@run))
                     }
                   }else{
                     topAnimator = ObjectAnimator.ofFloat(this, View.ALPHA.name, 1.0f, 0.0f).apply {
                       setDuration(400)
                       addListener(HideImageOnAnimationEndListener(this@run))
                     }
                   }

                }

                // The set starts only when all three views exist. If any one is null, none of them
                // animate.
                if (bottomAnimator != null && subTopAnimator != null && topAnimator != null) {

                  AnimatorSet().apply {
                    this.playTogether(bottomAnimator, subTopAnimator, topAnimator)
                    // The set's duration also applies to each child animator.
                    this.setDuration(400)
                    this.start()
                  }

                }
              }
            }
          }
        }
        // Clip 선택
        3 -> {
          val item = it as ClipsItem
          PodcastVideoClipFragment.Companion. run {
            // The list is hidden before the request is made. A clip without detailApiUrl still
            // hides the list but fetches nothing.
            setListVisible(visible = false, overlay = false)
            item.detailApiUrl?.run {
              createZennetoPodCastApi().getPodCastVideoClipVodAllApi(ServerAddress.of(this))
                .enqueue(VideoClipInfoCallback(fragment, item))
            }
          }
        }
        // Clip 정보 수신
        4 -> {
          val videoInfo = it as VideoClipInfoModel?
          val b = binding
          if (b != null) {
            // Assumes the application context is a ZennetoApplication; any other type throws.
            b.root?.context?.applicationContext?.run {
              (this as ZennetoApplication).appViewModel?.apply {
                // Analytics are sent only for non-null clip info; a null value still reloads the
                // list below.
                if (videoInfo != null) {
                  sendRaasAT(
                    this@run, "B4", "", "1_3",
                    videoInfo.vod?.info?.mediaid ?: "",
                    videoInfo.vod?.info?.program?.programid ?: ""
                  )
                }
              }
            }

            b.run {
              if (programContentList != null) {
                val content = PodCastDetailAct.getPodCastParcelableListApiUrl(this@apply)
                val url = content?.let {
                  // A URL without an offset parameter counts as offset 0.
                  val offset = it.getUrlQueryParameter("offset")?.toInt() ?: 0
                  val first = (programContentList?.adapter as? ConcatAdapter)?.adapters?.filterIsInstance<PodCastDetailListAdapter>()?.firstOrNull()
                  // The list is rebuilt from offset 0 and covers everything loaded so far. For
                  // example, offset 20 with 15 items in the first PodCastDetailListAdapter gives
                  // buildPageUrl(0, 35). With no such adapter, 10 is used.
                  buildPageUrl(0,
                               offset
                                 .plus(
                                   first?.itemCount ?: 10
                                 )
                  )
                }
                // The URL is null when no list URL was stored for the activity.
                loadVideoClip(url)
              }
            }
          }
        }
        // Hand the selected clip over to the main thread
        5 -> {
          val panel = it as ClipsItem
          PodcastVideoClipFragment.Companion. run {
            // The clip is handed to the main handler as a TaskRunnable with code 6 rather than
            // handled here.
            podcastViewModel.mainHandler.post(TaskRunnable(6, panel, fragment))
          }
        }
        // Orientation toggle requested
        else -> {
          // The value is a Configuration orientation constant.
          val isLandscape = it as Int == Configuration.ORIENTATION_LANDSCAPE
          PodcastVideoClipFragment.Companion. run {
            requireActivity().apply {
              // Portrait-frame players and displays that are not of regular size share one path:
              // -101 is passed for landscape and portrait otherwise.
              if (player.isPortraitFrame) {
                applyOrientation(
                    if (isLandscape) -101 else SCREEN_ORIENTATION_PORTRAIT)
              } else if (isRegularDisplaySize(this)) {
                val autoRotation = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION)
                if (autoRotation == 1) {
                  // With auto-rotate on, the orientation listener is turned off before the
                  // orientation is forced.
                  orientationListener?.disable()
                }

                // This branch ignores isLandscape and flips the current orientation. With
                // auto-rotate on, the sensor variant is used, so landscape with auto-rotate on
                // becomes SENSOR_PORTRAIT.
                requestedOrientation = when(resources.configuration.orientation) {
                  Configuration.ORIENTATION_LANDSCAPE -> if (autoRotation == 1) SCREEN_ORIENTATION_SENSOR_PORTRAIT else SCREEN_ORIENTATION_PORTRAIT
                  else -> if (autoRotation == 1) SCREEN_ORIENTATION_SENSOR_LANDSCAPE else SCREEN_ORIENTATION_LANDSCAPE
                }
              } else {
                applyOrientation(
                    if (isLandscape) -101 else SCREEN_ORIENTATION_PORTRAIT)
              }
            }
          }
        }
      }
    }

  }

}
