/*
 * Builds ViewPager pages for an array of promotions. instantiateItem inflates a page, fills its
 * background image, icon, title and subtitle, adds it to the container and returns the page view
 * itself as the page key. isViewFromObject then matches a view against that key, and destroyItem
 * casts the key back to a View to remove it.
 */
package app.menu.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.download.list.ClickDispatcher
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.menu.PromotionDto
import com.selrelix.zenneto.ui.font.PretendardBoldTextView
import com.selrelix.zenneto.ui.font.PretendardTextView
import com.bumptech.glide.Glide

class PromotionPagerAdapter(val context: Context, private val promotions: Array<PromotionDto>) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The key is the view returned by instantiateItem, so the cast holds.
        container.removeView(any as View)
    }

    override fun getCount(): Int {
        return promotions.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated unattached, because the page is added to the container explicitly below.
        val rootView = inflater.inflate(R.layout.promotion_pager, container, false)
        val promotion = promotions[position]
        // bgImage fills the background, and image fills the icon.
        Glide.with(context).load(promotion.bgImage).into(rootView.findViewById<ImageView>(R.id.ivPromotionPagerBgImage))
        Glide.with(context).load(promotion.image).into(rootView.findViewById<ImageView>(R.id.ivPromotionPagerIcon))
        rootView.findViewById<PretendardTextView>(R.id.tvPromotionPagerTitle).text = promotion.title
        rootView.findViewById<PretendardBoldTextView>(R.id.tvPromotionPagerSubTitle).text = promotion.content
        // The listener receives this adapter along with the promotion.
        rootView.setOnClickListener(ClickDispatcher(21, promotion, this))
        container.addView(rootView)
        return rootView
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

}
