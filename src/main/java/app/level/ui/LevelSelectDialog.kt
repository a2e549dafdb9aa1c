/*
 * Shows a full-screen, non-cancelable dialog with a horizontal list of levels, arrow buttons that
 * step through it, and a flying image effect. LevelPicker owns the dialog, its layout manager and
 * its adapter. show() inflates the binding that setupViews and every other picker method read. A
 * tap records the level in the adapter's shared field, which blocks further taps. After 100 ms the
 * tapped view's screen location and size go to the callback and the dialog is dismissed.
 * FlyAnimator can then move an image from that location to an end view, resizing it on the way.
 */
package app.level.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.databinding.LevelBinding
import app.databinding.ListHeaderBinding
import app.dialog4.FullScreenDialog
import app.util.Logger
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.Level
import com.dalbevel.utils.dpToPx
import app.ui.SpaceItemDecoration2

/**
 * The constructor is protected, so in this file only the nested LevelPicker creates instances.
 */
open class LevelSelectDialog protected constructor(context: Context) : FullScreenDialog(context, R.style.DialogTheme_BottomInOnly) {

    override fun isFullScreen(): Boolean = true

    class LevelPicker(
        private val levelList: List<Level>,
        private val context: FragmentActivity,
        private val onSelectLevel: (Level, IntArray, Size) -> Unit
    ) : View.OnClickListener {
        /**
         * This is assigned in show(). updateArrows, scrollToCenter and onClick all read it, so
         * none of them may run before show().
         */
        private lateinit var binding: ListHeaderBinding
        /**
         * These cache the completely visible range for onClick. LinearLayoutManager reports -1
         * when no item is completely visible.
         */
        private var firstVisible = 0
        private var lastVisible = 0
        private val dialog = LevelSelectDialog(context)
        private val layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        private val adapter = DialogLevelAdapter()

        private fun updateArrows() {
            firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
            lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
            // For example, with 5 levels the right arrow is hidden when lastVisible is 4 and shown
            // when it is 3.
            binding.imageLeft.visibility = if (firstVisible > 0) View.VISIBLE else View.GONE
            binding.imageRight.visibility = if (lastVisible >= levelList.size - 1) View.GONE else View.VISIBLE
        }

        // 滚动到中心
        private fun scrollToCenter() {
            // The target is the first attached child's right edge plus 12 dp. Half the gap to the
            // list width is scrolled. If dpToPx(12f) gives 36, a child at x 0 and 200 wide in a
            // 1000-wide list gives (236 - 1000) / 2 = -382.
            val item = binding.recyclerList.children.firstOrNull() ?: return
            val targetX = item.x + item.width + dpToPx(12f)
            val offset = (targetX - binding.recyclerList.width) / 2
            binding.recyclerList.smoothScrollBy(offset.toInt(), 0)
        }

        private fun setupViews() {
            binding.textHeader.text = "本课程包含${levelList.size}种难度，请选择"
            binding.recyclerList.layoutManager = layoutManager
            binding.recyclerList.addItemDecoration(
                SpaceItemDecoration2(
                    dpToPx(12f),
                    dpToPx(12f),
                    dpToPx(12f),
                    0
                )
            )
            // Arrows are recomputed on every scroll, so they follow both dragging and the
            // button-driven scrolls.
            binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateArrows()
                }
            })
            binding.recyclerList.adapter = adapter
            // Posting defers centring until the list has laid out children. Run directly here,
            // firstOrNull would find no child and return.
            binding.recyclerList.post { scrollToCenter() }
            adapter.setList(levelList)
            binding.setClickListener(this)

            // Before the first layout both positions can be -1, which hides the left arrow. The
            // right arrow then stays visible unless the list is empty.
            updateArrows()

            // The guard lets only the first tap through, so the callback and dismiss run once per
            // picker.
            adapter.setOnItemClickListener { _, view, position ->
                if (adapter.selectedLevel.get() != null) return@setOnItemClickListener

                val selectedLevel = adapter.data[position]
                adapter.selectedLevel.set(selectedLevel)
                binding.recyclerList.postDelayed({
                    val startLoc = IntArray(2)
                    // The location is read inside the delayed block, so it reflects where the view
                    // is after 100 ms.
                    view.getLocationOnScreen(startLoc)
                    val startViewSize = Size(view.width, view.height)
                    onSelectLevel(selectedLevel, startLoc, startViewSize)
                    dialog.dismiss()
                }, 100)
            }

        }

        /**
         * The dialog is prepared and returned but not displayed here, so the caller must show it.
         */
        fun show(): LevelSelectDialog {
            val inflate = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflate, R.layout.dialog_horizontal_level, null, false)
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The user cannot cancel it. In this class it closes only through the item-click path.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            setupViews()
            return dialog
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.left_scroll_btn -> {
                    // This steps to the item before the first completely visible one. A result
                    // below 0, at the start or when firstVisible is -1, is ignored.
                    val move = firstVisible - 1
                    if (move < 0) {
                        return
                    }
                    binding.recyclerList.smoothScrollToPosition(move)
                }

                R.id.right_scroll_btn -> {
                    // This steps to the item after the last completely visible one. An index past
                    // the list end is ignored. If lastVisible is -1, this scrolls to position 0.
                    val move = lastVisible + 1
                    if (move >= levelList.size) {
                        return
                    }
                    binding.recyclerList.smoothScrollToPosition(move)
                }
            }
        }
    }

    companion object FlyAnimator {

        fun startFlyAnimation(
            context: Context,
            startViewSize: Size,
            startLoc: IntArray,
            endView: View,
            parentView: ViewGroup,
            onEnd: ((Animator) -> Unit)?
        ) {
            val startViewWidth = startViewSize.width
            val startViewHeight = startViewSize.height
            // The image shrinks or grows linearly from the start view's size to this fixed 50 by
            // 25 dp.
            val endViewWidth = dpToPx(50f)
            val endViewHeight = dpToPx(25f)
            val animImage = AppCompatImageView(context).apply {
                setImageResource(R.drawable.horizontal_level_item_anim)
            }

            val layoutParams = ConstraintLayout.LayoutParams(startViewWidth, startViewHeight)

            // The image is added at full start size before the first update resizes and moves it.
            parentView.addView(animImage, layoutParams)

            val endLoc = IntArray(2)
            endView.getLocationOnScreen(endLoc)
            Logger.log("")

            val x0 = startLoc[0].toFloat()
            val y0 = startLoc[1].toFloat()

            val x1 = endLoc[0].toFloat()
            val y1 = endLoc[1].toFloat()

            val maxHeight = dpToPx(100f)
            val path = Path()
            path.moveTo(x0, y0)
            // The control point sits 100 dp directly above the start, so the path rises first and
            // then bends toward the end view's top-left screen point.
            path.quadTo(x0, y0 - maxHeight, x1, y1)

            // The animated value is a distance along this curve, from 0 to its full length.
            val pathMeasure = PathMeasure(path, false)
            val currentPosition = FloatArray(2)
            val animator = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
                // Duration is half the path length in milliseconds, clamped to 300–400. For
                // example, length 700 gives 350, 1200 gives 600 and becomes 400, and 400 gives 200
                // and becomes 300.
                var apply = (500 * (pathMeasure.length / 1000)).toLong()
                if (apply > 400) {
                    apply = 400
                } else if (apply < 300) {
                    apply = 300
                }

                duration = apply

                interpolator = LinearInterpolator()

                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    // This converts the travelled distance into the point on the curve.
                    pathMeasure.getPosTan(value, currentPosition, null)
                    val scale = value * 1F
                    // The fraction runs from 0 to 1 along the path. Halfway, a 300-wide start view
                    // heading to a 150-wide end gives 225.
                    val height = startViewHeight + (endViewHeight - startViewHeight) *
                            (scale / pathMeasure.length)
                    val width = startViewWidth + (endViewWidth - startViewWidth) *
                            (scale / pathMeasure.length)

                    layoutParams.width = width.toInt()
                    layoutParams.height = height.toInt()
                    // Reassigning layoutParams applies the new width and height.
                    animImage.layoutParams = layoutParams

                    animImage.translationX = currentPosition[0]
                    animImage.translationY = currentPosition[1] + endView.height / 2
                }

                start()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // This also runs after a cancel, because Animator.cancel ends with
                        // onAnimationEnd. The image is removed before onEnd is invoked.
                        parentView.removeView(animImage)
                        onEnd?.invoke(animation)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        }
    }


    /**
     * Every row binds the same selectedLevel field, so setting it in the picker's click handler
     * reaches all bound rows through data binding.
     */
    class DialogLevelAdapter : BaseQuickAdapter<Level, BaseDataBindingHolder<LevelBinding>>(R.layout.item_horizontal_level_dialog) {
        val selectedLevel = ObservableField<Level>()

        override fun convert(holder: BaseDataBindingHolder<LevelBinding>, item: Level) {
            val binding = holder.dataBinding
            if (binding == null) {
                return
            }
            binding.setLevel(item)
            binding.setLevelField(selectedLevel)
            binding.executePendingBindings()
        }


    }
}
