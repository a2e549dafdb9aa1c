package com.dalbevel.ui.play.base.view

private fun HdExampleLayout.startExampleReadyTimeout() {
        this.callSetStateLayoutAlpha(false)
    }
