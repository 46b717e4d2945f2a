/*
 * Reads a zip export of memos in two passes over the same archive. parseMemos scans its HTML
 * entries and builds FlomoMemo values plus a total count of referenced images. doImport turns each
 * memo into a Markdown note inside a per-month subfolder of the target folder, and records in a
 * shared map where each referenced image must land. It then calls copyImages, which reopens the
 * zip and writes every entry whose normalized name is a key in that map. normalizeEntryName links
 * the two passes, because image sources and entry names have to reduce to the same key. Both
 * static date formats are shared by every call.
 */
package app.lorvara;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import ext.DateExtKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import logging.LogUtils;

import app.image3.ImageManager;
import app.image3.NoteParserImpl;

import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;
import me.drarebex.utils.UtilsApp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.notes.repo.NotesRepo;

import result.ResultExt;

import files.FileNameUtils;
import files.ImageType;

@SourceDebugExtension({"SMAP\nFlomoImportManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FlomoImportManager.kt\nme/drarebex/leafnote/manager/note/FlomoImportManager\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 4 LKtx.kt\nme/drarebex/utils/ktx/LKtxKt\n*L\n1#1,184:1\n1#2:185\n1549#3:186\n1620#3,3:187\n1855#3:193\n1855#3,2:197\n1855#3,2:199\n1856#3:201\n12#4,3:190\n27#4,3:194\n12#4,3:202\n27#4,3:205\n12#4,3:208\n12#4,3:211\n27#4,3:214\n*S KotlinDebug\n*F\n+ 1 FlomoImportManager.kt\nme/drarebex/leafnote/manager/note/FlomoImportManager\n*L\n62#1:186\n62#1:187,3\n84#1:193\n108#1:197,2\n118#1:199,2\n84#1:201\n81#1:190,3\n102#1:194,3\n130#1:202,3\n133#1:205,3\n134#1:208,3\n139#1:211,3\n153#1:214,3\n*E\n"})
public final class FlomoImportManager {
   // Single instance through which doImport reaches copyImages and copyImages reaches
   // normalizeEntryName.
   @NotNull
   public static final FlomoImportManager INSTANCE = new FlomoImportManager();
   // Pattern used both to parse memo times from the HTML and to format note titles.
   @NotNull
   public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
   // Formats the name of the monthly subfolder that each note is filed under.
   @NotNull
   public static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

