package app.player.listeners;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.models.menu.PromotionDto;

/**
 * Keeps the page indicator in step with the selected promotion page.
 */
public final class PromotionPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ProgramInformationViewHolder holder;
    public final Context context;
    public final PromotionDto[] promotions;

    public PromotionPageChangeListener(ProgramInformationViewHolder promotionHandler, Context context, PromotionDto[] promotionDtoArr) {
        holder = promotionHandler;
        this.context = context;
        promotions = promotionDtoArr;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The count comes from the array this listener was built with, so it goes stale if the
        // holder's promotions change later.
        int length = promotions.length;
        holder.updateDots(context, length, position);
    }
}
