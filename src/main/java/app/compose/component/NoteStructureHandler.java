/*
 * Keeps a panel that lists the headers of the note being edited and lets the user jump to them.
 * The constructor sizes and styles the panel and restores its visibility from EditorManager's
 * persisted flag. It also hooks the editor, so each text change calls updateNoteStructureViews.
 * That method hands the editor content to EditorManager for parsing, and the parse callback
 * rebuilds one row per header in noteStructureCallback. toggleStructureVisibility flips the flag
 * and the panel, refreshes the list on opening, and asks the optional HeaderCallback to retint an
 * icon.
 */
package app.compose.component;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.social.TextWatcherAdapter;

import annotation.NotNull;
import annotation.Nullable;

import kotlin.collections.CollectionsKt;


import app.image3.EditorManager;

import extensions.ColorExt;
import app.extensions.DimenUtils;
import app.extensions.ViewClickKt;
import app.extensions.ViewPropertiesKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.databinding.FragmentComposeBinding;
import me.drarebex.leafnote.databinding.ItemNoteStrucureHeaderBinding;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.compose.ComposeFragment;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import app.lorvara.KotlinResults;
import kotlin.Unit;

import kotlin.text.StringsKt;

import utils.BackgroundKt;
import utils.ScreenUtils;

public final class NoteStructureHandler {
   @Nullable
   public HeaderCallback nodeCallback;
   @NotNull
   public final ComposeFragment fragment;
   @NotNull
   public final FragmentComposeBinding binding;
   @NotNull
   public final ThemeStyle themeStyle;
   /**
    * Row paddings are converted from dp to pixels once and reused for every row.
    */
   public final int verticalPaddingPx;
   public final int horizontalPaddingPx;

   public NoteStructureHandler(@NotNull ComposeFragment fragment, @NotNull FragmentComposeBinding binding) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.fragment = fragment;
      this.binding = binding;
      this.themeStyle = ThemeUtils.Companion.getInstance().getTheme();
      this.verticalPaddingPx = DimenUtils.dpToPx(3.0F);
      this.horizontalPaddingPx = DimenUtils.dpToPx(8.0F);
      AppCompatImageView closeView = binding.ivStructureClose;
      Intrinsics.checkNotNullExpressionValue(closeView, "ivStrucureClose");
      final class CloseClick extends Lambda implements Function1 {
         public CloseClick() {
            super(1);
         }

         public final void invoke(@NotNull View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            NoteStructureHandler.this.toggleStructureVisibility();
         }

