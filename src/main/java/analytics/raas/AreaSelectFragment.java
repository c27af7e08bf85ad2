/*
 * Shows eighteen tappable area frames, of which at most one can be selected, and passes the chosen
 * position to the onboarding flow when Next is tapped. onCreateView binds each frame into
 * mAreaViews in mAreaIds order and tags it "AREA". onClick uses that tag to tell area taps apart
 * from the Next button. Next stays disabled until an area is selected and is disabled again when
 * the selection is cleared. The resulting UserProfile carries only location, which is the index
 * into mAreaIds, or -1.
 */
package analytics.raas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.UserTrackingAct;
import com.selrelix.zenneto.ui.font.PretendardBoldButton;

import app.callbacks.ConsentStepListener;
import app.callbacks.UserTrackingCallback;

import java.util.ArrayList;

public class AreaSelectFragment extends Fragment implements View.OnClickListener {
    public final int AREA_COUNT = 18;
    public PretendardBoldButton mBtnNext = null;
    public ViewGroup mContentLayout = null;
    /**
     * Order matters: a frame's position here becomes UserProfile.location, so R.id.frame_seoul
     * gives 0 and R.id.frame_overseas gives 17. The loop in onCreateView reads exactly 18 entries,
     * so this array must keep at least that many.
     */
    public final int[] mAreaIds = new int[]{R.id.frame_seoul, R.id.frame_busan, R.id.frame_daegu, R.id.frame_incheon, R.id.frame_gwangju, R.id.frame_daejeon, R.id.frame_ulsan, R.id.frame_sejong, R.id.frame_gyeonggi, R.id.frame_gangwon, R.id.frame_chungbuk, R.id.frame_chungnam, R.id.frame_jeonbuk, R.id.frame_jeonnam, R.id.frame_gyeongbuk, R.id.frame_gyeongnam, R.id.frame_jeju, R.id.frame_overseas};
    public final ArrayList<FrameLayout> mAreaViews = new ArrayList<>();
    public ConsentStepListener nextListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mContentLayout = (ViewGroup) inflater.inflate(R.layout.area_select_layout, container, false);
        // Clears frames left from an earlier view, so a recreated view does not hold stale or
        // duplicate entries.
        this.mAreaViews.removeAll(this.mAreaViews);
        for (int i = 0; i < 18; i++) {
            FrameLayout layout = (FrameLayout) this.mContentLayout.findViewById(this.mAreaIds[i]);
            layout.setTag("AREA");
            layout.setOnClickListener(this);
            this.mAreaViews.add(layout);
        }
        this.mBtnNext = (PretendardBoldButton) this.mContentLayout.findViewById(R.id.btn_next);
        this.mBtnNext.setOnClickListener(this);
        this.mBtnNext.setEnabled(false);
        return this.mContentLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mAreaViews != null) {
            this.mAreaViews.removeAll(this.mAreaViews);
        }
    }

    @Override
    public void onClick(View v) {
        if ("AREA".equals(v.getTag())) {
            // single choice: toggle the tapped area and clear the others
            if (this.mAreaViews != null && this.mAreaViews.size() != 0) {
                for (int i = 0; i < this.mAreaViews.size(); i++) {
                    // Frames are matched by view id, so each id in mAreaIds must be unique in the
                    // layout.
                    if (v.getId() == this.mAreaViews.get(i).getId()) {
                        if (this.mAreaViews.get(i).isSelected()) {
                            this.mAreaViews.get(i).setSelected(false);
                            this.mBtnNext.setEnabled(false);
                        } else {
                            this.mAreaViews.get(i).setSelected(true);
                            this.mBtnNext.setEnabled(true);
                        }
                    } else {
                        this.mAreaViews.get(i).setSelected(false);
                    }
                }
            }
        } else if (v.getId() == R.id.btn_next) {
            // Falls back to the hosting activity's listener when setNextListener was never called.
            // If neither supplies one, the tap does nothing.
            if (this.nextListener == null && getActivity() != null && (getActivity() instanceof UserTrackingAct)) {
                this.nextListener = ((UserTrackingAct) getActivity()).nextListener;
            }
            // The listener is cast to UserTrackingCallback, so whatever is set must implement both
            // interfaces or the cast throws ClassCastException.
            if (this.nextListener != null) {
                UserProfile userProfile = new UserProfile();
                int selectedPos = -1;
                // onClick keeps at most one frame selected, so this loop finds that frame's index,
                // and location stays -1 when none is selected. Tapping frame_busan and then Next
                // sends location 1.
                for (int i = 0; i < this.mAreaViews.size(); i++) {
                    if (this.mAreaViews.get(i).isSelected()) {
                        selectedPos = i;
                    }
                }
                userProfile.location = selectedPos;
                ((UserTrackingCallback) this.nextListener).onNextClicked(userProfile);
            }
        }
    }

    public void setNextListener(ConsentStepListener listener) {
        this.nextListener = listener;
    }
}
