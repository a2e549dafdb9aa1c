/*
 * Shows collected questions in a paged list and gives callers the adapter's live data list along
 * with add and remove helpers. convert binds each item. When the item has a knowledge point,
 * convert puts it in front of the title and draws it as a rounded tag. Otherwise only the plain
 * title is shown.
 */
package app.ask

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.CollectionData
import app.databinding.CollectionItemBinding
import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterModule
import ui.adapter.LoadMoreHelper

class CollectionAdapter : BaseQuickAdapter<CollectionData, BaseDataBindingHolder<CollectionItemBinding>>(
    R.layout.item_collection
), AdapterModule {

    /** Paged loading of the collection list. */
    val loadMoreHelper = LoadMoreHelper(this)

    /** The collected questions shown so far. */
    val items: MutableList<CollectionData> get() = data

    /**
     * Delegates to addData, which appends the new items after the existing rows.
     */
    fun addItems(list: Collection<CollectionData>) = addData(list)

    fun removeItem(item: CollectionData) = remove(item)

    override fun convert(holder: BaseDataBindingHolder<CollectionItemBinding>, item: CollectionData) {
        holder.dataBinding?.run {
            setCollection(item)
            if (item.knowledgepoint != "" && item.knowledgepoint.isNotEmpty()) {
                // The tag covers characters 0 up to the knowledge point's length in the joined
                // text. For example, a 4-character knowledge point before a 10-character title
                // gives a 14-character text whose first 4 characters are tagged.
                RadiusTagSpanHelper.applyRadiusTag(
                    RadiusTagSpanParam(
                        context,
                        nameText,
                        item.knowledgepoint + item.title,
                        0,
                        item.knowledgepoint.length,
                        tagBackgroundColor = context.resources.getColor(R.color.top_btn_normal),
                        tagRadius = 10F,
                        tagHorizontalPaddingDp = 2F,
                        tagRightMargin = 0F,
                        tagVerticalPaddingDp = 4F,
                        tagPadding = 2F
                    )
                )
            } else {
                nameText.text = item.title
            }
        }
    }
}
