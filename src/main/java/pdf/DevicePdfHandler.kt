package pdf

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.link.LinkHandler
import com.github.barteksc.pdfviewer.model.LinkTapEvent

/**
 * Link handler of OfficeView on the known learning devices: a link to a page of the document
 * jumps there; links out of the document are not opened, as these devices have no browser for
 * them.
 */
class DevicePdfHandler(private val pdfView: PDFView) : LinkHandler {
    override fun handleLinkEvent(event: LinkTapEvent) {
        val page = event.link.destPageIdx ?: return
        pdfView.jumpTo(page)
    }
}
