/*
 * Builds Retrofit service proxies that all share one lazily built OkHttpClient, caching one
 * Retrofit per base URL string. createService looks the URL up in the synchronized map, builds and
 * stores a Retrofit on a miss, then asks it for the service interface. Subclasses may override
 * buildClient and configureBuilder.
 */
package app.net;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class BaseApiProvider {
    @NotNull
    public final Lazy<OkHttpClient> clientLazy = LazyKt.lazy(() -> buildClient());
    @NotNull
    public final Map<String, Retrofit> retrofitsByUrl = Collections.synchronizedMap(new LinkedHashMap());

    @NotNull
    public OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        return builder.connectTimeout(10, timeUnit).readTimeout(10, timeUnit).writeTimeout(10, timeUnit).build();
    }

    // Hook for subclasses to customise the Retrofit builder before it is built.
    public void configureBuilder(@NotNull String baseUrl, @NotNull Retrofit.Builder builder) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(builder, "builder");
    }

    public final OkHttpClient getClient() {
        return (OkHttpClient) this.clientLazy.getValue();
    }

    public final <T> T createService(@NotNull Class<T> service, @NotNull String baseUrl) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Ref.ObjectRef retrofitRef = new Ref.ObjectRef();
        retrofitRef.element = this.retrofitsByUrl.get(baseUrl);
        if (((Retrofit) retrofitRef.element) == null) {
            // Locking on the map and reading again means two threads missing at once still build
            // only one Retrofit for the URL; the first get stays unlocked to keep hits cheap.
            synchronized (this.retrofitsByUrl) {
                retrofitRef.element = this.retrofitsByUrl.get(baseUrl);
                if (((Retrofit) retrofitRef.element) == null) {
                    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(getClient());
                    Intrinsics.checkNotNull(builder);
                    // Runs inside the lock and before build, so an override shapes each cached
                    // instance once per URL.
                    configureBuilder(baseUrl, builder);
                    retrofitRef.element = builder.build();
                    this.retrofitsByUrl.put(baseUrl, (Retrofit) retrofitRef.element);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        Object create = ((Retrofit) retrofitRef.element).create(service);
        return (T) create;
    }
}
