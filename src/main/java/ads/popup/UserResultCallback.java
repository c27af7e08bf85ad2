/*
 * Result handler for an activity launched from a ResearchPopupSheet; it ignores the result itself
 * and calls the sheet's onPositiveClicked only when the store now holds a user number that
 * NetworkUtil reports as not empty.
 */
package ads.popup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.playlist.NetworkUtil;
import app.radio.data.BroadcastStateStore;

public final class UserResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ResearchPopupSheet fragment;

    public UserResultCallback(ResearchPopupSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        String userNo = BroadcastStateStore.Companion.getInstance().getUserNo();
        if (NetworkUtil.isNotEmpty(userNo)) {
            this.fragment.onPositiveClicked("");
        }

    }
}
