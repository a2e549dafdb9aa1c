/*
 * Drives an expandable list in which each NoteSectionInfo is a group and its children are
 * NoteChild rows of three kinds: image, text with an optional voice recording, and an add row.
 * When a group expands or collapses, its arrow animates and onExpand receives the position that
 * getExpandPosition gives for the group's first child. Child taps reach onItemClick with an image
 * flag, the group index and the note index. Voice playback goes through the shared
 * AudioPlayer.videoPlayer. Player callbacks write audioPlayState on the tapped item and refresh
 * its row, and the text binding reads that state to start or stop the voice animation.
 */
package note.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.DeviceInfo
import app.databinding.ItemNoteChildImgBinding
import app.databinding.ItemNoteChildTextBinding
import app.databinding.NoteChildAddBinding
import app.databinding.NoteParentItemBinding
import app.drag.ArrowAnimator
import app.imageload.ImageLoader
import app.player.VideoItem
import app.util.Logger
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.model.note.NoteChild
import com.dalbevel.model.note.NoteSectionInfo
import com.dalbevel.ui.note.AudioPlayer
import com.dalbevel.widget.expandrecyclerview.ExpandableAdapter

class NoteAdapter(private var data: MutableList<NoteSectionInfo>, private var onExpand:(Int) -> Unit,private var onItemClick: (Boolean, Int, Int) -> Unit) :
    ExpandableAdapter<ExpandableAdapter.Item>() {

    /**
     * These three fields track the child whose audio was last started, with -1 or null meaning
     * none; togglePlay resets that child before replacing them.
     */
    private var playingGroup = -1
    private var playingChildIndex = -1
    private var playingChild: NoteChild? = null

    /**
     * Clears and refills the same list object passed to the constructor, so the caller's list
     * changes too.
     */
    fun updateSections(list: List<NoteSectionInfo>) {
        this.data.clear()
        this.data.addAll(list)
        notifyDataChanged()
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun getChildCount(groupIndex: Int): Int {
        return data[groupIndex].children.size
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): Item {
        val binding = NoteParentItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return NoteParentHolder(binding)
    }

    override fun onBindGroupViewHolder(holder: Item, groupPos: Int, expand: Boolean, payloads: List<Any?>) {
        val section = data[groupPos]
        (holder as? NoteParentHolder)?.itemBinding?.apply {
            noteText.text = section.sectionName
            // The rotation is set only on full binds; payload binds leave the arrow to the expand
            // animation.
            if (payloads.isEmpty()) {
                icon.rotation = if (expand) 180f else 0f
            }
        }
    }

    override fun onGroupViewHolderExpandChange(holder: Item, groupPos: Int, duration: Long, expand: Boolean) {
        (holder as? NoteParentHolder)?.itemBinding?.apply {
            ArrowAnimator.rotateView(icon, expand, duration)
            val pos = getExpandPosition(groupPos, 0)
            // onExpand is skipped when getExpandPosition returns null.
            if (pos != null) onExpand(pos)
        }
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, childType: Int): Item {
        val inflater = LayoutInflater.from(viewGroup.context)
        // The type comes from the child's childType: -1 is an image, -2 is text, and any other
        // value is the add row.
        return when (childType) {
            // image note
            -1 -> {
                val holder = NoteImgHolder(ItemNoteChildImgBinding.inflate(inflater, viewGroup, false))
                if (DeviceInfo.isT8Device()) {
                    // device-specific constraint adjustment for the image
                    (holder.itemBinding.imageView11.layoutParams as ConstraintLayout.LayoutParams).let {
                        it.matchConstraintPercentWidth = 0.5f
                        // A value of -1 is ConstraintLayout's unset value, so the image is no
                        // longer pinned to the parent's end.
                        it.endToEnd = -1
                    }
                }
                holder
            }
            // text note
            -2 -> NoteTextHolder(ItemNoteChildTextBinding.inflate(inflater, viewGroup, false))
            else -> NoteLastHolder(NoteChildAddBinding.inflate(inflater, viewGroup, false))
        }
    }

    override fun getChildItemViewType(groupPos: Int, childPos: Int): Int {
        // This throws if a child is not a NoteChild.
        return (data[groupPos].children[childPos] as NoteChild).childType
    }

    override fun onBindChildViewHolder(holder: Item, groupPos: Int, childPos: Int, payloads: List<Any?>) {
        val item = data[groupPos].children[childPos] as NoteChild

        (holder as? NoteImgHolder)?.apply {
            ImageLoader.get().load(item.imageUrl).into(itemBinding.imageView11)
            itemBinding.imageView11.setOnClickListener {
                // Image taps pass true; taps on text and add rows pass false.
                onItemClick(true,groupPos,item.noteIndex)
            }
        }
        (holder as? NoteTextHolder)?.apply {
            itemBinding.textTitle.text = item.textContent
            // The voice icon and divider appear only when recordUrl is non-empty.
            val hasVoice = !item.recordUrl.isNullOrEmpty()
            itemBinding.imageIcon.visibility = if (hasVoice) View.VISIBLE else View.GONE
            itemBinding.viewDivider.visibility = if (hasVoice) View.VISIBLE else View.GONE
            if(hasVoice){
                itemBinding.imageIcon.background = itemBinding.imageIcon.context.resources.getDrawable(R.drawable.ic_voice_4)
                // States 1, 2 and 3 count as playing: the background is dropped and the icon's
                // AnimationDrawable is started if not already running. Any other state, including
                // null, 4, 5 or -1, resets the static icon.
                if (item.audioPlayState != 1 && item.audioPlayState != 2 && item.audioPlayState != 3){
                    itemBinding.imageIcon.resetVoiceIcon()
                 } else{
                     itemBinding.imageIcon.background = null
                     val drawable = itemBinding.imageIcon.drawable
                     if (drawable is AnimationDrawable) {
                         if(!drawable.isRunning)
                         drawable.start()
                     }
                }

            }

            itemBinding.root.setOnClickListener { onItemClick(false,groupPos,item.noteIndex)}
            itemBinding.imageIcon.setOnClickListener { togglePlay(item, groupPos, childPos) }
            itemBinding.viewDivider.setOnClickListener { togglePlay(item, groupPos, childPos) }
        }
        (holder as? NoteLastHolder)?.apply {
            // lineEnd shows only on the child flagged isLeast.
            itemBinding.lineEnd.visibility =  if(item.isLeast) View.VISIBLE else View.GONE
            itemBinding.llAdd.setOnClickListener { onItemClick(false,groupPos,item.noteIndex) }
        }
    }



    private fun togglePlay(item: NoteChild,groupPos: Int,childPos: Int) {
        // For states 1, 2 and 3, tapping pauses. Otherwise the previously tracked child has its
        // state cleared and its row refreshed, then this item becomes tracked and its recordUrl is
        // opened. For example, tapping a paused note (state 4) reopens its URL rather than calling
        // a resume.
        when (item.audioPlayState) {
            // audio of this note is active: pause it
            1, 2, 3 -> AudioPlayer.videoPlayer.pause()
            else -> {
                playingChild?.apply {
                    audioPlayState = null
                    refreshChild(playingGroup, playingChildIndex)
                }
                playingChild = item
                playingGroup = groupPos
                playingChildIndex = childPos
                // A null recordUrl starts nothing, yet the tracking fields are still updated.
                item.recordUrl?.startPlayback()
            }
        }
        // The listener is replaced on every tap, including a pause tap, so player events update
        // only the item tapped most recently.
        AudioPlayer.videoPlayer.setOnVideoPlayListener(object : IVideoPlayer.OnVideoPlayListener {
            override fun onPlayStart() {
                // The callbacks map to states: start 5, prepared 2, pause 4, seek complete 3,
                // error -1.
                item.audioPlayState = 5
                refreshChild(groupPos,childPos)
            }
            override fun onPrepared(nowSpeed: Int) {
                Logger.d("播放开始")
                item.audioPlayState = 2
                refreshChild(groupPos,childPos)
            }
            override fun onPause() {
                item.audioPlayState = 4
                refreshChild(groupPos,childPos)
            }
            // Completion leaves audioPlayState as it was.
            override fun onCompletion() {

            }
            override fun onSeekComplete() {
                item.audioPlayState = 3
                refreshChild(groupPos,childPos)
            }
            override fun onError(ex: Int, msg: String) {
                item.audioPlayState = -1
                refreshChild(groupPos,childPos)
            }
            override fun onBuffering() {}
            override fun onBufferingUpdate(percent: Int, time: Int) {}
            override fun onProgress(current: Int, duration: Int) {}
            override fun onRenderStart() {}
        })
    }


    /**
     * Stops any running voice animation and puts back the static voice background.
     */
    private fun ImageView.resetVoiceIcon() {

        val drawable = this.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }
        this.background = this.context.resources.getDrawable(R.drawable.ic_voice_4)

    }

    private fun String.startPlayback(){
        // The string is passed as the VideoItem's videoUrls for the shared player.
        AudioPlayer.videoPlayer.openVideo(VideoItem(videoUrls = this))
    }
}
