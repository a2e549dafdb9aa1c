/*
 * Shows a bottom dialog that finds nearby receivers through the Lelink source SDK and mirrors the
 * screen to the one the user taps. onCreate inflates the layout, wires the list and buttons in
 * initView, then registers the browse and player listeners and binds the SDK in initSdk. The bind
 * callback sets browseReady and starts the first search, and later calls to show repeat the search
 * once that flag is set. Browse results fill the adapter, while player callbacks set the shared
 * connected flag that blocks new searches and mirror attempts until the session stops or fails.
 */
package com.dalbevel.ui.player.view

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
import com.dalbevel.MainApplication
import ab.MirrorAdapter
import app.util2.ToastUtils
import app.util.Logger as LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import w7.ScreenMirrorBinding
import z6.BaseDialog
import java.util.ArrayList

/**
 * onDialogClose runs right after the close button dismisses the dialog; since onCreate turns off
 * cancelling, that button is how the user leaves.
 */
class ScreenDevicesDialog(
    private val activity: Activity,
    private val onDialogClose: () -> Unit
) : BaseDialog(activity, R.style.DialogTheme_BottomIn) {

    lateinit var binding: ScreenMirrorBinding

    private lateinit var mirrorAdapter: MirrorAdapter

    /**
     * Set true by onStart and false by onStop or onError, each time inside a main-thread
     * coroutine; while true, device taps and the search button only show a "disconnect first"
     * toast, and browse results are dropped.
     */
    var connected = false

    /**
     * Becomes true only inside the bindSdk callback, so show does not start a search before
     * binding has finished.
     */
    private var browseReady = false

    //分辨率
    private val resolutionLevel = 1

    //码率
    private val bitRateLevel = 4

    //是否开启声音
    private val mirrorAudioEnable = true

    private fun initView() {
        binding.K.layoutManager =
            LinearLayoutManager(activity)
        // A tap while disconnected marks the device selected and starts mirroring with the fixed
        // resolution, bit rate and audio settings above; connected changes only when
        // playerListener reports onStart.
        mirrorAdapter = MirrorAdapter { mSelectInfo ->
            if (!connected) {
                mirrorAdapter.setSelectedInfo(mSelectInfo)
                val info = LelinkPlayerInfo()
                // Both options get the same true value, the second wrapped in a fresh one-element
                // array.
                val value: Array<Any> = arrayOf(true)
                info.setOption(1048625, value)
                info.setOption(1048592, arrayOf(value[0]))
                info.lelinkServiceInfo = mSelectInfo
                info.bitRateLevel = bitRateLevel
                info.resolutionLevel = resolutionLevel
                info.isMirrorAudioEnable = mirrorAudioEnable
                LelinkSourceSDK.getInstance().startMirror(info)
            } else {
                ToastUtils.show("请先断开连接")
            }
        }
        binding.K.adapter = mirrorAdapter
        binding.M.setOnClickListener {
            dismiss()
            onDialogClose()
        }
        // Clears the selection, swaps the views into their searching state and restarts browsing;
        // results come back through browseListener.
        binding.D.setOnClickListener {
            if (!connected) {
                mirrorAdapter.setSelectedInfo(null)
                binding.H.visibility = View.VISIBLE
                binding.J.visibility = View.GONE
                binding.K.visibility = View.GONE
                binding.G.start()
                LelinkSourceSDK.getInstance().startBrowse()
            } else {
                ToastUtils.show("请先断开连接")
            }
        }
        // Only asks the SDK to stop; connected and this view are reset when playerListener gets
        // onStop or onError.
        binding.A.setOnClickListener {
            LelinkSourceSDK.getInstance().stopPlay()
        }
    }

    private fun initSdk() {
        // Listeners are set before bindSdk so the search started in its callback already reports
        // to browseListener. The callback ignores its argument, so browseReady turns true whenever
        // it fires.
        LelinkSourceSDK.getInstance()
            .setBrowseResultListener(browseListener)
            .setPlayListener(playerListener)
            .bindSdk(
                MainApplication.getInstance(),
                "YOUR_APP_ID",
                "YOUR_APP_SECRET"
            ) { _ ->
                browseReady = true
                LelinkSourceSDK.getInstance().startBrowse()
            }
        LogUtils.log("ScreenDevicesDialog----new IBrowseListener+hashCode>${browseListener.hashCode()}")
    }

    /**
     * 设备搜索结果监听
     */
    private val browseListener = object : IBrowseListener {
        // Code 1 replaces the device list, -1 and -2 show an authorization-failure toast, 3 shows
        // the empty state, and any other code does nothing. View work is launched on
        // Dispatchers.Main because this callback may arrive on another thread.
        override fun onBrowse(resultCode: Int, services: List<LelinkServiceInfo>) {
            LogUtils.log("ScreenDevicesDialog----onBrowse-hashCode>${this.hashCode()}")
            if (this@ScreenDevicesDialog.connected) return
            when (resultCode) {
                1 -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.H.visibility = View.GONE
                        binding.K.visibility =
                            if (services.size > 0) View.VISIBLE else View.GONE
                        binding.J.visibility =
                            if (services.size == 0) View.VISIBLE else View.GONE
                        // Hands the adapter its own copy rather than the SDK's list.
                        val list = ArrayList<LelinkServiceInfo>()
                        list.addAll(services)
                        mirrorAdapter.r0(list)

                        LogUtils.log("ScreenDevicesDialog----搜索成功->${mirrorAdapter.D().size}")
                    }
                }
                -1, -2 -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show("授权失败")
                    }
                }
                3 -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.H.visibility = View.GONE
                        binding.K.visibility = View.GONE
                        binding.J.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private val playerListener: ILelinkPlayerListener = object : ILelinkPlayerListener {
        override fun onStart() {
            GlobalScope.launch(Dispatchers.Main) {
                connected = true
                binding.A.visibility = View.VISIBLE
            }
        }

        override fun onStop() {
            GlobalScope.launch(Dispatchers.Main) {
                connected = false
                mirrorAdapter.setSelectedInfo(null)
                binding.A.visibility = View.GONE
            }
        }

        override fun onPause() {}
        override fun onLoading() {}
        override fun onInfo(what: Int, extra: Int) {}
        override fun onInfo(type: Int, obj: String) {}
        // Resets the same state as onStop, then maps the listed error codes to a toast; any other
        // code resets without a message.
        override fun onError(what: Int, code: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                connected = false
                mirrorAdapter.setSelectedInfo(null)
                binding.A.visibility = View.GONE
                when (code) {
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

        override fun onCompletion() {}
        override fun onPositionUpdate(duration: Long, position: Long) {}
        override fun onSeekComplete(position: Int) {}
        override fun onVolumeChanged(percent: Float) {}
    }

    /**
     * The binding must be inflated and set as content before super.onCreate, and initView must run
     * before initSdk because browse callbacks use mirrorAdapter, which initView creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.inflate<ScreenMirrorBinding>(
            LayoutInflater.from(activity), R.layout.dialog_screen_mirror,
            null, false
        )
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
        initSdk()
    }

    override fun show() {
        super.show()
        // On the first show the bind callback starts browsing by itself, so this branch serves
        // later showings after binding has completed.
        if (browseReady) {
            binding.G.start()
            LelinkSourceSDK.getInstance().startBrowse()
        }
    }

    override fun isBottomDialog(): Boolean {
        return true
    }
}
