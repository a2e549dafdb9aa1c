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
 * Each property maps a handler class to the action name the page sends over the JS bridge. The
 * string must match the page side exactly. Renaming the class does not change it.
 */
val KClass<StoreFinishOrderJsActionHandler>.storeFinishOrderActionName: String
    inline get() = "storeFinishOrder"

val KClass<PlayVideoJsActionHandler>.playVideoActionName: String
    inline get() = "playVideo"

val KClass<GoToStoreJsActionHandler>.goToStoreActionName: String
    inline get() = "goToStore"

val KClass<NewPageJsActionHandler>.newPageActionName: String
    inline get() = "newPage"

val KClass<OnGoBackJsActionHandler>.onGoBackActionName: String
    inline get() = "onGoBack"

val KClass<ReloadDefaultUrlJsActionHandler>.reloadDefaultUrlActionName: String
    inline get() = "reloadDefaultUrl"

val KClass<ShowContactTeacherJsActionHandler>.showContactTeacherActionName: String
    inline get() = "showContactTeacher"

val KClass<DownloadHandoutJsActionHandler>.downloadHandoutActionName: String
    inline get() = "downloadHandout"

/**
 * From here on, the action strings keep the class-style suffix, such as "ActionHandler" or
 * "Action".
 */
val KClass<PlayCustomCourseActionHandler>.playCustomCourseActionName: String
    inline get() = "playCustomCourseActionHandler"

val KClass<CustomReportActionHandler>.customReportActionName: String
    inline get() = "customReportActionHandler"

val KClass<ActiveCourseAction>.activeCourseActionName: String
    inline get() = "activeCourseAction"

val KClass<GoToCourseSearchAction>.goToCourseSearchActionName: String
    inline get() = "goToCourseSearchAction"

/**
 * The property name drops "Jd", but the action string keeps it.
 */
val KClass<GoJdExampleActionHandler>.goExampleActionName: String
    inline get() = "goJdExampleActionHandler"
