/*
 * Shows a list of gonggam log posts in a RecyclerView, picking a row layout from whether a post
 * has text, an attachment and the DJ flag, and from the compactLayout switch. Each holder reads
 * the shared BroadcastStateStore for the signed-in user id and the reported and blocked lists. It
 * then builds an HTML name-and-message line, loads the emoticon and DJ picture with Glide, shows
 * the post time and applies the poster's avatar, background and frame style. The holder tags the
 * row and its content frame with the model and routes long presses and taps back to the adapter.
 * The adapter then chooses between delete, report/block and login prompts through the listeners
 * set on it.
 */
package app.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;
import app.playlist.NetworkUtil;
import app.playlist.ViewUtils;
import app.radio.data.BroadcastStateStore;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.home.GonggamModel;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.seltevik.SelteVikHelper;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One instance acts as adapter and as click and long-click listener for every row, finding the
 * row's data from the view tag that bind sets.
 */
public class GonggamAdapter extends RecyclerView.Adapter<GonggamAdapter.GonggamViewHolder> implements View.OnLongClickListener, View.OnClickListener {

    /**
     * Held as passed in, not copied; any change the owner makes to this list needs a matching
     * notify call so positions stay in step with getItemCount.
     */
    public final ArrayList<GonggamModel> gonggamModels;
    /**
     * True selects the item_seltevik2 layouts and white writer names; false selects the
     * item_seltevik layouts.
     */
    public final boolean compactLayout;

    /**
     * Receives the log number when the signed-in user taps or long-presses their own post; while
     * null those actions do nothing.
     */
    public DeleteListener deleteListener = null;
    /**
     * Receives login prompts and report/block requests from onClick; while null they are dropped.
     */
    public ReportActionListener reportListener = null;
    public DjImageGetter djImageGetter = null;

    /**
     * Shared by every animated GIF emoticon load in bind.
     */
    public final GifLoopListener imageLoadListener = new GifLoopListener();

    public GonggamAdapter(ArrayList<GonggamModel> logDataArrayList, boolean layoutId) {
        this.gonggamModels = logDataArrayList;
        this.compactLayout = layoutId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return gonggamModels == null ? 0 : gonggamModels.size();
    }

