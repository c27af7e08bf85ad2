/*
 * Shares content through Kakao. sendKakaoLink builds a feed template with one button and sends it
 * through the KakaoTalk app when sharing is available; otherwise it opens the web sharer URL in a
 * custom tab or browser. shareLinkViaKakaoTalk sends plain text straight to the KakaoTalk package
 * and falls back to its store page.
 */
package app.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.Logger
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link

class KakaoShare {

    companion object {

        fun sendKakaoLink(
            context: Context?,
            title: String,
            content: String?,
            imageUrl: String?,
            androidExecutionParams: String?,
            iosExecutionParams: String?
        ) {
            // Without a context the call returns silently. A null or empty image URL is logged and
            // stops the share before any template is built.
            if (context == null) return
            if (imageUrl.isNullOrEmpty()) {
                Logger.error("카카오톡 공유 실패: imageUrl이 비어 있습니다.")
                return
            }

            // The content and the button each get their own Link object, but both carry the same
            // Android and iOS execution parameters.
            val contentLink = Link(androidExecutionParams, iosExecutionParams)
            val buttonLink = Link(androidExecutionParams, iosExecutionParams)

            val navigationButton = Button(
                /* title = */ "웹으로 보기",
                /* link = */ buttonLink
            )
            val feedTemplate = FeedTemplate(
                content = Content(
                    /* title = */ "[ExampleRadio]$title",
                    /* imageUrl = */ imageUrl,
                    /* link = */ contentLink,
                    /* description = */ content
                ),
                buttons = listOf(navigationButton),
                buttonTitle = "웹으로 보기"
            )

            // When app sharing is available, the callback starts the result's intent. An error
            // there is only printed.
            if (ShareClient.instance.isKakaoTalkSharingAvailable(context)) {
                ShareClient.instance.shareDefault(
                    context,
                    feedTemplate,
                    callback = { sharingResult, error ->
                        error?.printStackTrace()
                        sharingResult?.let { context.startActivity(it.intent) }
                    }
                )
            } else {
                val sharerUrl = WebSharerClient.instance.makeDefaultUrl(feedTemplate)
                // An UnsupportedOperationException from openWithDefault is swallowed, so control
                // reaches the plain open below.
                try {
                    KakaoCustomTabsClient.openWithDefault(context, sharerUrl)
                    return
                } catch (e: UnsupportedOperationException) {
                }
                // This second attempt runs only when the first one failed; a missing browser
                // activity is ignored silently.
                try {
                    KakaoCustomTabsClient.open(context, sharerUrl)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }

        /**
         * @param context context used to start the activity
         * @param link link url for sharing
         * <p>
         * 카카오톡으로 링크를 공유합니다.
         */
        fun shareLinkViaKakaoTalk(context: Context, link: String) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent, and setPackage
            // limits resolution to the KakaoTalk package.
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, link)
                setPackage("com.kakao.talk")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // A null result means no activity in that package accepts a plain-text ACTION_SEND.
            if (shareIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(shareIntent)
            } else {
                // 카카오톡이 설치되어 있지 않은 경우 마켓으로 이동
                val marketIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.kakao.talk")
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(marketIntent)
            }
        }
    }
}
