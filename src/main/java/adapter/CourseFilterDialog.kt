/*
 * Builds a bottom-anchored filter dialog that lists grade, year and auth-type options under group
 * titles in a flexbox list. The builder creates the dialog and a multi-type adapter up front.
 * createDialog inflates the layout, sizes and positions the window, then runs bindContent, which
 * registers one binder per item class and fills the list. The same FilterSelectInfo object goes to
 * every filter binder and, on confirm, to onFilter.
 */
package adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenvaro.jd100.R
import com.dalbevel.model.FilterCondition
import com.dalbevel.model.FilterSelectInfo
import com.dalbevel.model.adapteritem.GroupItem
import com.dalbevel.model.adapteritem.GroupTitleName1
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.StateImageListBinding
import app.dialog4.FullScreenDialog
import com.chad.library.adapter.base.BaseBinderAdapter

class CourseFilterDialog private constructor(context: FragmentActivity) : FullScreenDialog(context, R.style.DialogTheme_BottomIn) {

	/**
	 * Assigned only by the builder's createDialog, so reading it before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var binding: StateImageListBinding

	class CourseFilterDialogBuilder(
		private val context: FragmentActivity,
		private val filterCondition: FilterCondition,
		private val filterSelectLiveData: FilterSelectInfo,
		private val onFilter: (FilterSelectInfo) -> Unit
	) {
		/**
		 * Created when the builder is constructed, so each builder wraps exactly one dialog
		 * instance.
		 */
		private var dialog = CourseFilterDialog(context)

		private val adapter = BaseBinderAdapter()

		private fun onCloseClick(view: View) {
			dialog.dismiss()
		}

		/**
		 * Only confirm reports back: closing through imageView, the back key or an outside tap
		 * never calls onFilter.
		 */
		private fun onConfirmClick(view: View) {
			dialog.dismiss()
			onFilter(filterSelectLiveData)
		}

		fun createDialog(): CourseFilterDialog {
			dialog.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_course_filter, null, false)
			// full width, three quarters of the screen height
			dialog.setContentView(dialog.binding.root, ViewGroup.LayoutParams(getDisplayWidth(), getDisplayHeight() * 3 / 4))
			dialog.window?.attributes?.gravity = Gravity.BOTTOM
			dialog.setCancelable(true)
			dialog.setCanceledOnTouchOutside(true)
			bindContent()
			return dialog
		}

		fun bindContent() {
			with(dialog.binding) {
				imageView.setOnClickListener(::onCloseClick)
				textView.setOnClickListener(::onConfirmClick)
				recyclerView.adapter = adapter
				// flexDirection 0 is FlexDirection.ROW, so options are laid out in rows.
				recyclerView.layoutManager = FlexboxLayoutManager(context).apply { flexDirection = 0 }
				adapter.addItemBinder(GroupTitleName1::class.java, GroupTitleBinder(), null)
				adapter.addItemBinder(FilterSelectInfo.Grade::class.java, GradeFilterBinder(filterSelectLiveData), null)
				adapter.addItemBinder(FilterSelectInfo.Year::class.java, YearFilterAdapter(filterSelectLiveData), null)
				adapter.addItemBinder(FilterSelectInfo.AuthType::class.java, AuthTypeFilterAdapter(filterSelectLiveData), null)

				val list = mutableListOf<GroupItem>()

				// A null or empty list skips the whole section, title included, so no header
				// appears without options.
				filterCondition.grades?.also { grades ->
					if (grades.isEmpty()) return@also
					list.add(GroupTitleName1("年级"))
					grades.forEach { list.add(FilterSelectInfo.Grade(it)) }
				}

				filterCondition.years?.also { years ->
					if (years.isEmpty()) return@also
					list.add(GroupTitleName1("学年"))
					years.forEach {
						val year = FilterSelectInfo.Year(it)
						// Compares the string form against currentYear, so year 2023 gets the tip
						// only when currentYear is "2023"; a null currentYear never matches.
						year.showTip = "$it" == filterCondition.currentYear
						list.add(year)
					}
				}

				filterCondition.authTypes?.also { types ->
					if (types.isEmpty()) return@also
					list.add(GroupTitleName1("课程"))
					// Unlike grades and years, these entries are not wrapped but cast directly, so
					// each must already be a GroupItem or a ClassCastException is thrown.
					types.forEach { list.add(it as GroupItem) }
				}

				// Replaces all adapter data; the order is always grades, then years, then auth
				// types.
				adapter.setList(list)
			}
		}
	}

}
