/*
 * Holds a parent catalog row's binding so the expandable adapter can fill that row.
 */
package app.courseplan

import app.databinding.CatalogParentItemBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

internal class PlanLessonHolder(val binding: CatalogParentItemBinding) :
    ExpandableAdapter.Item(binding.root)
