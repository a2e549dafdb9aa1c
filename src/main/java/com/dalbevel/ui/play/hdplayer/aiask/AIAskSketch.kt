/*
 * Shows an overlay where the user draws rectangles on a bitmap and returns the marked images.
 * show2 stores the Activity and shows the layout. When loadImage is true, it also sizes the
 * SketchView to fit and loads the bitmap through setSourceBitmap. onClick then handles palette,
 * undo/redo/delete, cancel and finish taps. Finish renders cutout and mark bitmaps on the IO
 * dispatcher, wraps them with base64 data URIs in an AiAskImage, hides the overlay and passes the
 * result to aiAskSketchListener. The submitting flag ignores every tap while that work runs.
 */
package com.dalbevel.ui.play.hdplayer.aiask

import android.annotation.SuppressLint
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
import com.dalbevel.utils.dp
import com.dalbevel.utils.screenHeight
import com.dalbevel.utils.screenWidth
import com.dalbevel.widget.CircleView
import com.dalbevel.widget.sketch.SketchView
import com.dalbevel.widget.sketch.paint.PaintType
import databinding.ViewAiAskSketchBinding
import app.dialog4.CustomAlertDialog as CommonDialog
import image.ImageScaler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ai.ask.AiAskImage
import ai.ask.ImageSelectListener as AiAskSketchListener
import app.util2.ToastUtils as ToastUtil
import utils.ImageUtils
import app.util.Logger as LogUtils

/**
 * 圈画界面的 view
 */
@SuppressLint("ClickableViewAccessibility")
class AIAskSketch @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener {
    /**
     * Assigned in initView from init, so every method can use it after construction.
     */
    lateinit var binding: ViewAiAskSketchBinding
    var aiAskSketchListener: AiAskSketchListener? = null
    /**
     * Passed as both the width and height bound to getCutoutBitmap and getMarkBitmap when finish
     * is tapped.
     */
    var imageMaxSize = 512
    private lateinit var activity: Activity

    //防止连点
    private var submitting = false

    /**
     * The list order must match the index passed to selectPaint: white 0, black 1, red 2, blue 3,
     * yellow 4, green 5.
     */
    private val paintCircles: MutableList<CircleView> = mutableListOf()

    // 是否已经加载过图片
    private var imageLoaded = false

    init {
        initView(context)
    }

    /**
     * Enlarges the circle at index and shrinks all others, then applies the colour to the sketch.
     * For example, index 2 gives the red circle radius 12dp and stroke 3dp, and the other five 8dp
     * and 1dp. An index outside 0..5 shrinks every circle but still sets the colour.
     */
    private fun selectPaint(index: Int, color: Int) {
        val selectedRadius = 12f.dp.toFloat()
        val selectedStokeWidth = 3f.dp.toFloat()
        val unSelectedRadius = 8f.dp.toFloat()
        val unSelectedStokeWidth = 1f.dp.toFloat()
        paintCircles.forEachIndexed { i, circleView ->
            if (i == index) {
                circleView.setSize(selectedRadius, selectedStokeWidth)
            } else {
                circleView.setSize(unSelectedRadius, unSelectedStokeWidth)
            }
        }
        binding.sketchView.setPaintColor(color)
    }

