/*
 * Draws one row of the level list: a background line, a level label, a name and a second text
 * line, all chosen by the level number. initViews, run by every constructor, inflates
 * level_item_view into this view and looks up the four child views once, storing them in fields;
 * setLevel then fills them. Levels 1 to 8 pick resources numbered 00 to 07, and LevelDialogView
 * creates one row for each of these levels.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public class LevelItemView extends LinearLayout {

    public final Context context;
    public View rootView       = null;
    public View backgroundView = null;
    public PretendardMediumTextView
            levelLabel;
    public PretendardTextView
             daysText;
    public PretendardBoldTextView
            nameText;

    public LevelItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public LevelItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    public LevelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
    public LevelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    public final void initViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so rootView is this view and the lookups below search the inflated
        // children.
        rootView =
                inflater.inflate
                        (R.layout.level_item_view,
                                this, true);

        // A missing id leaves its field null, and setLevel then does nothing for this row.
        backgroundView = rootView
                .findViewById(R.id.level_item_view_background);
        levelLabel = rootView
                .findViewById(R.id.level_item_view_level);
        daysText =  rootView
                .findViewById(R.id.level_item_view_days);
        nameText = rootView
                .findViewById(R.id.level_item_view_degree);
    }

    /**
     * Sets the background, label, name and second line for one level. The guards make it a no-op
     * if any child was not found, and a level outside 1 to 8 matches no case and leaves the
     * inflated defaults.
     */
    public void setLevel(int level) {

        if (backgroundView == null)
        return;
        if (levelLabel == null)
            return;
        if (daysText == null)
            return;
        if (nameText == null)
            return;
        // The mapping is offset by one; for example, level 4 uses
        // dialog_level_item_view_background_line03, text_level03, text_level03_name and
        // text_level03_nick.
        switch (level) {
            case 1:
                backgroundView.setBackgroundResource(R.drawable.dialog_level_item_view_background_line00);
                levelLabel.setText  (R.string.text_level00);
                nameText.setText  (R.string.text_level00_name);
                // daysText is filled with the level's nick string, the same resource
                // LevelDialogView places in front of the name.
                daysText.setText  (R.string.text_level00_nick);
                break;
            case 2:
                backgroundView.setBackgroundResource(R.drawable.dialog_level_item_view_background_line01);
                levelLabel.setText  (R.string.text_level01);
                nameText.setText  (R.string.text_level01_name);
                daysText.setText  (R.string.text_level01_nick);
                break;
            case 3:
                backgroundView.setBackgroundResource(R.drawable.dialog_level_item_view_background_line02);
                levelLabel.setText  (R.string.text_level02);
                nameText.setText  (R.string.text_level02_name);
                daysText.setText  (R.string.text_level02_nick);
                break;
            case 4:
                backgroundView.setBackgroundResource(R.drawable.dialog_level_item_view_background_line03);
                levelLabel.setText  (R.string.text_level03);
                nameText.setText  (R.string.text_level03_name);
                daysText.setText  (R.string.text_level03_nick);
                break;
            case 5:
                backgroundView.setBackgroundResource(R.drawable.dialog_level_item_view_background_line04);
                levelLabel.setText  (R.string.text_level04);
                nameText.setText  (R.string.text_level04_name);
                daysText.setText  (R.string.text_level04_nick);
                break;
            case 6:
                backgroundView.setBackgroundResource(R.drawable.dialog_level_item_view_background_line05);
                levelLabel.setText  (R.string.text_level05);
                nameText.setText  (R.string.text_level05_name);
                daysText.setText  (R.string.text_level05_nick);
                break;
            case 7:
                backgroundView.setBackgroundResource(R.drawable.dialog_level_item_view_background_line06);
                levelLabel.setText  (R.string.text_level06);
                nameText.setText  (R.string.text_level06_name);
                daysText.setText  (R.string.text_level06_nick);
                break;
            case 8:
                backgroundView.setBackgroundResource(R.drawable.dialog_level_item_view_background_line07);
                levelLabel.setText  (R.string.text_level07);
                nameText.setText  (R.string.text_level07_name);
                daysText.setText  (R.string.text_level07_nick);
                break;
        }
    }
}
