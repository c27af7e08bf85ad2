package ads.video.dispatch;

import app.deferred.FailureListener;
import app.deferred.SuccessListener;
import ad.media.VastErrorCallback;
import com.naver.ads.internal.video.g1_2;
import com.naver.ads.video.vast.ResolvedVast;

/**
 * One object serves both outcomes of a deferred task and passes either to g1_2.a with the same
 * error callback.
 */
public final class ResolvedVastCallback implements SuccessListener, FailureListener {

   public final VastErrorCallback errorCallback;

   @Override
   public void onFailure(Exception error) {
      // The failure goes to the Exception overload of g1_2.a.
      g1_2.a(this.errorCallback, error);
   }

   @Override
   public void onSuccess(Object result) {
      // The cast throws ClassCastException if the success result is not a ResolvedVast.
      g1_2.a(this.errorCallback, (ResolvedVast)result);
   }

   public ResolvedVastCallback(VastErrorCallback errorCallback) {
      this.errorCallback = errorCallback;
   }
}
