/*
 * Builds an AI provider settings dialog. onAttach fills a provider spinner, and showProvider
 * redraws the inputs and the model spinner for whichever provider is chosen. Both methods run the
 * same premium check on a stored user record and a pro token, and only when it passes do they hash
 * each provider id to find one matching Shield.getAP(). The provider and modelInfo fields hold the
 * current picks, set by the spinner listeners. validateAndSave reads those picks with the text
 * inputs and passes one configuration to AiManager, so it relies on showProvider having run first.
 */
package app.dialog2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.extensions.DataWorker;
import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import app.extensions.ViewClickKt;
import app.extensions.ViewPropertiesKt;
import app.common2.GlobalCustomKt;
import app.net2.Net;
import ai.AiManager;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogAiSettingContentBinding;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.net.ai.AiProvider;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import kotlin.Unit;


public final class AiSettingContent extends BindingDialog<DialogAiSettingContentBinding> {
   /**
    * Provider currently shown in the form; it is null until onAttach runs, and validateAndSave
    * returns false while it is null.
    */
   public AiProvider provider;
   /**
    * Model picked from the model spinner for a non-custom provider; showProvider resets it each
    * time the provider changes.
    */
   public AiProvider.ModelInfo modelInfo;

   @Override
   public void onAttach(Context ctx) {
      boolean isChineseLocale = AppManager.INSTANCE.isChineseLocale();
      List<AiProvider> all = AiProvider.Companion.getAll(isChineseLocale);
      AppGoodsType premiumType = Shield.getPremiumType();
      // The stored user record is parsed only to read its VIP type; an empty string, a failed
      // parse or missing VIP info leaves userType null, which makes the check below fail.
      String userJson = KV.get().getString("__user");
      AiProvider supported = null;
      AppGoodsType userType;
      if (!TextUtils.isEmpty(userJson)) {
         DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               userType = vipInfo.getType();
            } else {
               userType = null;
            }
         } else {
            userType = null;
         }
      } else {
         userType = null;
      }

      List<AppGoodsType> supportedPremium = kotlin.collections.CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
      String userPro = Shield.isUserPro();
      if (!TextUtils.isEmpty(userPro)) {
         // The token must split on "_" into exactly three parts: a case-insensitive "true", a
         // millisecond timestamp and a hash.
         List<String> parts = kotlin.text.StringsKt.split(userPro, new String[]{"_"}, false, 0);
         if (!parts.isEmpty() && parts.size() == 3 && kotlin.text.StringsKt.equals("true", parts.get(0), true)) {
            Long time = kotlin.text.StringsKt.toLongOrNull(parts.get(1));
            if (time != null) {
               long timestamp = time;
               // the pro token has to be recent and signed with its own timestamp
               if (Math.abs(System.currentTimeMillis() - timestamp) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestamp + "####"), parts.get(2)) && premiumType.isSVip() && supportedPremium.indexOf(premiumType) >= 0 && userType != null && supportedPremium.indexOf(userType) >= 0) {
                  // Reached only when the timestamp is within 60000 ms of now in either direction,
                  // the hash equals sha256 of the timestamp followed by "####", and both the
                  // premium type and the stored user's type are in supportedPremium; a token
                  // stamped 90 seconds ago fails.
                  String ap = Shield.getAP();
                  if (ap != null) {
                     AiProvider[] values = AiProvider.values();
                     int length = values.length;
                     for (int i = 0; i < length; i++) {
                        AiProvider candidate = values[i];
                        // Provider ids are compared as sha256 hashes; the first match in
                        // declaration order wins, and no match leaves supported null.
                        if (Objects.equals(EncryptUtils.sha256(String.valueOf(candidate.getId())), ap)) {
                           supported = candidate;
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

      if (supported != null) {
         // compareValues on booleans puts false before true, so the preferred provider (false)
         // sorts first and sortedWith keeps the rest in getAll order; [A, B, C] with C preferred
         // becomes [C, A, B].
         final AiProvider preferred = supported;
         // the supported provider goes first
         all = kotlin.collections.CollectionsKt.sortedWith(all, (first, second) -> kotlin.comparisons.ComparisonsKt.compareValues(first != preferred, second != preferred));
      }

      final List<AiProvider> ranked = all;
      // Names are built in ranked order so a spinner position maps straight back to an entry of
      // ranked.
      ArrayList names = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(ranked, 10));
      for (AiProvider item : ranked) {
         names.add(item.getDisplayName());
      }

      ArrayAdapter adapter = new ArrayAdapter(this.getBinding().getRoot().getContext(), android.R.layout.simple_spinner_item, names);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.getBinding().spProviders.setAdapter(adapter);
      this.getBinding().spProviders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // getOrNull ignores positions outside ranked; a valid pick stores the provider and
            // redraws the form, which also resets modelInfo.
            AiProvider selected = kotlin.collections.CollectionsKt.getOrNull(ranked, position);
            if (selected == null) {
               return;
            }

            provider = selected;
            showProvider(selected);
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
         }
      });
      AppCompatTextView hintView = this.getBinding().tvHint;
      // Tapping the hint opens the AI page URL from Net in the given context.
      ViewClickKt.setOnClick(hintView, it -> {
         Context context = this.getBinding().getRoot().getContext();
         GlobalCustomKt.openUrl(context, Net.INSTANCE.aiUrl());
         return Unit.INSTANCE;
      });
      // Without a match the first ranked provider is shown; first throws if getAll returned an
      // empty list.
      if (supported == null) {
         supported = kotlin.collections.CollectionsKt.first(ranked);
      }

      // Setting the field here does not depend on the spinner listener firing for the initial
      // selection.
      this.provider = supported;
      this.showProvider(supported);
   }

   /**
    * Checks the inputs for the current provider and saves them through AiManager, returning false
    * after a toast for the first missing or invalid value. Custom needs key, URL and model; others
    * need key and modelInfo; Anthropic also needs max tokens.
    */
   public final boolean validateAndSave() {
      AiProvider provider = this.provider;
      if (provider == null) {
         return false;
      }

      Editable keyText = this.getBinding().etApikey.getText();
      String keyRaw;
      String key;
      // A null anywhere in the chain falls back to "", so a missing or blank key ends at the empty
      // check below.
      if (keyText == null || (keyRaw = keyText.toString()) == null || (key = kotlin.text.StringsKt.trim(keyRaw).toString()) == null) {
         key = "";
      }

      Long maxTokens = null;
      if (TextUtils.isEmpty(key)) {
         // R.string.D7 is a format string that takes the field name as its single argument.
         String message = String.format(ResourceUtils.getString(R.string.D7), Arrays.copyOf(new Object[]{"API Key"}, 1));
         ToastHelper.show(message, false, 2, null);
         return false;
      }

      // The custom provider takes URL and model from free text and never reads modelInfo or max
      // tokens.
      if (provider == AiProvider.CUSTOM) {
         Editable urlText = this.getBinding().etUrl.getText();
         String urlRaw;
         String url;
         if (urlText == null || (urlRaw = urlText.toString()) == null || (url = kotlin.text.StringsKt.trim(urlRaw).toString()) == null) {
            url = "";
         }

         Editable modelText = this.getBinding().etModel.getText();
         String modelRaw;
         String model;
         // model may stay null; TextUtils.isEmpty treats null as empty, so the check below rejects
         // it.
         if (modelText != null && (modelRaw = modelText.toString()) != null) {
            model = kotlin.text.StringsKt.trim(modelRaw).toString();
         } else {
            model = null;
         }

         if (TextUtils.isEmpty(url)) {
            String message = String.format(ResourceUtils.getString(R.string.D7), Arrays.copyOf(new Object[]{"Base Url"}, 1));
            ToastHelper.show(message, false, 2, null);
            return false;
         }

         if (TextUtils.isEmpty(model)) {
            String message = String.format(ResourceUtils.getString(R.string.D7), Arrays.copyOf(new Object[]{ResourceUtils.getString(R.string.G7)}, 1));
            ToastHelper.show(message, false, 2, null);
            return false;
         }

         // A trailing slash is appended when missing, so "api/v1" is saved as "api/v1/" and
         // "api/v1/" is kept as is.
         AiManager.setCustomProvider(!kotlin.text.StringsKt.endsWith(url, "/", false) ? url + "/" : url, model != null ? model : "", key);
         return true;
      }

      // showProvider sets this to the stored or first model, so it is null only when no model is
      // stored and the provider's model list is empty.
      AiProvider.ModelInfo mi = this.modelInfo;
      if (mi == null) {
         String message = String.format(ResourceUtils.getString(R.string.D7), Arrays.copyOf(new Object[]{ResourceUtils.getString(R.string.G7)}, 1));
         ToastHelper.show(message, false, 2, null);
         return false;
      }

      if (provider == AiProvider.ANTHROPIC) {
         // String.valueOf turns a null Editable into "null", which passes the empty check and is
         // then rejected by toLongOrNull.
         String tokens = kotlin.text.StringsKt.trim(String.valueOf(this.getBinding().etMaxtokens.getText())).toString();
         if (TextUtils.isEmpty(tokens)) {
            String message = String.format(ResourceUtils.getString(R.string.D7), Arrays.copyOf(new Object[]{"Max Tokens"}, 1));
            ToastHelper.show(message, false, 2, null);
            return false;
         }

         // Text that is not a whole number fitting a Long, such as "4k" or "1.5", is rejected; a
         // negative value such as "-1" passes.
         maxTokens = kotlin.text.StringsKt.toLongOrNull(tokens);
         if (maxTokens == null) {
            ToastHelper.show("Max Tokens invalid!", false, 2, null);
            return false;
         }
      }

      // maxTokens stays null for every provider other than Anthropic.
      AiManager.applyProvider(provider, mi.getModel(), key, maxTokens);
      return true;
   }

   /**
    * Switches the form to provider it: toggles which inputs show, fills or clears URL, model and
    * key, and rebuilds the model spinner. It repeats the premium check from onAttach to decide
    * whether the inputs are prefilled.
    */
   public final void showProvider(AiProvider it) {
      boolean isCustom = it == AiProvider.CUSTOM;
      boolean isAnthropic = it == AiProvider.ANTHROPIC;
      AppGoodsType premiumType = Shield.getPremiumType();
      String userJson = KV.get().getString("__user");
      AiProvider supported = null;
      AppGoodsType userType;
      if (!TextUtils.isEmpty(userJson)) {
         DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               userType = vipInfo.getType();
            } else {
               userType = null;
            }
         } else {
            userType = null;
         }
      } else {
         userType = null;
      }

      List<AppGoodsType> supportedPremium = kotlin.collections.CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
      String userPro = Shield.isUserPro();
      if (!TextUtils.isEmpty(userPro)) {
         List<String> parts = kotlin.text.StringsKt.split(userPro, new String[]{"_"}, false, 0);
         if (!parts.isEmpty() && parts.size() == 3 && kotlin.text.StringsKt.equals("true", parts.get(0), true)) {
            Long time = kotlin.text.StringsKt.toLongOrNull(parts.get(1));
            if (time != null) {
               long timestamp = time;
               // the pro token has to be recent and signed with its own timestamp
               if (Math.abs(System.currentTimeMillis() - timestamp) <= 60000L && TextUtils.equals(EncryptUtils.sha256(timestamp + "####"), parts.get(2)) && premiumType.isSVip() && supportedPremium.indexOf(premiumType) >= 0 && userType != null && supportedPremium.indexOf(userType) >= 0) {
                  String ap = Shield.getAP();
                  if (ap != null) {
                     AiProvider[] values = AiProvider.values();
                     int length = values.length;
                     for (int i = 0; i < length; i++) {
                        AiProvider candidate = values[i];
                        if (Objects.equals(EncryptUtils.sha256(String.valueOf(candidate.getId())), ap)) {
                           supported = candidate;
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

      AppCompatTextView urlView = this.getBinding().tvUrl;
      // Custom shows editable URL and model inputs; other providers show the read-only base URL,
      // the model spinner and the hint, and max tokens shows only for Anthropic.
      ViewPropertiesKt.setVisible(urlView, !isCustom);
      AppCompatSpinner modelsView = this.getBinding().spModels;
      ViewPropertiesKt.setVisible(modelsView, !isCustom);
      AppCompatEditText urlInput = this.getBinding().etUrl;
      ViewPropertiesKt.setVisible(urlInput, isCustom);
      AppCompatEditText modelInput = this.getBinding().etModel;
      ViewPropertiesKt.setVisible(modelInput, isCustom);
      AppCompatEditText maxTokensInput = this.getBinding().etMaxtokens;
      ViewPropertiesKt.setVisible(maxTokensInput, isAnthropic);
      AppCompatTextView hintView = this.getBinding().tvHint;
      ViewPropertiesKt.setVisible(hintView, !isCustom);
      this.getBinding().tvUrl.setText(it.getBaseUrl());
      // Only the provider matched by the premium check gets its stored base URL, model and key
      // filled in; any other choice, or every choice when nothing matched, clears the three
      // inputs.
      if (supported != it) {
         this.getBinding().etUrl.setText("");
         this.getBinding().etModel.setText("");
         this.getBinding().etApikey.setText("");
      } else {
         this.getBinding().etUrl.setText(it.getBaseUrl());
         this.getBinding().etModel.setText(it.getModel());
         this.getBinding().etApikey.setText(it.getApiKey());
      }

      // Max tokens always shows AiManager's current value, even while the input is hidden.
      this.getBinding().etMaxtokens.setText(String.valueOf(AiManager.getMaxTokens()));
      this.getBinding().tvHint.setText(DataWorker.fromHtml(ResourceUtils.getString(R.string.M7)));
      List<AiProvider.ModelInfo> models = it.getModels();
      AiProvider.ModelInfo current = AiManager.getSelectedModel();
      // A stored model moves to the front with the same false-before-true ordering as the provider
      // list; equality uses ModelInfo.equals, so a model not in this provider's list leaves the
      // order unchanged.
      if (current != null) {
         // the selected model goes first
         models = kotlin.collections.CollectionsKt.sortedWith(models, (first, second) -> kotlin.comparisons.ComparisonsKt.compareValues(!Objects.equals(first, current), !Objects.equals(second, current)));
      }

      final List<AiProvider.ModelInfo> ranked = models;
      ArrayList names = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(ranked, 10));
      for (AiProvider.ModelInfo item : ranked) {
         names.add(item.getDisplayName());
      }

      ArrayAdapter adapter = new ArrayAdapter(this.getBinding().getRoot().getContext(), android.R.layout.simple_spinner_item, names);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.getBinding().spModels.setAdapter(adapter);
      this.getBinding().spModels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position maps into ranked, the same list the adapter's names were built from.
            AiProvider.ModelInfo selected = kotlin.collections.CollectionsKt.getOrNull(ranked, position);
            if (selected == null) {
               return;
            }

            modelInfo = selected;
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
         }
      });
      // The stored model is used even if it is not in this provider's list; otherwise the first
      // model, or null for an empty list, which makes validateAndSave reject a non-custom
      // provider.
      this.modelInfo = current == null ? kotlin.collections.CollectionsKt.firstOrNull(ranked) : current;
   }
}
