package app.player.listeners;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.models.menu.PromotionDto;

/**
 * Keeps the page indicator in step with the selected promotion page.
 */
public final class PromotionPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PromotionHandler adapter;
    public final Context context;
    public final PromotionDto[] promotions;

    public PromotionPageChangeListener(PromotionHandler promotionHandler, Context context2, PromotionDto[] promotionDtoArr) {
        adapter = promotionHandler;
        context = context2;
        promotions = promotionDtoArr;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The count comes from the array this listener was built with, so it goes stale if the
        // adapter's promotions change later.
        int length = promotions.length;
        adapter.updateDots(context, length, i);
    }
}
