package adapter

import android.widget.TextView
import com.dalbevel.model.UseCouponUser
import com.zenvaro.jd100.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * One banner page per user who recently took the coupon: the (masked) phone number, where they
 * are, the coupon's name and when they took it.
 */
class UseCouponUserAdapter : BaseBannerAdapter<UseCouponUser>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_use_coupon_user

    override fun bindData(holder: BaseViewHolder<UseCouponUser>, data: UseCouponUser, position: Int, pageSize: Int) {
        holder.findViewById<TextView>(R.id.user_tv).text = data.user
        holder.findViewById<TextView>(R.id.location_tv).text = data.location
        holder.findViewById<TextView>(R.id.coupon_name_tv).text = data.coupon_name
        holder.findViewById<TextView>(R.id.get_time_tv).text = data.get_time
    }
}
