/*
 * Builds the body of a dialog with two input fields, a key and a mnemonic, each with an optional
 * tip line, hint, colours, length cap, line cap and a live character counter. Callers fill a
 * Builder, and getBuild copies every Builder value into a new EncryptKeyEditorContent through the
 * static setters. When the dialog is attached, onAttach pushes those values onto the bound views
 * and registers the content as a TextWatcher on both fields. Each later edit then runs
 * afterTextChanged, which refreshes both counters through updateLengthCounters. Callers read the
 * typed values back through getKeyInput and getMnemonicInput.
 */
package app.dialog2;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import app.extensions.ViewPropertiesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.databinding.DialogEncryptKeyContentBinding;
import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.annotation.RestrictTo;

import app.annotation.u2bc_2;

public final class EncryptKeyEditorContent extends BindingDialog<DialogEncryptKeyContentBinding> implements TextWatcher {
   /**
    * Initial text for the key field, written by onAttach. For every nullable field here, null
    * means the matching view setting is left as it is, because onAttach skips null style, colour
    * and limit values.
    */
   @Nullable
   public CharSequence keyText;
   @Nullable
   public CharSequence keyHint;
   @Nullable
   public CharSequence keyTip;
   @Nullable
   public TextStyleBean keyTipStyle;
   @Nullable
   public Integer keyTextColor;
   @Nullable
   public Integer keyHintColor;
   @Nullable
   public Integer keyLengthColor;
   @Nullable
   public Integer keyBackgroundColor;
   /**
    * Max length of the key field. onAttach turns it into an InputFilter.LengthFilter, and
    * updateLengthCounters shows it as the denominator of the key counter, so changing it affects
    * both the limit and the counter text.
    */
   @Nullable
   public Integer keyMaxLength;
   @Nullable
   public Integer keyMaxLines;
   @Nullable
   public CharSequence mnemonicText;
   @Nullable
   public CharSequence mnemonicHint;
   @Nullable
   public CharSequence keyFooter;
   @Nullable
   public TextStyleBean keyFooterStyle;
   @Nullable
   public CharSequence mnemonicTip;
   @Nullable
   public TextStyleBean mnemonicTipStyle;
   @Nullable
   public Integer mnemonicTextColor;
   @Nullable
   public Integer mnemonicHintColor;
   @Nullable
   public Integer mnemonicLengthColor;
   @Nullable
   public Integer mnemonicBackgroundColor;
   @Nullable
   public Integer mnemonicMaxLength;
   @Nullable
   public Integer mnemonicMaxLines;
   /**
    * Controls both counters. When false, onAttach hides both length views and updateLengthCounters
    * writes nothing. Setting it back to true after attach does not unhide the views.
    */
   public boolean showLength = true;

   /**
    * Starts with every field null and showLength true. getBuild is the shown path that fills the
    * fields before the dialog attaches.
    */
   public EncryptKeyEditorContent() {
   }

   /**
    * Listeners are added before any setText so that text set here already runs afterTextChanged.
    * The explicit updateLengthCounters call at the end covers the case where neither field's text
    * changes, so the counters never stay blank.
    */
   @Override
   public void onAttach(@NotNull Context ctx) {
      ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.addTextChangedListener(this);
      ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.addTextChangedListener(this);
      ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.setText(this.keyText);
      ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.setHint(this.keyHint);
      ((DialogEncryptKeyContentBinding)this.getBinding()).keyTipText.setText(this.keyTip);
      NormalTextView keyTipView = ((DialogEncryptKeyContentBinding)this.getBinding()).keyTipText;
      // The tip line shows only for non-empty text, so both a null and an empty keyTip hide it.
      ViewPropertiesKt.setVisible(keyTipView, !TextUtils.isEmpty(this.keyTip));
      TextStyleBean tipStyle = this.keyTipStyle;
      if (tipStyle != null) {
         ((DialogEncryptKeyContentBinding)this.getBinding()).keyTipText.setStyle(tipStyle);
      }

      // One Number variable is reused for every optional Integer setting below. Each block unboxes
      // only when the value is non-null, so an unset colour or limit never causes a
      // NullPointerException.
      Number value = this.keyTextColor;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.setTextColor(intValue);
      }

