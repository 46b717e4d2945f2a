/*
 * Holds a static debug flag and two helpers: one turns a throwable and its causes into one text,
 * the other info-logs a lazily built message on development builds.
 */
package app.config;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.PanGu;

public final class DebugLog {
   public static boolean enabled;
   @NotNull
   public static final DebugLog INSTANCE = new DebugLog();

   public static final boolean getEnabled() {
      return enabled;
   }

   @JvmStatic
   public static void getEnabled$annotations() {
   }

   // Returns an empty string when the failure was caused by an unknown host.
   @JvmStatic
   @NotNull
   public static final String stackTraceToString(@NotNull Throwable e) {
      // The walk checks the throwable itself before its causes, so an UnknownHostException at any
      // depth in the chain yields the empty result.
      Intrinsics.checkNotNullParameter(e, "e");

      for(Throwable current = e; current != null; current = current.getCause()) {
         if (current instanceof UnknownHostException) {
            return "";
         }
      }

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      // Writes the trace of e first, then a separate trace for each cause in turn, all into one
      // buffer.
      e.printStackTrace(pw);

      for(Throwable throwable = e.getCause(); throwable != null; throwable = throwable.getCause()) {
         throwable.printStackTrace(pw);
      }

      // Flush before reading so any buffered text reaches the StringWriter.
      pw.flush();
      String trace = sw.toString();
      Intrinsics.checkNotNullExpressionValue(trace, "toString(...)");
      return trace;
   }

   public static final void setEnabled(boolean value) {
      enabled = value;
   }

   // Logs the supplied message on development builds only.
   @JvmStatic
   public static final void logLoading(@NotNull Function0<String> init) {
      Intrinsics.checkNotNullParameter(init, "init");
      // The supplier runs only inside this branch, so on other builds the message text is never
      // built.
      if (PanGu.isDevBuild()) {
         Log.i("::::LOADING DATA", init.invoke());
      }
   }
}
