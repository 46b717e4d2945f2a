/*
 * Wraps a sink so that I/O failures reach a callback instead of propagating. The write, flush and
 * close overrides share the failed flag: the first IOException in any of them sets it and calls
 * the handler, and every later call checks it first.
 */
package app.sink;

import java.io.EOFException;
import java.io.IOException;

import annotations.NotNull;
import gzip.Buffer;
import gzip.ForwardingSink;
import gzip.Sink;

import lang.Unit;

import functions.Function1;

/**
 * A {@link ForwardingSink} that passes any {@link IOException} thrown by the wrapped {@link Sink} to the
 * {@code onException} handler and then ignores all later writes, flushes and closes.
 */
public class ErrorReportingSink extends ForwardingSink {
    @NotNull
    public final Function1<IOException, Unit> onException;

    public ErrorReportingSink(@NotNull Sink delegate, @NotNull Function1<? super IOException, Unit> onException) {
        super(delegate);
        // A handler that accepts any supertype of IOException can take every IOException, so it is
        // stored under the narrower type.
        this.onException = (Function1<IOException, Unit>) onException;
    }

    @Override
    public void write(@NotNull Buffer source, long byteCount) throws EOFException {
        if (failed) {
            // Draining the bytes from source, as a successful write would, keeps them from staying
            // in the caller's buffer.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        if (failed) return;
        try {
            super.flush();
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void close() {
        if (failed) return;
        try {
            super.close();
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }

    /**
     * Starts false and is set only in the catch blocks above, and nothing shown clears it.
     */
    public boolean failed;

    @NotNull
    public final Function1<IOException, Unit> getOnException() {
        return onException;
    }
}
