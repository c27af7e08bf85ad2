/*
 * Collects sex, birth year and consent for a profile step, then hands a UserProfile with sexual
 * and bornYear to the onboarding flow. onCreateView binds the views and routes every click to
 * onClick, which switches on the view id. Birth-year selection happens in a bottom sheet whose
 * BirthYearPickListener writes mSelectedYearIndex and the year text back into this fragment's
 * public fields. Next is enabled by the agreement box alone, so sex and year may still be unset
 * when Next is tapped.
 */
package analytics.raas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.activities.UserTrackingAct;
import com.selrelix.zenneto.ui.font.PretendardBoldButton;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.selrelix.zenneto.ui.member.webkit.WebAct;

import app.callbacks.ConsentStepListener;
import app.callbacks.UserTrackingCallback;

import java.util.ArrayList;
import java.util.Calendar;

import ads.popup.ListSheetDialog;

public class UserInfoFragment extends Fragment implements View.OnClickListener {
    public PretendardBoldButton mBtnNext;
    public PretendardTextView mTvBirthYear;
    public PretendardTextView mTvUserAgree = null;
    public PretendardBoldTextView mAgeText;
    public View mChkUserAgree = null;
    public ViewGroup mContentLayout = null;
    public FrameLayout mFrameSexFemale;
    public FrameLayout mFrameSexMale;
    public FrameLayout mFrameSexNone;
    /**
     * Position in the sheet's year list, where 0 means 1900. It stays 0 until a year is picked, so
     * tapping Next without picking one reports bornYear 1900.
     */
    public int mSelectedYearIndex = 0;
    public ConsentStepListener nextListener = null;
    public RelativeLayout btnBirthYear;
    public PretendardTextView mTvPrivacyPolicy = null;

    /**
     * Consent is the only condition checked here; the sex and birth-year choices do not affect the
     * button.
     */
    public final void updateNextButton() {
        if (this.mChkUserAgree.isSelected()) {
            this.mBtnNext.setEnabled(true);
        } else {
            this.mBtnNext.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = (ViewGroup) inflater.inflate(R.layout.user_info_layout, container, false);
        this.mContentLayout = (ViewGroup) v;
        this.mBtnNext = (PretendardBoldButton) v.findViewById(R.id.btn_next);
        this.mAgeText = (PretendardBoldTextView) v.findViewById(R.id.tv_user_age);
        this.btnBirthYear = (RelativeLayout) v.findViewById(R.id.btn_birth_year);
        this.mFrameSexMale = (FrameLayout) v.findViewById(R.id.frame_sex_male);
        this.mFrameSexFemale = (FrameLayout) v.findViewById(R.id.frame_sex_female);
        this.mFrameSexNone = (FrameLayout) v.findViewById(R.id.frame_sex_none);
        this.mChkUserAgree = v.findViewById(R.id.chk_user_agree);
        this.mTvUserAgree = (PretendardTextView) v.findViewById(R.id.tv_user_agree);
        this.mTvPrivacyPolicy = (PretendardTextView) v.findViewById(R.id.tv_custom_info_privacy_policy);
        this.mTvBirthYear = (PretendardTextView) v.findViewById(R.id.tv_birth_year);
        this.mChkUserAgree.setOnClickListener(this);
        this.mTvUserAgree.setOnClickListener(this);
        this.mTvPrivacyPolicy.setOnClickListener(this);
        this.mFrameSexMale.setOnClickListener(this);
        this.mFrameSexFemale.setOnClickListener(this);
        this.mFrameSexNone.setOnClickListener(this);
        // Stays disabled until the agreement box is ticked, through updateNextButton.
        this.mBtnNext.setEnabled(false);
        this.mBtnNext.setOnClickListener(this);
        this.btnBirthYear.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.frame_sex_male) {
            // The three sex frames act as one choice: the tapped one toggles and the other two are
            // cleared, so tapping the selected frame again leaves none selected.
            this.mFrameSexMale.setSelected(!this.mFrameSexMale.isSelected());
            this.mFrameSexFemale.setSelected(false);
            this.mFrameSexNone.setSelected(false);
            updateNextButton();
        } else if (v.getId() == R.id.frame_sex_female) {
            this.mFrameSexMale.setSelected(false);
            this.mFrameSexFemale.setSelected(!this.mFrameSexFemale.isSelected());
            this.mFrameSexNone.setSelected(false);
            updateNextButton();
        } else if (v.getId() == R.id.frame_sex_none) {
            this.mFrameSexMale.setSelected(false);
            this.mFrameSexFemale.setSelected(false);
            this.mFrameSexNone.setSelected(!this.mFrameSexNone.isSelected());
            updateNextButton();
        } else if (v.getId() == R.id.btn_next) {
            // Uses the hosting activity's listener when none was set; without one the click is
            // ignored. The listener is cast to UserTrackingCallback, so it must implement that
            // interface too.
            if (this.nextListener == null && getActivity() != null && (getActivity() instanceof UserTrackingAct)) {
                this.nextListener = ((UserTrackingAct) getActivity()).nextListener;
            }
            if (this.nextListener != null) {
                UserProfile userProfile = new UserProfile();
                // Male gives 0 and female gives 1. Both frame_sex_none and no choice at all leave
                // -1.
                userProfile.sexual = -1;
                if (this.mFrameSexMale.isSelected()) {
                    userProfile.sexual = 0;
                }
                if (this.mFrameSexFemale.isSelected()) {
                    userProfile.sexual = 1;
                }
                // The 1900 offset matches the first entry of the year list built for the sheet.
                userProfile.bornYear = this.mSelectedYearIndex + 1900;
                ((UserTrackingCallback) this.nextListener).onNextClicked(userProfile);
            }
        } else if (v.getId() == R.id.btn_birth_year) {
            Calendar cal = Calendar.getInstance();
            ArrayList<String> years = new ArrayList<>();
            // Adds one entry per year from 1900 through the calendar year inclusive, so a row's
            // position plus 1900 is its year. BirthYearPickListener relies on this same list and
            // Calendar.
            for (int i = 1900; i <= cal.get(Calendar.YEAR); i++) {
                years.add(i + "년");
            }
            ListSheetDialog listSheet = ListSheetDialog.newInstance(years);
            listSheet.setBottomSheetClickListener(new BirthYearPickListener(this, years, cal));
            // Shown through the child fragment manager, so the sheet belongs to this fragment.
            listSheet.show(getChildFragmentManager(), "");
        } else if (v.getId() == R.id.chk_user_agree || v.getId() == R.id.tv_user_agree) {
            // The checkbox and its label toggle the same state. The accessibility description
            // gains a suffix while the box is ticked.
            this.mChkUserAgree.setSelected(!this.mChkUserAgree.isSelected());
            if (this.mChkUserAgree.isSelected()) {
                this.mChkUserAgree.setContentDescription(getString(R.string.str_agree_msg) + "됨");
            } else {
                this.mChkUserAgree.setContentDescription(getString(R.string.str_agree_msg));
            }
            updateNextButton();
        } else if (v.getId() == R.id.tv_custom_info_privacy_policy) {
            Intent webIntent = new Intent(getActivity(), WebAct.class);
            webIntent.putExtra("url", "https://privacy.example/cs/customerPrivacy.do");
            // Opens WebAct with the policy address in the "url" extra; getActivity() must be
            // non-null at this point.
            getActivity().startActivity(webIntent);
        }
    }

    public void setNextListener(ConsentStepListener l) {
        this.nextListener = l;
    }
}
