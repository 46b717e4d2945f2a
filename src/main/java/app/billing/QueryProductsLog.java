/*
 * Builds the log line that queryProductDetails writes before queuing a query, listing the
 * requested products by their string form. It is not built when cached products answer the
 * request.
 */
package app.billing;

import com.android.billingclient.api.QueryProductDetailsParams;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QueryProductsLog extends Lambda<String> implements Function0<String> {
    private final List<? extends QueryProductDetailsParams.Product> toQuery;

    public QueryProductsLog(List<? extends QueryProductDetailsParams.Product> $toQuery) {
        super(0);
        this.toQuery = $toQuery;
    }

    public final @NotNull
    String invoke() {
        return "querying products by: " + toQuery;
    }
}