   // Returns the memos of every .html entry in the zip, in entry order and then document order,
   // paired with the sum of their image counts. It returns null when no content resolver or input
   // stream is available, or when reading the archive throws an Exception. Anything thrown outside
   // that inner block is rethrown unchecked through sneakyThrow.
   @JvmStatic
   @Nullable
   public static final Pair<List<FlomoMemo>, Integer> parseMemos(@NotNull Uri zipUri) {
      try {
         ContentResolver resolver = UtilsApp.getApp().getContentResolver();
         if (resolver != null) {
            InputStream input = resolver.openInputStream(zipUri);
            if (input != null) {
               List<FlomoMemo> memos = new ArrayList<>();

               ZipInputStream zis = new ZipInputStream(input);
               try {
                  ZipEntry entry = zis.getNextEntry();
                  // Running total across all HTML entries, returned as the second element of the
                  // pair.
                  int imageCount = 0;

                  while (entry != null) {
                     if (!entry.isDirectory()) {
                        String name = entry.getName();
                        // Only the name suffix is checked, and case-sensitively; other entries
                        // such as images are ignored here and handled later by copyImages.
                        if (StringsKt.endsWith(name, ".html", false)) {
                           // The whole entry is read into memory and decoded as UTF-8. readBytes
                           // stops at the end of the current entry, so the stream stays positioned
                           // for getNextEntry.
                           Iterator<Element> memoElements = Jsoup.parse(new String(ByteStreamsKt.readBytes(zis), Charsets.UTF_8)).select("div.memo").iterator();

                           while (memoElements.hasNext()) {
                              Element memoElement = memoElements.next();
                              // Only the first div.time inside the memo is used. A missing one
                              // becomes an empty string, which fails to parse and so yields a null
                              // date.
                              Element timeElement = memoElement.select("div.time").first();
                              String time;
                              if (timeElement != null) {
                                 time = timeElement.text();
                              } else {
                                 time = null;
                              }
                              String content = "";
                              if (time == null) {
                                 time = "";
                              }

                              // A time that cannot be parsed leaves the memo without a date
                              Object parsed;
                              try {
                                 parsed = dateTimeFormat.parse(time);
                              } catch (Throwable t) {
                                 parsed = ResultKt.createFailure(t);
                              }
                              // The failure marker replaces the thrown exception, so a bad time
                              // only nulls this memo's date instead of aborting the whole list.
                              if (parsed instanceof Result.Failure) {
                                 parsed = null;
                              }
                              Date date = (Date) parsed;

                              Element contentElement = memoElement.select("div.content").first();
                              if (contentElement != null) {
                                 // A literal backslash-n marker is appended to each p and br
                                 // element because text() collapses all whitespace; the markers
                                 // survive that step and show where line breaks belong.
                                 Elements paragraphs = contentElement.select("p");
                                 if (paragraphs != null) {
                                    paragraphs.append("\\n");
                                 }
                              }
                              if (contentElement != null) {
                                 Elements breaks = contentElement.select("br");
                                 if (breaks != null) {
                                    breaks.append("\\n");
                                 }
                              }
                              if (contentElement != null) {
                                 String text = contentElement.text();
                                 if (text != null) {
                                    // Turn the inserted \n markers into real line breaks
                                    String withBreaks = StringsKt.replace(text, "\\n ", "\n", false);
                                    if (withBreaks != null) {
                                       String allBreaks = StringsKt.replace(withBreaks, "\\n", "\n", false);
                                       if (allBreaks != null) {
                                          String trimmed = StringsKt.trim(allBreaks).toString();
                                          if (trimmed != null) {
                                             content = trimmed;
                                          }
                                       }
                                    }
                                 }
                              }

                              // Each img src under div.files is kept exactly as written; doImport
                              // later strips a leading slash to form the image-copy key.
                              Elements images = memoElement.select("div.files img");
                              ArrayList<String> files = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
                              for (Element image : images) {
                                 files.add(image.attr("src"));
                              }
                              imageCount += files.size();
                              memos.add(new FlomoMemo(date, content, files));
                           }
                        }
                     }

                     // closeEntry skips any unread bytes, so the next getNextEntry starts at the
                     // following entry, including after entries that were not HTML.
                     zis.closeEntry();
                     entry = zis.getNextEntry();
                  }

                  zis.close();
                  return TuplesKt.to(memos, imageCount);
               } catch (Exception e) {
                  e.printStackTrace();
               } finally {
                  CloseableKt.closeFinally(zis, null);
               }
            }
         }

         // Reached when the resolver or stream is null, or after the inner catch has printed its
         // exception.
         return null;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   // Writes one note per memo and then copies the images. It returns the result of copyImages, so
   // true means the image pass ran to its end, not that every memo produced a note.
   @JvmStatic
   public static final boolean doImport(@NotNull List<FlomoMemo> memos, @NotNull Uri uri, @NotNull Folder folder) throws IOException {
      if (LogUtils.isLoggable()) {
         LogUtils.d("begin to import flomo notes");
      }

      // Maps each attachment path, without a leading slash, to the image directory of the month
      // folder that references it. A path seen again in a later memo replaces the earlier target,
      // leaving one target per path.
      Map<String, String> imagesMap = new LinkedHashMap<>();
      Iterator<FlomoMemo> memoIterator = memos.iterator();

      while(memoIterator.hasNext()) {
         FlomoMemo memo = memoIterator.next();
         Date date = memo.getDate();
         // A memo without a parsed date is filed into the current month's folder and titled with
         // the current time.
         if (date == null) {
            date = new Date();
         }

         String monthStr = monthFormat.format(date);
         File monthDir = new File(folder.getPath(), monthStr);
         String monthPath = monthDir.getPath();
         // The repository entry is created only together with a new directory. For a directory
         // that already exists, the lookup below must find it or the memo is skipped.
         if (!monthDir.exists()) {
            monthDir.mkdirs();
            // New month folder named by the month string, with empty child lists and the target
            // folder as its parent.
            Folder monthFolder = new Folder(monthStr, "", 0L, new java.util.concurrent.CopyOnWriteArrayList<>(), new java.util.concurrent.CopyOnWriteArrayList<>(), null, folder);

            // Success handler for createFolderEntry; it only logs, using the month path captured
            // from this loop iteration.
            @SourceDebugExtension({"SMAP\nFlomoImportManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FlomoImportManager.kt\nme/drarebex/leafnote/manager/note/FlomoImportManager$doImport$2$1\n+ 2 LKtx.kt\nme/drarebex/utils/ktx/LKtxKt\n*L\n1#1,184:1\n12#2,3:185\n*S KotlinDebug\n*F\n+ 1 FlomoImportManager.kt\nme/drarebex/leafnote/manager/note/FlomoImportManager$doImport$2$1\n*L\n95#1:185,3\n*E\n"})
            final class FolderCreatedCallback extends Lambda implements Function1 {
               public FolderCreatedCallback() {
                  super(1);
               }

               public final void invoke(@NotNull Folder it) {
                  if (LogUtils.isLoggable()) {
                     LogUtils.d("succeed to create folder for flomo month: [" + monthPath + ']');
                  }
               }

               @Override
               public Object invoke(Object it) {
                  this.invoke((Folder) it);
                  return Unit.INSTANCE;
               }
            }

            // Failure handler that receives an error code and a message. It only logs, so a failed
            // registration shows up only when findFolder below returns null.
            @SourceDebugExtension({"SMAP\nFlomoImportManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FlomoImportManager.kt\nme/drarebex/leafnote/manager/note/FlomoImportManager$doImport$2$2\n+ 2 LKtx.kt\nme/drarebex/utils/ktx/LKtxKt\n*L\n1#1,184:1\n27#2,3:185\n*S KotlinDebug\n*F\n+ 1 FlomoImportManager.kt\nme/drarebex/leafnote/manager/note/FlomoImportManager$doImport$2$2\n*L\n97#1:185,3\n*E\n"})
            final class FolderFailedCallback extends Lambda implements Function2 {
               public FolderFailedCallback() {
                  super(2);
               }

               @Override
               public Object invoke(Object code, Object msg) {
                  this.invoke((String) code, (String) msg);
                  return Unit.INSTANCE;
               }

               public final void invoke(@NotNull String code, @NotNull String msg) {
                  if (LogUtils.isLoggable()) {
                     LogUtils.e("failed to create folder for flomo month: [" + monthPath + "][" + code + "][" + msg + ']');
                  }
               }
            }

            ResultExt.onFailure(ResultExt.onSuccess(NotesRepo.Companion.getInstance().createFolderEntry(monthFolder), new FolderCreatedCallback()), new FolderFailedCallback());
         }

         // The lookup by path is what ties the note to a repository folder. When nothing is found,
         // the memo produces no note and its images get no entry in imagesMap, so copyImages later
         // logs them as having no target.
         Folder db_folder = NotesRepo.Companion.getInstance().findFolder(monthPath);
         if (db_folder == null) {
            if (LogUtils.isLoggable()) {
               LogUtils.e("failed to import memo due parent folder not found: [" + monthPath + ']');
            }
         }

         if (db_folder != null) {
            String memoImageDir = ImageManager.INSTANCE.getImageDir();
            // The body gains one Markdown image line per attachment, each pointing at the image
            // directory followed by the file name derived from the attachment path.
            String body = memo.getBody() + '\n';

            for (String attachment : memo.getAttachments()) {
               String originalName = FileNameUtils.toFileName(attachment);
               body = body + '\n' + "![" + originalName + "](" + memoImageDir + '/' + originalName + ')';
            }

            // Tags come from the original body only, so the appended image links cannot add tags.
            List<String> tags = NoteParserImpl.extractTags(memo.getBody());
            // The note is created with empty content; the body and title are passed to
            // NoteSaver.save instead.
            Note note = Note.Companion.create("", ImageType.MARKDOWN, db_folder);
            note.getHeader().setDate(memo.getDate());
            note.getHeader().setTags(CollectionsKt.toSet(tags));

            for (String attachment : memo.getAttachments()) {
               // The image target is the directory used in the body links, resolved under the
               // month folder's path.
               String newPath = db_folder.getPath();
               String imageDirPath = (new File(newPath, memoImageDir)).getPath();
               String key = StringsKt.removePrefix(attachment, "/");
               imagesMap.put(key, imageDirPath);
            }

            // The title uses the same pattern as the parsed times and is built from the possibly
            // substituted date.
            String title = DateExtKt.format(date, dateTimeFormat);
            NoteSaver.save(note, title, body, false, ImportStateLogger.INSTANCE);
         }
      }

      if (LogUtils.isLoggable()) {
         LogUtils.d("begin to import flomo images");
      }

      // Runs only after every memo has registered its attachments, because copyImages needs the
      // complete map. It reopens the zip from the same uri.
      boolean success = INSTANCE.copyImages(uri, imagesMap);
      if (!success) {
         if (LogUtils.isLoggable()) {
            LogUtils.e("failed to copy images");
         }

         if (LogUtils.isLoggable()) {
            LogUtils.d("end to import flomo images");
         }
      }

      // Listeners are notified once for the whole batch, whether or not the image copy succeeded.
      NotesRepo.Companion.getInstance().notifyChanged();
      if (LogUtils.isLoggable()) {
         LogUtils.d("end to import flomo notes");
      }

      return success;
   }

   // Streams the zip once and writes each file entry whose normalized name is a key of imagesMap
   // into the mapped directory, creating that directory if needed. Entries without a target are
   // logged and skipped. It returns false only when no app, resolver or stream is available, and
   // otherwise true after the last entry; I/O errors propagate after the stream is closed.
   public final boolean copyImages(Uri uri, Map<String, String> imagesMap) throws IOException {
      Context app = UtilsApp.getApp();
      if (app == null) {
         return false;
      } else {
         ContentResolver resolver = app.getContentResolver();
         if (resolver == null) {
            return false;
         } else {
            InputStream input = resolver.openInputStream(uri);
            if (input == null) {
               return false;
            } else {
               ZipInputStream zis = new ZipInputStream(input);
               Throwable zipError = null;

               try {
                  ZipEntry entry = zis.getNextEntry();
                  while (entry != null) {
                     if (!entry.isDirectory()) {
                        // Only directory entries are skipped, so the HTML pages also reach this
                        // lookup and the no-target log.
                        String targetDir = imagesMap.get(INSTANCE.normalizeEntryName(entry.getName()));
                        if (targetDir == null && LogUtils.isLoggable()) {
                           LogUtils.e("one image failed to copy: target not found");
                        }

                        if (targetDir != null) {
                           File path = new File(targetDir);
                           if (!path.exists()) {
                              path.mkdirs();
                           }

                           File imageFile = new File(targetDir, FileNameUtils.toFileName(entry.getName()));
                           // FileOutputStream opens without append, so an existing file with this
                           // name is overwritten.
                           FileOutputStream os = new FileOutputStream(imageFile);
                           Throwable copyError = null;

                           try {
                              // Only the current entry is copied, because the zip stream reports
                              // end of input at each entry boundary. os is closed even when the
                              // copy throws.
                              ByteStreamsKt.copyTo(zis, os, 8192);
                           } catch (Throwable t) {
                              copyError = t;
                              throw t;
                           } finally {
                              CloseableKt.closeFinally(os, copyError);
                           }
                        }
                     }

                     zis.closeEntry();
                     entry = zis.getNextEntry();
                  }
               } catch (Throwable t) {
                  zipError = t;
                  throw t;
               } finally {
                  CloseableKt.closeFinally(zis, zipError);
               }

               return true;
            }
         }
      }
   }

   // Reduces a zip entry name to the key under which its image target was registered
   public final String normalizeEntryName(String name) {
      // Cuts the name at the first case-sensitive "file" and drops one leading slash. For example,
      // "export/file/img/a.png" becomes "file/img/a.png", and "/pic.png", which has no "file",
      // becomes "pic.png".
      int idx = StringsKt.indexOf(name, "file", 0, false);
      if (idx < 0) {
         return StringsKt.removePrefix(name, "/");
      } else {
         String fromFile = name.substring(idx);
         return StringsKt.removePrefix(fromFile, "/");
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased at runtime, so the original Throwable is thrown unchanged.
      // The RuntimeException return type only lets callers write throw sneakyThrow(t).
      throw (T) thrown;
   }
}
