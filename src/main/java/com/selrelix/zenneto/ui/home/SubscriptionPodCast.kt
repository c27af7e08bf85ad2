/*
 * Shows the podcast home's subscription row as a horizontal RecyclerView whose only adapter, a
 * PodCastSubscriptionAdapter, sits inside a ConcatAdapter. inflate must run before layout, because
 * layout needs the binding to set up the list and then registers a view-model observer that feeds
 * setSubscriptionList. resetData clears the list and either shows a placeholder for a logged-out
 * user or requests the list with the JWT, handing the response to SubscriptionCallback.
 * setSubscriptionList shows up to 10 programs at a 210dp height, and showPlaceholder shows one
 * filler row at 134dp. destroy undoes the observer, the adapter's fragment reference and the
 * binding, in that order.
 */
package com.selrelix.zenneto.ui.home

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import app.databinding.ItemPodcastSubscriptionBinding
import app.databinding.PodCastSubscriptionItemBinding
import app.databinding.PodcastSubscriptionBinding
import logging.Logger
import app.network.SubscriptionApiFactory
import app.appbar.PodcastMainItem
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import app.appbar.SubscriptionCallback
import app.appbar.SubscriptionClickListener
import app.player.listeners.BindingViewHolder
import app.player.listeners.PodCastViewTypes
import app.podcast2.getAppViewModel
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getJwtToken
import app.podcast2.isLogin

class SubscriptionPodCast(fragment: Fragment): PodcastMainItem(fragment) {
    /**
     * Null before inflate and after destroy; every method reaches views through ?. so calls
     * outside that window change nothing.
     */
    var binding: PodcastSubscriptionBinding? = null
    private val diffCallback = ProgramsItemDiffCallback()

    override fun inflate(inflater: LayoutInflater): View?
    {
        // Inflated with no parent view; the caller receives the root and attaches it.
        binding = PodcastSubscriptionBinding.inflate(inflater)
        return binding?.root
    }

    override fun layout(){
        super.layout()

        binding?.mainPodcastSubscriptionContent?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.addItemDecoration(SpacingItemDecoration())
            // Because the list adapter is wrapped in a ConcatAdapter, the methods below search the
            // ConcatAdapter's children to reach PodCastSubscriptionAdapter.
            recyclerView.adapter = ConcatAdapter().apply { addAdapter(PodCastSubscriptionAdapter(diffCallback, fragment)) }
        }

