/*
 * Lists NoteItem rows and plays their voice clips through the shared AudioPlayer.videoPlayer.
 * Tapping a row's voice icon or voice view toggles playback: a row whose audioPlayState is 1, 2 or
 * 3 is paused, otherwise the previously started row is reset and the new clip is opened. Each
 * toggle installs a VoicePlayListener that writes the player's callbacks back into
 * item.audioPlayState and calls notifyItemChanged, and convert redraws the icon from that state.
 * Plain row clicks and long clicks pause the player before handing the item to the supplied
 * lambdas.
 */
package note

import com.chad.library.adapter.base.BaseQuickAdapter
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import app.databinding.ToggleItemBinding
import app.player.VideoItem
import app.util.Logger
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.model.note.NoteItem
import com.dalbevel.ui.note.AudioPlayer
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener

class NoteAdapter(
    private var onItemClick: (NoteItem) -> Unit,
    private var onItemLongClick: (NoteItem) -> Unit,
) : BaseQuickAdapter<NoteItem, BaseDataBindingHolder<ToggleItemBinding>>(R.layout.item_note_txt),
    OnItemClickListener, OnItemLongClickListener, com.chad.library.adapter.base.listener.OnItemChildClickListener {

    /**
     * The adapter is its own click, long-click and child-click listener; only the voice_image and
     * voice_view children are routed to onItemChildClick.
     */
    init {
        setOnItemClickListener(this)
        setOnItemLongClickListener(this)
        addChildClickViewIds(R.id.voice_image)
        addChildClickViewIds(R.id.voice_view)
        setOnItemChildClickListener(this)
    }

    //最后播放音频的位置和条目
    private var currentPosition: Int = -1
    /**
     * Set only when a clip is started; the next start clears this item's audioPlayState and
     * refreshes currentPosition, so the old row goes back to its idle icon.
     */
    private var currentItem: NoteItem? = null

    override fun convert(holder: BaseDataBindingHolder<ToggleItemBinding>, item: NoteItem) {
        val binding = BaseDataBindingHolder<ToggleItemBinding>(holder.itemView).dataBinding ?: return
        binding.titleText.text = item.textContent
        //如果有声音
        val hasVoice = !item.voicePath.isNullOrEmpty() || !item.recordUrl.isNullOrEmpty()
        binding.setEnabledFlag(androidx.databinding.ObservableBoolean(hasVoice))
        // Voice rows start from the static ic_voice_4 background; states 1, 2 and 3 then clear it
        // and start the ImageView's drawable if it is an AnimationDrawable, while any other state
        // stops that animation and restores the background.
        if (hasVoice) {
            binding.iconImage.background = context.resources.getDrawable(R.drawable.ic_voice_4)
            if (item.audioPlayState == 1 || item.audioPlayState == 2 || item.audioPlayState == 3) {
                binding.iconImage.background = null
                val background = binding.iconImage.drawable
                if (background is AnimationDrawable) {
                    // The isRunning check leaves an already running animation as it is when
                    // notifyItemChanged rebinds the row.
                    if (!background.isRunning) background.start()
                }
            } else {
                binding.iconImage.apply {
                    resetVoiceIcon(this)
                }
            }
        }
        // executePendingBindings applies the binding immediately instead of on the next frame, so
        // the row shows the new values before it is drawn.
        binding.executePendingBindings()
    }

    /**
     * Undoes the playing look set in convert: stops any AnimationDrawable in the ImageView's src
     * and puts the static ic_voice_4 background back.
     */
    private fun resetVoiceIcon(imageView: ImageView) {
        //停止动画
        (imageView.drawable as? AnimationDrawable)?.stop()
        //切换背景
        imageView.background = context.resources.getDrawable(R.drawable.ic_voice_4)
    }

    /**
     * Pauses the shared player before passing the row on; if the player then reports onPause, the
     * installed VoicePlayListener marks its row with state 4.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AudioPlayer.videoPlayer.pause()
        val item = data[position]
        onItemClick.invoke(item)
    }

    /**
     * Same flow as onItemClick for long presses; returning true consumes the event.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        AudioPlayer.videoPlayer.pause()
        val item = data[position]
        onItemLongClick.invoke(item)
        return true
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.voice_image, R.id.voice_view -> {
                val item = data[position]
                // A non-empty voicePath wins over recordUrl; rows with neither return early, so the url in
                // startPlayback is never null.
                val voicePath = item.voicePath?.takeIf { it.isNotEmpty() } ?: item.recordUrl
                if (voicePath.isNullOrEmpty()) return
                toggleAudioPlayback(item, position + 1)
            }
        }
    }

    /**
     * Example: tapping a row in state 2 pauses the player, and the listener later sets state 4;
     * tapping it again finds 4 outside 1 to 3, so the clip is opened again from its url. Both
     * currentPosition and the listener use the position passed in by onItemChildClick for
     * notifyItemChanged.
     */
    private fun toggleAudioPlayback(item: NoteItem, position: Int) {
        // 检查当前正在播放的音频项和状态
        val currentState = item.audioPlayState
        val isPlaying =
            currentState == 1 || currentState == 2 || currentState == 3

        if (isPlaying) {
            //直接暂停
            AudioPlayer.videoPlayer.pause()
        } else {
            // 切换为新项的播放状态
            currentItem?.audioPlayState = null
            // The old row is refreshed only when one exists, so the first play causes no extra
            // redraw.
            if (currentItem != null) notifyItemChanged(currentPosition)
            currentItem = item
            currentPosition = position
            startPlayback(item)
        }
        // The listener is replaced on both the pause and the start path, so player callbacks
        // update the row toggled most recently.
        AudioPlayer.videoPlayer.setOnVideoPlayListener(VoicePlayListener(item, this, position))
    }

    /**
     * Only opens the clip on the shared player; the row's state and icon change later, when
     * VoicePlayListener callbacks arrive.
     */
    private fun startPlayback(item: NoteItem) {
        val url = item.voicePath?.takeIf { it.isNotEmpty() } ?: item.recordUrl
        AudioPlayer.videoPlayer.openVideo(
            VideoItem(
                videoUrls = url!!,
            )
        )
    }

    /**
     * Maps player callbacks to audioPlayState on the bound item: onPrepared sets 2, onSeekComplete
     * 3, onError -1, onPause 4 and onPlayStart 5, each followed by notifyItemChanged(position) so
     * convert redraws the row. Of these, only 2 and 3 draw the animated icon.
     */
    class VoicePlayListener(
        private val item: NoteItem,
        private val adapter: NoteAdapter,
        private val position: Int
    ) : IVideoPlayer.OnVideoPlayListener {

        override fun onBuffering() {}

        /**
         * 准备完毕播放前的回调
         */
        override fun onPrepared(duration: Int) {
            Logger.d("播放开始")
            item.audioPlayState = 2
            adapter.notifyItemChanged(position)
        }

        /**
         * 播放开始第一帧的回调
         */
        override fun onRenderStart() {}

        /**
         * 用于Seek恢复播放
         */
        override fun onSeekComplete() {
            item.audioPlayState = 3
            adapter.notifyItemChanged(position)
        }

        /**
         * 视频播放结束回调
         */
        override fun onCompletion() {}

        /**
         * 播放过程中，遇到错误回调(加载视频错误、播放视频错误)
         */
        override fun onError(errorEvent: Int, bundle: String) {
            item.audioPlayState = -1
            adapter.notifyItemChanged(position)
        }

        /**
         * 当播放过程中，视频长度发生变化
         * 或者手动拉动进度条centerWidth和height都为0
         */
        override fun onBufferingUpdate(centerWidth: Int, height: Int) {}

        /**
         * 暂停回调
         */
        override fun onPause() {
            item.audioPlayState = 4
            adapter.notifyItemChanged(position)
        }

        /**
         * 开始播放
         * 缓冲回调
         */
        override fun onPlayStart() {
            item.audioPlayState = 5
            adapter.notifyItemChanged(position)
        }

        /**
         * 视频进度的回调
         */
        override fun onProgress(current: Int, bufferingCurrent: Int) {}
    }
}
