// Stand-in for the character predicate of the ad SDK's bundled escapers (not in the project), as DispatchFilter
// implements it.
package escaping;

public interface CharPredicate {
    boolean test(char c);
}
