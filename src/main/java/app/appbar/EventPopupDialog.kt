/*
 * Bottom-sheet dialog that shows intro popups, and optionally one event, as swipeable pages with a
 * link button, a close button and a "don't show today" check. newInstance packs the arrays into
 * arguments. onCreateDialog unpacks them into list, putting an active event ahead of the popups.
 * onViewCreated then hands list to a PopupCarouselAdapter on the view pager. On dismiss, the
 * check's selected state decides whether today's date or 0 is saved under
 * KEY_POPUP_DONT_SHOW_DATE.
 */
package app.appbar

import ads.popup.BottomSheetClickListener
import app.databinding.TutorialDialogBinding
import app.dialog.DialogListener
import app.playlist.Prefs
import app.share.Analytics
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.Event
import com.selrelix.zenneto.models.intro.IntroPopup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import kotlin.math.min

/**
 * 이벤트 팝업창
 *
 */
class EventPopupDialog : BottomSheetDialogFragment() {

	companion object {
		/** 팝업 목록 */
		val KEY_POPUPLIST: String = "list"
		/** 이벤트 */
		val KEY_EVENT: String = "event"

		/**
		 * 팝업 창 생성
		 *
		 * @param items 인트로 팝업 리스트 (nullable)
		 * @param events 이벤트 리스트 (nullable)
		 */
		fun newInstance(items: Array<out IntroPopup>?, events: Array<out Event>?): EventPopupDialog {
			// The popup list is always stored, and is empty when items is null. Only the first
			// event is kept, and its key is left out when events is null or empty.
			return EventPopupDialog().apply {
				arguments = Bundle().apply {
					val list = ArrayList<IntroPopup>()
					items?.let { list.addAll(it.toList()) }
					putParcelableArrayList(KEY_POPUPLIST, list)
					events?.let {
						if(it.isNotEmpty()) {
							putParcelable(KEY_EVENT, it[0])
						}
					}
				}
			}
		}
	}

	var popupclickListener: BottomSheetClickListener? = null
	var binding: TutorialDialogBinding? = null // 바인딩
	var placeId: String? = null
	val onClickListener: View.OnClickListener = object : SingleClickListener() {
		override fun onSingleClick(view: View?) {
			when (view?.id) {
				is Int -> {
					when(view?.id) {
						R.id.tv_goto_link -> {
							// currentItem indexes list, so the link of the visible page is opened;
							// a null position fails the range check and nothing opens.
							val selectPosition = binding?.viewpager?.currentItem
							if (selectPosition in 0 until list.size) {
								browseUrl(list[selectPosition ?: 0].linkUrl)
							}
						}

						R.id.close_layout -> {
							dialog?.dismiss()
						}

						// Toggles the selected state that onDismiss reads when deciding what to
						// save.
						R.id.check_layout -> {
							binding?.vCheck?.let {
								it.isSelected = !it.isSelected
							}
						}
					}
				}
			}
		}
	}

	val popupClickListener: DialogListener = PopupDialogCallback(this)
	var adapter: PopupCarouselAdapter? = null
	var list = ArrayList<IntroPopup>()

