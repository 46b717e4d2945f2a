/*
 * Runs note searches for observers. search() trims the current query and answers blank input with
 * an empty result; otherwise it asks the lazily created SearchManager and posts what it returns.
 * query and isSearching are plain state set by callers, and search() reads only query.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import me.drarebex.leafnote.manager.SearchManager;
import me.drarebex.leafnote.model.Note;

import base.BaseViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;

public final class SearchViewModel extends BaseViewModel{

    public boolean isSearching;

    @NotNull
    public String query = "";

    /**
     * Created on the first getSearchManager call from SearchManagerHolder; because the Lazy type
     * is raw, that getter must cast.
     */
    @NotNull
    public final Lazy searchManager = LazyKt.lazy(SearchManagerHolder.INSTANCE);

    public final boolean isSearching() {
        return isSearching;
    }

    public final void setSearching(boolean searching) {
        isSearching = searching;
    }

    @NotNull
    public final String getQuery() {
        return query;
    }

    public final void setQuery(@NotNull String query) {
        this.query = query;
    }

    public final void search() {
        // Whitespace-only input counts as empty: "   " trims to "" and skips the manager, while "
        // cats " is sent as "cats".
        if (TextUtils.isEmpty(StringsKt.trim(query).toString())) {
            // The empty result is posted directly, with the final flag true and no loading shown
            // first.
            postValue(
                    SearchManager.QueryResult.class,
                    new SearchManager.QueryResult(new Note(), CollectionsKt.emptyList(), ""),
                    null,
                    false,
                    null,
                    null,
                    true);
        } else {
            showLoading(SearchManager.QueryResult.class);
            // The success callback posts the manager's result with the final flag false. The other
            // callback posts the same empty result as the blank case, with the flag true.
            getSearchManager().query(StringsKt.trim(query).toString(), new Function1<SearchManager.QueryResult, Unit>() {

                @Override
                public Unit invoke(@NotNull SearchManager.QueryResult it) {
                    postValue(
                            SearchManager.QueryResult.class,
                            it,
                            null,
                            false,
                            null,
                            null,
                            false);
                    return Unit.INSTANCE;
                }
            }, new Function0<Unit>() {

                @Override
                public Unit invoke() {
                    postValue(
                            SearchManager.QueryResult.class,
                            new SearchManager.QueryResult(new Note(), CollectionsKt.emptyList(), ""),
                            null,
                            false,
                            null,
                            null,
                            true);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    public final SearchManager getSearchManager() {
        return (SearchManager) searchManager.getValue();
    }

    public SearchViewModel(@NotNull Application application) {
        super(application);
    }
}
