package ads.video.dispatch;

import app.deferred.FailureListener;
import app.deferred.SuccessListener;
import ad.media.VastErrorCallback;
import app.video.ads.VideoAdLoadError;
import app.video.ads.ErrorCode;
import com.naver.ads.video.vast.ResolvedVast;

/**
 * One object serves both outcomes of a VAST parse task and hands either to the same error callback,
 * as the parser (DefaultVastParser) does: a failure that is not an VideoAdLoadError becomes an internal error.
 */
public final class ResolvedVastCallback implements SuccessListener, FailureListener {

   public final VastErrorCallback errorCallback;

   @Override
   public void onFailure(Exception error) {
      this.errorCallback.onFailedToParse(error instanceof VideoAdLoadError ? (VideoAdLoadError) error : new VideoAdLoadError(ErrorCode.INTERNAL_ERROR, error), java.util.Collections.emptyList());
   }

   @Override
   public void onSuccess(Object result) {
      // The cast throws ClassCastException if the success result is not a ResolvedVast.
      this.errorCallback.onParsedResolvedVast((ResolvedVast)result);
   }

   public ResolvedVastCallback(VastErrorCallback errorCallback) {
      this.errorCallback = errorCallback;
   }
}
