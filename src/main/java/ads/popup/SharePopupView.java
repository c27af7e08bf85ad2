/*
 * Inflates the share panel and maps its five buttons to BottomSheetClickListener calls: the close
 * button becomes onCanceled, and each share button becomes onPositiveClicked with a fixed string
 * that names its target. ShareBottomSheet registers itself as the listener and relays those
 * strings.
 */
package ads.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.R;

public class SharePopupView extends RelativeLayout implements View.OnClickListener {

    public View rootView = null;
    public BottomSheetClickListener listener = null;
    public LinearLayout facebookButton, kakaoButton, xButton, urlButton;


    public SharePopupView(Context context) {
        super(context);

        initViews();
    }

    /**
     * Every constructor calls this, so the buttons are wired however the view is created; a layout
     * without one of these ids would throw a NullPointerException at setOnClickListener.
     */
    public final void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(2131558458, this, true);
        // The close button is looked up by a raw id rather than an R constant, and onClick
        // compares against the same number, so both must change together.
        LinearLayout btn = rootView.findViewById(2131361964);
        btn.setOnClickListener(this);
        facebookButton = rootView.findViewById(R.id.btn_share_facebook);
        kakaoButton = rootView.findViewById(R.id.btn_share_kakaolink);
        xButton = rootView.findViewById(R.id.btn_share_twitter);
        urlButton = rootView.findViewById(R.id.btn_share_url);
        facebookButton.setOnClickListener(this);
        kakaoButton.setOnClickListener(this);
        xButton.setOnClickListener(this);
        urlButton.setOnClickListener(this);
    }

    public void setBottomSheetClickListener(BottomSheetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each id check is a separate if rather than an else-if, and each branch checks listener,
        // so clicks before setBottomSheetClickListener are ignored.
        int id = v.getId();

        if(id == 2131361964) {
            if(listener != null) {
                listener.onCanceled();
            }
        }

        if(id == R.id.btn_share_facebook) {
            if(listener != null) {
                listener.onPositiveClicked("facebook");
            }
        }

        if(id == R.id.btn_share_kakaolink) {
            if(listener != null) {
                listener.onPositiveClicked("kakaotalk");
            }
        }

        if(id == R.id.btn_share_twitter) {
            if(listener != null) {
                // This button sends "X", while the others send lowercase names; receivers must
                // match these exact strings.
                listener.onPositiveClicked("X");
            }
        }

        if(id == R.id.btn_share_url) {
            if(listener != null) {
                listener.onPositiveClicked("url");
            }
        }
    }

    public SharePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public SharePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public SharePopupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }
}
