// Stand-in for the character predicates of the ad SDK's bundled escapers (not in the project): the default
// encoder that DispatchFilter reads.
package escaping;

import encoding.CharEncoder;

public final class CharPredicates {
    public static final CharEncoder DEFAULT = new CharEncoder();
}
