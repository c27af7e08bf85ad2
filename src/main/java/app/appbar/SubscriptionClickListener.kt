/*
 * Click handler for a subscribed-program entry whose behavior depends on type. Type 0 works
 * through the parent of the given fragment: a logged-in user gets a PodCastListFragment for all
 * category programs pushed into the affiliated_pod_cast_program container, and anyone else gets a
 * login confirmation. Any other type opens the program's podcast detail screen and sends two
 * analytics events. A null fragment makes every click a no-op.
 */
package app.appbar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.podcast.detail2.ActionRunner
import app.podcast.detail2.PodCastListFragment
import app.podcast2.getAppViewModel
import app.podcast2.isLogin
import app.podcast2.isPodCast
import app.podcast2.runPodCastDetailFragment
import app.popup.MessageDialog
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import com.selrelix.zenneto.viewmodels.DefaultValueFunction

class SubscriptionClickListener(
    private val program: ProgramsItem?,
    private val type: Int,
    private val fragment: Fragment?
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val item = program
        val afrag = fragment
        when (type) {
            0 -> {
                if (afrag != null) {
                    // The list is added through the parent's child fragment manager, so the
                    // container must be in the parent's view; with no parent nothing happens.
                    val parentFragment = afrag.parentFragment
                    if (parentFragment != null) {
                        if (isLogin()) {
                            // add keeps the existing fragments under the new list, and
                            // addToBackStack lets Back remove it.
                            parentFragment.childFragmentManager.beginTransaction()
                                .add(
                                    R.id.affiliated_pod_cast_program, PodCastListFragment().apply {
                                        // The arguments are written through PodCastDetailAct
                                        // helpers as list type category_programs, keyword all and
                                        // the matching title.
                                        arguments = Bundle().apply {
                                            PodCastDetailAct.putPodCastDetailListType(
                                                this,
                                                "category_programs"
                                            )
                                            PodCastDetailAct.putCategoryKeyword(
                                                this,
                                                "all"
                                            )
                                            PodCastDetailAct.putCategoryTitle(
                                                this,
                                                "전체"
                                            )
                                        }
                                    }
                                ).addToBackStack(null).commit()
                        } else {
                            // Confirming runs an ActionRunner with the parent, the program and the
                            // original fragment; the other button invokes a DefaultValueFunction.
                            MessageDialog.confirm(
                                null,
                                parentFragment.childFragmentManager,
                                null,
                                parentFragment.getString(2132017613),
                                parentFragment.getString(2132017618),
                                { ActionRunner(
                                    parentFragment,
                                    3,
                                    item,
                                    afrag
                                )() },
                                { DefaultValueFunction(6)() }
                            )
                        }
                    }
                }
            }

            else -> {
                afrag?.let { safeFrag ->
                    val activity: FragmentActivity = safeFrag.requireActivity()
                    // Both the analytics events and the navigation are skipped when program is
                    // null.
                    item?.let { safeItem ->
                        safeFrag.activity?.let {
                            // Sent only when the fragment's activity is non-null and
                            // getAppViewModel returns a view model; the code strings are passed as
                            // they stand.
                            getAppViewModel(it.application)?.sendRaasAT(
                                it.applicationContext,
                                "A7",
                                "",
                                "3",
                                "2",
                                ""
                            )
                        }
                        // Sections accepted by isPodCast get -1 as the third argument, and all
                        // others get 1.
                        activity.runPodCastDetailFragment(
                            safeItem.vodId,
                            safeItem.section,
                            if (isPodCast(safeItem.section))
                                -1
                            else
                                1,
                            "3"
                        )
                        // This event is sent after the detail screen has been requested.
                        getAppViewModel(activity.application)?.sendFAEvent(
                            "podcast_main",
                            "podcast_main",
                            "click_subs_program",
                        )
                    }
                }
            }
        }
    }
}
