/*
 * Reports either a cancellation or one selected AiAskImage.
 */
package ai.ask

interface ImageSelectListener {
    fun onCancel()
    fun onImageSelected(image: AiAskImage)
}
