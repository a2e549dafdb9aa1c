/*
 * Binds the rows of the learn-progress list to their layouts. Each item's itemType (1 or 2) picks
 * the layout registered in init. convert then picks the data-binding class by item subtype and
 * feeds it the item and the shared LearnProgressUiState.
 */
package ui.learnprogress

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import app.databinding.LoadingItemBinding as ItemLearnProgressInteractionBinding
import app.databinding.LearnStepBinding as ItemLearnProgressStepBinding
import ui.learnprogress.LearnProgressItem.InteractionItem
import ui.learnprogress.LearnProgressItem.StepItem

class LearnProgressAdapter(
    private val uiState: LearnProgressUiState
) : BaseMultiItemQuickAdapter<LearnProgressItem, BaseViewHolder>(null) {

    /**
     * These codes must match the itemType values returned by StepItem and InteractionItem, or rows
     * get the wrong layout.
     */
    init {
        addItemType(1, R.layout.item_learn_progress_step)
        addItemType(2, R.layout.item_learn_progress_interaction)
    }

    override fun convert(holder: BaseViewHolder, item: LearnProgressItem) {
        when (item) {
            is StepItem -> {
                // If the view has no binding, the row is left unbound instead of failing.
                val binding = BaseDataBindingHolder<ItemLearnProgressStepBinding>(holder.itemView).dataBinding ?: return
                binding.setItemListener(item)
                binding.setSection(uiState)
                // Applies the bound values at once, so a recycled row does not briefly show the
                // previous item's data.
                binding.executePendingBindings()
            }

            is InteractionItem -> {
                val binding = BaseDataBindingHolder<ItemLearnProgressInteractionBinding>(holder.itemView).dataBinding ?: return
                binding.setLoadingState(item)
                binding.setInfo(uiState)
                binding.executePendingBindings()
            }
        }
    }

}
