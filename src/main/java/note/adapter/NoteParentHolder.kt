/*
 * Holds the group header binding whose title and arrow NoteAdapter updates.
 */
package note.adapter

import app.databinding.NoteParentItemBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class NoteParentHolder(val itemBinding: NoteParentItemBinding):ExpandableAdapter.Item(itemBinding.root)
