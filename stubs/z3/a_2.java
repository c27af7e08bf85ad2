// Stand-in for an internal credential callback of Firebase Auth (obfuscated there as z3.a_2; not rebuilt):
// keeps the updated credential that h() hands in, or the result that c() hands in.
package z3;

import com.google.firebase.auth.AuthCredential;
import m3.g_2;

public class a_2 {
    private AuthCredential credential;
    private g_2 result;

    public void h(AuthCredential credential) {
        this.credential = credential;
    }

    public void c(g_2 result) {
        this.result = result;
    }

    public AuthCredential getCredential() {
        return credential;
    }

    public g_2 getResult() {
        return result;
    }
}
