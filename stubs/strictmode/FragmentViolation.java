/*
 * Stand-in for the fragment library's strict-mode violation (androidx.fragment.app.strictmode.Violation,
 * served only from fragment 1.4, newer than the project's 1.3.6): a violation with its message.
 */
package strictmode;

public class FragmentViolation extends RuntimeException {
    public FragmentViolation(String message) {
        super(message);
    }
}
