/*
 * Records in KV whether the chat guide has been shown in the viewer and in the composer, one
 * boolean key each. The setters only ever write true, so nothing here resets a guide to unshown.
 */
package ai;

import kotlin.jvm.JvmStatic;
import me.drarebex.utils.store.KV;

import org.jetbrains.annotations.NotNull;

public final class ChatGuide {
   @NotNull
   public static final ChatGuide INSTANCE = new ChatGuide();

   @JvmStatic
   public static final void setViewerGuideDisplayed() {
      KV.get().put("__is_viewer_chat_guide_displayed__", true);
   }

   @JvmStatic
   public static final boolean isViewerGuideDisplayed() {
      return KV.get().getBoolean("__is_viewer_chat_guide_displayed__");
   }

   @JvmStatic
   public static final void setComposerGuideDisplayed() {
      KV.get().put("__is_composer_chat_guide_displayed__", true);
   }

   @JvmStatic
   public static final boolean isComposerGuideDisplayed() {
      return KV.get().getBoolean("__is_composer_chat_guide_displayed__");
   }
}
