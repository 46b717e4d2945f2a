/*
 * Acts as a single shared helper for notes. It exports notes and HTML text, through the storage
 * backend on Android 11 and later or into a LeafNote folder under the app data directory on older
 * versions, and reports each outcome with a toast. It also keeps an unfinished note path in the
 * key-value store, builds collision-free export names, sorts folder trees, flattens the current
 * folder into list items breadth first, and opens notes in the editor, the viewer or an external
 * app. The static initialiser reads the current theme and registers the singleton as a theme
 * listener, so the shared themeStyle field follows later theme changes.
 */
package app.image3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common2.GlobalCustomKt;
import androidx.documentfile.provider.DocumentFile;
import app.lorvara.NoteExporter;
import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import dirs.AppDirs;
import files.FileUtils;
import io.IoUtils;
import files.ImageType;
import app.homepage.NoteListManager;
import eltetro.ListItem;
import app.notes.repo.NotesRepo;
import app.sorting.FileSorter;
import app.sorting.SortType;
import ai.AppHost;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.manager.impl.FileOperator;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Image;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.model.NoteArg;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.compose.ComposeActivity;
import me.drarebex.leafnote.view.note.ViewerActivity;
import me.drarebex.utils.store.KV;
import org.jetbrains.annotations.NotNull;

@SourceDebugExtension({"SMAP\nNoteManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NoteManager.kt\nme/drarebex/leafnote/manager/note/impl/NoteManager\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,267:1\n1855#2,2:268\n1855#2,2:270\n1855#2,2:272\n1855#2,2:274\n*S KotlinDebug\n*F\n+ 1 NoteManager.kt\nme/drarebex/leafnote/manager/note/impl/NoteManager\n*L\n73#1:268,2\n74#1:270,2\n88#1:272,2\n92#1:274,2\n*E\n"})
public final class NoteManager implements NoteExporter, ThemeUtils.ThemeListener {
   @NotNull
   public static final NoteManager INSTANCE = new NoteManager();
   @NotNull
   public static final AppHost storage = FileOperator.INSTANCE;
   @NotNull
   public static ThemeStyle themeStyle;

   // Private, so INSTANCE stays the only instance.
   private NoteManager() {
   }

   @NotNull
   public static NoteManager get() {
      return INSTANCE;
   }

   /** The note the notes repo holds under [path], or null when none is stored there. */
   @org.jetbrains.annotations.Nullable
   public final Note findByPath(@NotNull String path) {
      return NotesRepo.Companion.getInstance().findNote(path);
   }

   @JvmStatic
   public static final void exportNote(@NotNull Note note) {
      Intrinsics.checkNotNullParameter(note, "note");
      // Both storage branches below use this same name, with the extension taken from the note's
      // type.
      String fileName = NoteFileUtils.replaceIllegalChars(note.getTitle()) + '.' + note.getType().getExtension();
      if (AppManager.isAndroid11OrHigher()) {
         // On Android 11 and later the document is created with an empty relative directory and
         // the type's MIME type; a null result stops the export with an error toast.
         DocumentFile document = storage.createDocumentPath("", note.getType().getMimeType(), fileName);
         if (document == null) {
            ToastHelper.showError$default(ResourceUtils.getStringOrDefault(R.string.stringIdExportError, "target file not found"), false, 2, null);
            return;
         }
         // Copies the note's own file into the created document; a false result ends with an error
         // toast and no success message.
         if (!storage.copyFileTo(new File(note.getPath()), document)) {
            ToastHelper.showError$default(ResourceUtils.getStringOrDefault(R.string.stringIdExportError, "failed to copy file to external storage."), false, 2, null);
            return;
         }

         // The success format gets the bare file name here, while the older branch passes the full
         // target path.
         String message = String.format(ResourceUtils.getString(R.string.stringIdExportSuccess), Arrays.copyOf(new Object[]{fileName}, 1));
         Intrinsics.checkNotNullExpressionValue(message, "format(...)");
         ToastHelper.showSuccess$default(message, false, 2, null);
      } else {
         // Before Android 11 the target is the LeafNote subfolder of the data directory; the copy
         // result alone chooses between success and the generic save-failed toast.
         File path = new File(AppDirs.getDataDir(), "LeafNote");
         String targetPath = new File(path, fileName).getPath();
         boolean copied = FileUtils.copyFile(note.getPath(), targetPath);
         if (copied) {
            String message = String.format(ResourceUtils.getString(R.string.stringIdExportSuccess), Arrays.copyOf(new Object[]{targetPath}, 1));
            Intrinsics.checkNotNullExpressionValue(message, "format(...)");
            ToastHelper.showSuccess$default(message, false, 2, null);
         } else {
            ToastHelper.showError(R.string.stringIdSaveFailed);
         }
      }
   }