	/**
	 * 팝업을 표시한다.
	 */
	fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
		// commitAllowingStateLoss lets the dialog be added even after the host has saved its
		// state.
		val transaction = manager.beginTransaction()
		transaction.add(this, tag)
		transaction.commitAllowingStateLoss()
	}

	fun setPopupListener(listener: BottomSheetClickListener) {
		popupclickListener = listener
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// Needed so the IntroPopup and Event parcelables in arguments can be unmarshalled.
		arguments?.classLoader = IntroPopup::class.java.classLoader
	}

	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState).apply {
			val window = this.window

			val layoutParams = window!!.attributes
			layoutParams.windowAnimations = R.style.style_dialog_animation

			arguments?.apply {
				classLoader = IntroPopup::class.java.classLoader
				// Emptying list first keeps a recreated dialog from appending the same entries
				// twice.
				list.removeAll(list)
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					// On API 33 and later, the event is read only when the popup key is present.
					// In both branches an event is used only when isActive is exactly true, and it
					// becomes the first page.
					if (containsKey(KEY_POPUPLIST)) {
						val tempList = getParcelableArrayList(KEY_POPUPLIST, IntroPopup::class.java) ?: ArrayList()
						getParcelable(KEY_EVENT, Event::class.java).apply {
							this?.takeIf { it.isActive == true }?.also {
								list.add(it.toIntroPopup(it))
							}
						}
						list.addAll(tempList)
					}
				} else {
					@Suppress("DEPRECATION")
					val tempList = getParcelableArrayList<IntroPopup>(KEY_POPUPLIST)
					@Suppress("DEPRECATION")
					getParcelable<Event>(KEY_EVENT).apply {
						this?.takeIf { it.isActive == true }?.also {
							list.add(it.toIntroPopup(it))
						}
					}
					tempList?.let { list.addAll(it) }
				}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// The binding is inflated once and reused if the view is created again.
		if(binding == null) {
			binding = TutorialDialogBinding.inflate(inflater, container, false)
		}

		return binding!!.root
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)

		binding?.vCheck?.let {
			val checkedTodayBySetting = it.isSelected
			context?.let { ctx->
				if(checkedTodayBySetting) {
					val calendar = Calendar.getInstance()
					// Packs the date as yyyymmdd, adding 1 because Calendar months start at 0:
					// month index 2, day 5 of year Y gives Y*10000 + 300 + 5.
					val dateInt = calendar.get(Calendar.YEAR).times(10000) + calendar.get(Calendar.MONTH).plus(1).times(100) + calendar.get(Calendar.DAY_OF_MONTH)
					Prefs.putInt("KEY_POPUP_DONT_SHOW_DATE", dateInt, ctx)
				} else {
					Prefs.putInt("KEY_POPUP_DONT_SHOW_DATE", 0, ctx)
				}
			}
		}
	}

	override fun onStart() {
		super.onStart()

		val dlg = dialog ?: return@onStart
		try {
			val dm = DisplayMetrics()
			val manager = requireActivity().windowManager
			manager.defaultDisplay.getMetrics(dm)

			val displayWidth = dm.widthPixels
			val dpWidth = displayWidth / dm.density
			val CUTLINE_TABLET_WIDTH_DP = 500
			val TABLET_WIDTH_DP = 360
			// 500dp 이상인 경우 width 360dp 높이 wrap_content 로 설정
			if (dpWidth.toInt() >= CUTLINE_TABLET_WIDTH_DP) {
				// A screen of 1200px at density 2 is 600dp wide, so the sheet becomes min(1200,
				// 720) = 720px.
				val width = min(displayWidth, (dm.density * TABLET_WIDTH_DP).toInt())

				dlg.window?.run {
					this.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// list is already filled here, since DialogFragment runs onCreateDialog before the view is
		// created.
		adapter = PopupCarouselAdapter(list)
		adapter?.popupclickListener = popupClickListener

		binding?.apply {
			closeLayout.setOnClickListener(onClickListener)
			tvGotoLink.setOnClickListener(onClickListener)
			checkLayout.setOnClickListener(onClickListener)
			viewpager.adapter = adapter
			viewpager.registerOnPageChangeCallback(PageNumberListener(this))
		}
	}

	override fun getTheme(): Int {
		return R.style.EpisodeBottomSheetDialogTheme
	}

	/**
	 * 웹 url 연결
	 */
	fun browseUrl(payload: String?) {
		// A null payload does nothing. Analytics is sent only if startActivity does not throw; any
		// exception shows a toast instead.
		if (payload != null) {
			try {
				val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payload))
				startActivity(intent)
				context?.let {
					Analytics.sendFA(it, "popup", "popup_event_click")
				}
			} catch (e: Exception) {
				e.printStackTrace()
				Toast.makeText(context, "실행할 수 있는 브라우저가 없습니다.", Toast.LENGTH_SHORT).show()
			}
		}
	}

}
