/*
 * Runs a screen with a three-page image carousel that turns pages on a timer, slides in three
 * sticker images each time a page comes to rest, and collects one of three options plus a
 * never-show-again flag. Clicks only write the two observable fields bound into the layout. Submit
 * checks the choice and passes it to the view model, and the observer on its result closes the
 * screen with RESULT_OK or shows the error. The pager callback and animateStickers share
 * stickersVisible, so stickers are shown once per settled page and hidden as soon as the pager
 * moves.
 */
package com.dalbevel.ui.recommend_dealer

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.viewpager2.widget.ViewPager2
import com.zenvaro.jd100.R
import app.util2.DensityUtils
import app.base.BaseActivity
import app.databinding.RecommendDealerBinding
import sd.ImagePagerAdapter
import app.util2.ToastUtils as LogUtils
import f8.CountDownTimer as CountDownHelper
import y9.EventBusHelper

class RecommendDealerActivity : BaseActivity<RecommendDealerBinding, RecommendDealerViewModel>(),
    View.OnClickListener {
    /**
     * Only the timer increments this; it counts ticks rather than tracking the pager, and the
     * modulo in startAutoScroll turns it into an item index.
     */
    private var currentPage = 0
    private var countDownTimer: CountDownHelper? = null
    /**
     * Set by animateStickers and cleared when scrolling starts, it keeps repeated zero-offset
     * scroll callbacks on one page from restarting the animation.
     */
    var stickersVisible = false
    /**
     * Keeps the last started set so that a still-running one can be cancelled before the next
     * begins.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * -1 means nothing chosen; the option views set 1 to 3, and the layout reads this field
     * through data binding.
     */
    private val selectedOption = ObservableField(-1)
    private val neverShowAgain = ObservableBoolean(false)


    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // A zero pixel offset means the pager rests on position. For example, a swipe from
            // page 0 to 1 hides the stickers while the offset is non-zero and then loads page 1's
            // stickers once it settles.
            if (positionOffsetPixels == 0) {
                // 页面完全切换完成
                // 所以在这里展示贴纸
                if (!stickersVisible) {
                    setStickerImages(position)
                }
            } else {
                // 页面滑动中，隐藏之前显示的贴纸
                if (stickersVisible) {
                    stickersVisible = false
                    binding.stickerLeft.visibility = View.GONE
                    binding.stickerRight.visibility = View.GONE
                    binding.stickerRight2.visibility = View.GONE

                }
            }
        }
    }

    /**
     * Choosing an option only records its number; nothing is sent until submit_tv is clicked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.options_1 -> selectedOption.set(1)
            R.id.options_2 -> selectedOption.set(2)
            R.id.options_3 -> selectedOption.set(3)
            R.id.submit_tv -> handleSubmit()
            R.id.back_btn -> finish()
            // The checkbox and its icon flip the same flag, so a tap on either one toggles it
            // once.
            R.id.never_show_checkbox, R.id.never_show_checkbox_iv -> {
                neverShowAgain.set(!neverShowAgain.get())
            }
        }
    }

    private fun handleSubmit() {
        // A null field and the initial -1 both fall below 1, so the toast is shown and no request
        // is made.
        val option = selectedOption.get() ?: -1
        if (option < 1) {
            LogUtils.showErrorToast("请选择后提交")
            return
        }
        viewModel.submit(option, neverShowAgain.get())
    }

    override fun initObserver() {
        viewModel.result.observe(this) { result ->
            if (result.isSuccess) {
                LogUtils.showToast("提交成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                LogUtils.showErrorToast(result.error()?.errorMessage)
            }
        }
    }

    /**
     * Cancelling first stops two sets from animating the same translationX at once.
     */
    private fun animateStickers() {
        animatorSet?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        stickersVisible = true
        binding.stickerLeft.visibility = View.VISIBLE
        binding.stickerRight.visibility = View.VISIBLE
        binding.stickerRight2.visibility = View.VISIBLE

        // Each sticker starts offset by its own width, so a 100 px left sticker moves from -100 to
        // 0 over 400 ms.
        val leftAnimator =
            ObjectAnimator.ofFloat(binding.stickerLeft, View.TRANSLATION_X, -binding.stickerLeft.width.toFloat(), 0f)
                .also { it.duration = 400L }
        val rightAnimator =
            ObjectAnimator.ofFloat(binding.stickerRight, View.TRANSLATION_X, binding.stickerRight.width.toFloat(), 0f)
                .also { it.duration = 400L }
        // Starting two widths away and running 600 ms instead of 400 makes this sticker arrive
        // after the other two.
        val bottomAnimator =
            ObjectAnimator.ofFloat(
                binding.stickerRight2,
                View.TRANSLATION_X,
                binding.stickerRight2.width.toFloat() * 2,
                0f
            )
                .also { it.duration = 600L }
        animatorSet = AnimatorSet().apply {
            playTogether(leftAnimator, rightAnimator, bottomAnimator)
            start()
        }
    }

    private fun subscribeEvents() {
        EventBusHelper.register(this)
    }

    /**
     * The adapter is assigned before the page callback and the indicator are attached to the
     * pager, and auto-scroll starts last.
     */
    override fun initView() {
        subscribeEvents()
        binding.selectedOption = selectedOption
        binding.neverShowAgain = neverShowAgain
        binding.setClickListener(this)
        // The three pages here match the modulo 3 in startAutoScroll and the three cases in
        // setStickerImages.
        val imageList =
            listOf(
                R.drawable.recommend_dealer_image1_phone,
                R.drawable.recommend_dealer_image2_phone,
                R.drawable.recommend_dealer_image3_phone
            )
        val imagePagerAdapter = ImagePagerAdapter(this, imageList)
        binding.viewPager2.adapter = imagePagerAdapter
        binding.viewPager2.registerOnPageChangeCallback(pageChangeListener)
        // Sizes are given in dp and converted by DensityUtils before being passed to the
        // indicator.
        binding.indicatorView.let { indicatorView ->
            indicatorView.setSliderColor(
                Int.MIN_VALUE,
                Int.MIN_VALUE
            )
            indicatorView.setSliderWidth(DensityUtils.dp(6f).toFloat(), DensityUtils.dp(14f).toFloat())
            indicatorView.setSliderHeight(DensityUtils.dp(6f).toFloat())
            indicatorView.setSlideMode(4)
            indicatorView.setIndicatorStyle(4)
            indicatorView.setupWithViewPager(binding.viewPager2)
        }
        startAutoScroll()
    }

    override fun getLayoutId2(): Int {
        return R.layout.layout_recommend_dealer
    }


    /**
     * Any index other than 0 to 2 returns without calling animateStickers, so stickersVisible
     * stays false and the stickers stay hidden.
     */
    private fun setStickerImages(index: Int) {
        when (index) {
            0 -> {
                binding.stickerLeft.setImageResource(R.drawable.recommend_dealer_sticker1_left)
                binding.stickerRight.setImageResource(R.drawable.recommend_dealer_sticker1_right)
                binding.stickerRight2.setImageResource(R.drawable.recommend_dealer_sticker1_right2)
                animateStickers()
            }

            1 -> {
                binding.stickerLeft.setImageResource(R.drawable.recommend_dealer_sticker2_left)
                binding.stickerRight.setImageResource(R.drawable.recommend_dealer_sticker2_right)
                binding.stickerRight2.setImageResource(R.drawable.recommend_dealer_sticker2_right2)
                animateStickers()
            }

            2 -> {
                binding.stickerLeft.setImageResource(R.drawable.recommend_dealer_sticker3_left)
                binding.stickerRight.setImageResource(R.drawable.recommend_dealer_sticker3_right)
                binding.stickerRight2.setImageResource(R.drawable.recommend_dealer_sticker3_right2)
                animateStickers()
            }

            else -> return

        }
    }

    private fun startAutoScroll() {
        // 每 5 秒自动切换到下一页
        countDownTimer = CountDownHelper().start(5000L, 5000L) {
            currentPage++
            binding.viewPager2.setCurrentItem(currentPage % 3)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer keeps its callback from touching the binding after the screen is
        // destroyed.
        countDownTimer?.cancel()
        // This matches the register call in subscribeEvents.
        EventBusHelper.unregister(this)
    }

    override fun getViewModelClass(): Class<RecommendDealerViewModel> {
        return RecommendDealerViewModel::class.java
    }

}
