/*
 * Stand-in for the ad SDK's MRAID view animator (the SDK's MRAID views are not in the project): a
 * posted request is taken as done at once; no view is animated.
 */
package ads.mraid;

public class ViewAnimationHelper {
    private AnimationRequest lastRequest;

    public static void animate(ViewAnimationHelper helper, AnimationRequest request) {
        helper.lastRequest = request;
    }

    public AnimationRequest getLastRequest() {
        return lastRequest;
    }
}
