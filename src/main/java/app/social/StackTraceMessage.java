/*
 * Wraps a message lambda so that, when invoked, it yields the message followed by the throwable's
 * stack trace.
 */
package app.social;

import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class StackTraceMessage extends Lambda<String> implements Function0<String> {
    public final Function0<String> msg;
    public final Throwable throwable;

    public StackTraceMessage(Function0<String> msg, Throwable throwable) {
      super(0);
      this.msg = msg;
      this.throwable = throwable;
    }

    @Override
    @NotNull
    public final String invoke() {
      // Without a throwable the message is returned unchanged; otherwise the trace follows on a
      // new line.
      String message = msg.invoke();
      return throwable != null ? message + "\n" + Log.getStackTraceString(throwable) : message;
    }
  }
