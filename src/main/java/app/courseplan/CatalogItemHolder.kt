/*
 * Row holder that wraps an ItemCatalogChildBinding so the adapter can reach its views.
 */
package app.courseplan

import app.databinding.ItemCatalogChildBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class CatalogItemHolder(val binding: ItemCatalogChildBinding):ExpandableAdapter.Item(binding.root)
