package app.net2

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import converter.gson.GsonConverterFactory
import me.drarebex.utils.store.KV
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import user.repo.DeviceRepo
import user.repo.UserStorageKeys

/**
 * Holds the app server's base URL and builds the Retrofit services of the app server: Gson bodies
 * (the tree's converter.gson) and Deferred results for the interfaces' Deferred return types.
 *
 * The system property "leafnote.server" (e.g. http://127.0.0.1:8080/) takes the place of the base
 * URL the app sets (and of the payment host given for the app server's interfaces), so a run or a test can point the app at the stand-in server; without it the
 * app's own host stays.
 */
object NetworkHolder {

    const val SERVER_PROPERTY = "leafnote.server"

    val instance: NetworkHolder get() = this

    var baseUrl: String = ""
        get() = System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotEmpty() } ?: field
        @JvmName("assignBaseUrl") private set

    fun setBaseUrl(url: String) {
        baseUrl = url
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                // The signed-in user's token and this device's id go with every call.
                val request = chain.request().newBuilder()
                val token = KV.get().getString(UserStorageKeys.cacheTokenKey, "")
                if (!token.isNullOrEmpty()) request.header("X-User-Token", token)
                DeviceRepo.getInstance().userId?.let { request.header("X-Device-Id", it.toString()) }
                chain.proceed(request.build())
            }
            .build()
    }

    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

    private fun build(url: String): Retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()

    /** Services against the app server's base URL, or against the given one. */
    class Services internal constructor() {
        fun <T> create(service: Class<T>): T = create(service, instance.baseUrl)

        /** The app server's own interfaces (net.ixtemex) follow the "leafnote.server" setting here too. */
        fun <T> create(service: Class<T>, url: String): T {
            val server = System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotEmpty() }
            return build(if (server != null && service.name.startsWith("net.ixtemex.")) server else url).create(service)
        }

        inline fun <reified T> create(url: String): T = create(T::class.java, url)
    }

    val retrofit = Services()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    fun <T> create(service: Class<T>, url: String): T = retrofit.create(service, url)

    fun <T> service(service: Class<T>): T = create(service)

    fun <T> getApi(service: Class<T>): T = create(service)

    fun <T> getService(service: Class<T>): T = create(service)

    fun <T> get(service: Class<T>): T = create(service)
}
