/*
 * One tab in the emoticon panel's group strip. It inflates its own layout, holds a group model,
 * and loadImage() draws that group's on or off icon through Glide, center-cropped with rounded
 * corners. The group has to be passed to the two-argument model constructor before loadImage() is
 * called. EmoticonPanel builds tabs that way and calls loadImage() on each tab again whenever the
 * selection changes, so the icon and the background follow the model's selected flag.
 */
package app.emoticon;

import app.playlist.ViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.home.GonggamEmoticonGroupModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import logging.Logger;

public class EmoticonGroupView extends RelativeLayout {

    public View container;
    public Context context;
    public ImageView image = null;
    public FrameLayout imageContainer = null;
    public GonggamEmoticonGroupModel group;

    /**
     * Built once per view: center crop first, then corners rounded by ViewUtils.dpToPx(context,
     * 21), so the crop fills the frame before the corners are cut. getContext() already works here
     * because field initializers run right after the super constructor returns.
     */
    public final RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(getContext(), 21)));
    public final EmoticonImageListener imageListener = new EmoticonImageListener();

    public EmoticonGroupView(Context context) {
        super(context);
        initView(context);
    }

    public EmoticonGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmoticonGroupView(Context context, GonggamEmoticonGroupModel group) {
        super(context);
        this.group = group;
        initView(context);
    }

    public EmoticonGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This constructor skips initView, so image stays null and loadImage() does nothing.
     */
    public EmoticonGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout to it and returns the root, so
        // container is the tab itself and the lookups below search its new children.
        this.container = inflate(context, R.layout.view_gonggam_emoticon_group, this);
        this.image = (ImageView)container.findViewById(R.id.gonggam_emoticon_group_icon);
        this.imageContainer = (FrameLayout)container.findViewById(R.id.gonggam_emoticon_group_meta);
    }

    public void loadImage() {
        // A tab that has no group draws nothing and keeps its current content description.
        if (this.group != null && this.image != null) {

            // The content description is the group title followed by a fixed suffix, so a screen
            // reader announces each tab by its title.
            this.imageContainer.setContentDescription(this.group.getTitle() + " 이모티콘 탭");

            try {
                final boolean isSelected = this.group.isSelected();
                final EmoticonImageListener listener = this.imageListener;
                final RequestOptions opt = this.options;
                // A selected tab gets the highlight background and the on-icon file name. Any
                // other tab clears its background and uses the off-icon name. Both names are
                // appended to the same fixed base address.
                if (isSelected) {
                    this.imageContainer.setBackgroundResource(R.drawable.gonggam_group_selected);
                    Glide.with(this.context)
                            .load("https://cloud.radio.broadcaster.example/zenneto-api/emoticon/1.0/" + this.group.getIconFile().getOnFilename())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(opt)
                            .listener(listener)
                            .into(this.image);

                } else {
                    this.imageContainer.setBackground(null);
                    Glide.with(this.context)
                            .load("https://cloud.radio.broadcaster.example/zenneto-api/emoticon/1.0/" + this.group.getIconFile().getOffFilename())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(opt)
                            .listener(listener)
                            .into(this.image);
                }

            } catch (Exception e) {
                // A failure, for example a group whose icon file data is null, is logged and not
                // rethrown, so one bad group does not stop the strip from being built.
                Logger.error(e);
            }
        }
    }
}