    private fun initView(context: Context) {
        // attachToParent is true, so the inflated layout becomes this ConstraintLayout's content.
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_ai_ask_sketch, this, true)
        //绑定点击事件
        binding.setClick(this)
        // A listener, even an empty one, makes the overlay clickable, so taps on blank areas are
        // consumed here and do not reach views underneath.
        setOnClickListener {}
        //画笔颜色圆点，顺序与 selectPaint 的 index 对应
        paintCircles.add(binding.paintWhite)
        paintCircles.add(binding.paintBlack)
        paintCircles.add(binding.paintRed)
        paintCircles.add(binding.paintBlue)
        paintCircles.add(binding.paintYellow)
        paintCircles.add(binding.paintGreen)
        //初始化画笔参数
        binding.sketchView.setPaintType(PaintType.RECTANGLE)
        binding.sketchView.setPaintColor(Color.RED)
        // The limit of 10 matches the fixed text in showSketchLimitToast, and the red default
        // matches index 2.
        binding.sketchView.setPathMax(10)
        binding.sketchView.setSketchLimitListener {
            showSketchLimitToast(it)
        }
        binding.sketchView.setSketchListener(object : SketchView.SketchListener {
            override fun onPathChanged() {
                // -0x1 is the enabled tint and -0xb1a697 the dimmed one; each button is tinted
                // from the sketch's current undo/redo state.
                binding.redoImg.setColorFilter(if (binding.sketchView.canRedo()) -0x1 else -0xb1a697)
                binding.undoImg.setColorFilter(if (!binding.sketchView.canUndo()) -0xb1a697 else -0x1)
            }

            override fun onDrawStart() {
            }

            override fun onDrawEnd() {
            }

            @SuppressLint("SetTextI18n")
            override fun onSketchSelect(canClear: Boolean) {
                LogUtils.debug("onSketchSelect ---$canClear")
                // The delete button only accepts taps while the sketch reports a selection that
                // can be cleared.
                binding.delImg.setClickable(canClear)
                binding.delImg.setColorFilter(if (canClear)  -0x1 else -0xb1a697)
            }
        })
    }


    override fun onClick(view: View) {
        // Set while finish is rendering, so repeated taps cannot start a second submission.
        if (submitting) return
        when (view.id) {
            R.id.cancel_tv -> {
                // With nothing drawn, cancel closes at once. Otherwise the dialog needs the
                // activity set by show2.
                if (!binding.sketchView.hasPaths()) {
                    visibility = GONE
                    aiAskSketchListener?.onCancel()
                    return
                }
                CommonDialog.Builder(activity).setMessage("要取消编辑吗？点击“确认”会清空当前全部的圈画").setNegativeButton(
                    "取消"
                ) { _, _ ->
                }.setPositiveButton("确认") { _, _ ->
                    visibility = GONE
                    // Paths are cleared only on confirm; the negative button leaves the drawing
                    // untouched.
                    binding.sketchView.clear()
                    aiAskSketchListener?.onCancel()
                }.create().show()
            }

            R.id.finish_tv -> {
                // Finish requires at least one drawn path.
                if (!binding.sketchView.hasPaths()) {
                    ToastUtil.showTip("请在图中框出有疑问的内容")
                    return
                }
                submitting = true
                GlobalScope.launch(Dispatchers.Main) {
                    val aiAskImage = withContext(Dispatchers.IO) {
                        // Both bitmaps are limited to imageMaxSize in each dimension.
                        val cutoutBitmap = binding.sketchView.getCutoutBitmap(imageMaxSize, imageMaxSize)
                        val markBitmap = binding.sketchView.getMarkBitmap(imageMaxSize, imageMaxSize)
                        // Arguments: raw cutout, raw mark, the cutout via toBase64, the mark via
                        // compressToBase64, and a 200x112 scaled copy of the mark, also
                        // compressed. Each string gets the JPEG data URI prefix.
                        AiAskImage(cutoutBitmap,
                            markBitmap,
                            "data:image/jpeg;base64," + ImageUtils.toBase64(
                                cutoutBitmap
                            ),
                            "data:image/jpeg;base64," + ImageUtils.compressToBase64(
                                markBitmap
                            ),
                            "data:image/jpeg;base64," + ImageUtils.compressToBase64(
                                ImageUtils.scaleBitmap(markBitmap, 200, 112)
                            )
                        )
                    }
                    // Runs back on Main after withContext returns. submitting is cleared only
                    // after the listener returns, so taps stay blocked until then.
                    visibility = GONE
                    aiAskSketchListener?.onImageSelected(aiAskImage)
                    submitting = false
                }
            }


            R.id.paint_white -> {
                selectPaint(0, Color.WHITE)
            }

            R.id.paint_black -> {
                selectPaint(1, Color.BLACK)
            }

            R.id.paint_red -> {
                selectPaint(2, Color.RED)
            }

            R.id.paint_blue -> {
                // Colours are given as ARGB ints; each index must match the paintCircles order.
                selectPaint(3, -0xff6f10)
            }

            R.id.paint_yellow -> {
                selectPaint(4, -0x100)
            }

            R.id.paint_green -> {
                selectPaint(5, -0x6d2dfe)
            }

            R.id.undo_img -> {
                // Undo and redo are ignored while a stroke is in progress. The result of undo()
                // sets the undo tint, and canRedo refreshes the redo tint.
                if (!binding.sketchView.isDrawing()) {
                    binding.undoImg.setColorFilter(if (binding.sketchView.undo())  -0x1 else -0xb1a697)
                    binding.redoImg.setColorFilter(if (binding.sketchView.canRedo()) -0x1 else -0xb1a697)
                }
            }
            R.id.redo_img -> {
                if (!binding.sketchView.isDrawing()) {
                    binding.redoImg.setColorFilter(if (binding.sketchView.redo())  -0x1 else -0xb1a697)
                    binding.undoImg.setColorFilter(if (binding.sketchView.canUndo())  -0x1 else -0xb1a697)
                }
            }
            R.id.del_img -> {
                if (!binding.sketchView.isDrawing()) {
                    // Only reachable while delImg is clickable, which onSketchSelect sets from
                    // canClear.
                    binding.sketchView.deleteSelected()
                }
            }
        }
    }

    /**
     * Loads the bitmap and resets the drawing state: rectangle tool, red selected, and both undo
     * and redo dimmed.
     */
    fun setSourceBitmap(bitmap:Bitmap){
        binding.sketchView.setSrcBitmap(bitmap)
        //初始化画笔参数
        binding.sketchView.setPaintType(PaintType.RECTANGLE)
        selectPaint(2, Color.RED)
        binding.redoImg.setColorFilter(-0xb1a697)
        binding.undoImg.setColorFilter(-0xb1a697)
    }
    fun resetSketch() {
        // Shows the overlay but keeps the sketch area INVISIBLE, which still occupies layout
        // space, until show2 makes it visible.
        imageLoaded = false
        visibility = VISIBLE
        binding.sketchLayout.visibility = INVISIBLE
    }

    //显示圈画的地方
    fun show2(bitmap: Bitmap, activity: Activity, loadImage: Boolean = false) {
        this.activity = activity
        imageLoaded = true
        binding.sketchLayout.visibility = VISIBLE
        visibility = VISIBLE
        if (loadImage) {
            val bitmapWidthDp = bitmap.width.toFloat().dp
            val bitmapHeightDp = bitmap.height.toFloat().dp
            // Before the first layout pass, width and height are 0, so the screen size is used
            // instead.
            val width = if (this.width == 0) screenWidth() else this.width
            val height = if (this.height == 0) screenHeight() else this.height

            //左右预留共 222dp，底部预留 64dp 的空间
            val maxWidth = width - 222f.dp
            val maxHeight = height - 64f.dp

            // Both sides must be strictly under the bounds to use the bitmap's own size; otherwise
            // ImageScaler.calculateSize computes the size.
            if (bitmapWidthDp < maxWidth && bitmapHeightDp < maxHeight) {
                val layoutParams = binding.sketchView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = bitmapWidthDp
                layoutParams.height = bitmapHeightDp
                layoutParams.H = null
                binding.sketchView.layoutParams = layoutParams
                // The view's internal size is set to the same values as its layout params.
                binding.sketchView.setCanResize(false)
                binding.sketchView.updateSize(bitmapWidthDp, bitmapHeightDp)
            } else {
                val fitSize = ImageScaler.calculateSize(
                    1,
                    maxWidth,
                    maxHeight,
                    bitmapWidthDp,
                    bitmapHeightDp
                )
                val layoutParams = binding.sketchView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = fitSize.width
                layoutParams.height = fitSize.height
                layoutParams.H = null
                binding.sketchView.layoutParams = layoutParams
                binding.sketchView.setCanResize(false)
                binding.sketchView.updateSize(fitSize.width, fitSize.height)
            }
            // Runs only after sizing. When loadImage is false, the previously loaded bitmap and
            // size remain.
            setSourceBitmap(bitmap)
        }
    }


    companion object {
        @JvmStatic
        private fun showSketchLimitToast(canPathCount: Int) {
            ToastUtil.showToast("最多只能框选10处问题哦")
        }

    }
}