   @JvmStatic
   @NotNull
   public static final String getUnfinishedNotePath() {
      // Returns an empty string when nothing is stored, so callers must test for emptiness rather
      // than null.
      String path = KV.get().getString("__unfinished_note_path__", "");
      Intrinsics.checkNotNullExpressionValue(path, "getString(...)");
      return path;
   }

   @JvmStatic
   public static final void clearUnfinishedNotePath() {
      // After removal, getUnfinishedNotePath falls back to its empty default.
      KV.get().remove("__unfinished_note_path__");
   }

   @JvmStatic
   public static final void saveUnfinishedNotePath(@NotNull Note note) {
      Intrinsics.checkNotNullParameter(note, "note");
      String path = note.getPath();
      // A note without a path is remembered by its parent folder's path instead; with no parent
      // either, an empty string is stored, which reads back the same as a cleared entry.
      if (TextUtils.isEmpty(path)) {
         Folder parent = note.getParent();
         path = parent != null ? parent.getPath() : null;
         if (path == null) {
            path = "";
         }
      }

      KV.get().put("__unfinished_note_path__", path);
   }

   @Override
   public void onThemeChanged(@NotNull ThemeStyle themeStyle) {
      Intrinsics.checkNotNullParameter(themeStyle, "themeStyle");
      NoteManager.themeStyle = themeStyle;
   }

   @Override
   @NotNull
   public File createExportFile(@NotNull String dir, @NotNull String title, @NotNull ImageType type) {
      Intrinsics.checkNotNullParameter(dir, "dir");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(type, "type");
      String realFileName;
      String extension;
      // Non-lntxt titles that contain a dot supply their own extension. lntxt titles are used
      // whole and always get the type's extension.
      if (!NoteFileUtils.isLntxtType(type)) {
         // indexOf finds the first dot, so "report.final.pdf" splits into base "report" and
         // extension "final.pdf", and ".txt" gives an empty base and extension "txt".
         int dotIndex = StringsKt.indexOf(title, '.', 0, false);
         if (dotIndex >= 0) {
            extension = title.substring(dotIndex + 1);
            Intrinsics.checkNotNullExpressionValue(extension, "substring(...)");
         } else {
            extension = type.getExtension();
         }

         String baseName;
         if (dotIndex >= 0) {
            baseName = title.substring(0, dotIndex);
            Intrinsics.checkNotNullExpressionValue(baseName, "substring(...)");
         } else {
            baseName = title;
         }

         realFileName = NoteFileUtils.replaceIllegalChars(baseName);
      } else {
         realFileName = NoteFileUtils.replaceIllegalChars(title);
         extension = type.getExtension();
      }

      File file = new File(dir, realFileName + '.' + extension);
      // If report.pdf already exists in dir, the search moves on to report_1.pdf, report_2.pdf and
      // so on.
      if (!file.exists()) {
         return file;
      } else {
         return this.nextAvailableFile(dir, realFileName, extension);
      }
   }

   // Counts up from 1 and returns the first name_N.extension that does not exist, with no upper
   // bound. The file is only named here, not created.
   public final File nextAvailableFile(String dir, String fileName, String extension) {
      int appendix = 1;
      while (true) {
         File file = new File(dir, fileName + '_' + appendix + '.' + extension);
         if (!file.exists()) {
            return file;
         }

         ++appendix;
      }
   }

   // Sorts the whole folder tree, breadth first, in the configured order.
   @Override
   public void sortFolderTree(@NotNull Folder root) {
      Intrinsics.checkNotNullParameter(root, "root");
      // The sort order and the flag are read once, so every folder in the walk is sorted the same
      // way.
      SortType sortType = AppManager.INSTANCE.getBillingType();
      boolean withTheRestrictionsRemoved = AppManager.INSTANCE.isFeatureEnabled();
      List<Folder> collection = CollectionsKt.mutableListOf(new Folder[]{root});

      // Each folder is sorted before its children are queued, so they enter the queue in their new
      // order. An unmatched sort type leaves folders unsorted but still descends into them.
      while (!collection.isEmpty()) {
         Folder folder = collection.remove(0);
         switch (sortType) {
            case DATE:
               sortByDate(folder, withTheRestrictionsRemoved);
               break;
            case NAME:
               sortByName(folder, withTheRestrictionsRemoved);
               break;
            case TYPE:
               sortByType(folder, withTheRestrictionsRemoved);
               break;
            default:
               break;
         }

         collection.addAll(folder.children());
      }
   }

