/*
 * Portrait photo viewer that reuses the shared viewer's behaviour unchanged.
 */
package com.dalbevel.ui.note

import com.zenvaro.imagebrowser.PhotoViewActivity

class PortraitPhotoViewActivity : PhotoViewActivity()
