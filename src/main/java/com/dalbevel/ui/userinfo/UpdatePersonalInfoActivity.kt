/*
 * Lets the signed-in user edit their avatar, sex, real name and nickname, send the changes to the
 * server and write them back to the locally stored user. The pending values live in three fields
 * that initListener seeds from UserUtils. A new avatar comes from the camera or the album, goes
 * through a UCrop step and is kept as viewModel.headPath. save() builds a params map and calls
 * viewModel.updatePersonInfo. The reply reaches handleUpdateResult through the updateResult
 * observer set up in initView, and onRequestPermissionsResult hands each system permission answer
 * to PermissionDispatcher.
 */
package com.dalbevel.ui.userinfo

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.base.BaseActivity
import app.util2.ClickThrottle
import app.common.DeviceInfo
import app.common.PersonalInfoStore
import app.databinding.PersonalInfoBinding
import app.dialog4.BottomDialog
import app.dialog4.CustomAlertDialog
import app.dialog4.CustomDialog
import app.dialog4.LoadingManager
import app.imageload.ImageLoader
import permission.PermissionCallback
import permission.PermissionUtils
import permissionflow.PermissionDispatcher
import result.ApiResult
import app.util2.ToastUtils

import app.util2.AppUtils
import app.util2.FileUtils
import app.util.Logger
import app.util2.StringUtils
import app.util2.TimeUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.PersonalInfoType
import com.dalbevel.model.User
import com.dalbevel.ui.camera.TakePhotoActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.getResColor
import com.yalantis.ucrop.UCrop
import imagepicker.ImagePicker
import java.io.File

class UpdatePersonalInfoActivity : BaseActivity<PersonalInfoBinding, PersonalInfoViewModel>() {

    /**
     * Pending sex: 0 is shown as 女, and any other value set here is shown as 男. It is seeded from
     * the stored user, and save() compares it with that user.
     */
    private var sex: Int = 0
    /**
     * Holds the trimmed text from the watcher. An empty value means save() leaves it out of the
     * request and handleUpdateResult does not write it back.
     */
    private var realname: String = ""
    /**
     * Trimmed like realname, and an empty value is likewise not sent or stored.
     */
    private var nickname: String = ""

    /**
     * A value that differs from the current one updates sex and the label and posts true to
     * viewModel.loading. Choosing the current value only shows the no-change toast. Example: with
     * sex 0, choosing 男 calls setSex(1), so sex becomes 1 and the label reads " 男".
     */
    private fun setSex(new: Int) {
        if (new != sex) {
            sex = new
            binding.footerText.text = if (sex == 0) " 女" else " 男"
            viewModel.loading.postValue(true)
        } else {
            ToastUtils.showToast("未作出修改")
        }
    }

