/*
 * Stand-in for the ad SDK's MRAID animation request (the SDK's MRAID views are not in the project):
 * what ViewAnimationHelper is asked to animate; it carries nothing here.
 */
package ads.mraid;

public interface AnimationRequest {
}
