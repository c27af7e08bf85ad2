// Stand-in for an internal result type of Google's sign-in SDK (obfuscated there as m3.g_2; not rebuilt):
// a value or the exception a call failed with.
package m3;

public final class g_2 {
    private final Object value;
    private final Exception exception;

    private g_2(Object value, Exception exception) {
        this.value = value;
        this.exception = exception;
    }

    public static g_2 forFailure(Exception e) {
        return new g_2(null, e);
    }

    public Object getValue() {
        return value;
    }

    public Exception getException() {
        return exception;
    }
}
