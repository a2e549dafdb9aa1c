/*
 * Computes the size at which a video is drawn inside a view, for a numeric aspect mode. Mode 0 and
 * unknown modes keep the video's own size. Mode 1 fits the video's ratio inside the view, mode 2
 * fills the view and lets one side overflow, and modes 3 and 4 fit fixed 16:9 and 4:3 ratios.
 */
package app.player

object AspectRatioCalculator {
    class ScaledSize(val width: Int, val height: Int)

    fun calculate(aspectRatio: Int, viewWidth: Int, viewHeight: Int, videoWidth: Int, videoHeight: Int): ScaledSize {
        var width = viewWidth
        var height = viewHeight

        if (aspectRatio == 0) {
            return ScaledSize(videoWidth, videoHeight)
        }

        /**
         * Without a positive video size no ratio can be computed, so the input is returned
         * unchanged.
         */
        if (videoWidth <= 0 || videoHeight <= 0) {
            return ScaledSize(videoWidth, videoHeight)
        }

        val viewRatio = viewWidth.toFloat() / viewHeight.toFloat()
        val targetRatio = when (aspectRatio) {
            3 -> {
                16.0f / 9.0f
            }

            4 -> {
                4.0f / 3.0f
            }

            else -> {
                videoWidth.toFloat() / videoHeight
            }
        }

        when (aspectRatio) {
            // 填满视图（裁剪）
            2 -> if (targetRatio > viewRatio) {
                width = (height * targetRatio).toInt()
            } else {
                height = (width / targetRatio).toInt()
            }

            // 适应视图
            1, 3, 4 -> if (targetRatio > viewRatio) {
                height = (width / targetRatio).toInt()
            } else {
                width = (height * targetRatio).toInt()
            }

            else -> {
                width = videoWidth
                height = videoHeight
            }
        }

        return ScaledSize(width, height)
    }
}
