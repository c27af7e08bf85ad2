/*
 * Maps a quality choice made in a bottom sheet onto OnairFragment.onQualitySelected. Cancel and
 * dismiss are ignored.
 */
package app.appbar;

import ads.popup.BottomSheetClickListener;

import com.selrelix.zenneto.ui.home.OnairFragment;

public final class QualitySelectionListener implements BottomSheetClickListener {
    public final OnairFragment homeFragment;
    public QualitySelectionListener(OnairFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onPositiveClicked(Object obj) {
        // Only Integer payloads 0 and 1 act on the fragment: 0 passes false and 1 passes true.
        // Other values and other types are ignored.
        if(obj instanceof Integer){
            Integer value = (Integer) obj;
            switch(value){
                case 0:
                    this.homeFragment.onQualitySelected(false);
                    break;
                case 1:
                    this.homeFragment.onQualitySelected(true);
                    break;
            }
        }
    }
}
