/*
 * Holds a child catalog row's binding so the expandable adapter can fill that row.
 */
package app.courseplan

import app.databinding.ItemCatalogChildBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

internal class PlanSectionHolder(val binding: ItemCatalogChildBinding) :
    ExpandableAdapter.Item(binding.root)
