/*
 * Live-data observer for PodCastListFragment whose kind picks the reaction: showing a sort sheet
 * built from the emitted option list, reloading from the start after a sort change, or loading
 * more items from a requested position. Each branch casts the emitted value to the type its kind
 * expects, so the observer must be attached to live data of matching type. Loading always goes
 * through loadPrograms with the view model's current sort.
 */
package app.podcast.detail2;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.PodcastListWithTitleBinding;
import logging.Logger;
import ads.popup.ListSheetDialog;

// ==========================================================================
// PodCastListFragment 관찰자.
//  kind 0: 정렬 옵션 바텀시트 표시
//  kind 1: 정렬 변경 시 스크롤 리스너 재등록 후 처음부터 다시 조회
//  그 외: 요청 위치가 헤더 수보다 크면 해당 위치부터 조회
// ==========================================================================
public final class SortObserver implements Observer {
    public final int kind;
    public final PodCastListFragment fragment;

    public SortObserver(PodCastListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        PodCastListFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // The emitted list fills the sheet, and the view model's selected index preselects
                // an entry. The dialog is handed to its own click listener along with the
                // fragment.
                ListSheetDialog dialog = ListSheetDialog.newInstance((ArrayList) o, fragment.getViewModel().getSelectedSortIndex());
                dialog.setBottomSheetClickListener(new SortOptionDialogListener(fragment, dialog));
                dialog.show(fragment.getChildFragmentManager(), "");
                return;
            }
            case 1: {
                Logger.info(("selected sort: " + (Integer) o));
                PodcastListWithTitleBinding binding = fragment.binding;
                if (binding != null) {
                    RecyclerView podcastListContent = binding.podcastListContent;
                    if (podcastListContent != null) {
                        ListScrollListener scrollListener = fragment.scrollListener;
                        // Removing before adding keeps exactly one registration of scrollListener,
                        // even when this branch runs several times.
                        podcastListContent.removeOnScrollListener(scrollListener);
                        podcastListContent.addOnScrollListener(scrollListener);
                    }
                }
                // Position 0 restarts the list under the new sort.
                fragment.loadPrograms(0, fragment.getViewModel().getSort());
                return;
            }
            default: {
                int intValue = (Integer) o;
                PodcastListWithTitleBinding binding = fragment.binding;
                RecyclerView.Adapter adapter = null;
                RecyclerView podcastListContent = binding != null ? binding.podcastListContent : null;
                RecyclerView.Adapter currentAdapter = podcastListContent != null ? podcastListContent.getAdapter() : null;
                // 어댑터가 없거나 ConcatAdapter 이면 그 안에서 에피소드 어댑터를 찾는다
                if (currentAdapter == null || currentAdapter instanceof ConcatAdapter) {
                    // The adapter is read again. When it is a ConcatAdapter, its child adapters
                    // are scanned in order, and the loop stops at the first child that is null or
                    // a HeaderAdapter.
                    RecyclerView.Adapter adapter2 = podcastListContent != null ? podcastListContent.getAdapter() : null;
                    ConcatAdapter concatAdapter = adapter2 instanceof ConcatAdapter ? (ConcatAdapter) adapter2 : null;
                    List adapters = concatAdapter != null ? concatAdapter.getAdapters() : null;
                    int count = adapters != null ? adapters.size() : 0;
                    for (int i = 0; i < count; i++) {
                        RecyclerView.Adapter item = adapters != null ? (RecyclerView.Adapter) adapters.get(i) : null;
                        if (item == null || item instanceof PodCastListFragment.HeaderAdapter) {
                            adapter = item;
                            break;
                        }
                    }
                }
                // This cast holds because adapter is only ever null or a HeaderAdapter at this
                // point.
                PodCastListFragment.HeaderAdapter episodeAdapter = (PodCastListFragment.HeaderAdapter) adapter;
                // With no HeaderAdapter the count is -1, so any position of 0 or more triggers a
                // load. Positions within the header rows are skipped.
                if ((episodeAdapter != null ? episodeAdapter.getHeaderCount() : -1) < intValue) {
                    // Example: with 2 header rows, position 2 is skipped and position 3 loads.
                    fragment.loadPrograms(intValue, fragment.getViewModel().getSort());
                }
                return;
            }
        }
    }
}
