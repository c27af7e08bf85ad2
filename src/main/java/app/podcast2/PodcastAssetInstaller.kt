/*
 * Starts copyAssets on the podcast_assets folder with an .mp4 argument in a fire-and-forget IO
 * coroutine, so setup returns at once.
 */
package app.podcast2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PodcastAssetInstaller {
    // ## 팟캐스트 데이터 설치. asset 폴더를 이용함.
    fun setup(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            context.copyAssets("", "podcast_assets", "", ".mp4")
        }
    }
}
