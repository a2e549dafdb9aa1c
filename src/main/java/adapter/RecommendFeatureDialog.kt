/*
 * Shows a full-screen dialog that cannot be cancelled and lists recommended menu entries in a
 * two-column grid. The builder constructs the dialog up front. createDialog inflates the layout,
 * sets it as match-parent content, and only then calls initRecyclerView, which relies on binding
 * already being assigned. Picking an item dismisses the dialog and passes that RecommendMenu to
 * onFeatureClick, while the close icon and the root view only dismiss.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ImageRecyclerBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.model.RecommendMenu
import com.dalbevel.utils.dpToPx
import app.ui.SpaceItemDecoration

class RecommendFeatureDialog private constructor(context: Context) :
	FullScreenDialog(context, R.style.DialogTheme_Transparent_RightInFull) {

	override fun isFullScreen(): Boolean = true

	/**
	 * Makes the window match the parent in both directions, and FLAG_LAYOUT_NO_LIMITS lets it
	 * extend outside the screen bounds.
	 */
	override fun applyFullScreenWindow() {
		window?.apply {
			setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
			addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
		}
	}

	class RecommendDialogBuilder(
		private val context: FragmentActivity,
		private val menuList: List<RecommendMenu>,
		private val onFeatureClick: (RecommendMenu) -> Unit
	) : View.OnClickListener {

		private var dialog: RecommendFeatureDialog = RecommendFeatureDialog(context)

		private lateinit var binding: ImageRecyclerBinding

		private fun initRecyclerView() {
			// The builder itself is the layout's click listener, and onClick dispatches by view
			// id.
			binding.clickListener = this

			val recommendAdapter =
				RecommendMenuBinder(true).apply {
					// item click: close the dialog and report the chosen menu
					setOnItemClickListener { _, _, position ->
						dialog.dismiss()
						// Reading data after dismiss still works, because the adapter keeps
						// holding menuList.
						onFeatureClick(data[position])
					}
				}

			binding.recyclerView.adapter = recommendAdapter
			binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
			// The 6dp gap is converted to pixels before it is passed to the decoration.
			binding.recyclerView.addItemDecoration(SpaceItemDecoration(dpToPx(6f), false))

			recommendAdapter.setList(menuList)
		}

		fun createDialog(): RecommendFeatureDialog {
			binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_recommend_feature, null, false)
			dialog.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
			// The back key and outside taps are disabled, so the dialog closes only through
			// close_iv, the root view or an item click.
			dialog.setCancelable(false)
			dialog.setCanceledOnTouchOutside(false)
			initRecyclerView()
			return dialog
		}

		override fun onClick(v: View?) {
			// A null view or any other id is ignored.
			when (v?.id) {
				R.id.close_iv -> dialog.dismiss()
				R.id.recommend_feature_root -> dialog.dismiss()
			}
		}
	}
}
