/*
 * Each call to process sends the state fixed at construction to the awarer fixed at construction.
 * The folder is only null-checked and is otherwise ignored.
 */
package app.loader.chain;

import me.drarebex.leafnote.model.Folder;

import kotlin.jvm.internal.Intrinsics;

import loader.Chain;

import org.jetbrains.annotations.NotNull;

public final class StateJob implements loader.Chain.Job {

    @NotNull
    public final Chain.State state;

    @NotNull
    public final Chain.Awarer awarer;

    @Override
    @NotNull
    public String getName() {
        return Chain.Job.DefaultImpls.getName(this);
    }

    public StateJob(@NotNull Chain.State state, @NotNull Chain.Awarer awarer) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(awarer, "awarer");
        this.state = state;
        this.awarer = awarer;
    }

    @Override
    public void process(@NotNull Folder root) {
        Intrinsics.checkNotNullParameter(root, "root");
        this.awarer.onStateChanged(this.state);
    }
}
