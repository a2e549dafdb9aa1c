package common

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.dalbevel.model.TeacherIntroduceInfo

/**
 * One page of the teacher introduction pager: the teacher's picture (from the downloaded file),
 * name, title, summary and detail, scrolling when longer than the page.
 */
class TeacherFragments : Fragment() {

    companion object {
        private const val KEY_INFO = "teacherInfo"
        private const val KEY_POSITION = "position"

        fun newInstance(info: TeacherIntroduceInfo, position: Int): TeacherFragments {
            return TeacherFragments().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_INFO, info)
                    putInt(KEY_POSITION, position)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        column.setPadding(padding, padding, padding, padding)
        @Suppress("DEPRECATION")
        val info = arguments?.getParcelable<TeacherIntroduceInfo>(KEY_INFO)
        if (info != null) {
            info.localPath?.let { path ->
                BitmapFactory.decodeFile(path)?.let { bitmap ->
                    column.addView(AppCompatImageView(context).apply { setImageBitmap(bitmap) })
                }
            }
            listOf(info.name, info.jobTitle.ifEmpty { info.title }, info.summary, info.detail)
                .filter { it.isNotEmpty() }
                .forEach { text -> column.addView(AppCompatTextView(context).apply { this.text = text }) }
        }
        return ScrollView(context).apply { addView(column) }
    }
}
