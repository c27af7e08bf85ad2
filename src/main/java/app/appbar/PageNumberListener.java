/*
 * Keeps the tutorial dialog's page counter text in step with the page currently selected in its
 * ViewPager2.
 */
package app.appbar;

import app.databinding.TutorialDialogBinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PageNumberListener extends ViewPager2.OnPageChangeCallback {
    public final TutorialDialogBinding binding;

    public PageNumberListener(TutorialDialogBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        RecyclerView.Adapter adapter = this.binding.viewpager.getAdapter();
        // Positions are zero-based, so the first page of four shows as 1/4.
        binding.tvPageNumber.setText(
                String.valueOf(position + 1) + "/" + String.valueOf(adapter != null ? adapter.getItemCount() : null)
        );
    }
}
