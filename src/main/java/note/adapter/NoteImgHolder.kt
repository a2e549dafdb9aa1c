/*
 * Holds the image-note child binding used by NoteAdapter's expandable list.
 */
package note.adapter

import app.databinding.ItemNoteChildImgBinding
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class NoteImgHolder(val itemBinding:ItemNoteChildImgBinding):ExpandableAdapter.Item(itemBinding.root)
