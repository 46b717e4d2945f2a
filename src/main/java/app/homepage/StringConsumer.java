/*
 * Passes each string it receives to TagManager.addCustomTags. It keeps no fields, so the shared
 * INSTANCE can be reused wherever such a callback is needed.
 */
package app.homepage;

import app.image3.TagManager;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringConsumer extends Lambda implements Function1 {
    public static final StringConsumer INSTANCE = new StringConsumer();

    public StringConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        accept((String) obj);
        return Unit.INSTANCE;
    }

    public final void accept(@NotNull String it) {
        // A null argument fails at this check, before TagManager is reached.
        Intrinsics.checkNotNullParameter(it, "it");
        TagManager.addCustomTags(it);
    }
}
