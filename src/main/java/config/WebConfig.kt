package config

/** Where the app's own web pages (H5) are served. */
object WebConfig {
    private const val BASE_URL = "https://wap.lessons.example/"

    /** The host of the app's H5 pages; a page under it belongs to the app. */
    @JvmStatic
    fun getBaseUrl(): String = BASE_URL
}
