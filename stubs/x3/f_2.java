// Stand-in for an internal result source of Google's sign-in SDK (obfuscated there as x3.f_2; not rebuilt):
// keeps the result that c() hands in.
package x3;

import m3.g_2;

public class f_2 {
    private g_2 result;

    public void c(g_2 result) {
        this.result = result;
    }

    public g_2 getResult() {
        return result;
    }
}
