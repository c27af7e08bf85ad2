package app.webview;

import android.net.Uri;

/**
 * Page callbacks forwarded from UriWebViewClient as parsed Uri values.
 */
public interface UriPageListener {
    /**
     * Url로 페이지가 시작됨을 알림
     */
    void onPageStarted(Uri url);

    /**
     * Url로 페이지가 종료됨을 알림
     */
    void onPageFinished(Uri url);

    /**
     * WebView가 Url을 연결하고 실행할 때 시점을 알림
     */
    boolean onShouldOverrideUrlLoading(Uri url);
}
