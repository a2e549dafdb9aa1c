/*
 * Shows a bundled HTML page that lists which personal and device data the app collects, and fills
 * its table with counts read from PersonalInfoStore. The page sends the action "getInfoData"
 * through InfoCollectBridge. The bridge moves the call to the UI thread, and dispatchAction routes
 * it to refreshTableData. That method builds a TableData, turns it into nested JSON through
 * tableDataToJson, categoryToJson and itemToJson, and passes the result to the page's
 * updateTableData function.
 */
package com.dalbevel.ui.setting

import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.model.PersonalInfoType
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.WebFlagBinding
import org.json.JSONArray
import org.json.JSONObject
import app.common.PersonalInfoStore

class InfoCollectActivity : WebViewHeadActivity() {

    /**
     * A new bridge is created on each call, and page actions reach this activity through its
     * otherAction override.
     */
    override fun getJavascriptBridge(): InfoCollectBridge {
        return InfoCollectBridge()
    }

    override fun getPageUrl(): String {
        return "file:///android_asset/html/info_collect.html"
    }

    override fun init() {
        super.init()
        // This is set after super.init(), so it applies on top of whatever the base class set up.
        webView.urlFilterOverride = false
    }

    inner class InfoCollectBridge : JsBridge(this@InfoCollectActivity) {
        override fun otherAction(action: String?, json: JSONObject?, arg: String?) {
            // Only the action string is used; json and arg are ignored. The work is moved to the
            // UI thread because it ends by touching the web view.
            runOnUiThread { dispatchAction(action) }
        }
    }

    private fun dispatchAction(action: String?) {
        // Any other action, including null, falls through and does nothing.
        when (action) {
            "getInfoData" -> refreshTableData()
        }
    }

    /** 从 PersonalInfoStore 读统计 → 收集结构化信息 → 推送 JS */
    private fun refreshTableData() {
        // countByType can return null, and each "?: 0" below turns a missing result into 0. For
        // example, if statsHead is null, all four avatar cells read "收集0条".
        val store = PersonalInfoStore()
        val statsName = store.countByType(PersonalInfoType.NICKNAME)
        val statsGrade = store.countByType(PersonalInfoType.GRADE)
        val statsSchool = store.countByType(PersonalInfoType.SCHOOL)
        val statsHead = store.countByType(PersonalInfoType.HEAD)
        val statsAddress = store.countByType(PersonalInfoType.ADDRESS)

        // Only the address, avatar, nickname, grade and school rows use stored counts. The phone
        // row and every device row are fixed strings, except the screen resolution, which is built
        // as height*width.
        val tableData = TableData(
            userInfo = Category(
                category = "用户基本信息",
                items = listOf(
                    Item("手机号", "用于注册创建帐号, 完善网络身份标识", "用户注册+登录时", "*", "收集0条", "收集0条", "收集0条", "收集0条"),
                    Item("住址", "选择学校", "用户人信息编辑选择学校时", "*",
                        "收集${statsAddress?.last7DaysCount ?: 0}条",
                        "收集${statsAddress?.last30DaysCount ?: 0}条",
                        "收集${statsAddress?.last3MonthsCount ?: 0}条",
                        "收集${statsAddress?.lastYearCount ?: 0}条"),
                    Item("头像", "用户账号展示", "用户编辑信息自主输入", "*",
                        "收集${statsHead?.last7DaysCount ?: 0}条",
                        "收集${statsHead?.last30DaysCount ?: 0}条",
                        "收集${statsHead?.last3MonthsCount ?: 0}条",
                        "收集${statsHead?.lastYearCount ?: 0}条"),
                    Item("昵称", "用户账号展示", "用户编辑信息自主输入", "*",
                        "收集${statsName?.last7DaysCount ?: 0}条",
                        "收集${statsName?.last30DaysCount ?: 0}条",
                        "收集${statsName?.last3MonthsCount ?: 0}条",
                        "收集${statsName?.lastYearCount ?: 0}条"),
                    Item("年级", "用于账号信息展示, 相关服务推荐", "用户编辑信息自主输入", "*",
                        "收集${statsGrade?.last7DaysCount ?: 0}条",
                        "收集${statsGrade?.last30DaysCount ?: 0}条",
                        "收集${statsGrade?.last3MonthsCount ?: 0}条",
                        "收集${statsGrade?.lastYearCount ?: 0}条"),
                    Item("学校", "用户账号展示", "用户编辑信息自主输入", "*",
                        "收集${statsSchool?.last7DaysCount ?: 0}条",
                        "收集${statsSchool?.last30DaysCount ?: 0}条",
                        "收集${statsSchool?.last3MonthsCount ?: 0}条",
                        "收集${statsSchool?.lastYearCount ?: 0}条"),
                )
            ),
            deviceInfo = Category(
                category = "设备信息",
                items = listOf(
                    Item("OAID/IDFA", "用于识别设备, 进行信息推送和安全保障等功能", "使用app过程中", "*", "收集0次", "收集1次", "收集2次", "收集3次"),
                    Item("设备操作系统", "适配你的当前设备", "应用第一次安装/启动时", "Android", "收集0次", "收集0次", "收集0次", "收集0次"),
                    Item("屏幕分辨率", "适配你的当前设备", "应用第一次安装/启动时", "${getDisplayHeight()}*${getDisplayWidth()}", "收集1次", "收集1次", "收集1次", "收集1次"),
                    Item("设备信息", "适配你的当前设备", "应用第一次安装/启动时", "Android", "收集0次", "收集0次", "收集0次", "收集0次"),
                )
            )
        )

        // The JSON has the shape {"tableData":{"userInfo":{...},"deviceInfo":{...}}}, and each
        // category holds its items array.
        val json = tableDataToJson(tableData)
        val payload = JSONObject().apply {
            put("tableData", json)
        }
        // JSONObject's string form is a valid JavaScript object literal, so it is placed directly
        // inside the call. The page must define updateTableData.
        val script = "updateTableData($payload);"
        (binding as WebFlagBinding).webView.post {
            (binding as WebFlagBinding).webView.evaluateJavascript(script, null)
        }
    }

    // ── 数据转 JSON ──

    private fun tableDataToJson(data: TableData): JSONObject = JSONObject().apply {
        put("userInfo", categoryToJson(data.userInfo))
        put("deviceInfo", categoryToJson(data.deviceInfo))
    }

    private fun categoryToJson(info: Category): JSONObject = JSONObject().apply {
        put("category", info.category)
        // Items keep their list order in the JSON array, so rows appear on the page in the order
        // they are listed above.
        put("items", JSONArray(info.items.map { itemToJson(it) }))
    }

    /**
     * These key names, such as day7 and year1, are what the page reads, so renaming one here needs
     * a matching change in the HTML.
     */
    private fun itemToJson(item: Item): JSONObject = JSONObject().apply {
        put("name", item.name)
        put("purpose", item.purpose)
        put("scenario", item.scenario)
        put("content", item.content)
        put("day7", item.day7)
        put("month1", item.month1)
        put("month3", item.month3)
        put("year1", item.year1)
    }

    // ── 数据类 ──

    data class Item(
        val name: String,
        val purpose: String,
        val scenario: String,
        val content: String,
        val day7: String,
        val month1: String,
        val month3: String,
        val year1: String,
    )

    /**
     * The category field holds the section title sent to the page.
     */
    data class Category(val category: String, val items: List<Item>)

    /**
     * There are exactly two sections, and tableDataToJson writes both of them under fixed keys.
     */
    data class TableData(val userInfo: Category, val deviceInfo: Category)
}
