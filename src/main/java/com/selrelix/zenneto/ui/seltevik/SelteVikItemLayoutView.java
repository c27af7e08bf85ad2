/*
 * Displays one log entry in a row layout that combines text and an emoticon image: the bold user
 * id with its message, a Glide-loaded emoticon, an HH:mm time, and avatar, chat-background and
 * border drawables chosen by index. The constructors set useAltLayout and context before
 * initViews, which inflates one of two layouts, keeps references to its children and listens for
 * delete-button taps. bind fills the row for one entry and records its id at the end, and onClick
 * passes that id to the listener set through setOnDeleteListener. bind resets each child it
 * touches, which lets the same view be rebound.
 */
package com.selrelix.zenneto.ui.seltevik;

import app.playlist.NetworkUtil;
import app.playlist.MessageFormatter;
import app.appbar.MylogDeleteListener;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.home.GonggamEmoticonModel;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelteVikItemLayoutView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Consulted by initViews to choose the edit layout; final, so one instance never switches
     * layouts.
     */
    public final boolean        useAltLayout;
    /**
     * Id handed to the delete listener; 0 until bind has run.
     */
    public       int            mylogId       = 0;
    public       int            position      = 0;
    /**
     * Must be set before initViews, which inflates through it.
     */
    public       Context        context;
    /**
     * inflate with attachToRoot true returns this view, so rootView and this refer to the same
     * object.
     */
    public       View           rootView;
    public       PretendardMediumTextView contentText;
    public       PretendardMediumTextView timeText;
    public       ImageView      emoticonImage;
    public       RelativeLayout chatBackground   = null;
    public       View           avatarView       = null;
    public       View           borderView       = null;
    public       View           activeBadge      = null;
    public       View           inactiveBadge    = null;
    public       FrameLayout    deleteButton;
    /**
     * While null, delete taps have no effect.
     */
    public       MylogDeleteListener deleteListener  = null;

    // 생성자
    public SelteVikItemLayoutView(Context context)
    {
        super(context);
        this.useAltLayout = false;
        this.context = context;
        // Assigning both fields first matters: initViews reads useAltLayout and context, which
        // would still be false and null otherwise.
        initViews();
    }

    public SelteVikItemLayoutView(Context context, boolean useAltLayout)
    {
        super(context);
        this.context      = context;
        this.useAltLayout = useAltLayout;
        initViews();
    }

    public SelteVikItemLayoutView(Context context, AttributeSet attrs)
    {
        // Inflation from XML always selects the default layout; the edit layout is reachable only
        // through the boolean constructor.
        super(context, attrs);
        this.useAltLayout = false;
        this.context = context;
        initViews();
    }

    public SelteVikItemLayoutView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.useAltLayout = false;
        this.context = context;
        initViews();
    }

    public SelteVikItemLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.useAltLayout = false;
        this.context = context;
        initViews();
    }

    public final void initViews()
    {
        // Both layout resources must declare every id looked up below, since the views are used
        // afterwards without null checks.
        if ( useAltLayout )
            rootView = LayoutInflater.from( context ).inflate( R.layout.layout_gonggam_mylog_image_text_edit, this, true );
        else
            rootView = LayoutInflater.from( context ).inflate( R.layout.layout_gonggam_mylog_image_text, this, true );

        contentText    = rootView.findViewById( R.id.contentText );
        emoticonImage  = rootView.findViewById( R.id.emoticonImage );
        timeText       = rootView.findViewById( R.id.timeText );
        avatarView       = rootView.findViewById( R.id.avatarView );
        chatBackground   = rootView.findViewById( R.id.chat_background );
        borderView       = rootView.findViewById(R.id.borderView);
        inactiveBadge    = rootView.findViewById(R.id.inactive_badge);
        activeBadge      = rootView.findViewById(R.id.active_badge);
        // These two badge states are set only here; bind leaves them alone.
        inactiveBadge.setVisibility(View.GONE);
        activeBadge.setVisibility(View.VISIBLE);

        deleteButton = rootView.findViewById( R.id.deleteButton );
        // Delete-button taps call onClick on this view.
        deleteButton.setOnClickListener( this );
    }

    // avator is "avatar|chat background|border", each an index
    private void setAvator(String avator)
    {
        // All indexes start at 0, so an empty or malformed value still produces valid index-0
        // drawables.
        int chatBgIdx           = 0;
        int avatarIdx           = 0;
        int borderIdx           = 0;

        if ( NetworkUtil.isNotEmpty( avator ) ) {
            // Escaping is needed because split takes a regex; trailing empties are discarded, so
            // "3|1|" gives two parts and keeps every index at 0.
            String[] param = avator.split("\\|");

            if ( param != null && param.length == 3 ) {
                try {
                    // Example: "3|1|2" sets avatar 3, background 1 and border 2; a part
                    // NetworkUtil.isInteger rejects stays 0, and an exception from parseInt leaves
                    // already parsed indexes in place.
                    avatarIdx           = NetworkUtil.isInteger(param[0]) ? Integer.parseInt(param[0]) : 0;
                    chatBgIdx           = NetworkUtil.isInteger(param[1]) ? Integer.parseInt(param[1]) : 0;
                    borderIdx           = NetworkUtil.isInteger(param[2]) ? Integer.parseInt(param[2]) : 0;
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }

        // SelteVikHelper turns each index into a drawable resource id on its own.
        int avRes = SelteVikHelper.Companion.getAvatarChatResource(avatarIdx);
        int bgRes = SelteVikHelper.Companion.getChatBgResource13(chatBgIdx);
        int bdRes = SelteVikHelper.Companion.getBorderResId13(borderIdx);

        // All three are set on each bind, so styling from a previous entry never lingers.
        chatBackground.setBackgroundResource(bgRes);
        avatarView.setBackgroundResource(avRes);
        borderView.setBackgroundResource(bdRes);
    }

    /**
     * message must be non-null. The avatar is applied whether or not time parses as "yyyy-MM-dd
     * HH:mm:ss".
     */
    public void bind(int position, String message, String userId, GonggamEmoticonModel emoticonModel, String time, String avatar, int itemId)
    {
        this.position = position;

        // Only a leading "[M]" is dropped: "[M]yes" becomes "yes", and "[M]" by itself leaves an
        // empty message.
        if ( message.startsWith("[M]") )
            message = message.substring(3, message.length());

        String html;

        // The user id is bolded in both branches; a non-empty message follows it after a space.
        if ( NetworkUtil.isNotEmpty(message))
            html = MessageFormatter.concat4("<b>", userId, "</b> ", message);
        else
            html = MessageFormatter.concat3("<b>", userId, "</b> ");

        // Html.fromHtml renders the bold tags as styling instead of literal text.
        contentText.setText( Html.fromHtml(html) );

        // A null model clears any earlier emoticon on a reused view.
        if ( emoticonModel != null ) {
            // The request URL is a fixed base path followed by the model's file name.
            String emoticonUrl = "https://cloud.radio.example/zenneto-api/emoticon/1.0/" + emoticonModel.getFile();

            if ( this.rootView != null )
                Glide.with( this.rootView.getContext() ).load( emoticonUrl ).into( emoticonImage );
        }
        else {
            // Clearing through Glide cancels a pending load so it cannot fill the image after it
            // is emptied.
            Glide.with( emoticonImage ).clear( emoticonImage );
            emoticonImage.setImageDrawable( null );
        }

        try
        {
            // A fresh formatter per call in the default time zone; Calendar.getInstance uses that
            // zone too, so the displayed hour and minute match the string.
            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // parse is lenient and reads from the start, so extra trailing text is ignored and
            // out-of-range fields roll over instead of throwing.
            Date chatDate = fm.parse(time);

            Calendar chatCal = Calendar.getInstance();
            chatCal.setTimeInMillis(chatDate.getTime());

            // Example: a time part of 09:30:15 displays "09:30", zero-padded by %02d with the
            // seconds dropped.
            timeText.setText( String.format("%02d:%02d", chatCal.get(Calendar.HOUR_OF_DAY), chatCal.get(Calendar.MINUTE)) );

            setAvator(avatar);
        }
        catch (ParseException e)
        {
            e.printStackTrace();

            // Avatar, background and border are still updated on this path.
            timeText.setText(  "" );

            setAvator(avatar);
        }

        // Set last, so the stored id changes only if nothing above threw.
        mylogId = itemId;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is not checked; whatever view uses this listener reports the last bound
        // id.
        if ( deleteListener != null ) {
            deleteListener.onMylogDelete( mylogId );
        }
    }

    /**
     * Each call replaces the previous listener, and null turns delete taps off.
     */
    public void setOnDeleteListener( MylogDeleteListener onDeleteListener ) {
        deleteListener = onDeleteListener;
    }
}
