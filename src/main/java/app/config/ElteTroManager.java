/*
 * Writes a one-time set of short strings into the KV store and dumps a multi-line text constant to
 * the debug log, one line per entry. storeGreetings checks and sets a stored flag, then splits a
 * literal into single code points and saves each under a numbered key. It catches any failure and
 * returns it as a Kotlin Result value instead of throwing. logAsciiArt splits the constant into
 * lines and logs each under a tag that carries its position.
 */
package app.config;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import me.drarebex.utils.store.KV;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension({"SMAP\nElteTroManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ElteTroManager.kt\nme/drarebex/leafnote/manager/app/ElteTroManager\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,63:1\n1864#2,3:64\n1864#2,3:71\n11095#3:67\n11430#3,3:68\n*S KotlinDebug\n*F\n+ 1 ElteTroManager.kt\nme/drarebex/leafnote/manager/app/ElteTroManager\n*L\n40#1:64,3\n54#1:71,3\n53#1:67\n53#1:68,3\n*E\n"})
public final class ElteTroManager {
   @NotNull
   public static final ElteTroManager INSTANCE = new ElteTroManager();
   // Multi-line constant that begins with a line break, so splitting it into lines yields an empty
   // first entry; only logAsciiArt reads it.
   @NotNull
   public static final String asciiArt = "\n       \u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800    \u28c0\u28c0\u2840\u2824\u2824\u2864\u2824\u28c0\u28c0\u2840\u2800\u2800\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2880\u2860\u2894\u2832\u2808\u2809\u2800\u2800\u2800\u2800\u2878\u2800\u2800\u2808\u28ff\u28ff\u28e6\u2840\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2860\u2802\u2861\u2804\u2800\u2800\u2800\u2800\u2800\u2808\u2800\u2800\u2887\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28f7\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2870\u2881\u2804\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2838\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u280e\u2880\u28e1\u2834\u2812\u2808\u2809\u2809\u2889\u28e9\u28ff\u28f6\u28e6\u28c4\u2840\u2800\u2846\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28fc\u28f4\u2809\u2800\u2880\u2816\u2809\u2809\u2819\u283f\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28f7\u28fc\u2840\u2800\u28ff\u28ff\u28ff\u28ff\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28bb\u28ff\u28c4\u28f4\u280f\u2800\u2800\u2800\u2800\u2800\u2819\u28ff\u28ff\u28ff\u287f\u283f\u281b\u2801\u2847\u2800\u28ff\u28ff\u28ff\u28ff\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2879\u281b\u2801\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2808\u2809\u2800\u2800\u2800\u2800\u2800\u2847\u2800\u28ff\u28ff\u28ff\u28ff\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2880\u2854\u2808\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2847\u2800\u28ff\u28ff\u28ff\u28ff\u2800\n\u2800\u2800\u2800\u2800\u2800\u2860\u280a\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28b8\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u2800\n\u2800\u2800\u2880\u2814\u280b\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u285c\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u2800\n\u2800\u2820\u2843\u28a0\u2864\u2824\u28c0\u28c0\u28c0\u2840\u2800\u2800\u2800\u28a3\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2807\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u2800\n\u2800\u2800\u2811\u28bc\u28e7\u28c0\u28f4\u28ff\u28ff\u28ff\u28ff\u28f7\u28e6\u28c4\u2807\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28b0\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u2847\n\u2800\u2800\u2800\u28fc\u28a0\u2800\u2808\u280d\u2809\u281b\u281b\u281b\u281b\u281b\u2803\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2880\u2847\u28a0\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u2887\n\u2800\u2800\u2800\u284f\u2808\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28f8\u28f6\u28e4\u28f7\u28f6\u28ff\u28ff\u28ff\u280f\u2800\n\u2800\u2800\u28b8\u2807\u2880\u2800\u28c0\u28c0\u28c0\u28c0\u28c0\u28c0\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28a0\u28ff\u28ff\u28ff\u28ff\u28ff\u285f\u2809\u2803\u2800\u2800\n\u2800\u2800\u28b8\u2800\u2847\u282e\u28c0\u28c0\u28e4\u28e4\u28ed\u28fd\u28ff\u28c4\u2800\u2800\u2800\u2800\u2800\u2800\u28a0\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2847\u2800\u2800\u2800\u2800\n\u2800\u2800\u2847\u2830\u2810\u2832\u283e\u283f\u283f\u283f\u283f\u281f\u281b\u281b\u280b\u2800\u2800\u2800\u2800\u28a0\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2800\u2800\n\u2800\u28b8\u2881\u2807\u2854\u2801\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28f0\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28c7\u2800\u2800\u2800\n\u2800\u280f\u2838\u2808\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2880\u28fc\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2847\u2800\u2800\n\u28b8\u2800\u28c7\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2880\u28f4\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2807\u2800\u2800\n\u2800\u2811\u2822\u2824\u2800\u2800\u2800\u2800\u2800\u2812\u28c4\u28c0\u2820\u2836\u28bf\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u283f\u280b\u2800\u2800\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u285c\u28a0\u2803\u2800\u2800\u2800\u2800\u283b\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u283f\u281f\u280b\u2800\u2800\u2800\u2800\u2800\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2830\u2801\u2808\u2800\u2800\u2800\u2800\u28e4\u28f6\u28ff\u287f\u283f\u283f\u281b\u2809\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u2810\u2812\u2812\u2802\u2808\u2809\u2809\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800 \n    ";

