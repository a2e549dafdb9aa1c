package com.dalbevel.base.webview.jsbridge

import app.webview.jsbridge.WebViewJsHandler
import jsbridge.activeCourseActionName
import jsbridge.customReportActionName
import jsbridge.downloadHandoutActionName
import jsbridge.goJdExampleActionName
import jsbridge.goToCourseSearchActionName
import jsbridge.goToStoreActionName
import jsbridge.newPageActionName
import jsbridge.onGoBackActionName
import jsbridge.playCustomCourseActionName
import jsbridge.playVideoActionName
import jsbridge.reloadDefaultUrlActionName
import jsbridge.showContactTeacherActionName
import jsbridge.storeFinishOrderActionName

/**
 * Maps each action name to a factory, not an instance, so every lookup builds a fresh handler.
 * Handlers keep launcher state set per host in onAttach, so one shared instance would bind that
 * state to a single activity.
 */
object GeneratedJsActionHandlerRegistry {
    /**
     * Keys come from the jsbridge name functions applied to each handler class. If two produce the
     * same name, mapOf keeps only the later entry.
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
