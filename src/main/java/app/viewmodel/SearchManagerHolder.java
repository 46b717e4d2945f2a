/*
 * Supplies the shared SearchManager.INSTANCE as a no-argument function so it can serve as a lazy
 * initializer.
 */
package app.viewmodel;

import me.drarebex.leafnote.manager.SearchManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class SearchManagerHolder extends Lambda<SearchManager> implements Function0<SearchManager> {

    public static final SearchManagerHolder INSTANCE = new SearchManagerHolder();

    @Override
    @NotNull
    public final SearchManager invoke() {
        return SearchManager.INSTANCE;
    }

    public SearchManagerHolder() {
        // The 0 passed up is the function's arity, matching Function0.
        super(0);
    }
}
