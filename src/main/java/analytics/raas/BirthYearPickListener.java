/*
 * Receives the row picked in the birth-year sheet that UserInfoFragment opens, and writes the
 * result back into that fragment's views and mSelectedYearIndex. The year list and Calendar are
 * the ones the fragment used to build the sheet, so row positions and the current year used for
 * the age agree.
 */
package analytics.raas;

import app.playlist.NetworkUtil;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import ads.popup.BottomSheetClickListener;

public final class BirthYearPickListener implements BottomSheetClickListener {
    public final Calendar mCalendar;
    public final UserInfoFragment mFragment;
    public final ArrayList<String> mYears;

    @Override
    public void onCanceled() {
    }

    @Override
    public void onDismiss() {
    }

    public BirthYearPickListener(UserInfoFragment userInfoFragment, ArrayList<String> arrayList, Calendar calendar) {
        this.mFragment = userInfoFragment;
        this.mYears = arrayList;
        this.mCalendar = calendar;
    }

    @Override
    public void onPositiveClicked(Object obj) {
        // Anything other than an Integer, and any index at or beyond the list size, leaves the
        // fragment unchanged.
        if (obj instanceof Integer) {
            int yearIndex = ((Integer) obj).intValue();
            ArrayList<String> list = this.mYears;
            if (list != null && list.size() > yearIndex) {
                int currentYear = this.mCalendar.get(Calendar.YEAR);
                // list position 0 is the year 1900
                int bornYear = yearIndex + 1900;
                // age counted with the birth year as year one
                String age = "" + (currentYear - bornYear + 1);
                UserInfoFragment userInfoFragment = this.mFragment;
                if (NetworkUtil.isNotEmpty(age)) {
                    TextView ageText = userInfoFragment.mAgeText;
                    if (ageText != null) {
                        ageText.setText(age);
                    }
                }
                // Row 90 gives 1990. Storing the index lets the fragment's Next click rebuild the
                // same year by adding 1900. updateNextButton then re-evaluates the button, though
                // it looks only at the agreement box.
                userInfoFragment.mSelectedYearIndex = yearIndex;
                userInfoFragment.updateNextButton();
                userInfoFragment.mTvBirthYear.setText("" + bornYear);
                userInfoFragment.mTvBirthYear.setContentDescription(bornYear + "년 선택됨");
            }
        }
    }
}