         @Override
         public Object invoke(Object o) {
            this.invoke((View)o);
            return Unit.INSTANCE;
         }
      }
      ViewClickKt.setClickListener(closeView, new CloseClick());
      // -1 is opaque white and -16777216 is opaque black. The choice flips with the theme and is
      // then reduced to 15% alpha, so the panel tints over either background.
      int backgroundColor = ColorExt.withAlpha(this.themeStyle.isDarkTheme() ? -1 : -16777216, 0.15F, false, 2, null);
      binding.flStructure.setBackground(BackgroundKt.roundedBackground(backgroundColor, DimenUtils.dpToPxFloat(5.0F)));
      boolean shown = EditorManager.isNoteStructureShown();
      // The panel is half the screen width capped at 200dp, and 40% of the screen height capped at
      // 260dp. For example, a 1080px-wide screen at density 3 gives min(540, 600) = 540px.
      int width = (int) Math.min(ScreenUtils.getScreenWidth() * 0.5F, DimenUtils.dpToPxFloat(200.0F));
      int height = (int) Math.min(ScreenUtils.getScreenHeight() * 0.4F, DimenUtils.dpToPxFloat(260.0F));
      View structureView = binding.flStructure;
      ViewGroup.LayoutParams layoutParams = structureView.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
      structureView.setLayoutParams(layoutParams);
      FrameLayout layout = binding.flStructure;
      Intrinsics.checkNotNullExpressionValue(layout, "flStructure");
      // The panel starts gone when the persisted flag says the structure is not shown.
      ViewPropertiesKt.setGone(layout, !shown);
      binding.main.editor.addTextChangedListener(new TextWatcherAdapter() {
         @Override
         public void afterTextChanged(@Nullable Editable editable) {
            // This fires on every edit. While the panel is hidden the update does no parsing, so
            // hidden edits cost only the flag check.
            NoteStructureHandler.requestStructureUpdate(NoteStructureHandler.this);
         }
      });
   }

   public static final FragmentComposeBinding getBinding(NoteStructureHandler handler) {
      return handler.binding;
   }

   public static final ComposeFragment getFragment(NoteStructureHandler handler) {
      return handler.fragment;
   }

   /**
    * Bridges from the anonymous text watcher to the instance method, and passes through its result
    * object.
    */
   public static final Object requestStructureUpdate(NoteStructureHandler handler) {
      return handler.updateNoteStructureViews();
   }

   public static final void applyStructure(NoteStructureHandler handler, String content, EditorManager.NoteStructure noteStructure) {
      handler.noteStructureCallback(content, noteStructure);
   }

   @Nullable
   public final HeaderCallback getNodeCallback() {
      return this.nodeCallback;
   }

   public final void setNodeCallback(@Nullable HeaderCallback callback) {
      this.nodeCallback = callback;
   }

   public final void toggleStructureVisibility() {
      ThemeUtils.Companion themes = ThemeUtils.Companion;
      int accent = themes.getInstance().getTheme().getAccentColor();
      int tint = themes.getInstance().getTheme().getImageTintColor();
      // The old state decides visibility: a panel that was open is set gone, and a closed one is
      // shown.
      boolean open = EditorManager.isNoteStructureShown();
      boolean nowOpen = !open;
      EditorManager.setNoteStructureShown(nowOpen);
      FrameLayout layout = this.binding.flStructure;
      Intrinsics.checkNotNullExpressionValue(layout, "flStructure");
      ViewPropertiesKt.setGone(layout, open);
      // Refreshes only when opening, because updates are skipped while the panel is hidden and the
      // list may be stale.
      if (nowOpen) {
         this.updateNoteStructureViews();
      }

      HeaderCallback callback = this.nodeCallback;
      if (callback != null) {
         // The icon gets the accent colour while the panel is open and the plain image tint when
         // it closes.
         callback.updateIconTint(8201, !nowOpen ? tint : accent);
      }
   }

   /**
    * Returns a success result whether or not the panel is shown. A failure result comes only when
    * reading the content or starting the parse throws. Exceptions inside the parse callback are
    * caught and printed there, so they never reach this result.
    */
   public final Object updateNoteStructureViews() {
      Object result;
      try {
         if (EditorManager.isNoteStructureShown()) {
            String content = this.binding.main.editor.getContent();
            final class StructureParsed extends Lambda implements Function1 {
               public StructureParsed() {
                  super(1);
               }

               public final void invoke(@Nullable EditorManager.NoteStructure noteStructure) {
                  NoteStructureHandler handler = NoteStructureHandler.this;
                  // The callback keeps the content string read before parsing. Header positions
                  // are later searched in this snapshot, not in the editor's current text.
                  String text = content;
                  try {
                     NoteStructureHandler.applyStructure(handler, text, noteStructure);
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }

               @Override
               public Object invoke(Object o) {
                  this.invoke((EditorManager.NoteStructure) o);
                  return Unit.INSTANCE;
               }
            }
            EditorManager.parseNoteStructure("", content, new StructureParsed());
         }
         result = KotlinResults.success(Unit.INSTANCE);
      } catch (Throwable e) {
         e.printStackTrace();
         result = KotlinResults.failure(e);
      }
      return result;
   }

   public final void noteStructureCallback(String content, EditorManager.NoteStructure noteStructure) {
      // Existing rows are cleared first, so a null structure or null header list leaves the panel
      // empty rather than stale.
      this.binding.llStructure.removeAllViews();
      if (noteStructure != null) {
         Iterable<EditorManager.NoteStructure.Header> headers = noteStructure.getHeaders();
         if (headers != null) {
            Iterator<EditorManager.NoteStructure.Header> iterator = headers.iterator();
            while (iterator.hasNext()) {
               EditorManager.NoteStructure.Header header = iterator.next();
               ItemNoteStrucureHeaderBinding ssb = ItemNoteStrucureHeaderBinding.inflate(LayoutInflater.from(this.fragment.getContext()));
               Intrinsics.checkNotNullExpressionValue(ssb, "inflate(...)");
               ssb.tv.setText(header.getTitle());
               View view = ssb.tv;
               // Each level below the first indents by one horizontal padding, and the value never
               // drops below zero. For example, with 8dp padding a degree-3 header gets 16dp,
               // while degree 1 or 0 gets 0.
               int startPadding = Math.max(this.horizontalPaddingPx * (header.getDegree() - 1), 0);
               int verticalPadding = this.verticalPaddingPx;
               view.setPadding(startPadding, verticalPadding, this.horizontalPaddingPx, verticalPadding);
               AppCompatTextView tv = ssb.tv;
               Intrinsics.checkNotNullExpressionValue(tv, "tv");
               final class HeaderClick extends Lambda implements Function1 {
                  public HeaderClick() {
                     super(1);
                  }

                  public final void invoke(@NotNull View clicked) {
                     Intrinsics.checkNotNullParameter(clicked, "<anonymous parameter 0>");
                     // The member type comes from the user JSON stored under "__user". An empty
                     // value, a failed parse or a missing VIP info each yields null.
                     AppGoodsType premiumType = Shield.getPremiumType();
                     String userJson = KV.get().getString("__user");
                     AppGoodsType type;
                     if (!TextUtils.isEmpty(userJson)) {
                        Intrinsics.checkNotNull(userJson);
                        DeviceUserVo vo = JSON.fromJson(userJson, DeviceUserVo.class);
                        if (vo != null) {
                           VipInfoVo vipInfo = vo.getVipInfo();
                           if (vipInfo != null) {
                              type = vipInfo.getType();
                           } else {
                              type = null;
                           }
                        } else {
                           type = null;
                        }
                     } else {
                        type = null;
                     }
                     List vipTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.VIP,
                           AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP,
                           AppGoodsType.AUX_VIP});
                     String userPremium = Shield.isUserPremium();
                     boolean premiumValid;
                     if (!TextUtils.isEmpty(userPremium)) {
                        Intrinsics.checkNotNull(userPremium);
                        // The status string passes only when it splits on "_" into exactly three
                        // parts. The first must be "true", ignoring case, and the second a
                        // millisecond timestamp within 60 seconds of now. The third must equal the
                        // SHA-256 of that timestamp with a fixed suffix. In addition, both the
                        // premium type and the stored user type must be in the VIP list.
                        List parts = StringsKt.split(userPremium, new String[]{"_"}, false, 0);
                        if (!parts.isEmpty() && parts.size() == 3
                              && StringsKt.equals("true", (String) parts.get(0), true)) {
                           Long time = StringsKt.toLongOrNull((String) parts.get(1));
                           if (time != null) {
                              long timeValue = time;
                              premiumValid = Math.abs(System.currentTimeMillis() - timeValue) <= 60000L
                                    && TextUtils.equals(EncryptUtils.sha256(timeValue + "####"),
                                    (CharSequence) parts.get(2)) && premiumType.isVip()
                                    && vipTypes.indexOf(premiumType) >= 0 && type != null
                                    && vipTypes.indexOf(type) >= 0;
                           } else {
                              premiumValid = false;
                           }
                        } else {
                           premiumValid = false;
                        }
                     } else {
                        premiumValid = false;
                     }
                     // This repeats the same check for the pro tier, using a freshly read type and
                     // stored user, with the SVIP list instead.
                     AppGoodsType proPremiumType = Shield.getPremiumType();
                     String proUserJson = KV.get().getString("__user");
                     AppGoodsType proType;
                     if (!TextUtils.isEmpty(proUserJson)) {
                        Intrinsics.checkNotNull(proUserJson);
                        DeviceUserVo vo = JSON.fromJson(proUserJson, DeviceUserVo.class);
                        if (vo != null) {
                           VipInfoVo vipInfo = vo.getVipInfo();
                           if (vipInfo != null) {
                              proType = vipInfo.getType();
                           } else {
                              proType = null;
                           }
                        } else {
                           proType = null;
                        }
                     } else {
                        proType = null;
                     }
                     List svipTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP,
                           AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                           AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
                     String userPro = Shield.isUserPro();
                     // If the pro check passes, the break skips the premium test and the jump goes
                     // ahead. Otherwise control falls through to the premium test below.
                     proCheck: {
                        if (!TextUtils.isEmpty(userPro)) {
                           Intrinsics.checkNotNull(userPro);
                           List parts = StringsKt.split(userPro, new String[]{"_"}, false, 0);
                           if (!parts.isEmpty() && parts.size() == 3
                                 && StringsKt.equals("true", (String) parts.get(0), true)) {
                              Long time = StringsKt.toLongOrNull((String) parts.get(1));
                              if (time != null) {
                                 long timeValue = time;
                                 if (Math.abs(System.currentTimeMillis() - timeValue) <= 60000L
                                       && TextUtils.equals(EncryptUtils.sha256(timeValue + "####"),
                                       (CharSequence) parts.get(2)) && proPremiumType.isSVip()
                                       && svipTypes.indexOf(proPremiumType) >= 0 && proType != null
                                       && svipTypes.indexOf(proType) >= 0) {
                                    break proCheck;
                                 }
                              }
                           }
                        }
                        // Reached only when the pro check failed. Without a valid premium status
                        // either, a dialog is shown and the cursor does not move.
                        if (!premiumValid) {
                           app.drarerio.DialogKt.showMessageDialog(null)
                                 .show(NoteStructureHandler.getFragment(NoteStructureHandler.this).getChildFragmentManager(), "premium-required");
                           return;
                        }
                     }
                     EditorManager.NoteStructure ns = noteStructure;
                     EditorManager.NoteStructure.Header node = header;
                     // Counts earlier headers with the same text, so the matching occurrence is selected.
                     Iterator<EditorManager.NoteStructure.Header> nodes = ns.getHeaders().iterator();
                     int offset = 0;
                     while (nodes.hasNext()) {
                        EditorManager.NoteStructure.Header n = nodes.next();
                        // Headers with different content are skipped, so offset counts only
                        // same-text headers listed before the tapped one.
                        if (!Intrinsics.areEqual(node.getContent(), n.getContent())) {
                           continue;
                        }
                        if (Intrinsics.areEqual(node, n)) {
                           break;
                        }
                        offset++;
                     }
                     // The search runs offset + 1 times, and each search resumes after the
                     // previous match. For example, with offset 1 the first search skips one
                     // occurrence, and the second search's index becomes the cursor position.
                     int startIndex = 0;
                     for (; offset >= 0; offset--) {
                        int index = StringsKt.indexOf(content, header.getContent(), startIndex, false);
                        if (offset == 0) {
                           NoteStructureHandler.getBinding(NoteStructureHandler.this).main.editor.setSelection(index);
                           return;
                        }
                        // The search moves past the whole match, so the same occurrence is not
                        // found twice.
                        startIndex = index + header.getContent().length();
                     }
                  }

                  @Override
                  public Object invoke(Object o) {
                     this.invoke((View) o);
                     return Unit.INSTANCE;
                  }
               }
               ViewClickKt.setClickListener(tv, new HeaderClick());
               // Rows are appended in the order the parser lists the headers, which is also the
               // order the offset count assumes.
               this.binding.llStructure.addView(ssb.getRoot());
            }
         }
      }
   }
}
