/*
 * Wraps the main activity's deferred actions in a Runnable. The step fixed at construction picks
 * the action: opening a tab, swapping in the menu or search fragment, running the start-up
 * sequence, showing the app-open ad, or showing the event popup. MainDialogListener posts steps 6
 * and 7, and both end in the event popup.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.playlist.Prefs;
import app.share.Analytics;
import app.databinding.MainBinding;

import com.android.installreferrer.api.InstallReferrerClient;
import com.selrelix.zenneto.ui.activities.MainAct;
import com.selrelix.zenneto.ui.common.view.CommonPlayerView;
import com.selrelix.zenneto.ui.menu.MenuFragment;
import com.selrelix.zenneto.ui.search.SearchTabMainFragment;

public final class MainActRunnable implements Runnable
{
    /**
     * Values 0 to 6 have their own branches. Any other value, including 7, falls to the default
     * branch.
     */
    public final int step;
    public final MainAct activity;
    public MainActRunnable(MainAct mainAct, int step)
    {
        this.step = step;
        this.activity = mainAct;
    }
    @Override
    public final void run()
    {
        MainAct mainAct = this.activity;
        switch (this.step) {
            case 0:
            {
                // Any exception from the page-code lookup or the tab switch is printed and
                // swallowed, so it does not escape run().
                try {
                    mainAct.getPageCode();
                    mainAct.goToMenuTab(0);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 1:
            {
                FragmentManager supportFragmentManager = mainAct.getSupportFragmentManager();
                // Committing a fragment transaction after the state is saved would throw, so in
                // that case the swap is skipped entirely.
                if (supportFragmentManager.isStateSaved()) {
                    return;
                }
                supportFragmentManager = mainAct.getSupportFragmentManager();
                // The top back-stack entry is popped before the menu fragment is added and pushed
                // onto the back stack, so the new entry takes the place of the previous top entry.
                supportFragmentManager.popBackStack();
                supportFragmentManager = mainAct.getSupportFragmentManager();
                FragmentTransaction fragmentTransactionBeginTransaction = supportFragmentManager.beginTransaction();
                MenuFragment menuFragment = new MenuFragment();
                fragmentTransactionBeginTransaction = fragmentTransactionBeginTransaction.add(2131362882, menuFragment);
                fragmentTransactionBeginTransaction.addToBackStack(null).commit();
                return;
            }
            case 2:
            {
                MainBinding binding;
                // Start option 0 logs a home page view and, unless simple mode is forced, queues
                // handler message 3002 after 500 ms.
                if (mainAct.getStartOption() == 0)
                {
                    Analytics.Companion.sendFA(mainAct, "page_view", "view_home");
                    boolean booleanPref = Prefs.getBoolean("KEY_FORCE_START_SIMPLE_MODE", mainAct);
                    if (!booleanPref) {
                        mainAct.sendHandlerMessageDelayed(3002, 500);
                    }
                }
                int intValue = mainAct.getStartOption();
                // A non-zero start option opens that menu tab. For example, option 2 calls
                // goToMenuTab(2) and logs a menu page view; a failure is printed and swallowed.
                if (intValue != 0) {
                    try {
                        mainAct.goToMenuTab(intValue);
                        Analytics.Companion.sendFA(mainAct, "page_view", "view_menu");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                binding = mainAct.getBinding();
                if (binding != null) {
                    ViewGroup viewgroup = binding.miniPlayerHolder;
                    if (viewgroup != null) {
                        intValue = viewgroup.getChildCount();
                        // The mini player is created only when the holder is empty, so running
                        // this step again does not add a second view. The new player starts
                        // hidden.
                        if (intValue == 0) {
                            CommonPlayerView commonPlayerView = new CommonPlayerView(mainAct);
                            viewgroup = binding.miniPlayerHolder;
                            viewgroup.addView(commonPlayerView);
                            mainAct.registerMiniPlayer(commonPlayerView);
                            commonPlayerView.setVisibility(View.GONE);
                        }
                    }
                }
                if (mainAct.getPushData() != null)
                {
                    mainAct.processPush(true);
                }
                // The referrer lookup runs only while KEY_SEND_REFERRER is false. The client is
                // stored on the activity before connecting, because InstallReferrerListener reads
                // it back from there on success.
                boolean booleanPref = Prefs.getBoolean("KEY_SEND_REFERRER", mainAct);
                if (!booleanPref) {
                    try {
                        InstallReferrerClient builtClient = InstallReferrerClient.newBuilder(mainAct).build();
                        mainAct.setReferrerClient(builtClient);
                        builtClient = mainAct.getReferrerClient();
                        if (builtClient != null) {
                            InstallReferrerListener InstallListener = new InstallReferrerListener(mainAct);
                            builtClient.startConnection(InstallListener);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
            case 3:
            {
                mainAct.showAppOpenAd();
                return;
            }
            case 4:
            {
                // Uses the same guarded pop-and-add as step 1, but with the search fragment.
                FragmentManager supportFragmentManager = mainAct.getSupportFragmentManager();
                if (supportFragmentManager.isStateSaved()) {
                    return;
                }
                supportFragmentManager = mainAct.getSupportFragmentManager();
                supportFragmentManager.popBackStack();
                supportFragmentManager = mainAct.getSupportFragmentManager();
                FragmentTransaction fragmentTransactionBeginTransaction = supportFragmentManager.beginTransaction();
                SearchTabMainFragment searchTabMainFragment = new SearchTabMainFragment();
                fragmentTransactionBeginTransaction = fragmentTransactionBeginTransaction.add(2131362882, searchTabMainFragment);
                fragmentTransactionBeginTransaction.addToBackStack(null).commit();
                return;
            }
            case 5:
            {
                mainAct.goToHomeTab(mainAct.getPageCode());
                return;
            }
            case 6: {
                mainAct.showEventPopup();
                return;
            }
            // Any step not listed above shows the event popup, the same as step 6.
            default: {
                mainAct.showEventPopup();
            }
        }
    }
}
