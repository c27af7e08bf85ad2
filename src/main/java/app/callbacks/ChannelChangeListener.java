/*
 * Closes the current broadcast screen when a channel change is reported. The step fixed at
 * construction decides which activity class the stored host is cast to: 0 means BoraAct and any
 * other value means BoraPortAct. Both paths stop the player if there is one, flag the change and
 * finish the activity. The step-0 path also calls updateShowingBora(false) on the shared
 * BroadcastStateStore instance first.
 */
package app.callbacks;

import com.selrelix.zenneto.models.home.IUIChannelChangeLisener;
import com.selrelix.zenneto.ui.activities.BoraAct;
import com.selrelix.zenneto.ui.activities.BoraPortAct;
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity;
import app.radio.data.BroadcastStateStore;
import logging.Logger;
import com.google.android.exoplayer2.BasePlayer;

public final class ChannelChangeListener implements IUIChannelChangeLisener
{
    /**
     * Selects the branch in onChannelChanged. It must match the host's real class, or the cast
     * throws ClassCastException.
     */
    public final int step;
    public final SelteVikActivity target;
    public ChannelChangeListener(SelteVikActivity selteVikActivity, int step)
    {
        this.step = step;
        this.target = selteVikActivity;
    }
    @Override
    public final void onChannelChanged(String channelId)
    {
        SelteVikActivity host = this.target;
        switch (this.step) {
            case 0:
            {
                BoraAct boraAct = (BoraAct) host;
                // An activity that is already finishing is skipped, so repeated channel events do
                // not stop or finish it again.
                boolean isFinishing = boraAct.isFinishing();
                if (!isFinishing) {
                    BroadcastStateStore.Companion companion = BroadcastStateStore.Companion;
                    BroadcastStateStore dataStore = companion.getInstance();
                    dataStore.updateShowingBora(false);
                    BasePlayer player = boraAct.getExoPlayer();
                    if (player != null) {
                        player.stop();
                    }
                    Logger.debug("##### channelChanged()");
                    // Set before finish() so the flag is already true when the activity's teardown
                    // runs.
                    boraAct.isChannelChanged = true;
                    boraAct.finish();
                }
                return;
            }
            default:
            {
                BoraPortAct boraPortAct = (BoraPortAct) host;
                boolean isFinishing = boraPortAct.isFinishing();
                if (!isFinishing) {
                    BasePlayer player = boraPortAct.getExoPlayer();
                    if (player != null) {
                        player.stop();
                    }
                    Logger.debug("##### channelChanged()");
                    boraPortAct.isChannelChanged = true;
                    boraPortAct.finish();
                }
            }
        }
    }
}
