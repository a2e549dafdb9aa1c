/*
 * Shows a bottom dialog that finds screen-mirroring receivers through the Lelink source SDK, lets
 * the user start mirroring to one, and lets them stop it again. onCreate inflates the layout,
 * wires the list and buttons in initView, then binds the SDK in initSdk, whose ready callback
 * starts the first browse. Later calls to show() re-register the listeners and browse again once
 * sdkReady is set. Browse results fill MirrorAdapter, while the player listener sets the shared
 * connected flag and shows or hides the disconnect button, always switching to the main dispatcher
 * first.
 */
package com.dalbevel.ui.play.base.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.zenvaro.jd100.R
import ab.MirrorAdapter
import app.databinding.DialogScreenMirrorBinding
import z6.BaseDialog
import app.util2.ToastUtils
import app.util.Logger
import com.dalbevel.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScreenDevicesDialog(
    private val activity: Activity,
    private val onDialogClose: () -> Unit
) : BaseDialog(activity, R.style.DialogTheme_BottomIn) {
    /**
     * Assigned in onCreate. The listener callbacks and show() read it, so they rely on onCreate
     * having run first.
     */
    lateinit var binding: DialogScreenMirrorBinding

    private lateinit var mirrorAdapter: MirrorAdapter
    /**
     * These three values are copied into every LelinkPlayerInfo built when a device is tapped.
     */
    private val bitRateLevel = 4
    private val resolutionLevel = 1
    private val mirrorAudioEnable = true
    /**
     * Set true only in bindSdk's completion callback. show() checks it so it does not browse
     * before binding finishes, which leaves the first browse to initSdk.
     */
    private var sdkReady = false
    /**
     * True from the player's onStart until onStop or onError. While it is true, refresh and device
     * taps are refused and browse results are dropped.
     */
    var connected = false

    private val browseListener = object : IBrowseListener {
        override fun onBrowse(type: Int, list: List<LelinkServiceInfo>) {

            Logger.d("ScreenDevicesDialog----onBrowse-hashCode>"+ hashCode())
            // Ignoring results during a mirror keeps the current list and selection unchanged.
            if (connected) return
            // 1: devices found, 3: browse failed, -1/-2: authorization failed
            when (type) {
                1 -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.searchingLayout.visibility = View.GONE
                        // With three devices, the list is shown and the empty text hidden. With
                        // zero devices, only the empty text shows.
                        binding.deviceList.visibility = if (list.size > 0) View.VISIBLE else View.GONE
                        binding.emptyText.visibility = if (list.size == 0) View.VISIBLE else View.GONE

                        // The SDK's list is copied into a fresh ArrayList, so the adapter never
                        // holds the SDK's own list object.
                        val newList = ArrayList<LelinkServiceInfo>()
                        newList.addAll(list)
                        mirrorAdapter.setList(newList)
                        Logger.d("ScreenDevicesDialog----搜索成功->"+ mirrorAdapter.data.size)
                    }
                }

                3 -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.searchingLayout.visibility = View.GONE
                        binding.deviceList.visibility = View.GONE
                        binding.emptyText.visibility = View.VISIBLE
                    }
                }

                -1, -2 -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show("授权失败")
                    }
                }

                else -> {}
            }
        }

    }

    private val playerListener = object : ILelinkPlayerListener {
        override fun onInfo(p0: Int, p1: Int) {
        }

        override fun onInfo(p0: Int, p1: String) {
        }

        override fun onStart() {
            // Mirroring has begun, so the dialog is marked connected and the disconnect button
            // appears.
            GlobalScope.launch(Dispatchers.Main) {
                connected = true
                binding.disconnectText.visibility = View.VISIBLE
            }
        }



        override fun onPositionUpdate(p0: Long, p1: Long) {

        }

        override fun onCompletion() {
        }

        override fun onSeekComplete(p0: Int) {
        }


        override fun onVolumeChanged(p0: Float) {
        }


        override fun onStop() {
            GlobalScope.launch(Dispatchers.Main) {
                // Clears connected and the adapter's selected info, so refresh and device taps
                // work again.
                connected = false
                mirrorAdapter.setSelectedInfo(null)
                binding.disconnectText.visibility = View.GONE
            }
        }

        override fun onPause() {
        }


        override fun onLoading() {
        }

        // Resets the same state as onStop. Known error codes then show a message, and any other
        // code shows nothing beyond the reset.
        override fun onError(type: Int, errorCode: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                connected = false
                mirrorAdapter.setSelectedInfo(null)
                binding.disconnectText.visibility = View.GONE

                when (errorCode) {
                    211001 -> ToastUtils.show("手机不支持镜像")
                    211002 -> ToastUtils.show("请打开截屏授权")
                    211004 -> ToastUtils.show("接收端设备不支持镜像")
                    211011 -> ToastUtils.show("获取镜像端口出错")
                    211012 -> ToastUtils.show("获取接收端信息出错")
                    211017 -> ToastUtils.show("请重试")
                    211022 -> ToastUtils.show("协议交互出错")
                    211026 -> ToastUtils.show("镜像需要投屏码")
                    211036 -> ToastUtils.show("网络断开")
                }
            }
        }

    }

    private fun initSdk() {
        // Both listeners are attached before bindSdk, so the browse started in its completion
        // callback reports to them.
        LelinkSourceSDK.getInstance().setBrowseResultListener(browseListener)
            .setPlayListener(playerListener)
            .bindSdk(
                MainApplication.getInstance(),
                "YOUR_APP_ID",
                "YOUR_APP_SECRET"
            ) {
                sdkReady = true
                LelinkSourceSDK.getInstance().startBrowse()
            }
        Logger.d("ScreenDevicesDialog----new IBrowseListener+hashCode>"+browseListener.hashCode())
    }


    private fun initView() {
        binding.deviceList.layoutManager = LinearLayoutManager(activity)
        // A tap while connected only shows a message. Otherwise the device is marked selected and
        // mirroring starts. connected becomes true later, in onStart, not here.
        mirrorAdapter = MirrorAdapter {
            if (connected) {
                ToastUtils.show("请先断开连接")
            } else {
                mirrorAdapter.setSelectedInfo(it)
                val mLelinkPlayerInfo = LelinkPlayerInfo()
                // raw SDK option ids, both switched on
                mLelinkPlayerInfo.setOption(
                    1048625,
                    true
                )
                mLelinkPlayerInfo.setOption(
                    1048592,
                    true
                )
                // The tapped device becomes the mirror target, using the class-level bit rate,
                // resolution and audio settings.
                mLelinkPlayerInfo.lelinkServiceInfo = it
                mLelinkPlayerInfo.bitRateLevel = bitRateLevel
                mLelinkPlayerInfo.resolutionLevel = resolutionLevel
                mLelinkPlayerInfo.isMirrorAudioEnable = mirrorAudioEnable

                LelinkSourceSDK.getInstance().startMirror(mLelinkPlayerInfo)
            }
        }
        binding.deviceList.adapter = mirrorAdapter

        // Stops browsing and detaches both listeners so SDK callbacks no longer reach this dialog,
        // then dismisses and notifies the caller. show() attaches the listeners again when the
        // dialog reopens.
        binding.closeImage.setOnClickListener {
            LelinkSourceSDK.getInstance().stopBrowse()
            LelinkSourceSDK.getInstance().setBrowseResultListener(null).setPlayListener(null)
            dismiss()
            onDialogClose()
        }
        // Puts the UI back into its searching state and browses again. The results arrive in
        // onBrowse.
        binding.refreshText.setOnClickListener {
            if (connected) {
                ToastUtils.show("请先断开连接")
            } else {
                mirrorAdapter.setSelectedInfo(null)
                binding.searchingLayout.visibility = View.VISIBLE
                binding.emptyText.visibility = View.GONE
                binding.deviceList.visibility = View.GONE
                binding.searchingAnimation.playAnimation()
                LelinkSourceSDK.getInstance().startBrowse()
            }
        }
        binding.disconnectText.setOnClickListener {
            // Only asks the SDK to stop. The UI reset happens when onStop or onError fires.
            LelinkSourceSDK.getInstance().stopPlay()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.dialog_screen_mirror,
            null,
            false
        )
        // The content view is set before super.onCreate runs.
        setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        super.onCreate(savedInstanceState)
        // Outside touches and back presses cannot close the dialog, so its own exit path is the
        // close button, which also detaches the listeners.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        initView()
        initSdk()
    }

    override fun show() {
        // Dialog.show() runs onCreate on the first show, where initSdk starts browsing. sdkReady
        // is still false then, so this block runs only on later shows.
        super.show()
        if (sdkReady){
            LelinkSourceSDK.getInstance().setBrowseResultListener(browseListener)
                .setPlayListener(playerListener)
            binding.searchingAnimation.playAnimation()
            LelinkSourceSDK.getInstance().startBrowse()
        }
    }

    /**
     * Returns true, matching the bottom-in style passed to the BaseDialog constructor.
     */
    override fun isBottomDialog(): Boolean {
        return true
    }
}
