/*
 * Holds the text-note binding, with its voice icon and divider, for NoteAdapter.
 */
package note.adapter

import app.databinding.ItemNoteChildTextBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class NoteTextHolder(val itemBinding: ItemNoteChildTextBinding):ExpandableAdapter.Item(itemBinding.root)
