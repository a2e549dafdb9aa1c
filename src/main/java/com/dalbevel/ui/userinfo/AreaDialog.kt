/*
 * Shows a bottom-anchored dialog where the user picks a province, then a city, then a district,
 * each level loaded from the network into its own page of a ViewPager tied to a tab row. The
 * Builder holds all state: create inflates the layout, setupViews builds three pages and starts
 * the province request, and each pick stores the choice, rewrites the title list that sets how
 * many pages exist, and starts the next level's request. Replies that arrive after the user
 * changed an earlier level are dropped. Picking a district hands all three areas to the listener
 * and closes the dialog.
 */
package com.dalbevel.ui.userinfo

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.viewpager.widget.PagerAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.Area
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.DialogAreaBinding
import app.databinding.ItemAreaBinding
import app.databinding.RecyclerStateBinding
import app.dialog4.FullScreenDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.ApiService as JdApiService
import result.RetrofitClient

open class AreaDialog protected constructor(context: Context?) :
    FullScreenDialog(context!!, R.style.DialogTheme_BottomIn) {
    /**
     * Assigned by Builder.create once the layout is inflated and wired.
     */
    private lateinit var binding: DialogAreaBinding
    class Builder(
        private val context: Activity,
        private val listener: AreaSelectionListener?
    ) {
        private lateinit var binding: DialogAreaBinding
        /**
         * Created as soon as the Builder is built, so create only fills in this instance.
         */
        private var dialog: AreaDialog = AreaDialog(context)

        private lateinit var provinceBinding: RecyclerStateBinding
        private lateinit var cityBinding: RecyclerStateBinding
        private lateinit var districtBinding: RecyclerStateBinding
        /**
         * Null means that level is not chosen yet; picking a higher level resets the levels below
         * it to null.
         */
        private var selectedProvince:Area?=null
        private var selectedCity:Area?=null
        private var selectedDistrict:Area?=null
        /**
         * Its size is the pager's page count, so only pages up to the first unchosen level are
         * reachable; after a province pick it holds the province name and "请选择", giving two pages.
         */
        private var tabTitles: MutableList<String> = ArrayList()
        private val pageViews: MutableList<View> = ArrayList()
        private var pagerAdapter:PagerAdapter?=null

        interface AreaSelectionListener {
            fun onAreaSelected(province: Area, city: Area, district: Area)
        }

        /**
         * Passes 0 to getAreaList, where the later levels pass the selected parent's id.
         */
        private fun fetchProvinces():Job {
            return GlobalScope.launch(context = Dispatchers.Main) {
                provinceBinding.stateLayout.showLoading()
                HttpRequest.request(onSuccess = {
                    provinceBinding.stateLayout.showContent()
                    val adapter = AreaAdapter { area ->
                        if (area != selectedProvince) {
                            // Set before fetchCities starts, because the city reply is checked
                            // against this field to detect a stale response.
                            selectedProvince = area
                            tabTitles.clear()
                            tabTitles.add(area.districtName)
                            binding.tabLayout.getTabAt(0)?.text=tabTitles[0]
                            tabTitles.add("请选择")
                            pagerAdapter?.notifyDataSetChanged()
                            // Page 1 exists only after notifyDataSetChanged has grown the count to
                            // two.
                            binding.viewPager.currentItem = 1
                            selectedCity = null
                            selectedDistrict = null
                            fetchCities(area)
                        } else {
                            // Choosing the same province again only flips to the city page,
                            // keeping the loaded cities and the current city choice.
                            binding.viewPager.currentItem = 1
                        }
                    }
                    provinceBinding.listView.adapter = adapter
                    adapter.setList(it.list?.toList())
                }, onError = {
                    provinceBinding.stateLayout.showError(it)
                }) {
                    RetrofitClient.getService(JdApiService::class.java)
                        .getAreaList(0)
                }
            }
        }

        /**
         * The province argument is kept only for the staleness check; the request itself reads
         * selectedProvince at the time it runs.
         */
        private fun fetchCities(province: Area): Job {
          return GlobalScope.launch(context = Dispatchers.Main) {
                cityBinding.stateLayout.showLoading()
                HttpRequest.request(onSuccess = {
                    // Ignore the response if the province was changed meanwhile
                    if (province.id == selectedProvince?.id) {
                        cityBinding.stateLayout.showContent()
                        val adapter = AreaAdapter { city ->
                            if (city != selectedCity) {
                                selectedCity = city
                                // Keeps the province title and drops any old district title, so
                                // the list becomes province, city, "请选择" and the pager shows three
                                // pages.
                                val s=tabTitles[0]
                                tabTitles.clear()
                                tabTitles.add(s)
                                tabTitles.add(city.districtName)
                                tabTitles.add("请选择")
                                binding.tabLayout.getTabAt(1)?.text=tabTitles[1]
                                pagerAdapter?.notifyDataSetChanged()
                                binding.viewPager.currentItem = 2
                                selectedDistrict = null
                                // The city list is filled only when the reply matches
                                // selectedProvince, so it is set whenever a city can be clicked.
                                fetchDistricts(selectedProvince!!, city)
                            } else {
                                binding.viewPager.currentItem = 2
                            }
                        }
                        cityBinding.listView.adapter = adapter
                        adapter.setList(it.list?.toList())
                    }
                }, onError = {
                    if (province.id == selectedProvince?.id) {
                        cityBinding.stateLayout.showError(it)
                    }
                }) {
                    RetrofitClient.getService(JdApiService::class.java)
                        .getAreaList(selectedProvince?.id)
                }
            }
        }

        /**
         * Both arguments are compared with the current selection when the reply arrives; the
         * request uses selectedCity's id.
         */
        private fun fetchDistricts(province: Area, city: Area): Job {
            return GlobalScope.launch(context = Dispatchers.Main) {
                districtBinding.stateLayout.showLoading()
                HttpRequest.request(onSuccess = {
                    // Ignore the response if the province or city was changed meanwhile
                    if (selectedCity!=null &&province.id == selectedProvince?.id && city.id == selectedCity?.id) {
                        districtBinding.stateLayout.showContent()
                        val adapter = AreaAdapter { district ->
                            binding.tabLayout.getTabAt(2)?.text=district.districtName
                            // The district is not stored; it goes straight to the listener along
                            // with the stored province and city.
                            listener?.onAreaSelected(selectedProvince!!, selectedCity!!, district)
                            dialog.dismiss()
                        }
                        districtBinding.listView.adapter = adapter
                        adapter.setList(it.list?.toList())
                    }
                }, onError = {
                    if (selectedCity!=null &&province.id == selectedProvince?.id && city.id == selectedCity?.id) {
                        districtBinding.stateLayout.showError(it)
                    }
                }) {
                    RetrofitClient.getService(JdApiService::class.java)
                        .getAreaList(selectedCity?.id)
                }
            }
        }

        /**
         * Each call adds one tab and one page view, so the call order in setupViews fixes page 0
         * as provinces, 1 as cities and 2 as districts.
         */
        private fun createPageBinding():RecyclerStateBinding{
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("请选择"))
            val pageBinding = DataBindingUtil.inflate<RecyclerStateBinding>(
                LayoutInflater.from(context),
                R.layout.state_recyclerview,
                null,
                false
            )
            pageViews.add(pageBinding.root)
            return pageBinding
        }

        /**
         * Needs binding to be inflated, so it runs from create after setContentView.
         */
        private fun setupViews() {
            provinceBinding = createPageBinding()
            cityBinding = createPageBinding()
            districtBinding = createPageBinding()
            // All three views exist, but only one title, so at first only the province page can be
            // reached.
            tabTitles.add("请选择")
            pagerAdapter=object :PagerAdapter(){
                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    // Pages are never rebuilt; the same views from pageViews are added and removed
                    // by position.
                    container.removeView(pageViews[position])
                }
                override fun getCount(): Int {
                    return tabTitles.size
                }
                override fun getPageTitle(position: Int): CharSequence? {
                    return tabTitles[position]
                }
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    container.addView(pageViews[position])
                    return pageViews[position]
                }
                override fun isViewFromObject(view: View, o: Any): Boolean {
                    return view === o
                }
            }

            provinceBinding.stateLayout.setRetryListener{
                fetchProvinces()
            }
            cityBinding.stateLayout.setRetryListener{
                // Relies on selectedProvince being set, which is the case once the city page can
                // be shown.
                fetchCities(selectedProvince!!)
            }
            districtBinding.stateLayout.setRetryListener{
                fetchDistricts(selectedProvince!!,selectedCity!!)
            }
            binding.backButton.setOnClickListener {
                dialog.dismiss()
            }
            binding.viewPager.adapter = pagerAdapter
            // Links the tabs to the pager so tab clicks and swipes move together.
            binding.tabLayout.setupWithViewPager(binding.viewPager)
            fetchProvinces()

        }

        /**
         * Inflates the layout, sizes and anchors the window, builds the pages, starts loading
         * provinces, then hands the binding to the dialog.
         */
        fun create(): AreaDialog {
            val layoutInflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.dialog_area,
                null,
                false
            )
            // Width is the shorter screen side and height is 60% of the display width; on a 1080
            // by 2340 screen that gives 1080 by 648.
            val layoutParams = ViewGroup.LayoutParams(
                minOf(getDisplayHeight(), getDisplayWidth()),
                (getDisplayWidth() * 0.6f).toInt()
            )
            dialog.setContentView(binding.root, layoutParams)
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            setupViews()
            dialog.binding = binding
            return dialog
        }
    }

    /**
     * Renders a list of areas and passes the clicked item to the callback given by the Builder.
     */
    class AreaAdapter(private var onItemClick: (Area) -> Unit) :
        BaseQuickAdapter<Area, BaseDataBindingHolder<ItemAreaBinding>>(R.layout.item_area),
        OnItemClickListener {
        /**
         * The same field is handed to every row binding, so a single set call updates all bound
         * rows together.
         */
        private var selectedName = ObservableField("")
        init {
            setOnItemClickListener(this)
        }
        override fun convert(holder: BaseDataBindingHolder<ItemAreaBinding>, item: Area) {
            holder.dataBinding?.let {
                it.text = item.districtName
                it.textField = selectedName
                it.executePendingBindings()
            }
        }

        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The shared field is updated before the callback runs, so the list reflects the pick
            // before the Builder moves to the next page.
            selectedName.set(data[position].districtName)
            onItemClick.invoke(data[position])
        }
    }


}
