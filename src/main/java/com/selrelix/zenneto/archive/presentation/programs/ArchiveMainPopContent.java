/*
 * Shows a channel description popup: the HTML text and thumbnail URL come from the
 * "channelContent" and "imageUrl" intent extras. The thumbnail is loaded with Glide, and the close
 * icon, its surrounding layout and the back area each finish the activity.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.R;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import logging.Logger;

public class ArchiveMainPopContent extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.archive_main_pop_content);

        Intent intent = getIntent();
        String thumImageUrl = intent.getStringExtra("imageUrl");
        String channelContent = intent.getStringExtra("channelContent");

        TextView channelContentTextView = (TextView)findViewById(R.id.channel_content);
        // Html.fromHtml turns the description's markup into styled text instead of showing raw
        // tags.
        channelContentTextView.setText(Html.fromHtml( channelContent ));

        ImageView channelThum = (ImageView)findViewById(R.id.channel_thum);

        try {

            // The image is sized to the px160 dimension, cropped square, then given rounded
            // corners of radius 15 with no margin; an exception here is only logged, so the popup
            // still opens without a thumbnail.
            Glide.with(this)
                    .load(thumImageUrl)
                    .override(getResources().getDimensionPixelSize(R.dimen.px160))
                    .transform(new CropSquareTransformation(), new RoundedCornersTransformation(15, 0))
                    .into(channelThum);

        }catch (Exception ex){
            Logger.error(ex);
        }

        // A single listener serves both close targets; each finishes this activity.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        ((ImageView)findViewById(R.id.channel_pop_close)).setOnClickListener(clickListener);
        findViewById(R.id.rl_channel_pop_close).setOnClickListener(clickListener);

        RelativeLayout backLayout = (RelativeLayout)findViewById(R.id.back_click_area);
        // A tap on back_click_area also finishes the activity.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
