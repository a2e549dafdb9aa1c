/*
 * Binds a fixed JS bridge action name to each handler class as a property of extension-function
 * type. Each getter returns a lambda that ignores its KClass receiver and yields a constant
 * string. The type parameter therefore only restricts which handler's class the name can be read
 * from, as in StoreFinishOrderJsActionHandler::class.storeFinishOrderActionName().
 */
package app.webview.jsbridge

import com.dalbevel.base.webview.jsbridge.ActiveCourseAction
import com.dalbevel.base.webview.jsbridge.CustomReportActionHandler
import com.dalbevel.base.webview.jsbridge.DownloadHandoutJsActionHandler
import com.dalbevel.base.webview.jsbridge.GoJdExampleActionHandler
import com.dalbevel.base.webview.jsbridge.GoToCourseSearchAction
import com.dalbevel.base.webview.jsbridge.GoToStoreJsActionHandler
import com.dalbevel.base.webview.jsbridge.NewPageJsActionHandler
import com.dalbevel.base.webview.jsbridge.OnGoBackJsActionHandler
import com.dalbevel.base.webview.jsbridge.PlayCustomCourseActionHandler
import com.dalbevel.base.webview.jsbridge.PlayVideoJsActionHandler
import com.dalbevel.base.webview.jsbridge.ReloadDefaultUrlJsActionHandler
import com.dalbevel.base.webview.jsbridge.ShowContactTeacherJsActionHandler
import com.dalbevel.base.webview.jsbridge.StoreFinishOrderJsActionHandler
import kotlin.reflect.KClass

/**
 * Each read of the property creates a fresh lambda, and calling that lambda always returns the
 * same string.
 */
val storeFinishOrderActionName: KClass<StoreFinishOrderJsActionHandler>.() -> String
    get() = { "storeFinishOrder" }

val playVideoActionName: KClass<PlayVideoJsActionHandler>.() -> String
    get() = { "playVideo" }

val goToStoreActionName: KClass<GoToStoreJsActionHandler>.() -> String
    get() = { "goToStore" }

val newPageActionName: KClass<NewPageJsActionHandler>.() -> String
    get() = { "newPage" }

val onGoBackActionName: KClass<OnGoBackJsActionHandler>.() -> String
    get() = { "onGoBack" }

val reloadDefaultUrlActionName: KClass<ReloadDefaultUrlJsActionHandler>.() -> String
    get() = { "reloadDefaultUrl" }

val showContactTeacherActionName: KClass<ShowContactTeacherJsActionHandler>.() -> String
    get() = { "showContactTeacher" }

val downloadHandoutActionName: KClass<DownloadHandoutJsActionHandler>.() -> String
    get() = { "downloadHandout" }

/**
 * From here on, the strings name the handler and end in ActionHandler or Action, unlike the short
 * verb form used above. Each string is returned exactly as written.
 */
val playCustomCourseActionName: KClass<PlayCustomCourseActionHandler>.() -> String
    get() = { "playCustomCourseActionHandler" }

val customReportActionName: KClass<CustomReportActionHandler>.() -> String
    get() = { "customReportActionHandler" }

val activeCourseActionName: KClass<ActiveCourseAction>.() -> String
    get() = { "activeCourseAction" }

val goToCourseSearchActionName: KClass<GoToCourseSearchAction>.() -> String
    get() = { "goToCourseSearchAction" }

/**
 * goExampleActionName is read from GoJdExampleActionHandler's class and returns
 * goJdExampleActionHandler, so the property name and the string differ.
 */
val goExampleActionName: KClass<GoJdExampleActionHandler>.() -> String
    get() = { "goJdExampleActionHandler" }
