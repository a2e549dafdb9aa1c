package com.dalbevel.ui.coursefree.horizontal_course_info.store

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import org.json.JSONObject

/** The live store page's state: the product the page last sent with its "product" action. */
class LiveStoreViewModel : BaseViewModel() {
    val product = MutableLiveData<JSONObject?>()

    fun setProduct(json: JSONObject?) {
        product.value = json
    }
}