        //region 구독 목록 옵저버 등록
        fragment?.let { nonNullFragment ->
            getAppViewModel(nonNullFragment.requireActivity().application)?.subscriptionResponseData?.observeForever(
                subscriptionObserver
            )
        }
        //endregion
    }

    /**
     * Counts the RecyclerView's attached child views, not the submitted list, and returns -1 when
     * there is no binding.
     */
    override fun getItemCount(): Int {
        binding?.let{ binding ->
            binding.mainPodcastSubscriptionContent?.let{ recyclerView ->
                return recyclerView.childCount
            }
        }

        return -1
    }

    override fun getApiUrl(): String {
        return ""
    }

    /**
     * 구독 목록 대신 플레이스홀더 아이템 하나를 보여주고,
     * 목록 높이를 플레이스홀더에 맞춘 뒤 전체보기 버튼을 숨긴다.
     */
    fun showPlaceholder(
        isShow: Boolean
    ){
        val recyclerView = binding?.mainPodcastSubscriptionContent

        // Resolves the adapter: a ConcatAdapter yields its first PodCastSubscriptionAdapter child,
        // and any other adapter or a missing one yields null.
        var adapter: RecyclerView.Adapter<*>? = if(null == recyclerView?.adapter){
            null
        }else if(recyclerView.adapter is ConcatAdapter){
            var list: List<*>? = null
            (recyclerView.adapter as? ConcatAdapter)?.let{ adapter ->
                list = adapter.adapters
            }
            list?.let{ adapters ->
                var innerVal: RecyclerView.Adapter<*>? = null
                // Stops at the first matching child, so with a single wrapped adapter it returns
                // that adapter.
                for (i in 0 until adapters.size){
                    val search = adapters[i]
                    if(null == search){
                        innerVal = search
                        break
                    }else if(search is (PodCastSubscriptionAdapter)){
                        innerVal = search
                        break
                    }
                }
                innerVal
            }
        }else{
            null
        }

        var innerAdapter = adapter as? PodCastSubscriptionAdapter

        innerAdapter?.let{ innerAdapter ->
            ArrayList<ProgramsItem>().let { list ->
                list.add(if(isShow) ProgramsItem() else ProgramsItem(vodId = "empty"))
                innerAdapter.submitList(list.toMutableList())
                innerAdapter.notifyDataSetChanged()
            }
            binding?.mainPodcastSubscriptionContent?.let{ recyclerView ->
                recyclerView.layoutParams?.height = (134 * (recyclerView.resources?.displayMetrics?.density ?: 3f)).toInt()
            }
            // Hidden only when the adapter was found; setSubscriptionList makes the button visible
            // again when real programs arrive.
            binding?.mainPodcastSubscriptionAll?.visibility = View.GONE
        }
    }

    override fun setData()
    {
        // Loading data and reloading it take the same path.
        resetData()
    }

    override fun resetData()
    {
        //reset list
        var adapter: RecyclerView.Adapter<*>? = if(null == binding?.mainPodcastSubscriptionContent?.adapter){
            null
        }else if(binding?.mainPodcastSubscriptionContent?.adapter is ConcatAdapter){
            var list: List<*>? = null
            (binding?.mainPodcastSubscriptionContent?.adapter as? ConcatAdapter)?.let{ adapter ->
                list = adapter.adapters
            }
            list?.let{ adapters ->
                var innerVal: RecyclerView.Adapter<*>? = null
                for (i in 0 until adapters.size){
                    val search = adapters[i]
                    if(null == search){
                        innerVal = search
                        break
                    }else if(search is (PodCastSubscriptionAdapter)){
                        innerVal = search
                        break
                    }
                }
                innerVal
            }
        }else{
            null
        }

        var innerAdapter = adapter as? PodCastSubscriptionAdapter
        innerAdapter?.let {
            // Clears only when rows are showing, so an already empty list is not resubmitted.
            if(it.itemCount > 0){
                // Submitting null clears the list at once and announces the removal of every item
                // previously shown.
                it.submitList(null)
            }
        }

        // isLogin is consulted only when an activity exists; a logged-out user gets the "empty"
        // placeholder and no request is made.
        if(null != fragment?.activity && !isLogin()){
            showPlaceholder(false)
            return
        }else if(null == fragment?.activity){
            return
        }

        //region 구독 목록 조회
        fragment?.let { nonNullFragment ->
            nonNullFragment.requireActivity().let { activity ->
                getJwtToken(activity.applicationContext)?.let {
                    // When getJwtToken yields null, no request is sent and the list stays cleared;
                    // otherwise the asynchronous response goes to SubscriptionCallback, which is
                    // given this item and the activity.
                    SubscriptionApiFactory.createSubscriptionApi().getSubscriptionList(it)
                        .enqueue(SubscriptionCallback(this, activity))
                }
            }
        }
        //endregion
    }

    override fun destroy(){
        // Removes the observer registered in layout; this runs before super.destroy clears the
        // fragment, and only while the fragment still has an activity.
        fragment?.activity?.let { activity ->
            getAppViewModel(activity.application)?.removeSubscriptionObserver(
                subscriptionObserver
            )
        }

        super.destroy()

        binding?.let { binding ->
            binding.mainPodcastSubscriptionContent?.let { recyclerView ->
                // 어댑터가 ConcatAdapter 로 감싸져 있으면 내부의 구독 어댑터를 찾아 해제한다.
                ((recyclerView.adapter as? (PodCastSubscriptionAdapter))
                    ?: (recyclerView.adapter as? ConcatAdapter)?.adapters
                        ?.firstOrNull { it is PodCastSubscriptionAdapter } as? PodCastSubscriptionAdapter)
                    ?.let{ podCastAdapter ->
                        podCastAdapter.release()
                    }
            }

            // After this, showPlaceholder and setSubscriptionList do nothing, and getItemCount
            // returns -1.
            this.binding = null
        }
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            // Holder type decides the spacing: placeholder rows get symmetric margins, and program
            // rows get edge-aware margins.
            val holder = parent.getChildViewHolder(view)
            view.resources.let{ resource ->
                when (holder) {
                    (null), is EmptyViewHolder -> {
                        val margin = (resource.getDimenSizeFromPixel(20f))
                        // RecyclerView hands each decoration a zeroed rect, so left becomes the 20
                        // size and right is copied from it, giving equal space on both sides.
                        outRect.run {
                            left += margin
                            right = left
                        }
                    }
                    else -> {
                        // parent.adapter is the ConcatAdapter, so this is the total item count
                        // across all its children.
                        val itemCount = (parent.adapter?.itemCount ?: 0)
                        val position = (parent.getChildLayoutPosition(view))
                        val defaultMargin = (resource.getDimenSizeFromPixel(12f))

                        // Example with 3 programs: position 0 gets left 20 and right 12, position
                        // 1 gets right 12, and position 2 gets right 20. A single program is both
                        // first and last, so it gets 20 on both sides.
                        outRect.run { right = defaultMargin }
                        if (position == itemCount - 1) {
                            outRect.run { right = (resource.getDimenSizeFromPixel(20f)) }
                        }
                        if (position == 0) {
                            outRect.run { left = (resource.getDimenSizeFromPixel(20f)) }
                        }
                    }
                }
            }
        }
    }

    /**
     * 팟캐스트 홈의 구독 영역 옵저버
     */
    private val subscriptionObserver: Observer<SubscriptionResponse> = Observer { data ->
        setSubscriptionList(data?.subscription?.programs)
    }

    /**
     * 구독 목록을 최대 10개까지 반영하고, 목록이 없거나 비어 있으면 플레이스홀더를 보여준다.
     */
    fun setSubscriptionList(data: List<ProgramsItem>?) {
        // A null list and an empty list both end in the "empty" placeholder; the null case goes
        // through the trailing elvis.
        data?.let { list ->
            if(list.isEmpty()){
                showPlaceholder(false)
            }else{
                // 210dp converted with the density, falling back to 3; density 3.0 gives 630
                // pixels.
                binding?.mainPodcastSubscriptionContent?.let{ recyclerView ->
                    recyclerView.layoutParams?.height = (210 * (recyclerView.resources?.displayMetrics?.density ?: 3f)).toInt()
                }
                binding?.mainPodcastSubscriptionAll?.apply {
                    visibility = View.VISIBLE
                    // The "all" button gets a listener with no item and code 0; program rows use
                    // code 1.
                    setOnClickListener(SubscriptionClickListener(null, 0, fragment))
                }

                // Same adapter lookup as in showPlaceholder. The list submitted after it is cut to
                // its first 10 items, so 15 programs give indexes 0 to 9, and it is copied into a
                // new list so ListAdapter sees a new instance to diff.
                var adapter: RecyclerView.Adapter<*>? = if(null == binding?.mainPodcastSubscriptionContent?.adapter){
                    null
                }else if(binding?.mainPodcastSubscriptionContent?.adapter is ConcatAdapter){
                    var adapterList: List<*>? = null
                    (binding?.mainPodcastSubscriptionContent?.adapter as? ConcatAdapter)?.let{ adapter ->
                        adapterList = adapter.adapters
                    }
                    adapterList?.let{ adapters ->
                        var innerVal: RecyclerView.Adapter<*>? = null
                        for (i in 0 until adapters.size){
                            val search = adapters[i]
                            if(null == search){
                                innerVal = search
                                break
                            }else if(search is (PodCastSubscriptionAdapter)){
                                innerVal = search
                                break
                            }
                        }
                        innerVal
                    }
                }else{
                    null
                }

                (adapter as? (PodCastSubscriptionAdapter))?.let{ innerAdapter ->
                    innerAdapter.submitList((if(list.size >= 10) list.subList(0, 10) else list).toMutableList())
                    // The let block's value is this call's result. When no adapter is found it is
                    // null, so the trailing elvis also runs showPlaceholder(false), which finds no
                    // adapter either and changes nothing.
                    innerAdapter.notifyDataSetChanged()
                }
            }
        } ?: showPlaceholder(false)
    }


    /**
     * Five nullable strings that travel through a Parcel.
     */
    data class SubscriptionPodCastItemModelWrapper(
        var thumb: String?,
        var program: String?,
        var category: String?,
        var hosts: String?,
        var regDate: String?
    ) : Parcelable {
        /**
         * Reads the strings in the same order writeToParcel writes them; changing one order
         * without the other shifts every field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        /**
         * Turns ", " into "," and then splits on commas, so "A, B,C" gives A, B and C; only one
         * space after a comma is removed. Returns null when hosts is null.
         */
        fun getHostsList(): List<String>? {
            return hosts?.let{ invertor ->
                invertor.replace(", ", ",").split(",")
            }
        }

        /**
         * The write order must match the read order in the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(thumb)
            parcel.writeString(program)
            parcel.writeString(category)
            parcel.writeString(hosts)
            parcel.writeString(regDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            // Null fields are printed as empty text between the quotes.
            return "{\"thumb\":\"${thumb ?: ""}\", \"program\":\"${program ?: ""}\", \"category\":\"${category ?: ""}\", " +
                    "\"hosts\":\"${hosts ?: ""}\", \"regDate\":\"${regDate ?: ""}\"}"
        }

        /**
         * Android looks up a static field named CREATOR, and naming the companion CREATOR provides
         * it.
         */
        companion object CREATOR : Parcelable.Creator<SubscriptionPodCastItemModelWrapper> {
            override fun createFromParcel(parcel: Parcel): SubscriptionPodCastItemModelWrapper {
                return SubscriptionPodCastItemModelWrapper(parcel)
            }

            override fun newArray(size: Int): Array<SubscriptionPodCastItemModelWrapper?> {
                // Returns an array of the requested size filled with nulls.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Row holder for real programs. EmptyViewHolder extends it and overrides both binding access
     * and bind.
     */
    open class ProgramViewHolder(binding: ViewDataBinding): BindingViewHolder(binding) {
        companion object{
            const val defaultValue = 0
        }

        /**
         * 각 ViewHolder 별로 맞춰주는 ViewDataBinding 캐스팅 구현
         */
        override fun castViewDataBinding(): ViewDataBinding {
            // Throws ClassCastException if the holder was built with a different binding type,
            // which is why EmptyViewHolder overrides this method.
            return binding as ItemPodcastSubscriptionBinding
        }

        open fun bind(item: ProgramsItem?, position: Int, fragment: Fragment?) {
            (castViewDataBinding() as ItemPodcastSubscriptionBinding).let { itemBinding ->
                itemBinding.setItem(item)
                // The row click listener carries the item and code 1; fragment is null once the
                // adapter has been released.
                itemBinding.setItemClick(SubscriptionClickListener(item, 1, fragment))
            }
        }
    }

    /**
     * Built with a PodCastSubscriptionItemBinding, so the inherited cast and bind would fail; both
     * are overridden here.
     */
    class EmptyViewHolder(binding: PodCastSubscriptionItemBinding): ProgramViewHolder(binding) {
        companion object{
            const val defaultValue2 = 0
        }
        /**
         * A null or empty vodId shows the error view only. Any other vodId, such as "empty", shows
         * the empty container with an add button whose listener gets code 0.
         */
        override fun bind(item: ProgramsItem?, position: Int, fragment: Fragment?) {
            castViewDataBinding().let { itemBinding ->
                if(item?.vodId.isNullOrEmpty()){
                    itemBinding.itemPodcastSubscriptionEmptyContainer.visibility = View.GONE
                    itemBinding.itemPodcastSubscriptionError.visibility = View.VISIBLE
                }else{
                    itemBinding.itemPodcastSubscriptionEmptyContainer.visibility = View.VISIBLE
                    itemBinding.itemPodcastSubscriptionError.visibility = View.GONE

                    itemBinding.setItem(item)
                    itemBinding.setAddButtonClick(SubscriptionClickListener(item, defaultValue, fragment))
                }
            }
        }

        /**
         * 각 ViewHolder 별로 맞춰주는 ViewDataBinding 캐스팅 구현
         */
        override fun castViewDataBinding(): PodCastSubscriptionItemBinding {
            // Narrows the return type, so bind can reach the placeholder-specific views without
            // another cast.
            return binding as PodCastSubscriptionItemBinding
        }

    }

    /**
     * Adapter
     */
    class PodCastSubscriptionAdapter(callback: DiffUtil.ItemCallback<ProgramsItem>, fragment: Fragment?): ListAdapter<ProgramsItem, RecyclerView.ViewHolder>(callback) {
        /**
         * Passed to every bound row's click listeners and set to null by release.
         */
        private var fragment: Fragment? = fragment

        /**
         * Caps what RecyclerView sees at 10 rows, even if a longer list was submitted.
         */
        override fun getItemCount(): Int {
            val count = super.getItemCount()
            return if(count > 10) {
                10 // 최대 10개까지만 표시
            }else {
                count
            }
        }

        /**
         * Positions past the count give -1. A vodId that is neither null, empty nor "empty" gives
         * the program type, and every other item gives the empty type.
         */
        override fun getItemViewType(position: Int): Int {
            val item = if(this.getItemCount() > position){
                getItem(position)
            }else {
                null
            }

            return if(this.getItemCount() > position && null != item){
                if(!item.vodId.isNullOrEmpty() && item.vodId != "empty") {
                    PodCastViewTypes.getVIEW_TYPE_PODCAST_SUBSCRIPTION_PROGRAM()
                }else{
                    PodCastViewTypes.getVIEW_TYPE_PODCAST_SUBSCRIPTION_EMPTY()
                }
            }else{
                -1

            }
        }

        /**
         * Only the empty type builds an EmptyViewHolder; every other value, -1 included, builds a
         * ProgramViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
            return if(viewType == PodCastViewTypes.getVIEW_TYPE_PODCAST_SUBSCRIPTION_EMPTY()){
                EmptyViewHolder(PodCastSubscriptionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ))
            }else{
                ProgramViewHolder(ItemPodcastSubscriptionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder creates only ProgramViewHolder or its subclass EmptyViewHolder,
            // so this cast holds for holders created here.
            onBindViewHolder(holder as ProgramViewHolder, position)
        }

        fun release(){
            // Later binds pass a null fragment to the click listeners.
            this.fragment = null
        }

        /**
         * Uses the holder's own position rather than the position argument. Inside the
         * ConcatAdapter this is the index within this adapter's list.
         */
        fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
            var holderPosition: Int = -1
            try{
                // The position is -1 when the holder is no longer attached to this adapter; any
                // exception is logged, and -1 is kept.
                holderPosition = holder.bindingAdapterPosition
            }catch (e: Exception){
                Logger.error(e)
            }

            // Binds only when the position falls inside 0 up to, but not including, the capped
            // count; otherwise the holder keeps whatever it last showed.
            if(-1 < holderPosition && holderPosition < this.getItemCount()){
                holder.bind(getItem(holderPosition), holderPosition, fragment)
            }
        }
    }

}
