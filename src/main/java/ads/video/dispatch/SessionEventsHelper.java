/*
 * Static session hooks that take a gf.d_2 listener and a gf session, some also with a format, an
 * error, a state or a flag. Every method body is empty, so calls have no effect and nothing
 * reaches the listener.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bf;
import com.naver.ads.internal.video.gf;
import com.naver.ads.internal.video.p20;

public abstract class SessionEventsHelper {

    public static void onSessionStarted(gf.d_2 listener, gf session){
    }
    public static void onSessionLoaded(gf.d_2 listener, gf session, bf format){
    }
    public static void onSessionFailed(gf.d_2 listener, gf session, bf format, Exception error){
    }
    public static void onSessionProgress(gf.d_2 listener, gf session, p20 state, int reason){
    }

    public static void onSessionMuted(gf.d_2 listener, gf session, boolean flag){
    }

    public static void onSessionEnded(gf.d_2 listener, gf session){
    }

    public static void onSessionPaused(gf.d_2 listener, gf session, boolean flag){
    }


}
