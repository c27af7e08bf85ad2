/*
 * Presents EpisodeListView in a bottom-sheet dialog and relays its clicks. newInstance stores the
 * rows, the selected position and the total count as fragment arguments. onCreateDialog reads the
 * row count, fixes itemHeight and attaches SheetShowListener, which sizes the sheet from
 * getSheetHeight when it is shown. setupDialog builds the list view from the same arguments and
 * sets it as the dialog content. As the list's BottomSheetClickListener, the sheet forwards
 * cancels and row clicks to its own listener and then dismisses itself.
 */
package ads.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.playlist.ViewUtils;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PodcastEpisodeSheet extends BottomSheetDialogFragment implements BottomSheetClickListener, View.OnClickListener {

    public EpisodeListView episodeList;
    public BottomSheetClickListener listener = null;
    public int episodeCount = 0;
    public int itemHeight = 0;

    public static PodcastEpisodeSheet newInstance(ArrayList<PodCastEpisodeItemModel> dataList, int position, int totalCount) {
        PodcastEpisodeSheet bottomSheetDialog = new PodcastEpisodeSheet();
        Bundle bundle = new Bundle();
        // These argument keys must match the ones read in onCreateDialog and setupDialog.
        bundle.putParcelableArrayList("datalist", dataList);
        bundle.putInt("selected", position);
        bundle.putInt("totalCount", totalCount);

        bottomSheetDialog.setArguments(bundle);
        return bottomSheetDialog;
    }


    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        Context context = getContext();
        ArrayList<PodCastEpisodeItemModel> dataList = getArguments().getParcelableArrayList("datalist");
        // A missing position or count defaults to -1, which marks no playing row and hides the
        // count text.
        int position = getArguments().getInt("selected", -1);
        int totalCount = getArguments().getInt("totalCount", -1);
        episodeCount = dataList.size();
        episodeList = new EpisodeListView(context);
        episodeList.setBottomSheetClickListener(this);
        episodeList.setDataList(dataList, position, totalCount);

        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)dialog;

        bottomSheetDialog.setContentView(episodeList);

        final Field behaviorField;

        try {
            // The dialog's BottomSheetBehavior is read by reflection from its private field named
            // behavior. If the field is absent or inaccessible, the error is printed and no
            // callback is registered.
            behaviorField = bottomSheetDialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(bottomSheetDialog);

            final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new ExpandedSheetCallback(
                    behavior
            );

            behavior.setBottomSheetCallback(bottomSheetCallback);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTheme() {
        return R.style.PodcastBottomSheetStyle;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        onDismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final ArrayList<PodCastEpisodeItemModel> dataList = getArguments().getParcelableArrayList("datalist");
        int position = getArguments().getInt("selected", -1);
        episodeCount = dataList.size();
        itemHeight = ViewUtils.dpToPx(getContext(), 78);

        dialog.setOnShowListener(new SheetShowListener(this));
        return dialog;
    }

    public final int getSheetHeight() {
        // Adds a fixed 128dp to the total row height: 3 episodes at 78dp give 234dp + 128dp =
        // 362dp, converted to pixels.
        return (itemHeight * episodeCount + ViewUtils.dpToPx(getContext(), 50 + 76 + 2));
    }

    @Override
    public void onCanceled() {
        if (listener != null) {
            listener.onCanceled();
        }
        // The sheet dismisses itself after notifying, whether or not a listener is set.
        dismiss();
    }

    @Override
    public void onPositiveClicked(Object object) {
        if (listener != null) {
            listener.onPositiveClicked(object);
        }
        dismiss();
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike onPositiveClicked, this forwards an empty string and does not dismiss the sheet.
        if (listener != null) {
            listener.onPositiveClicked("");
        }
    }

    public void setBottomSheetClickListener(final BottomSheetClickListener listener) {
        this.listener = listener;
    }


}
