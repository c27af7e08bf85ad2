/*
 * Shows a research popup image in a bottom sheet and turns a tap on it into a web page or browser
 * launch that carries an encrypted key. The model travels through the fragment arguments into
 * ResearchPopupView, and taps on the view come back here. A tap is first forwarded to
 * clickListener, then checked against any active app event, which may swap the link, ask for login
 * or block the launch with a message. createRessearchPopupParam builds the key from user and
 * broadcast state. Closing may record today's date to suppress the popup, and dismissals are
 * passed on through onDismiss().
 */
package ads.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import analytics.raas.UserTrackingManager;
import app.dialog.DialogType;
import app.dialog.MessageDialogFragment;
import logging.Logger;
import app.playlist.NetworkUtil;
import app.playlist.Prefs;
import app.playlist.ViewUtils;
import app.radio.data.BroadcastStateStore;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.share.Analytics;
import app.podcast2.AesCrypto;
import app.playlist.MessageFormatter;
import app.util.TextHelper;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.models.home.Event;
import com.selrelix.zenneto.models.intro.ResearchPopupModel;
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct;
import com.selrelix.zenneto.ui.member.webkit.WebAct;
import com.selrelix.zenneto.viewmodels.HomeViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Research popup bottom sheet. Close and image taps from ResearchPopupView arrive here as
 * BottomSheetClickListener calls and are passed on to clickListener.
 */
public class ResearchPopupSheet extends BottomSheetDialogFragment implements BottomSheetClickListener {

    /**
     * Read from the arguments in setupDialog and used in onPositiveClicked for the research id,
     * the title and the web view flag.
     */
    public ResearchPopupModel popupModel = null;
    public ResearchPopupView popupView = null;
    public BottomSheetClickListener clickListener = null;

    public static ResearchPopupSheet newInstance(ResearchPopupModel popupModel) {
        ResearchPopupSheet fragment = new ResearchPopupSheet();
        Bundle args = new Bundle();
        args.putParcelable("popupmodel", popupModel);
        fragment.setArguments(args);
        return fragment;
    }

    public final LayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
    /**
     * Registered while the fragment is being constructed, because AndroidX requires
     * registerForActivityResult to be called before the fragment is created; LoginRequiredListener
     * launches it from the login prompt.
     */
    public final ActivityResultLauncher loginLauncher =
            registerForActivityResult(
                    new StartActivityForResult(),
                    new UserResultCallback(this));

    @Override
    public int getTheme() {
        return 2132082981;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new ResearchPopupShowListener(this));
        // The view event is sent each time the dialog is built, not each time it is shown.
        Analytics.sendFA(getContext(), "popup", "popup_rearch_view");
        dialog.getWindow().getAttributes().windowAnimations = 2132082982;
        return dialog;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(@NonNull Dialog dialog, int style) {
        popupModel = getArguments().getParcelable("popupmodel");
        popupView = new ResearchPopupView(getContext());
        popupView.setResearchModel(popupModel);
        popupView.setBottomSheetClickListener(this);
        ((BottomSheetDialog)dialog).setContentView(popupView);
        popupView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizes are recomputed on every resume, so coming back to the fragment re-applies them for
        // the current display.
        adjustSheetLayout();
    }

