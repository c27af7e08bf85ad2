/*
 * Data binding adapters and Kotlin extension wrappers that turn raw values into TextView text or
 * Glide image loads. An image is loaded either from a drawable resource named in a drawable-scheme
 * URI or from a URL completed to https, with a crossfade in both cases. The numeric adapters treat
 * values below zero as missing, and their String variants parse the input with toLong.
 */
package app.podcast2

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.selrelix.zenneto.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

@BindingAdapter(value = ["thumb_url", "thumb_drawable"], requireAll = false)
fun imageWithGlide(view: ImageView, url: String?, placeholderDrawable: Drawable?){
    // Any exception from parsing leaves _url null, which sends the value down the URL branch.
    val _url = try { Uri.parse(url) } catch (e:Exception) { null }
    val isDrawableResource = _url?.scheme?.compareTo("drawable") == 0
    val glideRequestManager = Glide.with(view.context)
    if (isDrawableResource) {
        glideRequestManager
            .load(view.resources.getIdentifier(_url?.host ?: "", "drawable", "com.selrelix.zenneto"))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    } else {
        val imageUriString = if (!isHttp(url)) {
            if(url?.contains("://") == true) "https${url}" else if(url?.contains("//") == true) "https:$url" else ""
        } else {
            url
        }
        glideRequestManager
            .load(imageUriString).also {
                if (placeholderDrawable != null) {
                    it.placeholder(placeholderDrawable)
                }
            }
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }
}

@BindingAdapter(value = ["ep_duration_01"], requireAll = false)
fun setEpisodeDuration01(view: TextView, value: Long){
    view.text = getEpisodeDurationText(value)
}

@JvmName("episodeDuration01Of")
fun TextView.setEpisodeDuration01(value: Long) = setEpisodeDuration01(this, value)

@BindingAdapter(value = ["clip_duration_01"], requireAll = false)
fun setClipDuration01(view: TextView, value: Long){
    view.text = getClipTimeText(value)
}

@BindingAdapter(value = ["clip_duration_01"], requireAll = false)
fun setClipDuration01(view: TextView, value: String?){
    // A null or empty string means 0 ms, and a non-numeric string throws NumberFormatException.
    val milli = if (value.isNullOrEmpty()) 0L else value.toLong()
    view.text = getClipTimeText(milli)
}

@BindingAdapter(value = ["time_stamp"], requireAll = false)
fun setTimeStamp(view: TextView, value: String?){
    view.text = getTimestampDateWithDay(value)
}

@BindingAdapter(value = ["ep_regdate_01"], requireAll = false)
fun setEpisodeRegDate01(view: TextView, value: String?){
    view.text = getDotDateWithDay(value)
}

@JvmName("episodeRegDate01Of")
fun TextView.setEpisodeRegDate01(value: String?) = setEpisodeRegDate01(this, value)

@BindingAdapter(value = ["reply_regdate_02"], requireAll = false)
fun setReplyRegDate01(view: TextView, value: String?){
    view.text = getMonthDay(value)
}

@BindingAdapter(value = ["short_subscribers_numbers"], requireAll = false)
fun shortSubscribersNumbers(view: TextView, value: Long){
    // A value of -1 or less shows "0" rather than a formatted count.
    val subscriberCount = view.resources.getString(
                                                    R.string.subscribers_count_01,
                                                    if(value > -1L) getFormattedNumber(value) else "0"
                                                  )
    view.text = subscriberCount
}


@BindingAdapter(value = ["short_viewcount_numbers"], requireAll = false)
fun shortViewCountNumbers(view: TextView, value: Long){
    val viewCount = view.resources.getString( R.string.view_count_01, if(value > -1L) getViewCountNumber(view.context, value) else "0")
    view.text = viewCount
}

/**
 * Subscribers take priority. When both counts are non-negative, only the subscriber count shows,
 * and when both are negative, the text is cleared.
 */
fun shortNumber(view: TextView, subscribers: Int, views: Int){
    val number = when{
        subscribers > -1 -> getSubscribersNumber(view.context, subscribers.toLong())
        views > -1 -> getViewCountNumber(view.context, views.toLong())
        else -> ""
    }
    view.text = number
}

@BindingAdapter(value = ["short_number", "short_number_views"], requireAll = false)
fun shortNumber(view: TextView, subscribers: Long, views: Long){
    val number = when{
        subscribers > -1L -> getSubscribersNumber(view.context, subscribers)
        views > -1L -> getViewCountNumber(view.context, views)
        else -> ""
    }
    view.text = number
}

@BindingAdapter(value = ["short_number_2", "short_number_2_views"], requireAll = false)
fun shortNumber(view: TextView, subscribers: String?, views: String?){
    val number = when{
        // A null or empty string falls through to the next branch, but a non-numeric one throws
        // from toLong.
        subscribers?.isNotEmpty() == true && subscribers.toLong() > -1L -> getSubscribersNumber(view.context, subscribers.toLong())
        views?.isNotEmpty() == true && views.toLong() > -1L -> getViewCountNumber(view.context, views.toLong())
        else -> ""
    }
    view.text = number
}

@BindingAdapter(value = ["text_by_language", "text_by_language_except_kr"], requireAll = false)
fun textByLanguage(view: TextView, textKr: String?, textExceptKr: String?){
    // If the text for the chosen language is null, the view is cleared.
    view.text = if (isKorean(view.context)) textKr else textExceptKr
}

@BindingAdapter(value = ["back_key_click_into_common_title"], requireAll = false)
fun setBackClickIntoCommonTitle(view: View, clickListener: View.OnClickListener?){
    // Only the iv_back child inside view gets the listener; if there is no such child, nothing
    // happens.
    view.findViewById<View>(R.id.iv_back)?.setOnClickListener (clickListener)
}
