package com.zenvaro.jd100

import android.content.Intent
import android.content.pm.Signature
import backend.HostRewrite
import backend.StandInBackend
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import result.RetrofitClient

/**
 * The README's start command (not part of the test run): starts the stand-in backend on 127.0.0.1,
 * points every client at it, lets Robolectric create the application from the manifest, then starts
 * the manifest's launcher activity and says what it shows.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStart {
    @Test fun start() {
        val backend = StandInBackend()
        val base = backend.start(0)
        val rewrite = HostRewrite(base)
        RetrofitClient.addInterceptor(rewrite)
        // The shared base client too: the app's Glide module loads the server's pictures through it.
        RetrofitClient::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }
            .set(null, OkHttpClient.Builder().addInterceptor(rewrite).build())
        println("Stand-in backend: $base")
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()?.activityInfo
        // An installed app always carries a signing certificate; this build's is not the release one.
        Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("0123456789abcdef"))
        if (info == null) {
            println("Launcher: none declared in the manifest yet")
        } else {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(info.name) as Class<android.app.Activity>
            val activity = Robolectric.buildActivity(cls, launch).setup().get()
            println("Launcher: ${activity.javaClass.name} (finishing=${activity.isFinishing})")
            ShadowDialog.getLatestDialog()?.let { println("Shown dialog: ${it.javaClass.name}") }
        }
        backend.stop()
    }
}
