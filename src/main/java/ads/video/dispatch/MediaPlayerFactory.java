/*
 * Factory for the no.a_2 interface. Each call to a builds a fresh vd from the request, source and
 * options, and no state is kept between calls.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.mo;
import com.naver.ads.internal.video.no;
import com.naver.ads.internal.video.vd;
import com.naver.ads.internal.video.xs;
import com.naver.ads.internal.video.yn;

public final class MediaPlayerFactory implements no.a_2 {

   @Override
   public final no a(yn request, xs source, mo options) {
      return new vd(request, source, options);
   }
}