    public final void adjustSheetLayout() {
        WindowManager window = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // 좁은 화면은 화면 폭에 맞추고, 넓은 화면은 360dp 폭으로 고정. 높이는 1152:600 비율을 따름
        int finalWidth;
        int finalHeight;
        // For example, a 1080px-wide screen at density 3 is 360dp, which is below 500, so the
        // width is MATCH_PARENT and the height is 1080*600/1152 = 562px after integer division.
        if(metrics.widthPixels/metrics.density < 500) {
            finalWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            finalHeight = metrics.widthPixels * 600 / 1152;
        } else {
            finalWidth = ViewUtils.dpToPx(getContext(), 360);
            // On wide screens 46dp is added to the ratio height; if dpToPx(360) gives 720px, the
            // height is 720*600/1152 = 375px plus the 46dp converted to pixels.
            finalHeight = finalWidth * 600 / 1152 + ViewUtils.dpToPx(getContext(), 46);
        }

        if(popupView != null) {
            popupView.adjustLayout(finalWidth, finalHeight);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        onDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(popupView != null) {
            popupView.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    public void setBottomSheetClickListener(BottomSheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPositiveClicked(Object obj) {
        if(clickListener != null) {
            // The outer listener hears the tap before any event check, so it is notified even when
            // a dialog below stops the launch and leaves the sheet open.
            clickListener.onPositiveClicked(obj);
        }

        // Only a String payload is treated as a link; any other value goes straight to dismiss.
        if(obj != null && obj instanceof String) {
            String url = (String)obj;
            String encrypted = null;
            boolean linkEvent = false;

            if(getActivity() != null && !getActivity().isFinishing()) {
                // The app-wide view model is read only while the activity exists and is not
                // finishing; otherwise the event check is skipped and the popup's own link is
                // used.
                HomeViewModel viewModel = ((ZennetoApplication) getActivity().getApplication()).getAppViewModel();
                if (viewModel != null && viewModel.getEvent() != null && viewModel.getEvent().isActive()) {
                    // The event applies only if the channel id of the current on-air program for
                    // the FM channel is in the event's valid channels; then the event link
                    // replaces the popup URL and linkEvent is set.
                    if (Arrays.asList(viewModel.getEvent().getValidChannels()).contains(viewModel.getCurrentOnair(BroadcastStateStore.Companion.getInstance().getFmChannel()).getChannelid())) {
                        linkEvent = true;
                        Event appEvent = viewModel.getEvent();
                        url = viewModel.getEvent().getEventLink();

                        // The two login-gated event types need a logged-in user id; without one, a
                        // login prompt is shown and the method returns before dismiss, so the
                        // sheet stays open.
                        if (("ZENNETO_DAY".equals(appEvent.getEventType()) || "LOGIN_EVENT".equals(appEvent.getEventType()))
                            && NetworkUtil.isEmpty(BroadcastStateStore.Companion.getInstance().getUserId())) {
                            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "로그인 안내", getContext().getString(2132017876));
                            messageDialog.setPopupclickListener(new LoginRequiredListener(ResearchPopupSheet.this));
                            messageDialog.show(getChildFragmentManager(), "");
                            return;
                        }
                    } else {
                        // An active event with a non-matching channel shows a message and also
                        // returns without dismissing, so no link opens.
                        MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "고릴라데이", "이벤트 진행 프로그램이 아닙니다!\n참여 가능한 프로그램을 확인해 주세요!");
                        messageDialog.setPopupclickListener(new DialogCallbackAdapter(this));
                        messageDialog.show(getChildFragmentManager(), null);
                        return;
                    }
                }
            }

            // The key is built only when on-air info exists; any exception here leaves encrypted
            // null, and the launch below is then skipped.
            try {
                if(BroadcastStateStore.Companion.getInstance().getCurrentOnairInfo() != null) {
                    String vodId = BroadcastStateStore.Companion.getInstance().getCurrentOnairInfo().getVodid();
                    encrypted = createRessearchPopupParam(getContext(), popupModel.getResearchId(), vodId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.debug(MessageFormatter.format("### encrypted:", encrypted));
            // Without a key nothing opens and no click is logged, but the sheet is still
            // dismissed.
            if(encrypted != null) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // appendQueryParameter percent-encodes the value, so the raw encrypted string is
                // passed in.
                builder.appendQueryParameter("key", encrypted);

                // Web view links open HeaderHoldWebAct for normal links and WebAct for event
                // links, both with the model's title; other links go to an ACTION_VIEW intent.
                if(popupModel.isWebView()) {
                    if(!linkEvent) {
                        Intent intent = new Intent(getActivity(), HeaderHoldWebAct.class);
                        intent.putExtra("url", builder.build().toString());
                        intent.putExtra("type", "gstudio");
                        intent.putExtra("title", popupModel.getTitle());
                        getActivity().startActivity(intent);
                    } else {
                        String webUrl = builder.build().toString();
                        Intent intent = new Intent(getActivity(), WebAct.class);
                        intent.putExtra("url", webUrl);
                        intent.putExtra("type", "gstudio");
                        intent.putExtra("title", popupModel.getTitle());
                        getActivity().startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
                }
                Analytics.sendFA(getContext(), "popup", "popup_rearch_click");
            }
        }

        dismiss();
    }

    @Override
    public void onCanceled() {
        if(popupView != null && popupView.isNotShowChecked()) {
            int key;
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1. The key is the year followed by a
            // two-digit month and a two-digit day, so a later day always compares larger as an
            // integer.
            key = cal.get(Calendar.YEAR)*10000 + (cal.get(Calendar.MONTH)+1)*100 + cal.get(Calendar.DAY_OF_MONTH);
            // The date is stored only when the don't-show box is selected; a plain close only
            // dismisses.
            Prefs.putInt("KEY_RESEARCH_POPUP_DONT_SHOW_DATE", key, getContext());
        }

        dismiss();
    }

    @Override
    public void onDismiss() {
        if(clickListener != null) {
            clickListener.onDismiss();
        }
    }

    /**
     * Builds a JSON object with the device UUID, user number, research id, login JWT and VOD id,
     * then encrypts its text with AesCrypto.aesEncode. A JSONException is printed and the
     * remaining fields are skipped, so a partial object may still be encrypted. If encryption
     * throws, null is returned, and onPositiveClicked then opens nothing.
     */
    public static String createRessearchPopupParam(Context context, int researchId, String vodId) {
        String uuid = new UserTrackingManager(context).getUUID();
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", uuid);
            json.put("user_no", BroadcastStateStore.Companion.getInstance().getUserNo());
            json.put("research_id", researchId);
            json.put("login_token", BroadcastStateStore.Companion.getInstance().getLoginInfoJwt());
            json.put("vod_id", vodId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String temp = json.toString();
        String encrypted = null;
        try {
            encrypted = AesCrypto.aesEncode(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(MessageFormatter.format("### encrypted:", encrypted));

        TextHelper.urlencode(encrypted);
        return encrypted;
    }

}
