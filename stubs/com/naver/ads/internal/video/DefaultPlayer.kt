// Stand-in for the ad SDK's own video player type (not in the project): the players that draw into the SDK's texture
// view without a separate thumbnail step; DefaultPlayerImpl is the one the SDK's DefaultPlayerFactory makes.
package com.naver.ads.internal.video

import android.content.Context
import ads.outstream.ui.VideoPlayer

internal abstract class DefaultPlayer(context: Context) : VideoPlayer(context)
