/*
 * Backs a ViewPager2 with one drawable resource id per page. onCreateViewHolder makes a bare image
 * view sized to the page, and onBindViewHolder sets the id found at the page's position, so the
 * page count equals the list's size.
 */
package sd

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/** Pages of a ViewPager2 that each show one drawable, filling the page. */
class ImagePagerAdapter(
    private val context: Context,
    private val images: List<Int>
) : RecyclerView.Adapter<ImagePagerAdapter.ImageHolder>() {

    class ImageHolder(val imageView: AppCompatImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = AppCompatImageView(context)
        /**
         * Both sides are MATCH_PARENT because ViewPager2 requires its pages to fill it.
         */
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        /**
         * FIT_XY stretches the drawable to the page, ignoring its aspect ratio.
         */
        imageView.scaleType = android.widget.ImageView.ScaleType.FIT_XY
        return ImageHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.imageView.setImageResource(images[position])
    }

    override fun getItemCount(): Int = images.size
}
