/*
 * Lays out a vertical list of learning-step rows under a thin divider, marking each row by
 * comparing its stepInt with the current step. setSteps rebuilds all children sorted ascending,
 * while setCurrentStep and dark-mode changes restyle the existing rows in place. The dark flag is
 * shared by the divider and every row, so setDarkObserver should run before setSteps for new rows
 * to get its initial value.
 */
package com.dalbevel.ui.play.base.catalog.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.zenvaro.jd100.R
import com.dalbevel.model.video.LearnStep
import com.dalbevel.utils.dpToPx

class CatalogStepLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    /**
     * Shared by the divider and every row, and changed only through setDarkObserver or its
     * callback.
     */
    private var darkModel : Boolean = false

    private var currentStep = LearnStep.STEP_VIDEO

    private var steps: List<LearnStep>? = null

    init {
        orientation = VERTICAL
        val padding = dpToPx(8f)
        setPadding(padding, 0, padding, padding)
    }

    /**
     * Created once and added again after each rebuild, so its color is set from darkModel at
     * creation and then only by setDarkModel.
     */
    private var divideView : View? = null

    private fun addDivideView(){
        if (divideView == null){
            divideView = View(context).also {
                it.setBackgroundColor(ContextCompat.getColor(context,if (darkModel) R.color.step_white else R.color.colorPrimary))
                it.alpha = 0.15f
            }
        }
        // A 1dp full-width line with 8dp below it, always the first child after setSteps.
        addView(divideView, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1f)).apply {
            bottomMargin = dpToPx(8f)
        })
    }

    private fun setDarkModel(value: Boolean) {
        // Skips restyling when the value is unchanged; the divider and the rows are the only
        // children, so both are restyled here.
        if (darkModel == value) return
        darkModel = value
        children.forEach {
            (it as? CatalogStepItemLayout)?.setDarkModel(darkModel)
        }
        val divider = divideView?:return
        divider.setBackgroundColor(ContextCompat.getColor(context,if (darkModel) R.color.step_white else R.color.colorPrimary))

    }

    // Marks the item depending on whether its step is before, at or after the current step
    private fun setItemStep(itemLayout: CatalogStepItemLayout) {
        // Example: with a current stepInt of 2, rows with stepInt 1, 2 and 3 get 11, 1 and -11.
        if (itemLayout.step.stepInt == currentStep.stepInt) {
            itemLayout.applyStatus(1)
        }
        if (itemLayout.step.stepInt > currentStep.stepInt) {
            itemLayout.applyStatus(-11)
        }
        if (itemLayout.step.stepInt < currentStep.stepInt) {
            itemLayout.applyStatus(11)
        }
    }

    fun getCurrentStep(): LearnStep {
        return currentStep
    }

    fun setCurrentStep(currentStep: LearnStep) {
        // The same step means no restyle; otherwise every row is marked again, and the divider is
        // skipped by the cast.
        if (this.currentStep == currentStep) return
        this.currentStep = currentStep
        children.forEach {
            (it as? CatalogStepItemLayout)?.apply {
                setItemStep(this)
            }
        }
    }

    fun setDarkObserver(darkObs: ObservableBoolean){
        // Read directly, so rows and a divider already present keep their old colors until the
        // next change.
        darkModel = darkObs.get()
        darkObs.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                setDarkModel(darkObs.get())
            }
        })
    }

    fun setSteps(list: List<LearnStep>?) {
        // Null or empty input keeps the current rows.
        if (list.isNullOrEmpty()) return
        if (steps != null && steps == list) return
        removeAllViews()
        addDivideView()
        // Rows follow ascending stepInt, whatever the input order.
        val sortedSteps = list.sortedWith(StepComparator())
        sortedSteps.forEachIndexed { index, learnStep ->
            val height = dpToPx(30f)
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
            val stepLayout = CatalogStepItemLayout(context).apply {
                setDarkModel(this@CatalogStepLayout.darkModel)
                step = learnStep
                // Position type: a single step gets -2; otherwise the first gets -1, the last 1
                // and the rest 0, so three steps give -1, 0 and 1.
                this.setItemType(
                    when (index) {
                        0 -> {
                            if (list.size == 1) -2
                            else -1
                        }
                        list.size - 1 -> 1
                        else -> 0
                    }
                )
                // Needs step set first, since the status comes from its stepInt.
                setItemStep(this)
            }
            addView(stepLayout, layoutParams)
        }
    }


}
