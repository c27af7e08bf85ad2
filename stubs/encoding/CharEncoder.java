// Stand-in for a character encoder of the ad SDK's bundled escapers (not in the project), as DispatchFilter
// reads the default one; it has no members that the project calls.
package encoding;

public class CharEncoder {
}
