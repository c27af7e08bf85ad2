/*
 * Callback that receives an extras Bundle, and separately a set of fragment lifecycle states to
 * ignore.
 */
package ads.sdk;

import android.os.Bundle;

import java.util.Set;

import lifecycle.FragmentLifecycleState;

public interface ExtrasCallback {
   void onReceivedExtras(Bundle extras);

   void onReceivedIgnoreFragmentLifecycleStates(Set<? extends FragmentLifecycleState> states);
}
