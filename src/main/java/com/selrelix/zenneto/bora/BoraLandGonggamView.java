/*
 * A landscape-only panel that shows a list of posts under a DJ comment header, with a text-input
 * toolbar and two sliding MovingUpDownView panels. Constructors do no setup: init() finds the
 * list, and the first onLayout pass looks up the other children, wires the shared click listeners,
 * attaches the adapter and hides both panels. Data arrives through reloadData(djComment, items),
 * which stores it and refreshes the adapter and header. Keyboard visibility is inferred from
 * height changes in onSizeChanged and drives a full-size touch overlay that dismisses the
 * keyboard. Row deletion goes through a confirmation dialog and then GonggamHelper.deleteLog.
 */
package com.selrelix.zenneto.bora;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.BoraAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.DataGonggamCommentItem;
import com.selrelix.zenneto.data.DataGonggamItem;
import com.selrelix.zenneto.dlimageview.ZDLImageView;
import com.selrelix.zenneto.helper.MovingUpDownView;
import com.bumptech.glide.Glide;

import com.selrelix.zenneto.helper.GonggamHelper;
import app.playlist.AppStateUtils;
import app.playlist.ChannelUtils;
import app.playlist.SecurePreferences;
import app.playlist.ViewUtils;
import com.selrelix.zenneto.data.AppInstance;

import java.util.ArrayList;

import logging.Logger;

@Deprecated
public class BoraLandGonggamView extends RelativeLayout {
    /**
     * Filled from BoraAt.staticBoraAt on the first onLayout if still null; dialogs, keyboard
     * calls, login and sending all go through it.
     */
    public BoraAt mBoraAt = null;
    /**
     * Stays true until the first onLayout finishes, so the child lookups and listener wiring run
     * only once.
     */
    public boolean mNeedsLayoutInit = true;
    /**
     * Set only by inputChangeView, which onSizeChanged drives, so it reflects inferred keyboard
     * state rather than an input-method callback.
     */
    public boolean mShownKeyboard = false;

    public ListView mListView = null;
    public View mTouchEventView = null;
    public View mGonggamDjView = null;
    public TextView mDjCommentView = null;
    public ImageView mBtnRefresh = null;
    public ImageView mBtnSend = null;
    public EditText mToolBarEditView = null;
    public ImageView mBtnFacebook = null;
    public ImageView mBtnTwitter = null;
    public ImageView mBtnEmoticon;
    public MovingUpDownView mMovingToolView = null;
    public MovingUpDownView mMovingGonggamView = null;
    /**
     * Kept across reloads when reloadData is given a null comment.
     */
    public String mDjComment = "";
    /**
     * A null list is shown as an empty list, because getCount returns 0 for it.
     */
    public ArrayList<DataGonggamItem> mItems = null;
    public BoraLandGonggamView mSelf;

    public final AppInstance mUserManager = AppInstance.getInstance();

    /**
     * Time of the last accepted send tap, used for the 500 ms debounce in mClickListener.
     */
    public long mLastClickTime;


    public BoraLandGonggamView(Context context) {
        super(context);
    }

