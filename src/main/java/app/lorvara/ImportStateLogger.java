/*
 * Singleton callback handed to NoteSaver.save for every imported note. It only logs each save
 * result, and only when logging is enabled.
 */
package app.lorvara;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.SourceDebugExtension;

import logging.LogUtils;

import me.drarebex.leafnote.model.Note;

import org.jetbrains.annotations.NotNull;

import app.bean.Result;

@SourceDebugExtension({"SMAP\nFlomoImportManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FlomoImportManager.kt\nme/drarebex/leafnote/manager/note/FlomoImportManager$doImport$2$6\n+ 2 LKtx.kt\nme/drarebex/utils/ktx/LKtxKt\n*L\n1#1,184:1\n12#2,3:185\n*S KotlinDebug\n*F\n+ 1 FlomoImportManager.kt\nme/drarebex/leafnote/manager/note/FlomoImportManager$doImport$2$6\n*L\n125#1:185,3\n*E\n"})
public final class ImportStateLogger extends Lambda implements Function1 {
   public static final ImportStateLogger INSTANCE = new ImportStateLogger();

   public ImportStateLogger() {
      super(1);
   }

   public final void invoke(@NotNull Result<Note> it) {
      if (LogUtils.isLoggable()) {
         LogUtils.d("save flomo note state: " + it);
      }
   }

   @Override
   public Object invoke(Object it) {
      // Untyped entry point called through Function1; it casts the argument to Result and returns
      // Unit.
      this.invoke((Result) it);
      return Unit.INSTANCE;
   }
}
