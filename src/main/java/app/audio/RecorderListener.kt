package app.audio

/**
 * 录音过程回调
 *
 */
interface RecorderListener {
    /**
     * 录音开始
     */
    fun onStart()

    /**
     * 录音停止
     */
    fun onStop()

    /**
     * 录音文件生成
     */
    fun onFileChanged(filePath: String?)

    /**
     * 录音暂停
     */
    fun onPause()

    /**
     * 录音音量变化
     */
    fun onVolumeChanged(currentVolume: Int, maxVolume: Int)

    /**
     * 录音最终结果
     */
    fun onRecordFinished(result: RecogResult?)

    /**
     * 录音出错
     */
    fun onError(msg: String)

    /**
     * 分片文件合并成功
     */
    fun onMerge(fileNames: Array<String>?, result: RecogResult?)

    /**
     * 恢复录音
     */
    fun onResume() {}

    /**
     * 分片成功
     */
    fun onSplit(fileNames: Array<String>?, result: RecogResult?)

    /**
     * 录音中间过程文件转写
     */
    fun onProgress(result: RecogResult?)

    /**
     * 准备录音完毕
     */
    fun onReady() {}
}
