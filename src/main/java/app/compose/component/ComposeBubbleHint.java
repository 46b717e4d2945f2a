/*
 * Shows a floating hint bubble on the compose screen and hides it again on a timer. showBubble
 * fades the bubble in and queues a delayed main-thread message, and onHandlerMessage fades the
 * bubble out when that message arrives. cancelPendingHide removes the queued message, so the
 * bubble stays visible. The constructor also corrects the bubble's right margin once after layout,
 * and makes a tap on the bubble open the draft list for the view model's current note.
 */
package app.compose.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import annotation.NotNull;

import extensions.AnimationExt;
import app.extensions.DimenUtils;
import app.extensions.ViewClickKt;
import app.extensions.ViewPropertiesKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.databinding.FragmentComposeBinding;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.view.DraftListFragment;
import me.drarebex.leafnote.view.compose.ComposeFragment;
import me.drarebex.uix.widget.bubble.BubbleShadowLayout;

import kotlin.Unit;

import app.note.viewmodel.NoteEditViewModel;

public final class ComposeBubbleHint {
   public static final int MSG_SHOW_BUBBLE = 1;
   /**
    * Time in milliseconds between showBubble and the queued message that fades the bubble out.
    */
   public static final long SHOW_DELAY_MILLIS = 4000L;
   @NotNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   @NotNull
   public final ComposeFragment fragment;
   @NotNull
   public final FragmentComposeBinding binding;
   @NotNull
   public final NoteEditViewModel vm;
   @NotNull
   public final Handler handler;

   public ComposeBubbleHint(@NotNull ComposeFragment fragment, @NotNull FragmentComposeBinding binding, @NotNull NoteEditViewModel vm) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      Intrinsics.checkNotNullParameter(binding, "binding");
      Intrinsics.checkNotNullParameter(vm, "vm");
      this.fragment = fragment;
      this.binding = binding;
      this.vm = vm;
      ComposeBubbleHint hint = this;
      // The handler is bound to the main looper, so the fade-out runs on the UI thread.
      this.handler = new Handler(Looper.getMainLooper(), message -> onHandlerMessage(hint, message));
      // Runs after layout, when the bubble's width is known.
      binding.bubbleShadow.post(() -> updateLayoutOffset(hint));
      BubbleShadowLayout layout = binding.bubbleShadow;
      Intrinsics.checkNotNullExpressionValue(layout, "bsl");
      final class OpenNoteClick extends Lambda implements Function1 {
         public OpenNoteClick() {
            super(1);
         }

         public final void invoke(@NotNull View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Before the view model holds a note, the tap does nothing.
            Note note = ComposeBubbleHint.getVm(ComposeBubbleHint.this).getNote();
            if (note == null) {
               return;
            }
            DraftListFragment.Companion.launch(ComposeBubbleHint.getFragment(ComposeBubbleHint.this), "", note);
         }

         @Override
         public Object invoke(Object o) {
            this.invoke((View)o);
            return Unit.INSTANCE;
         }
      }
      ViewClickKt.setClickListener(layout, new OpenNoteClick());
   }

   public static final void updateLayoutOffset(ComposeBubbleHint hint) {
      Intrinsics.checkNotNullParameter(hint, "this$0");
      // The bubble width minus 62dp is subtracted from 150dp to get the margin, so a wider bubble
      // gets a smaller margin. For example, at density 1 a 200px bubble gives 138, and the margin
      // becomes 150 − 138 = 12px.
      int width = hint.binding.bubbleShadow.getWidth() - DimenUtils.dpToPx(62.0F);
      BubbleShadowLayout layout = hint.binding.bubbleShadow;
      Intrinsics.checkNotNullExpressionValue(layout, "bsl");
      ViewPropertiesKt.setMarginRight(layout, DimenUtils.dpToPx(150.0F) - width);
   }

   public static final ComposeFragment getFragment(ComposeBubbleHint hint) {
      return hint.fragment;
   }

   public static final NoteEditViewModel getVm(ComposeBubbleHint hint) {
      return hint.vm;
   }

   /**
    * Returns true for every message, so the handler treats other codes as consumed as well,
    * without acting on them.
    */
   public static final boolean onHandlerMessage(ComposeBubbleHint hint, Message it) {
      Intrinsics.checkNotNullParameter(hint, "this$0");
      Intrinsics.checkNotNullParameter(it, "it");
      if (it.what == MSG_SHOW_BUBBLE) {
         // Fades the bubble out again after the delay.
         BubbleShadowLayout layout = hint.binding.bubbleShadow;
         Intrinsics.checkNotNullExpressionValue(layout, "bsl");
         AnimationExt.fadeOut(layout, 300, null, true);
      }

      return true;
   }

   /**
    * Removes only queued messages with this code. A fade that has already started keeps running.
    */
   public final void cancelPendingHide() {
      this.handler.removeMessages(MSG_SHOW_BUBBLE);
   }

   public final void showBubble() {
      BubbleShadowLayout layout = this.binding.bubbleShadow;
      Intrinsics.checkNotNullExpressionValue(layout, "bsl");
      AnimationExt.fadeIn(layout, 100, null, true);
      // Each call queues its own message. Two calls within four seconds leave two pending
      // fade-outs, and the earlier one hides the bubble four seconds after the first call.
      this.handler.sendEmptyMessageDelayed(MSG_SHOW_BUBBLE, SHOW_DELAY_MILLIS);
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion() {
      }
   }
}
