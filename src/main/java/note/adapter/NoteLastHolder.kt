/*
 * Holds the binding for NoteAdapter's add row and its end line.
 */
package note.adapter

import app.databinding.NoteChildAddBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class NoteLastHolder(val itemBinding: NoteChildAddBinding):ExpandableAdapter.Item(itemBinding.root)
