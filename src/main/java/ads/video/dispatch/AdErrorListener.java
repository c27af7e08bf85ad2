/*
 * Routes an ad error to one of two static handlers on g0_2, chosen by the id fixed at
 * construction.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.g0_2;

import app.video.ads.VideoAdException;

public final class AdErrorListener implements app.video.ads.AdErrorListener {
    public final int id;

    public AdErrorListener(int id) {
        this.id = id;
    }

    @Override
    public final void onAdError(VideoAdException error) {
        // Only id 0 reaches g0_2.a; every other id, including negative ones, goes to g0_2.b.
        switch (id) {
            case 0:
                g0_2.a(error);
                break;
            default:
                g0_2.b(error);
                break;
        }
    }
}
