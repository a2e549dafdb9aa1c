/*
 * Provides an overlay where the user draws rectangles over a bitmap shown in SketchView and sends
 * the marked result to an ImageSelectListener. setImage (or show plus loadBitmap) makes the
 * overlay visible, stores the activity used for the cancel dialog and, when asked, sizes the
 * sketch view and resets the paint. Clicks go through onClick, which handles paint choice, undo
 * and redo, cancel and submit. Submit encodes the drawing on an IO thread and delivers an
 * AiAskImage, and a shared submitting flag blocks every click until that finishes. release cancels
 * the coroutine scope and drops the activity and listener references.
 */
package com.dalbevel.ui.play.base.aiask

import ai.ask.AiAskImage
import ai.ask.ImageSelectListener
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import com.dalbevel.widget.CircleView
import com.dalbevel.widget.sketch.SketchView
import com.dalbevel.widget.sketch.paint.PaintType
import app.databinding.SketchToolbarBinding
import app.dialog4.CustomAlertDialog
import app.player.AspectRatioCalculator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.ToastUtils
import app.util2.BitmapUtils
import app.util.Logger

/**
 * Acts as its own click listener for every toolbar button bound through binding.setClickListener.
 */
class AIAskSketch(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    /**
     * Receives onImageSelected after a successful submit and onCancel from hide; release sets it
     * to null.
     */
    var aiAskSketchListener: ImageSelectListener? = null
    /**
     * Used as both the width and the height bound for exportBitmap and getScaledBitmap.
     */
    var imageMaxSize = 512
    lateinit var binding: SketchToolbarBinding
    private var job: Job? = null
    /**
     * Set just before the export coroutine starts and reset in its finally block, so clicks cannot
     * start a second export or change the drawing while encoding runs.
     */
    private var submitting = false
    /**
     * Runs on the main dispatcher, so code after withContext can touch views; SupervisorJob keeps
     * one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Order matters: the indices passed to selectPaint are 0 white, 1 black, 2 red, 3 blue, 4
     * yellow, 5 green.
     */
    private var paintViews = mutableListOf<CircleView>()

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = DataBindingUtil.inflate<SketchToolbarBinding>(
            LayoutInflater.from(context),
            R.layout.view_ai_ask_sketch,
            this,
            true
        )
        binding.setClickListener(this)
        // An empty listener still makes the overlay clickable, so taps on its background are
        // consumed instead of reaching views behind it.
        this.setOnClickListener { }

        paintViews.apply {
            paintViews.add(binding.paintWhite)
            paintViews.add(binding.paintBlack)
            paintViews.add(binding.paintRed)
            paintViews.add(binding.paintBlue)
            paintViews.add(binding.paintYellow)
            paintViews.add(binding.paintGreen)
        }

        // Defaults are red rectangles with at most 10 paths; the limit listener below shows a
        // toast once that cap is hit.
        binding.sketchView.setPaintType(PaintType.RECTANGLE)
        binding.sketchView.setPaintColor(Color.RED)
        binding.sketchView.setPathMax(10)

        binding.sketchView.setSketchLimitListener {
            ToastUtils.show("最多只能框选10处问题哦")
        }

        binding.sketchView.setSketchListener(object : SketchView.SketchListener {

            override fun onTouchMove() {
            }

            override fun onTouchStart() {
            }

            // The send icon is only clickable when a selection exists; grey 0xFF4E5969 and white
            // serve as the off and on tints throughout.
            override fun onTouchUp(selected: Boolean) {
                Logger.debug("onSketchSelect ---$selected")
                binding.iconView.isClickable = selected
                binding.iconView.setColorFilter(if (selected) Color.WHITE else 0xFF4E5969.toInt())
            }

            // After each new path both history icons are refreshed; eraserIcon tracks redo and
            // undoIcon tracks undo.
            override fun onPathAdded() {
                binding.eraserIcon.setColorFilter(if (!binding.sketchView.canRedo()) 0xFF4E5969.toInt() else Color.WHITE)
                binding.undoIcon.setColorFilter(if (!binding.sketchView.canUndo()) 0xFF4E5969.toInt() else Color.WHITE)
            }
        })
    }

    override fun onClick(view: View) {
        if (submitting) return
        when (view.id) {
            R.id.cancel_tv -> {
                // Copied to a local so the null and lifecycle checks smart-cast.
                val currentActivity = activity
                // With nothing drawn, or no usable activity for a dialog, the overlay closes at
                // once; otherwise confirming in the dialog calls hide, which clears the drawing.
                if (!binding.sketchView.hasVisiblePath()
                    || currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed
                ) {
                    hide()
                    return
                }
                CustomAlertDialog.AlertDialogBuilder(currentActivity)
                    .setMessage("要取消编辑吗？点击“确认”会清空当前全部的圈画")
                    .setNegativeButton("取消") { _, _ -> }
                    .setPositiveButton("确认") { _, _ -> hide() }
                    .create()
                    .show()
            }

            R.id.finish_tv -> {
                // Submitting requires at least one visible path.
                if (!binding.sketchView.hasVisiblePath()) {
                    ToastUtils.showHint("请在图中框出有疑问的内容")
                    return
                }
                submitting = true
                job?.cancel()
                job = scope.launch {
                    try {
                        // Exporting and base64 encoding run off the main thread; the cutout is
                        // PNG, while the mark and a preview scaled to fit 200x112 are JPEG, each
                        // with a data URI prefix.
                        val aiAskImage = withContext(Dispatchers.IO) {
                            val cutoutBitmap = binding.sketchView.exportBitmap(imageMaxSize, imageMaxSize)
                            val markBitmap = binding.sketchView
                                .getScaledBitmap(imageMaxSize, imageMaxSize)
                            val image = "data:image/png;base64," +
                                    BitmapUtils.toPngBase64(cutoutBitmap)
                            val markedImage = "data:image/jpeg;base64," +
                                    BitmapUtils.toJpegBase64(markBitmap)
                            val previewImage = "data:image/jpeg;base64," +
                                    BitmapUtils.toJpegBase64(
                                        BitmapUtils.scaleToFit(markBitmap, 200, 112)
                                    )
                            AiAskImage(
                                cutoutBitmap = cutoutBitmap,
                                markBitmap = markBitmap,
                                cutoutBase64 = image,
                                markBase64 = markedImage,
                                smallBase64 = previewImage
                            )
                        }
                        // If release cancelled the job during encoding, the view is not hidden and
                        // the listener is not called.
                        if (!isActive) return@launch
                        // Unlike hide, this keeps the drawing and does not call onCancel.
                        visibility = GONE
                        aiAskSketchListener?.onImageSelected(aiAskImage)
                    } finally {
                        // Runs on success, exception or cancellation, so the overlay never stays
                        // locked.
                        submitting = false
                    }
                }
            }

            R.id.undo_img -> {
                // Ignored while a touch is in progress; the undo result tints undoIcon and canRedo
                // tints eraserIcon.
                if (binding.sketchView.isTouching()) return
                binding.undoIcon.setColorFilter(
                    if (binding.sketchView.undo()) Color.WHITE else 0xFF4E5969.toInt()
                )
                binding.eraserIcon.setColorFilter(
                    if (binding.sketchView.canRedo()) Color.WHITE else 0xFF4E5969.toInt()
                )
            }

            R.id.redo_img -> {
                // Mirror of undo: the redo result tints eraserIcon and canUndo tints undoIcon.
                if (binding.sketchView.isTouching()) return
                binding.eraserIcon.setColorFilter(
                    if (binding.sketchView.redo()) Color.WHITE else 0xFF4E5969.toInt()
                )
                binding.undoIcon.setColorFilter(
                    if (binding.sketchView.canUndo()) Color.WHITE else 0xFF4E5969.toInt()
                )
            }

            R.id.del_img -> {
                // Also ignored during a touch.
                if (binding.sketchView.isTouching()) return
                binding.sketchView.commitMovedPath()
            }

            // Each index must match the colour's position in paintViews.
            R.id.paint_red -> selectPaint(2, Color.RED)
            R.id.paint_black -> selectPaint(1, Color.BLACK)
            R.id.paint_white -> selectPaint(0, Color.WHITE)
            R.id.paint_yellow -> selectPaint(4, Color.YELLOW)
            R.id.paint_blue -> selectPaint(3, 0xFF0090F0.toInt())
            R.id.paint_green -> selectPaint(5, 0xFF92D202.toInt())
        }
    }

    /**
     * Enlarges the circle at index to 12dp with a 3dp stroke and shrinks all others to 8dp with
     * 1dp; an index outside 0..5 shrinks every circle but still sets the colour.
     */
    private fun selectPaint(index: Int, color: Int) {
        val selectedSize = dpToPx(12f).toFloat()
        val selectedStroke = dpToPx(3f).toFloat()
        val normalSize = dpToPx(8f).toFloat()
        val normalStroke = dpToPx(1f).toFloat()
        paintViews.forEachIndexed { currentIndex, circleView ->
            if (currentIndex == index) {
                circleView.animateTo(selectedSize, selectedStroke)
            } else {
                circleView.animateTo(normalSize, normalStroke)
            }
        }
        binding.sketchView.setPaintColor(color)
    }

    /**
     * Shared close path for cancel: hides, clears all paths and reports onCancel.
     */
    private fun hide() {
        this.visibility = GONE
        binding.sketchView.clearAll()
        aiAskSketchListener?.onCancel()
    }

    /**
     * Replaces the source bitmap without resizing the sketch view, then resets to red rectangles
     * and greys both history icons.
     */
    fun loadBitmap(bitmap: Bitmap) {
        binding.sketchView.setSrcBitmap(bitmap)
        binding.sketchView.setPaintType(PaintType.RECTANGLE)
        selectPaint(2, Color.RED)
        binding.eraserIcon.setColorFilter(0xFF4E5969.toInt())
        binding.undoIcon.setColorFilter(0xFF4E5969.toInt())
    }

    private var imageLoaded = false
    /**
     * Shows the overlay with the title hidden and loads nothing.
     */
    fun show() {
        imageLoaded = false
        this.visibility = VISIBLE
        binding.titleText.visibility = INVISIBLE
    }

    /**
     * A cancelled scope cannot be restarted, so coroutines launched after this are cancelled
     * immediately.
     */
    fun release() {
        job?.cancel()
        job = null
        scope.cancel()
        activity = null
        aiAskSketchListener = null
        this.visibility = GONE
    }

    /**
     * Read only by the cancel dialog; setImage sets it and release clears it.
     */
    private var activity: Activity? = null

    /**
     * Always shows the overlay with its title; sizing and loading happen only when load is true.
     */
    fun setImage(aiImage: Bitmap, activity: Activity, load: Boolean = false) {
        this.activity = activity
        imageLoaded = true
        binding.titleText.visibility = VISIBLE
        this.visibility = VISIBLE

        if (load) {
            // The bitmap's pixel size is treated as dp and converted to px.
            val aiAskBitmapWidth = dpToPx(aiImage.width.toFloat())
            val aiAskBitmapHeight = dpToPx(aiImage.height.toFloat())

            // Reserves 222dp of width and 64dp of height around the sketch area.
            val askViewAndTitleWidth = dpToPx(72f + 150f)
            val askViewAndTitleHeight = dpToPx(32f + 16f + 16f)

            // Falls back to the display size while the view is not laid out yet
            val parentWidth = if (this.width == 0) getDisplayHeight() else this.width

            val parentHeight = if (this.height == 0) getDisplayWidth() else this.height

            val constraintWidth = parentWidth - askViewAndTitleWidth

            val constraintHeight = parentHeight - askViewAndTitleHeight

            // Small images keep their own size, larger ones are scaled into the free area
            if (aiAskBitmapWidth < constraintWidth && aiAskBitmapHeight < constraintHeight) {
                val sketchLayoutParams = binding.sketchView
                    .layoutParams as ConstraintLayout.LayoutParams

                sketchLayoutParams.width = aiAskBitmapWidth
                sketchLayoutParams.height = aiAskBitmapHeight
                // Cleared so the explicit width and height are not overridden by a ratio
                // constraint.
                sketchLayoutParams.dimensionRatio = null
                binding.sketchView.layoutParams = sketchLayoutParams
                binding.sketchView.setCanResize(false)
                binding.sketchView.forceChangeSize(aiAskBitmapWidth, aiAskBitmapHeight)
            } else {
                // The scaled size is applied the same way as in the branch above.
                val result = AspectRatioCalculator.calculate(
                    1,
                    constraintWidth,
                    constraintHeight,
                    aiAskBitmapWidth,
                    aiAskBitmapHeight
                )

                val sketchLayoutParams = binding.sketchView.layoutParams as ConstraintLayout.LayoutParams

                sketchLayoutParams.width = result.width
                sketchLayoutParams.height = result.height
                sketchLayoutParams.dimensionRatio = null
                binding.sketchView.layoutParams = sketchLayoutParams
                binding.sketchView.setCanResize(false)
                binding.sketchView.forceChangeSize(result.width, result.height)
            }

            // The bitmap is loaded only after the size is fixed, then paint and icons are reset as
            // in loadBitmap.
            binding.sketchView.setSrcBitmap(aiImage)
            binding.sketchView.setPaintType(PaintType.RECTANGLE)
            selectPaint(2, Color.RED)
            binding.eraserIcon.setColorFilter(0xFF4E5969.toInt())
            binding.undoIcon.setColorFilter(0xFF4E5969.toInt())
        }
    }
}