   // Returns Unit.INSTANCE on success or a Result failure wrapping the caught throwable, in the
   // manner of Kotlin's runCatching; the failure's stack trace is printed before it is returned,
   // so callers never see a thrown exception.
   @JvmStatic
   @NotNull
   public static final Object storeGreetings() {
      Object result;
      try {
         Result.Companion companion = Result.Companion;
         // The greetings are written only once.
         if (!KV.get().getBoolean("___hi_saied___", false)) {
            // The flag is stored before any value, so a failure further down still leaves it set
            // and later calls write nothing; on API levels below 24 the flag is set but no keys
            // are written.
            KV.get().put("___hi_saied___", true);
            // String.codePoints is available on Android only from API level 24, hence the guard.
            if (Build.VERSION.SDK_INT >= 24) {
               // Splitting by code point keeps each surrogate pair together as one entry, whereas
               // a sequence made of several code points is split into separate entries.
               int[] codePoints = "\ud83d\udd75\ufe0f\u200d\u2642\ufe0f\ud83e\udd21\ud83d\udc80\ud83d\udd27\ud83d\ude43\ud83e\uddf1\ud83d\udeab\ud83e\udde0\ud83d\udc12\ud83d\udd12".codePoints().toArray();
               Intrinsics.checkNotNullExpressionValue(codePoints, "toArray(...)");
               int count = codePoints.length;
               // Pre-sized to the code point count, which can be smaller than the string's char
               // length.
               java.util.List<String> greetings = new ArrayList(count);

               for(int position = 0; position < count; ++position) {
                  int codePoint = codePoints[position];
                  // Character.toChars gives one char for a BMP code point and two for a
                  // supplementary one, so each greeting is one or two chars long.
                  char[] chars = Character.toChars(codePoint);
                  Intrinsics.checkNotNullExpressionValue(chars, "toChars(...)");
                  String greeting = new String(chars);
                  greetings.add(greeting);
               }

               Iterator iterator = greetings.iterator();

               int nextIndex;
               // index tracks the position in the list; nextIndex is captured before index is
               // shifted for the key, so the loop still advances by exactly one.
               for(int index = 0; iterator.hasNext(); index = nextIndex) {
                  Object item = iterator.next();
                  nextIndex = index + 1;
                  // index only goes negative after int overflow, which throwIndexOverflow turns
                  // into an exception that the outer catch returns as a failure.
                  if (index < 0) {
                     CollectionsKt.throwIndexOverflow();
                  }

                  String value = (String)item;
                  KV kv = KV.get();
                  // Keys are numbered starting from 10.
                  index += 10;
                  StringBuilder builder = new StringBuilder();
                  String prefix = "_hi_guy_";
                  // For the third greeting the loop index 2 becomes 12, giving the key
                  // _hi_guy_12_.
                  String key = builder.append(prefix).append(index).append('_').toString();
                  kv.put(key, value);
               }
            }
         }

         result = Unit.INSTANCE;
      } catch (Throwable e) {
         Result.Companion companion = Result.Companion;
         result = ResultKt.createFailure(e);
      }

      // Result here is the raw boxed value: a Result.Failure instance marks an error, anything
      // else is the success value.
      Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
      if (failure != null) {
         failure.printStackTrace();
      }

      return result;
   }

   @JvmStatic
   public static final void logAsciiArt() {
      // lines splits on any line break, and the leading line break of asciiArt makes the first
      // element an empty string.
      Iterator iterator = StringsKt.lines(asciiArt).iterator();

      int index;
      int nextIndex;
      for(index = 0; iterator.hasNext(); index = nextIndex) {
         Object item = iterator.next();
         nextIndex = index + 1;
         // Same overflow guard as in storeGreetings; it can fire only past Integer.MAX_VALUE
         // lines.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         String line = (String)item;
         // Tags are numbered starting from 10.
         index += 10;
         // The first line, which is empty, is logged under the tag MOAI-ASCII-ART [10], the next
         // under [11], and so on; nextIndex already holds the unshifted next position.
         Log.d("MOAI-ASCII-ART [" + index + ']', line);
      }

   }
}
