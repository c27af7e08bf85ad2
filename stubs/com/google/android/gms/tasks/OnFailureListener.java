// Stand-in for Google Play services' OnFailureListener (not served by any reachable registry).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
