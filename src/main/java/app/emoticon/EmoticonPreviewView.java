/*
 * Overlay that shows one emoticon at large size. showPreview() stores the model, which calls the
 * show listener, makes the container visible and loads the file through Glide from a fixed base
 * address. hidePerview() runs when the close button is tapped. It hides the container, stores
 * null, which calls the show listener again, and then calls the hide listener. EmoticonPanel
 * registers itself as the hide listener through setPreviewLayout().
 */
package app.emoticon;

import app.playlist.NetworkUtil;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.home.GonggamEmoticonModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class EmoticonPreviewView extends RelativeLayout implements View.OnClickListener {

    public View container;
    public ImageView previewImage = null;
    public RelativeLayout previewContainer;
    public LinearLayout closeButton = null;
    public ShowPreviewListener showListener = null;
    public HidePreviewListener hideListener = null;

    /**
     * The model currently shown, or null after hidePerview().
     */
    public GonggamEmoticonModel emoticon;

    public EmoticonPreviewView(Context context) {
        super(context);
        initView(context);
    }

    public EmoticonPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmoticonPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmoticonPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initView(Context context) {

        this.container = inflate(context, R.layout.view_gonggam_emoticon_preview, this);

        this.previewImage = (ImageView)this.container.findViewById(R.id.gonggam_emoticon_preview_image);
        this.closeButton = (LinearLayout)this.container.findViewById(R.id.close_button);
        this.previewContainer = (RelativeLayout)this.container.findViewById(R.id.preview_container);

        // Setting a click listener makes the container clickable, so taps on it are used up here
        // and do not reach the views beneath it. onClick acts only for the close button.
        this.previewContainer.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.close_button) {
            hidePerview();
        }
    }

    public GonggamEmoticonModel getEmoticon() {
        return this.emoticon;
    }

    /**
     * The show listener is called on every assignment, including the null that hidePerview()
     * stores.
     */
    public void setEmoticon(GonggamEmoticonModel emoticon) {
        this.emoticon = emoticon;
        if (this.showListener != null) {
            showListener.onShowPreview();
        }
    }

    public void setOnShowListener(ShowPreviewListener listener) {
        this.showListener = listener;
    }

    public void setOnHideListener(HidePreviewListener callback) {
        this.hideListener = callback;
    }

    public void showPreview(GonggamEmoticonModel emoticon) {
        setEmoticon(emoticon);
        // A null model or an empty file name leaves the container's visibility unchanged, even
        // though the model was already stored above.
        if (this.previewImage != null && this.emoticon != null && !NetworkUtil.isEmpty(this.emoticon.getFile())) {
            this.previewContainer.setVisibility(View.VISIBLE);

            if (this.emoticon.getFile().endsWith("gif")) {
                // On API 24 and later a GIF is decoded as an animated GifDrawable, and
                // GifLoopListener sets its loop count. Earlier versions get a still first frame
                // through asBitmap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Glide.with(getContext())
                            .asGif()
                            .load("https://cloud.radio.broadcaster.example/zenneto-api/emoticon/1.0/" + this.emoticon.getFile())
                            .listener(new GifLoopListener())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(this.previewImage);

                } else {
                    Glide.with(getContext())
                            .asBitmap()
                            .load("https://cloud.radio.broadcaster.example/zenneto-api/emoticon/1.0/" + this.emoticon.getFile())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(previewImage);
                }

            } else {
                // Any other file uses Glide's default decoding.
                Glide.with(getContext())
                        .load("https://cloud.radio.broadcaster.example/zenneto-api/emoticon/1.0/" + this.emoticon.getFile())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(this.previewImage);
            }
        }
    }

    /**
     * Hides the container first, then clears the model, then calls the hide listener, so the
     * listener runs after the emoticon is already null.
     */
    public void hidePerview() {
        this.previewContainer.setVisibility(View.GONE);
        setEmoticon(null);
        if (this.hideListener != null) {
            this.hideListener.onHidePreview();
        }
    }
}
