// Stand-in for a string filter of the ad SDK's bundled video player (its classes are not in the project), as
// FilterPredicate's kind 0 calls it; it matches no string.
package ads.video.dispatch;

public final class StringFilter {
    public static boolean matches(String value) {
        return false;
    }
}