   // Sorts one folder's subfolders, notes and images as three separate lists and passes the flag
   // to FileSorter unchanged; deeper folders are left to the caller's walk.
   public final void sortByDate(Folder folder, boolean sortFlag) {
      FileSorter sorter = FileSorter.INSTANCE;
      sorter.sortByDate(folder.children(), sortFlag);
      sorter.sortByDate(folder.getNotes(), sortFlag);
      sorter.sortByDate(folder.getImages(), sortFlag);
   }

   // Same three-list pass as sortByDate, ordered by name.
   public final void sortByName(Folder folder, boolean sortFlag) {
      FileSorter sorter = FileSorter.INSTANCE;
      sorter.sortByName(folder.children(), sortFlag);
      sorter.sortByName(folder.getNotes(), sortFlag);
      sorter.sortByName(folder.getImages(), sortFlag);
   }

   public final void sortByType(Folder folder, boolean sortFlag) {
      // Extensions must be known before sorting by type.
      for (Note note : folder.getNotes()) {
         note.calExtension();
      }
      for (Image image : folder.getImages()) {
         image.calExtension();
      }
      // Subfolders get no extension step before their type-and-name sort.
      FileSorter sorter = FileSorter.INSTANCE;
      sorter.sortByTypeAndName(folder.children(), sortFlag);
      sorter.sortByTypeAndName(folder.getNotes(), sortFlag);
      sorter.sortByTypeAndName(folder.getImages(), sortFlag);
   }

   @Override
   @NotNull
   public List<ListItem> getFolders() {
      // Read once; it decides whether images are listed at all.
      boolean showThumbnail = NoteListManager.isShowThumbnail();
      List<ListItem> result = new ArrayList<>();
      // Walks breadth first from the repo's current folder. Only notes and images become entries,
      // never the folders themselves, so the result lists every file below the current folder,
      // level by level.
      List<Folder> collection = CollectionsKt.mutableListOf(new Folder[]{NotesRepo.Companion.getInstance().getCurrentFolder()});

      while (!collection.isEmpty()) {
         Folder folder = collection.remove(0);
         // Within each folder, images come before notes.
         if (showThumbnail) {
            for (Image image : folder.getImages()) {
               result.add(ListItem.Companion.fromImage(image));
            }
         }

         for (Note note : folder.getNotes()) {
            result.add(ListItem.Companion.fromNote(note));
         }

         collection.addAll(folder.children());
      }

      return result;
   }

   // Picks the first numbered name that is still free or already holds the same content as src.
   @Override
   @NotNull
   public Triple<String, String, String> parseExportFile(@NotNull File src, @NotNull String dir, @NotNull String name, @NotNull String ext) {
      Intrinsics.checkNotNullParameter(src, "src");
      Intrinsics.checkNotNullParameter(dir, "dir");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(ext, "ext");
      // The source hash is compared with each existing numbered candidate.
      String fileMd5 = GlobalCustomKt.getFileMd5(src);

      int nextAvailable;
      File nextFile;
      // Stops at the first name_N.ext that is missing or has the same MD5 as src. For example,
      // with name_1 holding other content and name_2 identical, N is 2, so the existing copy is
      // reused. The unnumbered name.ext is never checked.
      for (nextAvailable = 1; (nextFile = new File(dir, name + '_' + nextAvailable + '.' + ext)).exists(); ++nextAvailable) {
         if (TextUtils.equals(GlobalCustomKt.getFileMd5(nextFile), fileMd5)) {
            break;
         }
      }

      // Holds the full file name, the name without extension, and the extension, in that order.
      return new Triple<>(name + '_' + nextAvailable + '.' + ext, name + '_' + nextAvailable, ext);
   }

   @Override
   public boolean isExporting() {
      // The key is a string resource, and the value counts as true until it is stored as false.
      return KV.get().getBoolean(ResourceUtils.getString(R.string.stringIdPrefExporting), true);
   }