      value = this.keyHintColor;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.setHintTextColor(intValue);
      }

      value = this.keyLengthColor;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).keyLengthText.setTextColor(intValue);
      }

      value = this.keyBackgroundColor;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).vKey.setBackgroundColor(intValue);
      }

      // InputFilter.LengthFilter caps the number of characters the field accepts. For example,
      // keyMaxLength 32 limits the key to 32 characters, and the counter then reads as "n/32".
      value = this.keyMaxLength;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.addFilter(new InputFilter.LengthFilter(intValue));
      }

      // Only applied when set, so the field keeps its layout-defined line limit otherwise.
      value = this.keyMaxLines;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.setMaxLines(intValue);
      }

      ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.setClearDrawable(DialogCustomKt.getBackgroundDrawable(ctx));
      ((DialogEncryptKeyContentBinding)this.getBinding()).mnemonicDescText.setText(this.keyFooter);
      // Although the field is named keyFooter, its text and style go to the description view in
      // the mnemonic section.
      TextStyleBean style = this.keyFooterStyle;
      if (style != null) {
         ((DialogEncryptKeyContentBinding)this.getBinding()).mnemonicDescText.setStyle(style);
      }

      ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.setText(this.mnemonicText);
      ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.setHint(this.mnemonicHint);
      ((DialogEncryptKeyContentBinding)this.getBinding()).mnemonicTipText.setText(this.mnemonicTip);
      NormalTextView mnemonicTipView = ((DialogEncryptKeyContentBinding)this.getBinding()).mnemonicTipText;
      // Same rule as the key tip: a null or empty mnemonicTip leaves mnemonicTipText hidden.
      ViewPropertiesKt.setVisible(mnemonicTipView, !TextUtils.isEmpty(this.mnemonicTip));
      style = this.mnemonicTipStyle;
      if (style != null) {
         ((DialogEncryptKeyContentBinding)this.getBinding()).mnemonicTipText.setStyle(style);
      }

      // The mnemonic settings below mirror the key blocks one for one, each guarded by its own
      // null check.
      value = this.mnemonicTextColor;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.setTextColor(intValue);
      }

      value = this.mnemonicHintColor;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.setHintTextColor(intValue);
      }

      value = this.mnemonicLengthColor;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).mnemonicLengthText.setTextColor(intValue);
      }

      value = this.mnemonicBackgroundColor;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).vMnemonic.setBackgroundColor(intValue);
      }

      // The mnemonic cap works the same way as the key cap and also feeds the "/max" part of the
      // mnemonic counter.
      value = this.mnemonicMaxLength;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.addFilter(new InputFilter.LengthFilter(intValue));
      }

      value = this.mnemonicMaxLines;
      if (value != null) {
         int intValue = value.intValue();
         ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.setMaxLines(intValue);
      }

      ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.setClearDrawable(DialogCustomKt.getBackgroundDrawable(ctx));
      // The counters are hidden rather than left empty. updateLengthCounters checks the same flag,
      // so the hidden views are never written to.
      if (!this.showLength) {
         TextView keyLengthView = ((DialogEncryptKeyContentBinding)this.getBinding()).keyLengthText;
         ViewPropertiesKt.hide(keyLengthView);
         TextView mnemonicLengthView = ((DialogEncryptKeyContentBinding)this.getBinding()).mnemonicLengthText;
         ViewPropertiesKt.hide(mnemonicLengthView);
      }

      // Fills both counters from the text now in the fields, including any text just set from
      // keyText and mnemonicText.
      this.updateLengthCounters();
   }

   /**
    * Returns the field's live Editable, not a snapshot, so later edits show through the returned
    * object. It reads from the binding, so it is meant for use after the view exists.
    */
   @Nullable
   public final Editable getMnemonicInput() {
      return ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.getText();
   }

   /**
    * Same contract as getMnemonicInput, for the key field.
    */
   @Nullable
   public final Editable getKeyInput() {
      return ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.getText();
   }

   /**
    * Builds each counter as "length/max" when a max length is set and as a bare length otherwise.
    * A null text counts as length 0. The key and mnemonic counters are computed the same way,
    * independently.
    */
   public final void updateLengthCounters() {
      if (this.showLength) {
         TextView lengthView = ((DialogEncryptKeyContentBinding)this.getBinding()).keyLengthText;
         String keyLengthText;
         if (this.keyMaxLength != null) {
            CharSequence text = ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.getText();
            // Worked case: text "abcd" with keyMaxLength 32 gives "4/32". The Integer concatenates
            // through its toString, so no unboxing happens here.
            keyLengthText = (text != null ? text.length() : 0) + "/" + this.keyMaxLength;
         } else {
            CharSequence text = ((DialogEncryptKeyContentBinding)this.getBinding()).etKey.getText();
            // With no max set, "abcd" gives just "4", and an empty or null text gives "0".
            keyLengthText = String.valueOf(text != null ? text.length() : 0);
         }

         lengthView.setText(keyLengthText);
         // The local view reference is reused for the mnemonic counter. Both counters are written
         // on every call, whichever field changed.
         lengthView = ((DialogEncryptKeyContentBinding)this.getBinding()).mnemonicLengthText;
         String mnemonicLengthText;
         if (this.mnemonicMaxLength != null) {
            CharSequence text = ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.getText();
            mnemonicLengthText = (text != null ? text.length() : 0) + "/" + this.mnemonicMaxLength;
         } else {
            CharSequence text = ((DialogEncryptKeyContentBinding)this.getBinding()).etMnemonic.getText();
            mnemonicLengthText = String.valueOf(text != null ? text.length() : 0);
         }

         lengthView.setText(mnemonicLengthText);
      }

   }

   /**
    * Left empty because counters only need the final text, which afterTextChanged gives.
    */
   @Override
   public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
   }

   /**
    * Left empty for the same reason. All counter work happens after the change is applied.
    */
   @Override
   public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
   }

   /**
    * The same watcher instance is registered on both fields, and the Editable argument is ignored.
    * Any change in either field therefore recomputes both counters from the views.
    */
   @Override
   public void afterTextChanged(@Nullable Editable editable) {
      this.updateLengthCounters();
   }

   // Static setters used by Builder to fill in a new instance.
   public static final void setKeyText(EncryptKeyEditorContent content, CharSequence value) {
      // Plain assignment without checks. Passing null restores the "leave unchanged" behaviour
      // that onAttach applies to that field.
      content.keyText = value;
   }

   public static final void setKeyHint(EncryptKeyEditorContent content, CharSequence value) {
      content.keyHint = value;
   }

   public static final void setKeyTip(EncryptKeyEditorContent content, CharSequence value) {
      content.keyTip = value;
   }

   public static final void setKeyTipStyle(EncryptKeyEditorContent content, TextStyleBean value) {
      content.keyTipStyle = value;
   }

   public static final void setKeyTextColor(EncryptKeyEditorContent content, Integer value) {
      content.keyTextColor = value;
   }

   public static final void setKeyHintColor(EncryptKeyEditorContent content, Integer value) {
      content.keyHintColor = value;
   }

   public static final void setKeyLengthColor(EncryptKeyEditorContent content, Integer value) {
      content.keyLengthColor = value;
   }

   public static final void setKeyBackgroundColor(EncryptKeyEditorContent content, Integer value) {
      content.keyBackgroundColor = value;
   }

   /**
    * Sets the value that both the length filter and the counter denominator use, so it must be in
    * place before onAttach runs.
    */
   public static final void setKeyMaxLength(EncryptKeyEditorContent content, Integer value) {
      content.keyMaxLength = value;
   }

   public static final void setKeyMaxLines(EncryptKeyEditorContent content, Integer value) {
      content.keyMaxLines = value;
   }

   public static final void setMnemonicText(EncryptKeyEditorContent content, CharSequence value) {
      content.mnemonicText = value;
   }

   public static final void setMnemonicHint(EncryptKeyEditorContent content, CharSequence value) {
      content.mnemonicHint = value;
   }

   /**
    * Sets the text that onAttach places in the mnemonic description view.
    */
   public static final void setKeyFooter(EncryptKeyEditorContent content, CharSequence value) {
      content.keyFooter = value;
   }

   public static final void setKeyFooterStyle(EncryptKeyEditorContent content, TextStyleBean value) {
      content.keyFooterStyle = value;
   }

   public static final void setMnemonicTip(EncryptKeyEditorContent content, CharSequence value) {
      content.mnemonicTip = value;
   }

   public static final void setMnemonicTipStyle(EncryptKeyEditorContent content, TextStyleBean value) {
      content.mnemonicTipStyle = value;
   }

   public static final void setMnemonicTextColor(EncryptKeyEditorContent content, Integer value) {
      content.mnemonicTextColor = value;
   }

   public static final void setMnemonicHintColor(EncryptKeyEditorContent content, Integer value) {
      content.mnemonicHintColor = value;
   }

   public static final void setMnemonicLengthColor(EncryptKeyEditorContent content, Integer value) {
      content.mnemonicLengthColor = value;
   }

   public static final void setMnemonicBackgroundColor(EncryptKeyEditorContent content, Integer value) {
      content.mnemonicBackgroundColor = value;
   }

   public static final void setMnemonicMaxLength(EncryptKeyEditorContent content, Integer value) {
      content.mnemonicMaxLength = value;
   }

   /**
    * Like the other setters, this takes effect only if called before onAttach reads the field.
    * Later changes are not pushed to the views.
    */
   public static final void setMnemonicMaxLines(EncryptKeyEditorContent content, Integer value) {
      content.mnemonicMaxLines = value;
   }

   /**
    * Should be set before attach. updateLengthCounters reads it on every call, but only onAttach
    * hides the views.
    */
   public static final void setShowLength(EncryptKeyEditorContent content, boolean value) {
      content.showLength = value;
   }

   /**
    * Gathers settings through chained setters and hands them to a fresh content object in
    * getBuild. The Builder keeps its own copies, so one Builder can produce several instances with
    * the same settings.
    */
   @u2bc_2
   public static final class Builder {
      @Nullable
      public CharSequence keyText;
      @Nullable
      public CharSequence keyHint;
      @Nullable
      public CharSequence keyTip;
      @Nullable
      public TextStyleBean keyTipStyle;
      @Nullable
      public Integer keyTextColor;
      @Nullable
      public Integer keyHintColor;
      @Nullable
      public Integer keyLengthColor;
      @Nullable
      public Integer keyBackgroundColor;
      @Nullable
      public Integer keyMaxLength;
      @Nullable
      public Integer keyMaxLines;
      @Nullable
      public CharSequence mnemonicText;
      @Nullable
      public CharSequence mnemonicHint;
      @Nullable
      public CharSequence keyFooter;
      @Nullable
      public TextStyleBean keyFooterStyle;
      @Nullable
      public CharSequence mnemonicTip;
      @Nullable
      public TextStyleBean mnemonicTipStyle;
      @Nullable
      public Integer mnemonicHintColor;
      @Nullable
      public Integer mnemonicLengthColor;
      @Nullable
      public Integer mnemonicMaxLength;
      @Nullable
      public Integer mnemonicBackgroundColor;
      @Nullable
      public Integer mnemonicTextColor;
      @Nullable
      public Integer mnemonicMaxLines;
      /**
       * Defaults to true, matching the content class, so counters show unless turned off
       * explicitly.
       */
      public boolean showLength = true;

      /**
       * Text setters take non-null values. Because there is no setter taking null, a value set
       * here cannot be cleared back to null through the Builder.
       */
      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyText(@NotNull CharSequence keyText) {
         this.keyText = keyText;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyHint(@NotNull CharSequence keyHint) {
         this.keyHint = keyHint;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyTip(@NotNull CharSequence keyTip) {
         this.keyTip = keyTip;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyTipStyle(@NotNull TextStyleBean keyTipStyle) {
         this.keyTipStyle = keyTipStyle;
         return this;
      }

      /**
       * Colour and limit setters take a primitive int that is boxed into the Integer field. Once a
       * value is set it stays non-null, and onAttach will apply it.
       */
      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyTextColor(int keyTextColor) {
         this.keyTextColor = keyTextColor;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyHintColor(int keyHintColor) {
         this.keyHintColor = keyHintColor;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyLengthColor(int keyLengthColor) {
         this.keyLengthColor = keyLengthColor;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyBackgroundColor(int keyBackgroundColor) {
         this.keyBackgroundColor = keyBackgroundColor;
         return this;
      }

      /**
       * This one value drives both the key field's LengthFilter and the "/max" counter text.
       */
      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyMaxLength(int keyMaxLength) {
         this.keyMaxLength = keyMaxLength;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyMaxLines(int keyMaxLines) {
         this.keyMaxLines = keyMaxLines;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicText(@NotNull CharSequence mnemonicText) {
         this.mnemonicText = mnemonicText;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicHint(@NotNull CharSequence mnemonicHint) {
         this.mnemonicHint = mnemonicHint;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyFooter(@NotNull CharSequence keyFooter) {
         this.keyFooter = keyFooter;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setKeyFooterStyle(@NotNull TextStyleBean keyFooterStyle) {
         this.keyFooterStyle = keyFooterStyle;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicTip(@NotNull CharSequence mnemonicTip) {
         this.mnemonicTip = mnemonicTip;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicTipStyle(@NotNull TextStyleBean mnemonicTipStyle) {
         this.mnemonicTipStyle = mnemonicTipStyle;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicTextColor(int mnemonicTextColor) {
         this.mnemonicTextColor = mnemonicTextColor;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicHintColor(int mnemonicHintColor) {
         this.mnemonicHintColor = mnemonicHintColor;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicLengthColor(int mnemonicLengthColor) {
         this.mnemonicLengthColor = mnemonicLengthColor;
         return this;
      }

      /**
       * Stored as mnemonicBackgroundColor, which onAttach applies to the vMnemonic view.
       */
      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicBackgroundColor(int mnemonicBgColor) {
         this.mnemonicBackgroundColor = mnemonicBgColor;
         return this;
      }

      /**
       * Same role as setKeyMaxLength, for the mnemonic field's filter and counter.
       */
      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicMaxLength(int mnemonicMaxLength) {
         this.mnemonicMaxLength = mnemonicMaxLength;
         return this;
      }

      @NotNull
      public final EncryptKeyEditorContent.Builder setMnemonicMaxLines(int mnemonicMaxLines) {
         this.mnemonicMaxLines = mnemonicMaxLines;
         return this;
      }

      /**
       * Passing false hides both counters together. The shown code has no per-field switch.
       */
      @NotNull
      public final EncryptKeyEditorContent.Builder setShowLength(boolean showLength) {
         this.showLength = showLength;
         return this;
      }

      /**
       * Marked with RestrictTo at library scope for use within its own library. Each call returns
       * a new instance, so settings are not shared between dialogs.
       */
      @NotNull
      @RestrictTo(RestrictTo.Scope.LIBRARY)
      public final EncryptKeyEditorContent getBuild() {
         // The new instance has all fields null and showLength true until the copies below
         // overwrite them.
         EncryptKeyEditorContent content = new EncryptKeyEditorContent();
         // Every Builder field is copied, nulls included, so an unset Builder value leaves the
         // matching content field null and that view setting unchanged.
         EncryptKeyEditorContent.setKeyText(content, this.keyText);
         EncryptKeyEditorContent.setKeyHint(content, this.keyHint);
         EncryptKeyEditorContent.setKeyTip(content, this.keyTip);
         EncryptKeyEditorContent.setKeyTipStyle(content, this.keyTipStyle);
         EncryptKeyEditorContent.setKeyTextColor(content, this.keyTextColor);
         EncryptKeyEditorContent.setKeyHintColor(content, this.keyHintColor);
         EncryptKeyEditorContent.setKeyLengthColor(content, this.keyLengthColor);
         EncryptKeyEditorContent.setKeyBackgroundColor(content, this.keyBackgroundColor);
         EncryptKeyEditorContent.setKeyMaxLength(content, this.keyMaxLength);
         EncryptKeyEditorContent.setKeyMaxLines(content, this.keyMaxLines);
         EncryptKeyEditorContent.setMnemonicText(content, this.mnemonicText);
         EncryptKeyEditorContent.setMnemonicHint(content, this.mnemonicHint);
         EncryptKeyEditorContent.setKeyFooter(content, this.keyFooter);
         EncryptKeyEditorContent.setKeyFooterStyle(content, this.keyFooterStyle);
         EncryptKeyEditorContent.setMnemonicTip(content, this.mnemonicTip);
         EncryptKeyEditorContent.setMnemonicTipStyle(content, this.mnemonicTipStyle);
         EncryptKeyEditorContent.setMnemonicTextColor(content, this.mnemonicTextColor);
         EncryptKeyEditorContent.setMnemonicHintColor(content, this.mnemonicHintColor);
         EncryptKeyEditorContent.setMnemonicLengthColor(content, this.mnemonicLengthColor);
         EncryptKeyEditorContent.setMnemonicBackgroundColor(content, this.mnemonicBackgroundColor);
         EncryptKeyEditorContent.setMnemonicMaxLength(content, this.mnemonicMaxLength);
         EncryptKeyEditorContent.setMnemonicMaxLines(content, this.mnemonicMaxLines);
         // Copied last but order does not matter here, since the fields are only read later, when
         // onAttach runs.
         EncryptKeyEditorContent.setShowLength(content, this.showLength);
         return content;
      }
   }
}
