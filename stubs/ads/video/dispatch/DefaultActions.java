// Stand-in for a default action of the ad SDK's bundled video player (its classes are not in the project), as
// MultiFactory's a_7 calls it; nothing plays here, so it does nothing.
package ads.video.dispatch;

public final class DefaultActions {
    public static void perform() {
    }
}
