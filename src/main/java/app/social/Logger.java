/*
 * Builds each message from a lambda, echoes it to Logcat in development builds and appends it to a
 * per-day file in a logs directory under the app root. Error calls wrap the message in
 * StackTraceMessage so a throwable's stack trace follows it. File writes are serialized, and a
 * failed write is dropped.
 */
package app.social;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dirs.AppDirs;

import me.drarebex.leafnote.PanGu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Logger {
  @NotNull
  public static final File logDir;
  @NotNull public static final SimpleDateFormat fileDateFormat;
  @NotNull public static final SimpleDateFormat timestampFormat;
  @NotNull
  public static final Logger INSTANCE;
  static {
    Logger logger = new Logger();
    INSTANCE = logger;
    // The directory is fixed at class load and created on the first write that finds it missing.
    logDir = new File(AppDirs.getRootDir(), "logs");

    fileDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
  }

  /**
   * Kotlin default-argument entry: mask bit 4 is the third parameter, so throwable becomes null
   * when the caller omitted it.
   */
  public static void error$default(
      Logger $this$error,
      String tag,
      Function0 message,
      Throwable throwable,
      int mask,
      Object obj) {
    if ((mask & 4) != 0) {
      throwable = null;
    }

    $this$error.error(tag, message, throwable);
  }

  public final void debug(@NotNull String tag, @NotNull Function0<String> msg) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(msg, "msg");
    log("D", tag, msg);
  }

  public final void error(
      @NotNull String tag, @NotNull Function0<String> msg, @Nullable final Throwable throwable) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(msg, "msg");
    log("E", tag, new StackTraceMessage(msg, throwable));
  }

  public final void info(@NotNull String tag, @NotNull Function0<String> msg) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(msg, "msg");
    log("I", tag, msg);
  }

  public final void warn(@NotNull String tag, @NotNull Function0<String> msg) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(msg, "msg");
    log("W", tag, msg);
  }

  public final void log(String level, String tag, Function0<String> msg) {
    // The lambda runs even in non-dev builds, because the file always receives the message.
    String message = msg.invoke();

    if (PanGu.isDevBuild()) {
      // Levels other than D, I, W and E skip Logcat but still reach the file.
      switch (level) {
        case "D":
          Log.d(tag, message);
          break;
        case "I":
          Log.i(tag, message);
          break;
        case "W":
          Log.w(tag, message);
          break;
        case "E":
          Log.e(tag, message);
          break;
      }
    }

    writeToFile(level, tag, message);
  }

  /**
   * Synchronized because the shared SimpleDateFormat instances are not thread-safe and appends to
   * one file could interleave; each line reads timestamp, space, level/tag, colon, message.
   */
  public final synchronized void writeToFile(String level, String tag, String message) {
    try {
      if (!logDir.exists()) {
        logDir.mkdirs();
      }

      Date now = new Date();
      // The same Date feeds both formats, so an entry's timestamp always matches the day of the
      // file it lands in.
      String fileName = fileDateFormat.format(now) + ".log";
      File logFile = new File(logDir, fileName);

      String timestamp = timestampFormat.format(now);
      String logEntry = timestamp + " " + level + "/" + tag + ": " + message + "\n";

      try (Writer fileWriter = new FileWriter(logFile, true)) {
        fileWriter.append(logEntry);
      }
    } catch (Exception e) {
      if (PanGu.isDevBuild()) {
        Log.e("FL", "Failed to write log to file", e);
      }
    }
  }
}
