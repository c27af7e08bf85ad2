/*
 * Shows the user's subscribed programs in a vertical RecyclerView backed by an activity-scoped
 * SubscriptionViewModel. When the view is created, it seeds the view model's LiveData from the
 * application view model's cached programs. It observes that LiveData so each new list is rebound
 * into the adapter, and it sends item clicks to SubscriptionItemClickHandler. Once the view
 * exists, updateData either reuses a non-empty cached list or requests the list over Retrofit with
 * a JWT token.
 */
package app.menu.recentplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.MyZennetoSubscriptionBinding
import app.download.list.BottomSpacingDecoration
import app.download.list.SubscriptionAdapter
import app.menu.subscription.SubscriptionViewModel
import app.network.SubscriptionApiFactory
import app.podcast2.getJwtToken
import logging.Logger
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionListFragment : Fragment(){

    var binding: MyZennetoSubscriptionBinding? = null
    var subscriptionAdapter: SubscriptionAdapter? = null
    /**
     * activityViewModels shares one instance with the host activity, so liveData outlives this
     * fragment's view.
     */
    val viewModel: SubscriptionViewModel by activityViewModels()
    /**
     * The list currently held by the fragment; updateData replaces it with the view model's list,
     * and a non-empty response also replaces it.
     */
    var programs = ArrayList<ProgramsItem>()
    /**
     * Kept in a field so onDestroyView removes the same instance. It does nothing until
     * subscriptionAdapter exists, and a null emission is passed to bindList as is.
     */
    private val observer = Observer<ArrayList<ProgramsItem>?> { data: ArrayList<ProgramsItem>? ->
        subscriptionAdapter?.run {
            bindList(data)
            notifyDataSetChanged()
        }
    }

    companion object {
        fun newInstance(channelId: String, date: String, position: Int): SubscriptionListFragment {
            Logger.info(">>> MyZennetoSubscriptionFragment newInstance()")
            val subscriptionFragment = SubscriptionListFragment()
            val args = Bundle()
            with(args) {
                putString("date", date)
                putString("channelId", channelId)
                putInt("position", position)
            }
            subscriptionFragment.arguments = args
            return subscriptionFragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MyZennetoSubscriptionBinding.inflate(inflater, container, false)

        // The LiveData is seeded before it is observed, so the first delivery already carries the
        // cached list. If the activity or appViewModel is null, the current value is kept.
        val appViewModel = activity?.let { (it.application as ZennetoApplication).appViewModel }
        appViewModel?.let {
            viewModel.liveData.value = it.subscriptionPrograms.value
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.liveData.observe(viewLifecycleOwner, observer)
        // The non-null assertion throws if the fragment has no activity when the view is created.
        subscriptionAdapter = SubscriptionAdapter(
            activity?.applicationContext!!,
            viewModel.liveData,
            viewModel
        )


        subscriptionAdapter?.let {
            it.setOnSubscriptionItemClickListener(SubscriptionItemClickHandler(this))
        }


        binding?.rvMenuMyZennetoSubscriptionList?.run {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        binding?.rvMenuMyZennetoSubscriptionList?.run {
            addItemDecoration(BottomSpacingDecoration())
        }

        binding?.rvMenuMyZennetoSubscriptionList?.run {
            adapter = subscriptionAdapter
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.liveData.removeObserver(observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after onCreateView, so the adapter and the seeded LiveData are already in
        // place when updateData decides whether to fetch.
        updateData()
    }

    fun requestSubscriptionData() {

        // Either branch leaves programs empty: a non-empty list is cleared in place, and an empty
        // one is replaced by a new list.
        if (programs.isNotEmpty()) {
            programs.clear()
        } else {
            programs = arrayListOf()
        }

        programs.add(ProgramsItem("", "", "", "", "", "", "", "", "", "", "", ""))

        val jwtToken = getJwtToken(requireContext())
        // Without a JWT token, no request is built and the method returns.
        if (jwtToken.isNullOrEmpty()) {
            activity?.runOnUiThread {
            }
            return
        }

        // createSubscriptionApi may return null, in which case no Call exists and nothing is
        // enqueued.
        val apiClient = SubscriptionApiFactory.createSubscriptionApi()
            ?.getSubscriptionList(jwtToken)
        if (apiClient != null) {
            apiClient.enqueue(SubscriptionCallback(this))
        }
    }

    fun updateData() {
        when {
            // An empty list is treated like null, so a cached list of zero programs triggers a
            // fresh request.
            viewModel.liveData.value == null || viewModel.liveData.value?.size == 0 -> {
                requestSubscriptionData()
            }
            else -> {
                // This shares the LiveData's own list instance instead of copying it.
                programs = viewModel.liveData.value!!
                activity?.runOnUiThread(SubscriptionVisibilityRunnable(this, 1))

                if (getJwtToken(requireContext()).isNullOrEmpty()) {
                    activity?.runOnUiThread {
                    }
                    return
                }
            }

        }

    }
    /**
     * Retrofit callback that writes results into the given fragment; on Android, Retrofit delivers
     * these callbacks on the main thread by default.
     */
    class PodCastDetailFragment(private val fragment: SubscriptionListFragment) : Callback<SubscriptionResponse> {
        override fun onResponse(call: Call<SubscriptionResponse>, response: Response<SubscriptionResponse>) {
            if (response.isSuccessful) {
                // orEmpty turns a missing subscription object or programs list into an empty list,
                // which ArrayList then copies.
                response.body()?.let { subscriptionResponse ->
                    val programs = ArrayList(subscriptionResponse.getSubscriptionObject()?.programs.orEmpty())
                    // Setting the value notifies the observer while the view is active. programs
                    // is replaced only for a non-empty list, so an empty response leaves the
                    // previous programs field unchanged.
                    fragment.viewModel.liveData.value = programs
                    if (programs.isNotEmpty()) {
                        fragment.programs = programs

                        fragment.activity?.runOnUiThread {
                            fragment.subscriptionAdapter?.bindList(programs)
                            fragment.subscriptionAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                // HTTP 요청은 성공했으나 응답 상태 코드가 성공이 아닌 경우 처리합니다.
                val errorBody = response.errorBody()?.string()
                // string() consumes the error body, so it can be read only once.
                Logger.info(">>> MyZennetoSubscriptionFragment Error: ${response.code()} $errorBody")
            }
        }

        /**
         * On a network or conversion failure, only the message is logged; the LiveData and the
         * adapter keep their current contents.
         */
        override fun onFailure(call: Call<SubscriptionResponse>, t: Throwable) {
            // 네트워크 요청이 실패한 경우 처리합니다.
            Logger.info(">>>>> MyZennetoSubscriptionFragment Error: ${t.message}")
        }

    }

}