    /**
     * Built on first use in initTextWatchers. Each edit stores the trimmed text. Only a non-empty
     * result posts true to viewModel.loading, so clearing the field leaves realname as "" and
     * save() then omits it.
     */
    private val realnameWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                realname = s.toString().trim()
                if (realname.isNotEmpty()) {
                    viewModel.loading.postValue(true)
                }
            }
        }
    }

    /**
     * Same pattern as realnameWatcher, writing into nickname.
     */
    private val nicknameWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                nickname = s.toString().trim()
                if (nickname.isNotEmpty()) {
                    viewModel.loading.postValue(true)
                }
            }
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_personal_update_info

    override fun getViewModelClass(): Class<PersonalInfoViewModel> = PersonalInfoViewModel::class.java

    override fun initView() {
        // Registered once here. Every reply to updatePersonInfo lands in handleUpdateResult, which
        // also dismisses the loading view that save() shows.
        viewModel.updateResult.observe(this) { result -> handleUpdateResult(result) }
    }

    override fun initListener() {
        binding.setViewModel(viewModel)
        binding.setClickHandler(View.OnClickListener { handleClick(it) })
        // The pending fields are seeded from the stored user before the watchers are attached, so
        // save()'s change check starts from the same values. Null names become "".
        val user = UserUtils.getInstance().user
        sex = user.sex
        nickname = user.nickname.orEmpty()
        realname = user.realname.orEmpty()
        bindUser(user)
        initTextWatchers()
    }

    private fun initTextWatchers() {
        binding.nicknameInput.addTextChangedListener(realnameWatcher)
        binding.birthdayInput.addTextChangedListener(nicknameWatcher)
    }

    /**
     * The avatar shows head_default while loading and on error. A sex other than 0 or 1 leaves the
     * label empty. Each name is posted to the view model only when it is non-empty.
     */
    private fun bindUser(user: User) {
        ImageLoader.with().load(user.facedata)
            .placeholder(R.drawable.head_default)
            .error(R.drawable.head_default)
            .into(binding.avatar)
        binding.footerText.text = when (user.sex) {
            0 -> " 女"
            1 -> " 男"
            else -> ""
        }
        if (!user.realname.isNullOrEmpty()) {
            viewModel.signature.postValue(user.realname)
        }
        if (!user.nickname.isNullOrEmpty()) {
            viewModel.nickname.postValue(user.nickname)
        }
    }

    private fun handleClick(view: View) {
        // ignore repeated clicks within 500 ms
        if (ClickThrottle.isFastClick("com/dalbevel/ui/userinfo/UpdatePersonalInfoActivityonViewClick(Landroid/view/View;)V", 500L)) return
        when (view.id) {
            R.id.head_tv -> {
                // When DeviceInfo.isDeviceTypeKnown is true, the avatar chooser is not shown and
                // only the refusal toast appears.
                if (DeviceInfo.isDeviceTypeKnown) {
                    ToastUtils.showToast("当前设备不支持修改头像")
                    return
                }
                // Each item closes the sheet before starting its permission check, so the
                // permission dialog does not stack on top of it.
                BottomDialog.BottomDialogBuilder(this)
                    .setTitle("上传头像")
                    .addItem("拍照") {
                        it.dismiss()
                        requestCameraPermission()
                    }
                    .addItem("相册") {
                        it.dismiss()
                        requestPhotoPermission()
                    }
                    .setButton("取消") {
                        it.dismiss()
                    }
                    .show()

            }
            R.id.sex_tv -> {
                // Both choices go through setSex, which also handles picking the value already
                // set.
                BottomDialog.BottomDialogBuilder(this)
                    .setTitle("选择性别")
                    .addItem("男") {
                        setSex(1)
                        it.dismiss()
                    }
                    .addItem("女") {
                        setSex(0)
                        it.dismiss()
                    }
                    .setButton("取消") {
                        it.dismiss()
                    }
                    .show()
            }
            R.id.save_btn -> save()
        }
    }

    /**
     * On success the pending values are copied onto the stored user: sex always, infostate reset
     * to 0, names only when non-empty, and facedata only when viewModel.headNetAddress is filled.
     * The user is saved before true is posted on "update_user_info" and the screen finishes. On
     * failure the screen stays open and toasts the exception's message.
     */
    private fun handleUpdateResult(result: ApiResult<*>) {
        LoadingManager.dismiss()
        if (result.isSuccess) {
            ToastUtils.showSuccessToast("修改成功")
            val user = UserUtils.getInstance().user
            user.sex = sex
            user.infostate = 0
            if (realname.isNotEmpty()) {
                user.realname = realname
            }
            if (nickname.isNotEmpty()) {
                user.nickname = nickname
            }
            if (viewModel.headNetAddress.isNotEmpty()) {
                user.facedata = viewModel.headNetAddress
            }
            UserUtils.getInstance().saveUser(user)
            LiveEventBus.get<Boolean>("update_user_info").post(true)
            finish()
        } else {
            ToastUtils.showToast(result.exception?.errorMessage)
        }
    }

    private fun save() {
        val user = UserUtils.getInstance().user
        // Any one of these counts as a change: a different sex, either name differing from the
        // stored user, or a cropped avatar path in viewModel.headPath.
        val hasChanged = sex != user.sex ||
            realname != user.realname ||
            nickname != user.nickname ||
            viewModel.headPath.isNotEmpty()
        if (!hasChanged) {
            ToastUtils.showToast("未作出修改")
            return
        }
        // The Chinese-only check runs only when a real name is pending, and it tests the current
        // value of viewModel.signature.
        if (realname.isNotEmpty() && !StringUtils.isChineseOnly(viewModel.signature.value)) {
            ToastUtils.showToast("姓名只支持汉字")
            return
        }
        // sex is always sent, and names only when non-empty. Example: sex 1, realname "" and
        // nickname "abc" give {sex=1, nickname=abc}.
        val params = HashMap<String, Any>()
        params["sex"] = sex
        // Records NICKNAME only when a nickname goes into params.
        val recorder = PersonalInfoStore()
        if (realname.isNotEmpty()) {
            params["realname"] = realname
        }
        if (nickname.isNotEmpty()) {
            params["nickname"] = nickname
            recorder.add(PersonalInfoType.NICKNAME)
        }
        // The loading view is shown after the request is issued and is dismissed in
        // handleUpdateResult whatever the outcome.
        viewModel.updatePersonInfo(params, "info")
        LoadingManager.attach(this).showDefaultLoading()
    }

    private fun requestCameraPermission() {
        // If CAMERA is already granted, the camera opens at once. Otherwise an explanation dialog
        // comes first, the system request is made only on agree, and refuse closes the dialog with
        // no further action.
        if (PermissionUtils.hasPermission(this@UpdatePersonalInfoActivity, Manifest.permission.CAMERA)) {
            openCamera()
            return
        }
        CustomDialog.Builder2(this)
            .setAutoDismiss(true)
            .setTitleWithTypeface(getString(R.string.permission_require))
            .setTitle(getString(R.string.permission_avatar_camera_info))
            .setCancelable(true)
            .setMargins(-1510401, -857148417)
            .setNegativeButton(
                getString(R.string.refuse),
                buttonColor = getResColor(R.color.colorPrimary)
            ) { _, _ ->
                // DO NOTHING
            }
            .setBottomPadding(-16016389, -871654405)
            .setTopPadding(-15102722, -870740738)
            .setPositiveButton(
                getString(R.string.agree)
            ) { _, _ ->
                PermissionDispatcher.requestCameraPermission(this@UpdatePersonalInfoActivity)
            }
            .create()
            .show()
    }

    private fun requestPhotoPermission() {
        // On API 33 and above the needed permission is READ_MEDIA_IMAGES, and below that
        // READ_EXTERNAL_STORAGE. When it is already held, both branches end in openAlbum.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (PermissionUtils.hasPermission(this@UpdatePersonalInfoActivity, permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onMediaPermissionGranted()
            } else {
                openAlbum()
            }
            return
        }

        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getString(R.string.permission_avatar_photo_info)
        } else {
            getString(R.string.permission_avatar_photo_info)
        }
        CustomDialog.Builder2(this)
            .setAutoDismiss(true)
            .setTitleWithTypeface(getString(R.string.permission_require))
            .setTitle(message)
            .setCancelable(true)
            .setMargins(-1510401, -857148417)
            .setNegativeButton(
                getString(R.string.refuse),
                buttonColor = getResColor(R.color.colorPrimary)
            ) { _, _ -> }
            .setBottomPadding(-16016389, -871654405)
            .setTopPadding(-15102722, -870740738)
            .setPositiveButton(
                getString(R.string.agree)
            ) { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionDispatcher.requestImagePermission(this@UpdatePersonalInfoActivity)
                } else {
                    PermissionDispatcher.requestStoragePermission(this@UpdatePersonalInfoActivity)
                }
            }
            .create()
            .show()
    }

    /**
     * Each of these continues the pending PermissionCallback at once without showing a rationale
     * of its own.
     */
    fun proceedCameraRationale(request: PermissionCallback) = request.proceed()

    fun proceedPhotoRationale(request: PermissionCallback) = request.proceed()

    fun proceedMediaRationale(request: PermissionCallback) = request.proceed()

    fun onMediaPermissionGranted() {
        openAlbum()
    }

    fun onPhotoPermissionFailed() {
        showPhotoFailDialog()
    }

    fun openCamera() {
        TakePhotoActivity.start(this)
    }

    /**
     * Allows a single image in a 4-column grid with no camera tile, and the cancel action shows
     * the one-image toast. The pick comes back in onActivityResult under
     * REQUEST_SELECT_IMAGES_CODE.
     */
    fun openAlbum() {
        ImagePicker.init()
            .setMaxCount(1)
            .setSpanCount(4)
            .setShowCamera(false)
            .setOnCancelAction { showMaxImageToast() }
            .pickFromActivity(this, REQUEST_SELECT_IMAGES_CODE)
    }

    /**
     * The album and camera results both feed startCrop, and only the crop result sets
     * viewModel.headPath and previews it. The first matching branch wins, and the crop-error
     * branch checks only the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK && data != null -> {
                // Only the first selected image is used, matching the max count of 1.
                val outputUri = ImagePicker.getSelectedImages(data)[0]
                startCrop(outputUri)
            }
            requestCode == TakePhotoActivity.getRequestCodeValue() && resultCode == RESULT_OK -> {
                data?.let { intent ->
                    val outputUri = TakePhotoActivity.getOutputUri(intent) ?: return
                    startCrop(outputUri)
                }
            }
            resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP -> {
                data?.let { intent ->
                    val outputUri = UCrop.getOutput(intent)
                    // A null URI or an empty path shows a failure toast and leaves headPath as it
                    // was, so any earlier crop stays selected.
                    if (outputUri?.path.isNullOrEmpty()) {
                        ToastUtils.showToast("获取图片失败")
                    } else {
                        viewModel.headPath = outputUri?.path.orEmpty()
                        Logger.debug("head:  " + viewModel.headPath + "  ")
                        ImageLoader.with().loadFile(viewModel.headPath).into(binding.avatar)
                    }
                }
            }
            resultCode == UCrop.RESULT_ERROR -> {
                ToastUtils.showToast("头像剪裁出错！")
            }
        }
    }

    private fun startCrop(uri: Uri) {
        // The timestamp gives each crop its own file name inside the avatar directory.
        val fileName = "headImage" + TimeUtil.getServerTimeMillis() + ".jpg"
        val options = UCrop.Options().apply {
            setCompressionQuality(100)
            setCircleDimmedLayer(true)
            setStatusBarColor(Color.WHITE)
        }
        // A 9:9 ratio is a square crop, scaled to at most 400×400 px at quality 100 under a
        // circular dimmed overlay. UCrop returns its result under UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(File(FileUtils.getAvatarDirectory(applicationContext), fileName)))
            .withAspectRatio(9F, 9F)
            .withOptions(options)
            .withMaxResultSize(400, 400)
            .start(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the base class has handled it, the request code and grant results go to
        // PermissionDispatcher, which matches them to the request it made.
        PermissionDispatcher.onRequestResult(this, requestCode, grantResults)
    }

    /**
     * Offers only a confirm button, unlike showCameraSettingsDialog, which also links to the app
     * settings.
     */
    fun showCameraFailDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_avatar_camera_fail)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    fun onPhotoPermissionDenied() {
        showPhotoSettingsDialog()
    }

    fun showPhotoFailDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_avatar_photo_fail)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    /**
     * The positive button is a cancel in low-emphasis colour, and the negative button opens the
     * app's settings page so the permission can be granted there.
     */
    fun showPhotoSettingsDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_avatar_photo_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ ->
                AppUtils.openAppSettings(this)
            }
            .create()
            .show()
    }

    fun showCameraSettingsDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_avatar_camera_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ ->
                AppUtils.openAppSettings(this)
            }
            .create()
            .show()
    }

    private fun showMaxImageToast() {
        ToastUtils.showToast("最多选择1张图片")
    }

    companion object {
        /**
         * Must differ from TakePhotoActivity.getRequestCodeValue() and UCrop.REQUEST_CROP, because
         * onActivityResult tells the three apart by request code.
         */
        private const val REQUEST_SELECT_IMAGES_CODE = 10000
    }
}
