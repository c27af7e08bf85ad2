package app.naver.today

import android.widget.TextView
import androidx.annotation.ColorRes
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday.NaverTodayView
import androidx.core.content.ContextCompat

/**
 * NaverTodayView Binder
 * NaverTodayView에 스타일을 적용하는 바인딩 로직
 *
 * 책임:
 * - NaverTodayView에 Style 적용
 * - 텍스트 색상 설정
 */
object NaverTodayBinder {

    /**
     * The style's colour, value and icon resource are applied to the given view.
     */
    fun bindNaverTodayView(
        style: NaverTodayView.b_2,
        naverTodayView: NaverTodayView
    ) {
        // 텍스트 색상 적용
        style.a(NaverTodayView.b(naverTodayView), style.getTextColor())
        // Both text views get the same text colour from the style.
        style.a(NaverTodayView.c(naverTodayView), style.getTextColor())

        NaverTodayView.a(naverTodayView).a(style.a())

        // 아이콘 설정
        NaverTodayView.d(naverTodayView).setImageResource(style.b())
    }

    fun applyTextColor(
        style: NaverTodayView.b_2,
        textView: TextView,
        @ColorRes color: Int
    ) {
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
    }
}