   @Override
   public boolean hasStorage() {
      // Uses the store's own default when the key is absent, unlike isExporting, which defaults to
      // true.
      return KV.get().getBoolean(ResourceUtils.getString(R.string.stringIdPrefStorage));
   }

   @Override
   public void openNote(@NotNull Context context, @NotNull Note note) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(note, "note");
      // Text notes stay in the app: the editor when the remember-selection setting is on,
      // otherwise the viewer.
      if (NoteFileUtils.isTextPath(note.getPath())) {
         if (NoteListManager.isRememberSelection()) {
            ComposeActivity.launch(context, NoteArg.Companion.from(note), null, null, 4, true);
         } else {
            ViewerActivity.start(context, note, null, 1);
         }
      } else {
         // Other files go to an external app through a VIEW intent with read permission on a URI
         // from fileToUri. The MIME type narrows which apps are offered and falls back to any
         // type.
         Intent intent = new Intent();
         intent.setAction("android.intent.action.VIEW");
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         Uri fileProvider = GlobalCustomKt.fileToUri(new File(note.getPath()));

         try {
            if (NoteFileUtils.isPdfPath(note.getPath())) {
               intent.setDataAndType(fileProvider, "application/pdf");
            } else if (NoteFileUtils.isAudioPath(note.getPath())) {
               intent.setDataAndType(fileProvider, "audio/*");
            } else if (NoteFileUtils.isVideoPath(note.getPath())) {
               intent.setDataAndType(fileProvider, "video/*");
            } else {
               intent.setDataAndType(fileProvider, "*/*");
            }

            // NEW_TASK allows starting from a context that is not an activity. If no app handles
            // the intent, startActivity throws and the catch turns that into a failure toast. URI
            // creation sits outside the try, so its errors are not caught here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
         } catch (Exception e) {
            ToastHelper.showFailure$default(R.string.stringIdOpenFailed, false, 2, null);
         }

      }
   }

   @JvmStatic
   public static final void exportHtml(@NotNull Note note, @NotNull String text) {
      Intrinsics.checkNotNullParameter(note, "note");
      Intrinsics.checkNotNullParameter(text, "text");
      // The name always ends in .html whatever the note's type, and the content is the given text,
      // not a copy of the note file.
      String fileName = NoteFileUtils.replaceIllegalChars(note.getTitle()) + ".html";
      if (AppManager.isAndroid11OrHigher()) {
         DocumentFile document = storage.createDocumentPath("", "application/txt", fileName);
         if (document == null) {
            // The -1 and -2 suffixes tell the two failure points apart: no document created, or
            // the write failing.
            ToastHelper.showError$default(ResourceUtils.getString(R.string.stringIdSaveFailed) + " -1", false, 2, null);
            return;
         }

         if (!storage.writeText(text, document)) {
            ToastHelper.showError$default(ResourceUtils.getString(R.string.stringIdSaveFailed) + " -2", false, 2, null);
            return;
         }

         String message = String.format(ResourceUtils.getString(R.string.stringIdExportSuccess), Arrays.copyOf(new Object[]{fileName}, 1));
         Intrinsics.checkNotNullExpressionValue(message, "format(...)");
         ToastHelper.showSuccess$default(message, false, 2, null);
      } else {
         File path = new File(AppDirs.getDataDir(), "LeafNote");
         File targetFile = new File(path, fileName);
         boolean written = IoUtils.writeText(targetFile, text);
         if (written) {
            // The File itself is the format argument, so the message shows its full path.
            String message = String.format(ResourceUtils.getString(R.string.stringIdExportSuccess), Arrays.copyOf(new Object[]{targetFile}, 1));
            Intrinsics.checkNotNullExpressionValue(message, "format(...)");
            ToastHelper.showSuccess$default(message, false, 2, null);
         } else {
            ToastHelper.showError(R.string.stringIdSaveFailed);
         }
      }
   }

   static {
      // Runs after INSTANCE is assigned, since static initialisers execute in source order, so the
      // listener registered below is non-null. From then on, onThemeChanged keeps themeStyle
      // current.
      themeStyle = ThemeUtils.Companion.getInstance().getTheme();
      ThemeUtils.Companion.getInstance().addListener((ThemeUtils.ThemeListener)INSTANCE);
   }
}
