package app.coroutines2;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.List;

import kotlin.jvm.JvmField;

/** Provides <i>policy</i> and <i>persistence</i> for HTTP cookies. */
public interface CookieJar {
  CookieJarCompanion Companion = CookieJarCompanion.instance;

  @JvmField
  CookieJar NO_COOKIES = new NoCookieJar();

  /** Saves `cookies` from an HTTP response to this store according to this jar's policy. */
  void saveFromResponse(HttpUrl url, List<Cookie> cookies);

  /** Returns cookies to be included in an HTTP request to `url`. */
  List<Cookie> loadForRequest(HttpUrl url);
}
