/*
 * Maps JavaScript bridge action keys to factories that build the matching handler. Each key comes
 * from a name function in the bridge package, called with the handler's class. Each value is a
 * lambda, so no handler exists until its factory is called, and every call builds a new instance.
 * NewPageJsActionHandler builds its key list with the same name functions, so its keys match
 * entries here.
 */
package com.dalbevel.base.webview.jsbridge

import app.webview.jsbridge.WebViewJsHandler
import app.webview.jsbridge.activeCourseActionName
import app.webview.jsbridge.customReportActionName
import app.webview.jsbridge.downloadHandoutActionName
import app.webview.jsbridge.goExampleActionName as goJdExampleActionName
import app.webview.jsbridge.goToCourseSearchActionName
import app.webview.jsbridge.goToStoreActionName
import app.webview.jsbridge.newPageActionName
import app.webview.jsbridge.onGoBackActionName
import app.webview.jsbridge.playCustomCourseActionName
import app.webview.jsbridge.playVideoActionName
import app.webview.jsbridge.reloadDefaultUrlActionName
import app.webview.jsbridge.showContactTeacherActionName
import app.webview.jsbridge.storeFinishOrderActionName

object GeneratedJsActionHandlerRegistry {
    /**
     * With mapOf, if two name functions return the same key, the later pair replaces the earlier
     * one and only one handler stays reachable.
     */
    val factories: Map<String, () -> WebViewJsHandler> = mapOf(
        activeCourseActionName(ActiveCourseAction::class) to { ActiveCourseAction() },
        customReportActionName(CustomReportActionHandler::class) to { CustomReportActionHandler() },
        downloadHandoutActionName(DownloadHandoutJsActionHandler::class) to { DownloadHandoutJsActionHandler() },
        goJdExampleActionName(GoJdExampleActionHandler::class) to { GoJdExampleActionHandler() },
        goToCourseSearchActionName(GoToCourseSearchAction::class) to { GoToCourseSearchAction() },
        goToStoreActionName(GoToStoreJsActionHandler::class) to { GoToStoreJsActionHandler() },
        newPageActionName(NewPageJsActionHandler::class) to { NewPageJsActionHandler() },
        onGoBackActionName(OnGoBackJsActionHandler::class) to { OnGoBackJsActionHandler() },
        playCustomCourseActionName(PlayCustomCourseActionHandler::class) to { PlayCustomCourseActionHandler() },
        playVideoActionName(PlayVideoJsActionHandler::class) to { PlayVideoJsActionHandler() },
        reloadDefaultUrlActionName(ReloadDefaultUrlJsActionHandler::class) to { ReloadDefaultUrlJsActionHandler() },
        showContactTeacherActionName(ShowContactTeacherJsActionHandler::class) to { ShowContactTeacherJsActionHandler() },
        storeFinishOrderActionName(StoreFinishOrderJsActionHandler::class) to { StoreFinishOrderJsActionHandler() }
    )
}
