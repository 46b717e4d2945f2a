package app.net2

/**
 * Holds the app server's base URL, for the Retrofit services of the app server.
 */
object NetworkHolder {

    val instance: NetworkHolder get() = this

    var baseUrl: String = ""
        private set

    fun setBaseUrl(url: String) {
        baseUrl = url
    }
}