    public BoraLandGonggamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Must run before the first layout pass: onLayout attaches mAdapter only when mListView is
     * already set. A missing or mistyped list view throws, and the exception is only logged.
     */
    public void init() {
        try {
            mSelf = this;

            mListView = (ListView) this.findViewById(R.id.bora_land_gonggam_list);
            mListView.setScrollingCacheEnabled(false);
            mListView.setDividerHeight(0);
            mListView.setSelector(R.color.zoo_transparent);

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A null argument keeps the previous value, so reloadData(null, newItems) replaces only the
     * list and leaves the header text as it was.
     */
    public void reloadData(String djComment, ArrayList<DataGonggamItem> items) {
        try {
            if (djComment != null) {
                mDjComment = djComment;
            }
            if (items != null) {
                mItems = items;
            }
            reloadData();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Portrait hides the whole panel and landscape shows it; any other value leaves visibility
     * unchanged. The overlay is hidden and the keyboard dismissed either way.
     */
    public void viewOrientationChange(int nOrientation) {

        try {
            if (nOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mSelf.setVisibility(View.INVISIBLE);
            } else if (nOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                mSelf.setVisibility(View.VISIBLE);
            }

            if (mTouchEventView != null) {
                mTouchEventView.setVisibility(View.INVISIBLE);
            }
            if (mShownKeyboard) {
                ViewUtils.hideSoftInput(mBoraAt, mToolBarEditView);
            }
        } catch (Exception e) {
            Logger.error(e);

        }
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Resolved lazily here because the constructors never set it.
        if (mBoraAt == null) {
            mBoraAt = BoraAt.staticBoraAt;
        }

        // Children are looked up and wired before super.onLayout, while the adapter and
        // height-dependent setup wait until after it.
        if (mNeedsLayoutInit) {
            mMovingToolView = (MovingUpDownView) findViewById(R.id.bora_land_tool_bar_moving);
            mMovingToolView.mDirection = 1;

            mMovingGonggamView = (MovingUpDownView) findViewById(R.id.bora_land_gonggam_moving);
            mMovingGonggamView.mDirection = 1;

            mTouchEventView = findViewById(R.id.bora_land_touch_event);  //  터치 감지뷰
            mTouchEventView.setOnClickListener(mClickListener);

            mGonggamDjView = findViewById(R.id.bora_land_gonggam_dj);
            mGonggamDjView.setOnClickListener(mClickListener);

            mDjCommentView = (TextView) findViewById(R.id.bora_land_gonggam_dj_comment);

            mBtnRefresh = (ImageView) findViewById(R.id.bora_land_tool_bar_btn_refresh);
            mBtnRefresh.setOnClickListener(mClickListener);
            LinearLayout toolBar = (LinearLayout) this.findViewById(R.id.gonggam_tool_bar);
            toolBar.setOnClickListener(mClickListener);
            mBtnSend = (ImageView) toolBar.findViewById(R.id.gonggam_tool_bar_btn_send);
            mBtnSend.setOnClickListener(mClickListener);
            mBtnFacebook = (ImageView) toolBar.findViewById(R.id.gonggam_tool_bar_btn_facebook);
            mBtnFacebook.setOnClickListener(mClickListener);
            mBtnTwitter = (ImageView) toolBar.findViewById(R.id.gonggam_tool_bar_btn_twitter);
            mBtnTwitter.setOnClickListener(mClickListener);

            mBtnEmoticon = (ImageView) toolBar.findViewById(R.id.gonggam_tool_bar_btn_emoticon);
            // The emoticon button is optional in the toolbar layout; when present it is always
            // removed from view.
            if (null != mBtnEmoticon) {
                if (mBtnEmoticon.getVisibility() == View.VISIBLE)
                    mBtnEmoticon.setVisibility(View.GONE);
            }

            mToolBarEditView = (EditText) toolBar.findViewById(R.id.gonggam_tool_bar_input_edit_text);
            // Only ACTION_UP is acted on. With no user id or an empty decoded stored value, the
            // login screen opens and the touch is consumed. With both present but no privacy
            // agreement, the agreement popup is shown and the touch is consumed. Otherwise false
            // lets the EditText take focus normally.
            mToolBarEditView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The stored value is read and decoded on every touch event, including DOWN
                    // and MOVE, before the action is checked.
                    String devicodePref = "zenneto://user/token/jwt/encrypted";
                    String devicecode = SecurePreferences.getStringValue(devicodePref, getContext());
                    ChannelUtils utils = new ChannelUtils();
                    String decodeData = utils.getStringWithCrypto(getContext(),
                            false, devicecode);

                    if ((TextUtils.isEmpty(mUserManager.getUserId()) || TextUtils.isEmpty(decodeData))
                            && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        mBoraAt.launchLoginAt();
                        return true;
                    } else if (!TextUtils.isEmpty(mUserManager.getUserId())
                            && !TextUtils.isEmpty(decodeData)
                            && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        try {
                            boolean isAgree = GonggamHelper.isAgreementPrivacy(mBoraAt);
                            if (!isAgree) {
                                mBoraAt.setIsBoraStillPlayingOnPause(true);
                                GonggamHelper.showPopupAgreementPrivacy(mBoraAt);
                                return true;
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                    return false;
                }
            });
            mToolBarEditView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The send icon switches to its "on" image as soon as there is at least one
                    // character, and back to "off" when the field is emptied.
                    if (s != null && s.length() > 0) {
                        mBtnSend.setImageResource(R.drawable.btn_input_enter_on_none_x);
                    } else {
                        mBtnSend.setImageResource(R.drawable.btn_input_enter_off_none_x);
                    }
                }
            });
        }

        super.onLayout(changed, l, t, r, b);

        // Sizes are valid only after super.onLayout, which is why this half of the one-time setup
        // runs here.
        if (mNeedsLayoutInit) {
            mNeedsLayoutInit = false;

            if (mListView != null) {
                mListView.setAdapter(mAdapter);
            }

            LinearLayout gonggam = (LinearLayout) this.findViewById(R.id.bora_land_gonggam);
            LinearLayout toolBar = (LinearLayout) this.findViewById(R.id.bora_land_tool_bar);
            // The tool panel moves by the toolbar's measured height, while the list panel gets -1
            // as it stands.
            mMovingToolView.mMovingHeight = toolBar.getHeight();
            mMovingGonggamView.mMovingHeight = -1;

            // Bottom padding equal to the tool panel's height keeps the list panel's content above
            // that panel.
            mMovingGonggamView.setPadding(0, 0, 0, mMovingToolView.getHeight());

            // Both panels start hidden, and then the current orientation decides whether the whole
            // view is visible.
            hideGonggamView();
            viewOrientationChange(AppStateUtils.getOrientation(this.getContext().getApplicationContext()));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A height change with the width unchanged is read as the keyboard. For example, oldh 1000
        // and h 600 give nChange -400, so the keyboard counts as shown; going from 600 to 1000
        // counts as hidden. A change of 80 px is ignored as an ordinary resize.
        if (w == oldw && h > 0 && oldh > 0) {
            int nChange = h - oldh;

            if (Math.abs(nChange) > 100) {
                boolean bShow = nChange < 0;
                inputChangeView(bShow);
            }
        }
    }

    /**
     * Acts only when the state actually changes. The overlay is visible while the keyboard is up,
     * so a tap outside the input reaches mClickListener and closes it.
     */
    public void inputChangeView(boolean visible) {
        if (mShownKeyboard != visible) {
            mShownKeyboard = visible;
            int showVisible = visible ? View.VISIBLE : View.INVISIBLE;
            mTouchEventView.setVisibility(showVisible);
        }
    }


    /**
     * Only tags that begin with "delete_" open the confirmation dialog; any other tag is ignored.
     * Cancel only closes the dialog.
     */
    public View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final String tag = (String) view.getTag();
            if (tag != null) {
                if (tag.startsWith("delete_")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mBoraAt)
                            .setTitle("")
                            .setMessage(R.string.popup_message_gonggam_ask_delete);
                    builder.setNegativeButton(R.string.popup_btn_negative_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    builder.setPositiveButton(R.string.popup_btn_positive_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The position is parsed from the tag set when the row was bound, e.g.
                            // "delete_3" gives 3, and it is looked up in the adapter only after
                            // the user confirms.
                            int pos = Integer.parseInt(tag.replace("delete_", ""));
                            DataGonggamItem item = (DataGonggamItem) mAdapter.getItem(pos);
                            Context context = getContext();
                            GonggamHelper.deleteLog(context, item, new DeleteLogCallback(BoraLandGonggamView.this, context));
                        }
                    });
                    builder.create().show();

                }
            }
        }
    };

    public static final int sDefaultIndex;

    static {
        sDefaultIndex = 0;
    }

    /**
     * Dispatches by view identity against the fields set in onLayout; the Facebook and Twitter
     * branches do nothing.
     */
    public View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == mGonggamDjView) {
                hideGonggamView();
            } else if (v == mTouchEventView) {
                // Hides the overlay and the keyboard, and also collapses both panels if the list
                // panel is not open, as happens after showGonggamWriteView.
                mTouchEventView.setVisibility(View.INVISIBLE);
                ViewUtils.hideSoftInput(mBoraAt, mToolBarEditView);
                if (mMovingGonggamView.isShow == false) {
                    hideGonggamView();
                }
            } else if (v == mBtnRefresh) {
                mBoraAt.refreshSelteVik();
            } else if (v == mBtnSend) {
                long currentTime = System.currentTimeMillis();
                // Taps within 500 ms of the last accepted one are dropped. For example, a tap at
                // 10,400 ms after one at 10,000 ms gives a gap of 400, so it is ignored. Because
                // mLastClickTime starts at 0, the first tap always passes.
                if (currentTime - mLastClickTime <= 500) {
                    Logger.info("-- 클릭 딜레이!");
                    return;
                }
                mLastClickTime = System.currentTimeMillis();
                // The text is passed as typed, including when it is empty.
                mBoraAt.sendGonggamText(mToolBarEditView.getText().toString());
            } else if (v == mBtnFacebook) {

            } else if (v == mBtnTwitter) {

            }

        }

    };

    /**
     * These values are set as view ids on inflated cells, so a recycled convertView is reused only
     * for the same kind of row.
     */
    public int mYouCellId = 1000;
    public int mMyCellId = 1001;

    /**
     * Rows report themselves disabled, so the list never treats a row as clicked; the comment and
     * delete buttons inside the rows still receive their own clicks.
     */
    public BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public DataGonggamItem getItem(int position) {
            // Returns null for an out-of-range position or a null mItems.
            try {
                return mItems.get(position);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                DataGonggamItem item = getItem(position);
                int nViewCellId = 0;
                View cellView = null;
                String myid = mUserManager.getUserId();

                // A row counts as the user's own when item.id matches the current user id exactly;
                // otherwise, including when no one is logged in, the "you" layout is used.
                if (myid != null && item != null && myid.contentEquals(item.id)) {
                    cellView = getCellUserI(position, convertView);
                    nViewCellId = mMyCellId;
                } else {
                    cellView = getCellUserYou(position, convertView);
                    nViewCellId = mYouCellId;
                }

                // Child views are looked up again on every bind, because no holder is cached on
                // the cell.
                ZDLImageView thumb = (ZDLImageView) cellView.findViewById(R.id.cell_thumb);
                ImageView medal = (ImageView) cellView.findViewById(R.id.cell_medal);
                TextView id = (TextView) cellView.findViewById(R.id.cell_id);
                TextView time = (TextView) cellView.findViewById(R.id.cell_time);
                ImageView phoneIcon = (ImageView) cellView.findViewById(R.id.cell_phone);
                TextView gonggamText = (TextView) cellView.findViewById(R.id.cell_gonggam_text);
                LinearLayout BtnComment = (LinearLayout) cellView.findViewById(R.id.cell_comment);
                ImageView BtnSprout = (ImageView) cellView.findViewById(R.id.cell_sprout);

                //	댓글 표시하기
                if (item.commentCount > 0) {
                    TextView BtnCommentCount = (TextView) cellView.findViewById(R.id.cell_comment_text_count);
                    ImageView BtnCommentArrow = (ImageView) cellView.findViewById(R.id.cell_comment_img_arrow);
                    LinearLayout commentContentsLayout = (LinearLayout) cellView.findViewById(R.id.cell_cemment_contents);
                    // Cleared first because a recycled cell may still hold the previous row's
                    // comment views.
                    commentContentsLayout.removeAllViews();
                    if (BtnComment.getVisibility() != View.VISIBLE) {
                        BtnComment.setVisibility(View.VISIBLE);
                    }

                    BtnComment.setOnClickListener(mDeleteClickListener);
                    BtnComment.setTag("comment_" + position);

                    BtnCommentCount.setText(item.commentCount + "");

                    // Comments are expanded only when the item is flagged to show them and has
                    // loaded comments; the arrow image tells the expanded and collapsed states
                    // apart.
                    if (item.isCommentShow == true && item.comments.size() > 0) {
                        BtnCommentArrow.setImageResource(R.drawable.log_btn_arw_none);

                        for (DataGonggamCommentItem cItem : item.comments) {
                            // A new comment view is inflated for each comment on every bind.
                            LinearLayout container = (LinearLayout) ViewUtils.getInflateView(mBoraAt, R.layout.cell_fm_log_comment);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            container.setLayoutParams(params);
                            TextView ID_Text = (TextView) container.findViewById(R.id.comment_user_id);
                            TextView Content_Text = (TextView) container.findViewById(R.id.comment_text);

                            // ID contents setting
                            ID_Text.setText(cItem.id);

                            // Text contents setting
                            Content_Text.setText(cItem.content);
                            Content_Text.setTextColor(getResources().getColor(R.color.land_contents_comment_color));
                            commentContentsLayout.addView(container);
                        }
                    } else {
                        BtnCommentArrow.setImageResource(R.drawable.log_btn_arw_on);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the comment area's space in the row.
                    if (BtnComment.getVisibility() == View.VISIBLE) {
                        BtnComment.setVisibility(View.INVISIBLE);
                        LinearLayout commentContentsLayout = (LinearLayout) cellView.findViewById(R.id.cell_cemment_contents);
                        commentContentsLayout.removeAllViews();
                    }
                }

                // 	내 글이면 삭제 버튼 표시
                if (nViewCellId == mMyCellId) {
                    // Only the user's own cells get a delete button, and its tag carries the row
                    // position for mDeleteClickListener.
                    ImageView deleteButton = (ImageView) cellView.findViewById(R.id.cell_delete);
                    deleteButton.setImageResource(R.drawable.log_btn_landscape_delete_none);
                    deleteButton.setOnClickListener(mDeleteClickListener);
                    deleteButton.setTag("delete_" + position);
                }

                // A failed image load is logged without stopping the rest of the row from binding.
                try {
                    Glide.with(getContext())
                            .load(item.avatar)
                            .into(thumb);
                } catch (Exception e) {
                    Logger.error(e);
                }


                // GOLD and SILVER show the matching medal, NOVICE shows the sprout instead, and
                // any other level shows neither.
                if (item.level.contentEquals("GOLD")) {
                    if (BtnSprout != null) BtnSprout.setVisibility(View.INVISIBLE);
                    medal.setImageResource(R.drawable.img_medal_gold);
                    medal.setVisibility(View.VISIBLE);
                } else if (item.level.contentEquals("SILVER")) {
                    if (BtnSprout != null) BtnSprout.setVisibility(View.INVISIBLE);
                    medal.setImageResource(R.drawable.img_medal_silver);
                    medal.setVisibility(View.VISIBLE);
                } else if (item.level.contentEquals("NOVICE")) {
                    medal.setVisibility(View.INVISIBLE);
                    if (BtnSprout != null) BtnSprout.setVisibility(View.VISIBLE);
                } else {
                    if (BtnSprout != null) BtnSprout.setVisibility(View.INVISIBLE);
                    medal.setVisibility(View.INVISIBLE);
                }

                id.setText(item.id);
                time.setText(item.relativeDate);

                // 글이 있을 경우
                String content = item.content;
                // Content counts as text unless it is empty or exactly "[M]". For example, "[M]"
                // shows only the phone icon, "[M]hello" shows the icon with "    hello", and "hi"
                // shows text with no icon.
                boolean isText = false;
                if (!ChannelUtils.isEmpty(content)) {
                    if (!"[M]".equals(content)) {
                        isText = true;
                    }
                }

                if (isText) {
                    gonggamText.setVisibility(View.VISIBLE);
                    if (content.startsWith("[M]")) {
                        // substring(3) drops the three-character "[M]" marker.
                        content = "    " + content.substring(3); // 스페이스 확보
                        phoneIcon.setVisibility(View.VISIBLE);
                    } else {
                        phoneIcon.setVisibility(View.INVISIBLE);
                    }
                    gonggamText.setText(content);

                    gonggamText.setTextColor(getResources().getColor(R.color.land_contents_comment_color));
                } else {
                    gonggamText.setVisibility(View.GONE);
                    gonggamText.setText("");

                    if ("[M]".equals(content)) {
                        phoneIcon.setVisibility(View.VISIBLE);
                    } else {
                        phoneIcon.setVisibility(View.INVISIBLE);
                    }
                }
                return cellView;
            } catch (Exception e) {
                Logger.error(e);
            }
            // Any exception while binding is logged, and the list gets null for this row.
            return null;
        }

        // Inflates a new "you" cell when there is nothing to recycle or the recycled cell is of
        // the other kind.
        public View getCellUserYou(int position, View convertView) {
            if (convertView == null || convertView.getId() != mYouCellId) {
                convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_fm_log_you);
                convertView.setId(mYouCellId);
            }
            return convertView;
        }

        public View getCellUserI(int position, View convertView) {
            if (convertView == null || convertView.getId() != mMyCellId) {
                convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_fm_log_i);
                convertView.setId(mMyCellId);
            }
            return convertView;
        }
    };

    /**
     * Opens only the toolbar panel and the keyboard, leaving the list panel closed.
     */
    public void showGonggamWriteView() {
        mMovingToolView.showMovingView();

        ViewUtils.showSoftInput(mBoraAt, mToolBarEditView);
    }

    public void showGonggamView() {
        mMovingToolView.showMovingView();
        mMovingGonggamView.showMovingView();
    }

    public void hideGonggamView() {
        mMovingToolView.hideMovingView();
        mMovingGonggamView.hideMovingView();
    }


    /**
     * Refreshes the list from mItems and updates the header only if onLayout has already found it.
     */
    public void reloadData() {
        mAdapter.notifyDataSetChanged();
        if (mDjCommentView != null) {
            mDjCommentView.setText(mDjComment);
        }
    }

}
