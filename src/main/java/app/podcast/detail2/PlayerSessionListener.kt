/*
 * Keeps the mini player in step with playback session events. Starting an MP3 loads the current
 * episode and shows the player, and playing shows it in the playing state. Stop hides it, while
 * error only turns the play state off and leaves it visible. Events not listed are ignored.
 */
package app.podcast.detail2

import android.os.Bundle
import app.playback.SessionEventListener
import app.podcast2.getAudioBrowserHelper
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.podcast.fragments.PodCastMiniPlayerFragment

class PlayerSessionListener(private val fragment: PodCastMiniPlayerFragment
): SessionEventListener {

    override fun onSessionEvent(event: String?, extras: Bundle?) {

        when(event){
            "SESSION_EVENT_STARTING_MP3"->{
                // The episode is read from the BroadcastStateStore singleton at the moment the
                // event arrives.
                fragment.binding?.miniPlayer?.setPodcastItem( BroadcastStateStore.getInstance().podCastEpisodeItem)

                fragment.binding?.miniPlayer?.setPlayState(true)

                fragment.showMiniPlayer()
            }

            "SESSION_EVENT_PLAYING"->{

                // requireActivity throws when the fragment is detached. A null helper skips the
                // whole playing branch, including showing the player.
                val audioBrowserHelper = fragment.requireActivity().application.getAudioBrowserHelper()
                audioBrowserHelper?.let {

                    when(it.command){

                        "COMMAND_PLAY_ONAIR" ->{
                            //채널정보 업데이트
                            fragment.activity?.let{activity ->

                                val application = activity.application as ZennetoApplication
                                // For an on-air command the player gets the on-air info for the
                                // store's current FM channel; nothing is set when the view model
                                // or the info is null.
                                val onAirInfo = application.appViewModel?.getOnairInfo(BroadcastStateStore.getInstance().fmChannel)
                                onAirInfo?.let { info->
                                    fragment.binding?.miniPlayer?.setOnairInfo(info)
                                }
                            }

                        }

                        "COMMAND_PLAY_MP3"->{

                        }

                    }

                    fragment.binding?.miniPlayer?.setPlayState(true)

                    fragment.showMiniPlayer()

                }

            }

            "SESSION_EVENT_STOP" ->{
                fragment.hideMiniPlayer()
            }

            "SESSION_EVENT_ERROR"->{
                fragment.binding?.miniPlayer?.setPlayState(false)

            }

        }
    }

}
