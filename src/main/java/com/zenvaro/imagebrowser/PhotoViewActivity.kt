/*
 * Reads the image list from the intent, shows each image in a full-size PhotoView inside a black
 * ViewPager2, and opens on the requested page. Each image loads from its content uri when it has
 * one, and otherwise from its path through ImageLoader. A tap on any photo finishes the activity
 * with its exit transition.
 */
package com.zenvaro.imagebrowser

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.imageload.ImageLoader
import com.github.chrisbanes.photoview.PhotoView
import com.zenvaro.imagepicker.bean.ImageInfo

/**
 * The full-screen image browser: the images ImagePicker.start passed ("images"), paged, opening
 * at "index", each in a PhotoView; a tap on an image closes the browser.
 */
open class PhotoViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and above use the typed getter, and older versions the deprecated one. A missing
        // extra gives an empty list and an empty pager.
        val images: List<ImageInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("images", ImageInfo::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableArrayListExtra("images")
        } ?: emptyList()
        val pager = ViewPager2(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val photo = PhotoView(parent.context)
                photo.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                photo.setOnPhotoTapListener { _, _, _ -> finishAfterTransition() }
                // The holder needs no fields, because the PhotoView itself is the item view and is
                // cast back in onBindViewHolder.
                return object : RecyclerView.ViewHolder(photo) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val info = images[position]
                val photo = holder.itemView as PhotoView
                if (info.uri != null) {
                    photo.setImageURI(info.uri)
                } else {
                    ImageLoader.getInstance().load(info.path).into(photo)
                }
            }

            override fun getItemCount(): Int = images.size
        }
        setContentView(pager)
        pager.transitionName = "image"
        // The index is clamped: with 5 images, index 9 opens page 4, and with no images it opens
        // page 0. false skips the scroll animation.
        pager.setCurrentItem(intent.getIntExtra("index", 0).coerceIn(0, maxOf(images.size - 1, 0)), false)
    }
}
