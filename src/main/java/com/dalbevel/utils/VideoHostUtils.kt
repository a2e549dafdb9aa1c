/*
 * Holds the video host list, sorted by descending weight and persisted as JSON in
 * DataStoreProperty.video_host, and treats the first host as current. getCurrentHost loads lazily
 * from storage and falls back to one built-in host. setVideoHosts sorts, persists and clears the
 * cached current host so it is recomputed next time. Access goes through a lazily created
 * singleton.
 */
package com.dalbevel.utils

import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.VideoHost
import app.reflect.TypeToken
import kotlin.LazyThreadSafetyMode
import com.google.gson.Gson

class VideoHostUtils private constructor() {
    private var videoHosts: List<VideoHost>? = null
    private var currentHost: VideoHost? = null

    fun getCurrentHost(): VideoHost? {
        if (currentHost != null) {
            return currentHost
        }
        // Storage is parsed only while no list is in memory, and a stored empty string skips
        // parsing.
        if (videoHosts == null) {
            val videoHostString = DataStoreProperty.video_host
            if (videoHostString.isNotEmpty()) {
                setVideoHosts(
                    Gson().fromJson(
                        videoHostString,
                        object : TypeToken<List<VideoHost>>() {}.type
                    )
                )
            }
        }
        // The fallback goes through setVideoHosts, so it is also written back to storage.
        if (videoHosts.isNullOrEmpty()) {
            setVideoHosts(listOf(VideoHost("http://txhttp.zenvaro100.cn/ftp/", 100)))
        }
        // This runs after setVideoHosts, which had reset currentHost to null.
        currentHost = videoHosts?.first()
        return currentHost
    }

    fun getHostUrls(): List<String> {
        // Called for its side effect of loading the host list.
        getCurrentHost()
        return videoHosts?.map { it.url } ?: listOf(
            "http://txhttp.zenvaro100.cn/ftp/",
            "http://ftp.zenvaro100.cn/ftp/",
            "http://courseware.zenvaro100.cn/ftp/"
        )
    }

    fun getVideoHosts(): List<VideoHost>? {
        return videoHosts
    }

    fun setVideoHosts(videoHostList: List<VideoHost>?) {
        // highest weight first
        videoHosts = videoHostList?.sortedByDescending { it.weight }
        val json = Gson().toJson(videoHosts)
        DataStoreProperty.video_host = json
        // For example, with weights 50 and 100 the weight-100 host becomes current on the next
        // getCurrentHost.
        currentHost = null
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoHostUtils()
        }
    }
}
