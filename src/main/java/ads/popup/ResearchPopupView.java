/*
 * Lays out the research popup's image, close button and don't-show toggle, and turns clicks into
 * BottomSheetClickListener calls: close becomes onCanceled, and an image tap becomes
 * onPositiveClicked with the model's link URL. setResearchModel loads the image through Glide with
 * PopupImageLoadListener, which also cancels when the load fails. The owning sheet reads the
 * toggle through isNotShowChecked and sizes the view through adjustLayout.
 */
package ads.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.playlist.NetworkUtil;
import app.widget.RoundedImageView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.intro.ResearchPopupModel;
import com.bumptech.glide.Glide;

public class ResearchPopupView extends RelativeLayout implements View.OnClickListener {

    public View rootView = null;
    public LinearLayout dontShowLayout = null;
    public View dontShowCheck = null;
    public ResearchPopupModel researchModel;
    public RoundedImageView imageView = null;
    public BottomSheetClickListener listener = null;
    public final PopupImageLoadListener glideListener = new PopupImageLoadListener(this);


    public ResearchPopupView(Context context) {
        super(context);

        initViews();
    }

    public final void initViews() {
        // Inflating with attachToRoot true returns this view itself, so rootView is this layout
        // and the lookups below search its newly added children.
        rootView = LayoutInflater.from(getContext()).inflate(2131558449, this, true);
        LinearLayout btn = rootView.findViewById(R.id.btn_popup_close);
        btn.setOnClickListener(this);
        dontShowLayout = rootView.findViewById(R.id.layout_dont_show_again);
        // The toggle is clickable from the start; setResearchModel may later hide it and remove
        // this listener.
        dontShowLayout.setOnClickListener(this);
        dontShowCheck = rootView.findViewById(R.id.iv_dont_show_again);
        imageView = rootView.findViewById(R.id.iv_popup_image_view);
        imageView.setOnClickListener(this);
    }

    public void setBottomSheetClickListener(BottomSheetClickListener listener) {
        this.listener = listener;
    }

    public void adjustLayout(int width, int height) {
        // The outer layout gets only the width, while the image gets both the width and the
        // height.
        LinearLayout root = findViewById(R.id.layout_popup_research);
        if(root != null) {
            root.getLayoutParams().width = width;
        }
        if(imageView != null) {
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;
        }
    }

    public boolean isNotShowChecked() {
        if(dontShowCheck != null) {
            // The check view's selected state is the stored flag: onClick flips it and this method
            // reads it.
            return dontShowCheck.isSelected();
        }

        return false;
    }

    public void setResearchModel(ResearchPopupModel model) {
        this.researchModel = model;
        // With a null model or an empty image URL, neither the image nor the toggle changes, so
        // the toggle keeps its inflated state and its click listener.
        if(this.researchModel != null && NetworkUtil.isNotEmpty(this.researchModel.getImageUrl())) {
            Glide.with(getContext()).load(this.researchModel.getImageUrl()).addListener(glideListener).into(imageView);
            // Repeating popups hide the toggle and detach its click handler, so no don't-show date
            // can be recorded for them.
            if(researchModel.isRepeat()) {
                dontShowLayout.setVisibility(View.GONE);
                dontShowLayout.setOnClickListener(null);
            } else {
                dontShowLayout.setVisibility(View.VISIBLE);
                dontShowLayout.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

       if(id == R.id.btn_popup_close) {
            if(listener != null) {
                listener.onCanceled();
            }
        }
        if(id == R.id.layout_dont_show_again) {
            dontShowCheck.setSelected(!dontShowCheck.isSelected());
        } else if(id == R.id.iv_popup_image_view) {
            if(listener != null) {
                try {
                    // A null model throws here and the exception is caught, so the tap then does
                    // nothing.
                    listener.onPositiveClicked(researchModel.getLinkUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ResearchPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ResearchPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public ResearchPopupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }
}