    /**
     * Encodes three facts in one code: text with an attachment gives 2, an attachment without real
     * text gives 1, and no attachment gives 0; the DJ flag "Y" moves these to 6, 5 and 4. For
     * example, text "hi" with an empty attachment enters the first branch and, having no
     * attachment, returns 0, or 4 for a DJ post.
     */
    @Override
    public int getItemViewType(int position) {
        if(gonggamModels == null || gonggamModels.size() == 0){
            return super.getItemViewType(position);
        } else {
            GonggamModel item = gonggamModels.get(position);
            // A post lands here when its content is the "[M]" marker or empty, or when it has text
            // but no attachment; only text plus attachment reaches the outer else.
            if("[M]".equals(item.getContent())
                    ||
                    (NetworkUtil.isEmpty(item.getContent()) || NetworkUtil.isEmpty(item.getAttach()) )){
                if(NetworkUtil.isNotEmpty(item.getAttach())){
                    if("Y".equals(item.isDj())){
                        return 5;
                    } else {
                        return 1;
                    }
                } else {
                    if("Y".equals(item.isDj())){
                        return 4;
                    } else {
                        return 0;
                    }
                }
            } else {
                if("Y".equals(item.isDj())){
                    return 6;
                } else {
                    return 2;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GonggamViewHolder holder, int position) {
        holder.bind(position, gonggamModels.get(position));
    }

    /**
     * Any type not listed, including 0, falls through to the plain text layout. In the non-compact
     * set the DJ types 6 and 4 still use item_seltevik2 DJ layouts.
     */
    @NonNull
    @Override
    public GonggamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = null;
        // Both layout sets share one holder type, and bind uses most of the looked-up views
        // without null checks, so each layout is expected to contain them.
        if(compactLayout){
            if (viewType == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik2_image, parent, false);
            } else if (viewType == 2) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik2_text_and_image, parent, false);
            } else if (viewType == 5) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik2_profile_image, parent, false);
            } else if (viewType == 6) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik2_text_dj, parent, false);
            } else if (viewType == 4) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik2_profile_dj, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik2_text, parent, false);
            }
            return new GonggamViewHolder(v);
        } else {
            if (viewType == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik_image, parent, false);
            } else if (viewType == 2) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik_text_and_image, parent, false);
            } else if (viewType == 5) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik_profile_image, parent, false);
            } else if (viewType == 6) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik2_text_and_image_dj, parent, false);
            } else if (viewType == 4) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik2_profile_image_dj, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seltevik_text, parent, false);
            }
            return new GonggamViewHolder(v);
        }
    }

    /**
     * Handles taps on a row's content frame, which bind tags with the row's model. A signed-out
     * user triggers onNeedLogin and the poster of the item gets a delete request. Another user's
     * DJ post is ignored, and any other post goes to onReportBlockClicked.
     */
    @Override
    public void onClick(View v) {

        // A hidden frame, as bind leaves for reported posts, does not react to taps.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        String myId = store.getUserId();

        if (NetworkUtil.isEmpty(myId)) {
            if(reportListener != null){
                reportListener.onNeedLogin();
            }
            return;
        }

        // Views tagged with anything other than a GonggamModel are ignored.
        if (v.getTag() == null || !(v.getTag() instanceof GonggamModel)) {
            return;
        }

        GonggamModel item = (GonggamModel) v.getTag();

        // Ownership is a plain match between the post's RegId and the stored user id; a null RegId
        // never matches.
        if(item.getRegId() != null && item.getRegId().equals(myId)){
            if(deleteListener != null) {
                deleteListener.onDelete(item.getNo());
            }
        } else{
            if("Y".equals(item.isDj())){
                return;
            }
            if(reportListener != null){
                reportListener.onReportBlockClicked(item);
            }
        }
    }

    /**
     * Long-pressing one's own post on the row view requests deletion; every path returns false, so
     * the long press is reported as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {

        BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();
        String myId = store.getUserId();

        if (NetworkUtil.isEmpty(myId)) {
            return false;
        }

        if (v.getTag() == null || !(v.getTag() instanceof GonggamModel)) {
            return false;
        }

        GonggamModel item = (GonggamModel) v.getTag();

        // Posts without a RegId cannot be matched to the user and are skipped.
        if (NetworkUtil.isEmpty(item.getRegId())) {
            return false;
        }

        if (!myId.equals(item.getRegId())){
            return false;
        }

        int id = item.getNo();

        if (deleteListener != null) {
            deleteListener.onDelete(id);
        }

        return false;
    }

    public void setGonggamDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setGonggamReportListener(ReportActionListener listener){
        this.reportListener = listener;
    }

    /**
     * Encodes HTML special characters so an id or message containing something like < is shown as
     * text by Html.fromHtml; null stays null instead of reaching htmlEncode.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Optional views are looked up by id and stay null when a layout lacks them; position and
     * model record the last bind.
     */
    public class GonggamViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final PretendardMediumTextView messageText;
        public final ImageView emoticonView;
        public final PretendardMediumTextView timeText;

        public RelativeLayout chatBackground = null;
        public View avatarView = null;
        public View borderView = null;
        public View footerView = null;
        public View ownerView = null;
        public FrameLayout contentFrame = null;
        public ImageView djImageView = null;

        public int position = 0;
        public GonggamModel model;

        public GonggamViewHolder(View v) {
            super(v);
            itemView = v;
            messageText = v.findViewById(R.id.message_text);
            emoticonView = v.findViewById(R.id.emoticon);
            timeText = v.findViewById(R.id.time_text);

            avatarView = v.findViewById(R.id.avatarImage);
            chatBackground = v.findViewById(R.id.messageOtherLayout);
            borderView = v.findViewById(R.id.frameImage);
            footerView = v.findViewById(R.id.footerLayout);
            contentFrame = v.findViewById(R.id.contentFrameLayout);
            ownerView = v.findViewById(R.id.ownerLayout);
            djImageView = v.findViewById(R.id.dj_image);
        }

        /**
         * Resets the owner, footer, content frame, DJ picture and background visibility on every
         * call, since a recycled holder keeps whatever the previous row set. The store's flags
         * decide the text: a reported post hides its frame and shows a notice, a blocked writer's
         * post shows another notice, and the user's own posts cancel both and show the owner
         * controls instead of the footer.
         */
        public void bind(int position, GonggamModel model) {

            this.position = position;
            this.model = model;

            BroadcastStateStore store = BroadcastStateStore.Companion.getInstance();

            String myId = store.getUserId();
            ArrayList<String> reportUsers = store.getReportNos();
            ArrayList<String> blockUsers = store.getBlockUsers();

            boolean isDj = "Y".equals(model.isDj());

            // Reports are kept as log numbers in text form, so 42 is looked up as "42"; blocks are
            // kept by the writer's RegUNO.
            boolean isReported = reportUsers.contains("" + model.getNo());
            boolean isBlocked = blockUsers.contains(model.getRegUNO());

            ownerView.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);

            // The user's own post is never treated as reported or blocked.
            if(NetworkUtil.isNotEmpty(myId) && myId.equals(model.getRegId())){
                isReported = false;
                ownerView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);

                isBlocked = false;
            }

            // INVISIBLE rather than GONE keeps the footer's space in the layout for DJ posts.
            if(isDj){
                footerView.setVisibility(View.INVISIBLE);
            }

            String sendMsg = model.getContent();

            // Strips the "[M]" marker so only the remaining text shows: "[M]hello" becomes
            // "hello", and a bare "[M]" becomes empty, which later drops the message part.
            if(sendMsg.startsWith("[M]")){
                sendMsg =sendMsg.substring(3, sendMsg.length());
            }

            contentFrame.setVisibility(View.VISIBLE);

            // 신고한 유저인 경우와 차단한 유저인 경우 각각 다르게 존재해야 함
            if(isReported){
                contentFrame.setVisibility(View.INVISIBLE);
                sendMsg = "내가 신고한 공감로그입니다.";
            }

            // Runs after the report check, so a post that is both reported and from a blocked user
            // shows the blocked notice with its content frame visible again.
            if(isBlocked){
                contentFrame.setVisibility(View.VISIBLE);
                ownerView.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);

                sendMsg = "내가 차단한 사용자의 공감로그입니다.";
            }

            // The name colour comes from a string resource; DJ posts use their own colour after a
            // leading run of spaces, and the compact layouts use white.
            String nameFontTag = "<font color=\""+ itemView.getContext().getString(R.string.chat_other_name)+"\">";

            if(isDj){
                nameFontTag = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color=\""+ itemView.getContext().getString(R.string.dj_chat_other_name)+"\">";
            } else if(compactLayout){
                nameFontTag = "<font color=\"#FFFFFF\">";
            }

            String htmlContent = null;

            // Notices close the name's font tag and wrap the message in its own colour, the DJ
            // colour or the regular message colour, while normal posts keep the message inside the
            // name's font, so it takes the name colour.
            if(isBlocked || isReported){
                String messageColor = "";
                if(isDj){
                    messageColor = itemView.getContext().getString(R.string.dj_chat_other_name);
                } else {
                    messageColor = itemView.getContext().getString(R.string.chat_other_message);
                }
                if(NetworkUtil.isNotEmpty(sendMsg)){
                    htmlContent = String.format(nameFontTag + "<b>%s</b> " + "</font>" + "<font color=\"" + messageColor + "\">" + "%s</font>", escapeHtml(model.getRegId()), escapeHtml(sendMsg));
                } else {
                    htmlContent = String.format(nameFontTag + "<b>%s</b></font>", escapeHtml(model.getRegId()));
                }
            } else {
                if(NetworkUtil.isNotEmpty(sendMsg)){
                    htmlContent = String.format(nameFontTag + "<b>%s</b> %s</font>", escapeHtml(model.getRegId()), escapeHtml(sendMsg));
                } else {
                    htmlContent = String.format(nameFontTag + "<b>%s</b></font>", escapeHtml(model.getRegId()));
                }
            }

            if(djImageGetter == null){
                djImageGetter = new DjImageGetter(messageText.getContext());
            }

            djImageGetter.setContext(messageText.getContext());
            messageText.setText(Html.fromHtml(htmlContent));

            String emoticonUrl = null;
            // The emoticon is shown only when the post is neither reported nor blocked; otherwise
            // the image load is cleared.
            if (model.getEmoticon() != null && (!isBlocked && !isReported)) {

                ImageView image = emoticonView;

                if(image != null) {
                    image.setVisibility(View.VISIBLE);
                    image.setContentDescription(model.getEmoticon().getTitle());
                }

                emoticonUrl = "https://emoticons.example/api/emoticon/1.0/" + model.getEmoticon().getFile();

                if(image != null){
                    // Clearing first cancels any load still pending for the row this view showed
                    // before, so an old emoticon cannot land on the new row.
                    Glide.with(itemView.getContext()).clear(image);

                    // Files ending in gif load as animations from Android N on, using the shared
                    // loop listener; older versions load them as a still bitmap.
                    if(emoticonUrl.endsWith("gif")) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Glide.with(itemView.getContext())
                                    .asGif()
                                    .load(emoticonUrl)
                                    .listener(imageLoadListener)
                                    .into(image);
                        } else {
                            Glide.with(itemView.getContext())
                                    .asBitmap()
                                    .load(emoticonUrl)
                                    .into(image);
                        }
                    } else {
                        Glide.with(itemView.getContext()).load(emoticonUrl).into(image);
                    }
                }
            }else {
                ImageView image = emoticonView;

                if (image != null) {
                    Glide.with(itemView.getContext()).clear(image);
                }
                // Only rows that have an emoticon but are hidden get the view set to GONE.
                if (model.getEmoticon() != null) {
                    if (image != null) {
                        image.setVisibility(View.GONE);
                    }
                }
            }

            // RegDate is expected as yyyy-MM-dd HH:mm:ss and only hour and minute are shown, so a
            // time part of 09:05:30 displays 09:05.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {

                String receiveTime = model.getRegDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(format.parse(receiveTime).getTime());
                timeText.setText(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
                // Sits inside the try, so when RegDate fails to parse the style is not applied and
                // the time text is emptied.
                applyStyle(model.getProfile());

            } catch (ParseException e) {
                e.printStackTrace();
                timeText.setText("");
            }

            // The row view carries the model for onLongClick and the content frame carries it for
            // onClick, both handled by this adapter.
            itemView.setTag(model);
            itemView.setOnLongClickListener(GonggamAdapter.this);
            contentFrame.setOnClickListener(GonggamAdapter.this);
            contentFrame.setTag(this.model);

            // DJ posts show the DJ picture in place of the chat background, which turns INVISIBLE
            // so its space is kept; an empty picture URL falls back to bg_profile_dj.
            if("Y".equals(model.isDj())){
                djImageView.setVisibility(View.VISIBLE);
                chatBackground.setVisibility(View.INVISIBLE);

                String djImgUrl = model.getDjImgUrl();

                if(NetworkUtil.isEmpty(djImgUrl)){
                    djImageView.setImageResource(R.drawable.bg_profile_dj);
                } else {
                    Glide.with(djImageView.getContext()).load(djImgUrl).into(djImageView);
                }
            } else {
                djImageView.setVisibility(View.GONE);
                chatBackground.setVisibility(View.VISIBLE);
            }
        }

        // style is "avatar|chatBackground|frame"
        public final void applyStyle(String style) {

            // Each number defaults to 0 and changes only when the style has exactly three parts
            // and that part passes the integer check. "3|7|2" gives avatar 3, background 7 and
            // frame 2, "3|x|2" gives 3, 0 and 2, and "3|7" leaves all three at 0.
            int avatarNo = 0;
            int chatBGNo = 0;
            int frameNo = 0;

            if (NetworkUtil.isNotEmpty(style)) {
                // The pipe is escaped because split takes a regular expression, where a bare pipe
                // would split between every character.
                String[] datas = style.split("\\|");
                if (datas != null && datas.length == 3) {
                    try {
                        avatarNo = NetworkUtil.isInteger(datas[0]) ? Integer.parseInt(datas[0]) : 0;
                        chatBGNo = NetworkUtil.isInteger(datas[1]) ? Integer.parseInt(datas[1]) : 0;
                        frameNo = NetworkUtil.isInteger(datas[2]) ? Integer.parseInt(datas[2]) : 0;
                    } catch (Exception ex) {
                        // Any exception while parsing is printed, and fields not yet parsed stay
                        // 0.
                        ex.printStackTrace();
                    }
                }
            }

            int avatarResId = SelteVikHelper.Companion.getAvatarChatResource(avatarNo);
            int chatBackgroundResId = SelteVikHelper.Companion.getChatBgResource13(chatBGNo);
            int borderResId = SelteVikHelper.Companion.getBorderResId13(frameNo);

            chatBackground.setBackgroundResource(chatBackgroundResId);
            avatarView.setBackgroundResource(avatarResId);
            borderView.setBackgroundResource(borderResId);
        }
    }

    /**
     * Supplies drawables for img tags in Html.fromHtml: the source "djimg" yields ic_dj_mark sized
     * 21 by 13 dp, and any other source yields null.
     */
    public class DjImageGetter implements Html.ImageGetter {
        public Context context;

        public DjImageGetter(Context con) {
            super();
            this.context = con;
        }

        @Override
        public Drawable getDrawable(String source) {
            if (source.equals("djimg")) {
                // Resource id.
                int id = R.drawable.ic_dj_mark;

                // Get drawable.
                Drawable d = ResourcesCompat.getDrawable(context.getResources(),id, null);

                // Set boundary for drawing ( left,top,right,bottom )
                d.setBounds(0, 0, ViewUtils.dpToPx(context, 21), ViewUtils.dpToPx(context, 13));

                // Return drawable.
                return d;
            } else {
                return null;
            }
        }

        public void setContext(Context context){
            this.context = context;
        }
    }
}
