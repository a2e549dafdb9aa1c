/*
 * Builds the H5 URL rewrite dialogs: a rule list, an add/edit form and a clear-all confirmation.
 * show6 lists the loaded rules followed by add and clear entries, then routes a tap by its index.
 * The edit form checks its input on confirm and stays open when the input is rejected. Each dialog
 * is built on demand from the Activity passed in.
 */
package app.dialog3

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import callback.Callback
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.UrlRewriteManager
import com.dalbevel.utils.dpToPx
import app.util2.ToastUtils

/**
 * Stateless helper that builds the H5 URL rewrite dialogs. Every rule change goes through
 * UrlRewriteManager, then onChanged.
 */
object UrlRuleDialog {
    private fun createEditText(
        activity: Activity,
        initial: String,
        hint: String,
    ): EditText {
        return EditText(activity).apply {
            setText(initial)
            // Places the caret at the end of any prefilled text.
            setSelection(text.length)
            this.hint = hint
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            minLines = 1
            maxLines = 3
        }
    }

    // Keeps only the scheme and host part of a URL.
    private fun extractOrigin(url: String): String {
        val protoEnd = url.indexOf("://")
        if (protoEnd == -1) return url
        val rest = url.substring(protoEnd + 3)
        val slashIdx = rest.indexOf("/")
        val host = if (slashIdx != -1) rest.substring(0, slashIdx) else rest
        return url.substring(0, protoEnd + 3) + host
    }

    private fun formatRuleItem(index: Int, source: String, target: String): String {
        return "${index + 1}. ${extractOrigin(source)}\n-> ${extractOrigin(target)}"
    }

    private fun onRuleItemClick(
        rules: LinkedHashMap<String, String>,
        activity: Activity,
        onChanged: Callback<Unit>,
        di: DialogInterface,
        i: Int,
    ) {
        // Indexes match the list built in show6. With 2 rules, taps 0 and 1 edit those rules, 2
        // adds and 3 clears. With no rules only index 0 exists, so the clear branch is not
        // reached.
        if (i < rules.size) {
            val entry = rules.entries.elementAt(i)
            // Uses the map snapshot taken when the list was shown, in its iteration order.
            showRuleEditDialog(activity, entry.key, entry.value, onChanged)
        } else if (i == rules.size) {
            showRuleEditDialog(activity, onChanged = onChanged)
        } else {
            showClearConfirm(activity, onChanged)
        }
    }

    private fun showClearConfirm(
        activity: Activity,
        onChanged: Callback<Unit>,
    ) {
        AlertDialog.Builder(activity)
            .setTitle("清空 H5 替换规则")
            .setMessage("清空后所有 H5 页面恢复加载原始地址。")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ -> clearRulesAndNotify(onChanged) }
            .show()
    }

    private fun clearRulesAndNotify(onChanged: Callback<Unit>) {
        UrlRewriteManager.clearRules()
        onChanged.invoke()
        ToastUtils.showSuccess("已清空")
    }

    private fun showRuleEditDialog(
        activity: Activity,
        sourceUrl: String = "",
        targetUrl: String = "",
        onChanged: Callback<Unit>,
    ) {
        val sourceInput = createEditText(activity, sourceUrl, "原始 http/https URL 或前缀")
        val targetInput = createEditText(activity, targetUrl, "替换为 http/https URL 或前缀")

        val container = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            val padding = dpToPx(20f)
            setPadding(padding, dpToPx(8f), padding, 0)
            addView(sourceInput, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(targetInput, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPx(12f) })
        }

        // A blank sourceUrl means add mode, which gets a different title and no delete button.
        val title = if (sourceUrl.isBlank()) "新增替换规则" else "编辑替换规则"
        // Confirm and delete get null listeners here and real ones after show. AlertDialog
        // dismisses itself on clicks of buttons set through the builder, and getButton returns the
        // buttons only once the dialog is shown. Setting the listeners later lets a rejected input
        // keep the form open.
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage("命中原始 URL 前缀后替换为目标 URL 前缀，后续 path/query 会保留。\n\n注：域名不区分大小写，路径按大小写匹配。最长前缀匹配优先。")
            .setView(container)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm, null)
        if (sourceUrl.isNotBlank()) builder.setNeutralButton("删除", null)

        val dialog = builder.create()
        dialog.setOnShowListener {
            setupSaveButtons(dialog, sourceUrl, sourceInput, targetInput, onChanged)
        }
        dialog.show()
    }

    private fun setupSaveButtons(
        dialog: AlertDialog,
        sourceUrl: String,
        sourceInput: EditText,
        targetInput: EditText,
        onChanged: Callback<Unit>,
    ) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            onSaveClicked(sourceInput, targetInput, sourceUrl, onChanged, dialog)
        }
        if (sourceUrl.isNotBlank()) {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {
                onDeleteClicked(sourceUrl, onChanged, dialog)
            }
        }
    }

    private fun onSaveClicked(
        sourceInput: EditText,
        targetInput: EditText,
        sourceUrl: String,
        onChanged: Callback<Unit>,
        dialog: AlertDialog,
    ) {
        val source = sourceInput.text.toString().trim()
        val target = targetInput.text.toString().trim()
        // This check runs before validation, so two blank fields fail with this message rather
        // than the invalid-address one.
        if (source == target) {
            ToastUtils.showError("原始地址和替换地址不能相同")
            return
        }
        val m = UrlRewriteManager
        // The target is checked with the same isValidSource rule as the source, so both must pass
        // it.
        if (!m.isValidSource(source) || !m.isValidSource(target)) {
            ToastUtils.showError("请输入有效的 http:// 或 https:// 地址")
            return
        }
        if (!m.addRule(source, target)) {
            ToastUtils.showError("地址格式不正确，保存失败")
            return
        }
        // The old rule is removed only after the new one is added, so a failed add leaves it in
        // place. It is removed only when the key changed.
        if (sourceUrl.isNotBlank() && sourceUrl != source) m.removeRule(sourceUrl)
        onChanged.invoke()
        dialog.dismiss()
        ToastUtils.showSuccess("已保存，重新进入相关页面后生效")
    }

    private fun onDeleteClicked(
        sourceUrl: String,
        onChanged: Callback<Unit>,
        dialog: AlertDialog,
    ) {
        // Deletes by the key the form was opened with, not by the edited text.
        UrlRewriteManager.removeRule(sourceUrl)
        onChanged.invoke()
        dialog.dismiss()
        ToastUtils.showSuccess("已删除")
    }

    fun show6(activity: Activity, onChanged: Callback<Unit>) {
        val m = UrlRewriteManager
        // Nothing is shown when rewriting is off.
        if (!m.isEnabled) return
        val rules = m.loadRules()
        val items = mutableListOf<String>()
        rules.entries.forEachIndexed { index, entry ->
            items += formatRuleItem(index, entry.key, entry.value)
        }
        items += "新增替换规则"
        if (rules.isNotEmpty()) items += "清空全部规则"
        AlertDialog.Builder(activity)
            .setTitle("前端 H5 测试环境")
            .setItems(items.toTypedArray()) { di, i ->
                onRuleItemClick(rules, activity, onChanged, di, i)
            }
            .show()
    }

    fun getRuleSummary(): String {
        val m = UrlRewriteManager
        if (!m.isEnabled) return "默认"
        val count = m.ruleCount()
        // For example, 3 rules give "已配置3项", while rewriting off and zero rules both give "默认".
        return if (count == 0) "默认" else "已配置${count}项"
    }
}
