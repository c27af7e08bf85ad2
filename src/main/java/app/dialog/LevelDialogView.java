/*
 * Builds the level dialog body: a title with the current level's name and icon, an optional line
 * about the days left until the next level, and a list of all eight levels. initViews, called by
 * every constructor, inflates level_dialog_view into this view, hooks up the close button and
 * appends eight LevelItemView rows for levels 1 to 8. The owner then calls setLevel and
 * setDaysForNextLevel, which both look up children through rootView; setLevel also writes to
 * levelIcon, found in initViews. Level numbers 1 to 8 map to resources numbered 00 to 07, and any
 * other number falls back to an empty name. onDestroy removes the rows again.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;


public class LevelDialogView
        extends LinearLayout
        implements View.OnClickListener {

    public final Context context;
    public View rootView    = null;
    public ImageView levelIcon = null;

    public DialogListener   popupClickListener                         ;

    public LevelDialogView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public LevelDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    public LevelDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
    public LevelDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    public final void initViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so rootView is this view itself and the lookups below search its
        // new children.
        rootView =
                inflater.inflate
                        (R.layout.level_dialog_view,
                                this, true);
        Button close = rootView
                .findViewById(R.id.dialog_close_button);
        close.setOnClickListener(this);
        levelIcon = rootView
                .findViewById(R.id.level_dialog_icon);
        LinearLayout parent = rootView
                .findViewById(R.id.level_item_parent);
        // Rows are appended in order, so level 1 comes first and level 8 last, each filled by
        // LevelItemView.setLevel.
        for (int i = 0; i < 8; i++) {
            LevelItemView view  = new LevelItemView(context);
            view.setLevel(i+1);
            parent.addView(view);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.dialog_close_button) {
            if(popupClickListener != null) {
                // A close tap is reported as a positive click with an empty string as payload; the
                // fragment forwards it and dismisses.
                popupClickListener.onPositiveClicked("");
            }
        }
    }

    /**
     * Removes the rows added by initViews. It returns early when rootView was never set and skips
     * removal when the row parent is missing or already empty.
     */
    public void onDestroy() {

        if (rootView == null)
            return;
        LinearLayout parent = rootView
                .findViewById(R.id.level_item_parent);
        if (parent != null && parent.getChildCount() != 0) {
            parent.removeAllViews();
        }
    }

    /**
     * Fills the next-level line from the number of days left and the next level's number; next
     * picks the name the same way setLevel does.
     */
    public void setDaysForNextLevel(int days, int next) {

        PretendardTextView textView  = rootView
                .findViewById (R.id.level_dialog_textview_00);
        PretendardTextView  day05 = rootView
                .findViewById (R.id.level_dialog_textview_01);
        String levelName = null;
        String levelNick = null;
        // Each case reads the resources numbered one below next; for example, next = 3 reads
        // text_level02_name and text_level02_nick.
        switch (next) {
            case 1:
                levelName = getResources()
                        .getString (R.string.text_level00_name);
                levelNick = getResources()
                        .getString (R.string.text_level00_nick);
                break;
            case 2:
                levelName = getResources()
                        .getString (R.string.text_level01_name);
                levelNick = getResources()
                        .getString (R.string.text_level01_nick);
                break;
            case 3:
                levelName = getResources()
                        .getString (R.string.text_level02_name);
                levelNick = getResources()
                        .getString (R.string.text_level02_nick);
                break;
            case 4:
                levelName = getResources()
                        .getString (R.string.text_level03_name);
                levelNick = getResources()
                        .getString (R.string.text_level03_nick);
                break;
            case 5:
                levelName = getResources()
                        .getString (R.string.text_level04_name);
                levelNick = getResources()
                        .getString (R.string.text_level04_nick);
                break;
            case 6:
                levelName = getResources()
                        .getString (R.string.text_level05_name);
                levelNick = getResources()
                        .getString (R.string.text_level05_nick);
                break;
            case 7:
                levelName = getResources()
                        .getString (R.string.text_level06_name);
                levelNick = getResources()
                        .getString (R.string.text_level06_nick);
                break;
            case 8:
                levelName = getResources()
                        .getString (R.string.text_level07_name);
                levelNick = getResources()
                        .getString (R.string.text_level07_nick);
                break;
        }
        // Any next outside 1 to 8 leaves both strings null and gives an empty name. Otherwise the
        // nickname comes first, joined directly to the name with no separator.
        if (levelName == null || levelNick == null) {
            levelName = "";
        }
        else {
            levelName = levelNick.concat(levelName);
        }
        // Hidden once days reach 0 or next is past 8, so the final level shows no next-level
        // text.
        if (days > 0 && next <= 8) {
            // A next of 0 or below also passes this check, so the line shows with an empty name.
            textView.setVisibility(View.VISIBLE);
            day05.setVisibility(View.VISIBLE);
            // The template holds HTML markup for a bold span and a line break, which Html.fromHtml
            // turns into styled text. %d takes days and %s the combined name; with days = 5 and
            // next = 3, %d becomes 5 and %s the text_level02 nickname followed by the name.
            textView.setText(
                    Html.fromHtml(String.format(
                            "\uace0\ub9b4\ub77c\ub97c <b>%d\uc77c</b>\ub9cc \ub354 \ub9cc\ub098\ub7ec \uc624\uba74<br> \ub2e4\uc74c \ub4f1\uae09\uc778 %s(\uc774)\uac00 \ub429\ub2c8\ub2e4.",
                            days, levelName)));
        }
        else {
            // GONE rather than INVISIBLE, so the two views take no space and the dialog wraps
            // around the rest.
            textView.setVisibility(View.GONE);
            day05.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title and icon for the current level. levelIcon must already have been found by
     * initViews, because every matched case writes to it.
     */
    public void setLevel(int level) {

        PretendardBoldTextView title = rootView
                .findViewById (R.id.dialog_message_text);
        String levelName = null;
        String levelNick = null;
        // The resources are offset by one; for example, level 1 reads text_level00_name,
        // text_level00_nick and ic_level00_passion.
        switch (level) {
            case 1:
                levelName = getResources()
                        .getString (R.string.text_level00_name);
                levelNick = getResources()
                        .getString (R.string.text_level00_nick);
                levelIcon.setImageResource(
                        R.drawable.ic_level00_passion);
                break;
            case 2:
                levelName = getResources()
                        .getString (R.string.text_level01_name);
                levelNick = getResources()
                        .getString (R.string.text_level01_nick);
                levelIcon.setImageResource(
                        R.drawable.ic_level01_all_star);
                break;
            case 3:
                levelName = getResources()
                        .getString (R.string.text_level02_name);
                levelNick = getResources()
                        .getString (R.string.text_level02_nick);
                levelIcon.setImageResource(
                        R.drawable.ic_level02_champion);
                break;
            case 4:
                levelName = getResources()
                        .getString (R.string.text_level03_name);
                levelNick = getResources()
                        .getString (R.string.text_level03_nick);
                levelIcon.setImageResource(
                        R.drawable.ic_level03_mvp);
                break;
            case 5:
                levelName = getResources()
                        .getString (R.string.text_level04_name);
                levelNick = getResources()
                        .getString (R.string.text_level04_nick);
                levelIcon.setImageResource(
                        R.drawable.ic_level04_cheerleader);
                break;
            case 6:
                levelName = getResources()
                        .getString (R.string.text_level05_name);
                levelNick = getResources()
                        .getString (R.string.text_level05_nick);
                levelIcon.setImageResource(
                        R.drawable.ic_level05_reward);
                break;
            case 7:
                levelName = getResources()
                        .getString (R.string.text_level06_name);
                levelNick = getResources()
                        .getString (R.string.text_level06_nick);
                levelIcon.setImageResource(
                        R.drawable.ic_level06_treasure);
                break;
            case 8:
                levelName = getResources()
                        .getString (R.string.text_level07_name);
                levelNick = getResources()
                        .getString (R.string.text_level07_nick);
                levelIcon.setImageResource(
                        R.drawable.ic_level07_treasure_box);
                break;
        }
        // A level outside 1 to 8 gives an empty name and leaves the icon as inflated. Otherwise
        // the nickname is placed in front of the name.
        if (levelName == null || levelNick == null) {
            levelName = "";
        }
        else {
            levelName = levelNick.concat(levelName);
        }
        // text_level_fmt supplies the title pattern and receives the combined name as its
        // argument.
        title.setText(String.format(
                getResources().getString(R.string.text_level_fmt), "" + levelName));
    }

    public void setPopupclickListener(DialogListener listener) {
        popupClickListener = listener;
    }
}
