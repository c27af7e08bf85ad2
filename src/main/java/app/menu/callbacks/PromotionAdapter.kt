/*
 * Displays a fixed array of promotions as RecyclerView rows. onCreateViewHolder inflates a row
 * binding, and the holder's bind fills it for the promotion at each position: it loads the image
 * with Glide, sets the title and content text and attaches a click listener.
 */
package app.menu.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.appbar.ClickDispatcher
import app.databinding.PromotionBinding
import com.selrelix.zenneto.models.menu.PromotionDto
import com.bumptech.glide.Glide

class PromotionAdapter(private val promotions: Array<PromotionDto>) : RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder>() {
    override fun getItemCount(): Int {
        return promotions.size
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        holder.bind(promotions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        // Not attached here, because RecyclerView adds the row to the parent itself.
        val binding = PromotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromotionViewHolder(binding)
    }

    class PromotionViewHolder(private val binding: PromotionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(promotion: PromotionDto) {
            Glide.with(binding.root.context).load(promotion.image).into(binding.ivPromotionImage)
            binding.tvPromotionTitle.text = promotion.title
            binding.tvPromotionContent.text = promotion.content
            // Each bind sets a new listener, which replaces the one a recycled row held for its
            // previous promotion.
            binding.root.setOnClickListener(ClickDispatcher(promotion, 3))
        }
    }

}
