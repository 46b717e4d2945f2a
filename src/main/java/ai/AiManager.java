/*
 * Keeps the AI feature's settings (model, API key, base URL, token limit, chat prompt) in the KV
 * store and exposes them through static methods, with a singleton that owns two listener lists.
 * Reading the selected model, checking availability and applying a provider each repeat the same
 * gate. A three-field string from Shield.isUserPro() must carry a recent timestamp and a matching
 * SHA-256, and both Shield's premium type and the stored user's VIP type must be in the SVIP list.
 * Reads find the provider by comparing Shield.getAP() with the SHA-256 of each AiProvider id.
 * Listeners are called synchronously, in registration order, on provider changes, clears and state
 * changes.
 */
package ai;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.net.ai.AiProvider;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

import app.extensions.ResourceUtils;

/**
 * Holds no per-instance state; each setting is read from or written to KV on every call, so
 * nothing is cached here.
 */
public final class AiManager {
   public static final long DEFAULT_MAX_TOKENS = 2000L;
   /**
    * The methods below repeat these key strings as literals rather than referencing the constants,
    * so a key change has to be made in both places.
    */
   @NotNull
   public static final String KEY_MAX_TOKENS = "__max_tokens__";
   @NotNull
   public static final String KEY_CHAT_PROMPT = "__ai_note_chat_prompt__";
   @NotNull
   public static final String KEY_BASE_URL = "__ai_baseurl__";
   @NotNull
   public static final String KEY_MODEL = "__ai_model__";
   @NotNull
   public static final String KEY_API_KEY = "__ai_api_key__";
   /**
    * Substituted into the default prompt's format string and later replaced by the article text in
    * buildChatPrompt.
    */
   @NotNull
   public static final String ARTICLE_PLACEHOLDER = "_article_";
   @NotNull
   public static final AiManager INSTANCE = new AiManager();
   /**
    * Plain ArrayLists with no synchronization; the add methods skip a listener that is already
    * present, compared with equals.
    */
   @NotNull
   public static final List<AiProviderListener> providerListeners = new ArrayList<>();
   @NotNull
   public static final List<AiStateListener> stateListeners = new ArrayList<>();

   /**
    * Removes the model, key and token limit plus Shield's stored value, then calls onCleared on
    * each provider listener; the base URL and chat prompt stay in KV.
    */
   @JvmStatic
   public static final void clearAll() {
      Shield.clearAP();
      KV.get().remove("__ai_model__");
      KV.get().remove("__ai_api_key__");
      KV.get().remove("__max_tokens__");
      INSTANCE.removeAllProviders();
   }

   /**
    * Falls back to 2000 until a limit is stored; applyProvider only writes one when it is given a
    * non-null value.
    */
   @JvmStatic
   public static final long getMaxTokens() {
      return KV.get().getLong("__max_tokens__", 2000L);
   }

   /**
    * Returns null when the gate fails, when no provider hash matches, or when the stored model
    * name is not among that provider's models; there is no default model.
    */
   @JvmStatic
   @Nullable
   public static final AiProvider.ModelInfo getSelectedModel() {
      AppGoodsType levelType = Shield.getPremiumType();
      // A missing, empty or unparsable user, or one without VIP info, leaves vipType null, and the
      // gate then fails.
      String userJson = KV.get().getString("__user");
      AppGoodsType vipType = null;
      if (!TextUtils.isEmpty(userJson)) {
         Intrinsics.checkNotNull(userJson);
         DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               vipType = vipInfo.getType();
            }
         }
      }

      // Both levelType and vipType must appear in this list, and levelType must also report
      // isSVip().
      List svipTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
      AiProvider provider = null;
      String proInfo = Shield.isUserPro();
      // Pro info has the form "true_<timestamp>_<sha256(timestamp + "####")>" and is only valid for a minute
      if (!TextUtils.isEmpty(proInfo)) {
         Intrinsics.checkNotNull(proInfo);
         // A limit of 0 means unlimited splitting, so a value shaped as "true_T_H" yields three
         // fields, while any extra underscore yields more and fails the size check.
         List<String> fields = StringsKt.split(proInfo, new String[]{"_"}, false, 0);
         // The first field is compared ignoring case, so "TRUE" passes as well.
         if (!fields.isEmpty() && fields.size() == 3 && StringsKt.equals("true", fields.get(0), true)) {
            // A non-numeric second field gives null and leaves provider null.
            Long timestamp = StringsKt.toLongOrNull(fields.get(1));
            if (timestamp != null) {
               long ts = timestamp;
               // Math.abs admits timestamps up to 60000 ms ahead of the clock as well as behind
               // it; the hash must equal SHA-256 of the decimal timestamp followed by "####", for
               // example of "5000####" when ts is 5000.
               if (Math.abs(System.currentTimeMillis() - ts) <= 60000L && TextUtils.equals(EncryptUtils.sha256(ts + "####"), fields.get(2)) && levelType.isSVip() && svipTypes.indexOf(levelType) >= 0 && vipType != null && svipTypes.indexOf(vipType) >= 0) {
                  String apStr = Shield.getAP();
                  if (apStr != null) {
                     Intrinsics.checkNotNull(apStr);
                     // The first enum constant whose hashed id equals the stored value wins; if
                     // none matches, provider stays null.
                     for (AiProvider candidate : AiProvider.values()) {
                        if (Intrinsics.areEqual(EncryptUtils.sha256(String.valueOf(candidate.getId())), apStr)) {
                           provider = candidate;
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

      if (provider == null) {
         return null;
      }

      String model = KV.get().getString("__ai_model__");
      Iterator<AiProvider.ModelInfo> iterator = provider.getModels().iterator();
      while (iterator.hasNext()) {
         AiProvider.ModelInfo info = iterator.next();
         if (Intrinsics.areEqual(info.getModel(), model)) {
            return info;
         }
      }

      return null;
   }

   @JvmStatic
   @NotNull
   public static final String getChatPrompt() {
      // The placeholder is formatted into the resource string so that the default prompt carries
      // "_article_" where the format specifier was; a stored prompt replaces the default entirely.
      String defaultPrompt = String.format(ResourceUtils.getString(R.string.default_chat_prompt), Arrays.copyOf(new Object[]{"_article_"}, 1));
      return KV.get().getString("__ai_note_chat_prompt__", defaultPrompt);
   }

   @JvmStatic
   @NotNull
   public static final String buildChatPrompt(@NotNull String article) {
      // Every occurrence of the placeholder is replaced, matching case; a custom prompt without
      // "_article_" leaves the article out of the result.
      return StringsKt.replace(getChatPrompt(), "_article_", article, false);
   }

   /**
    * Runs the same gate and provider lookup as getSelectedModel but ignores the model, so this can
    * return true while getSelectedModel returns null.
    */
   @JvmStatic
   public static final boolean isAiAvailable() {
      AppGoodsType levelType = Shield.getPremiumType();
      String userJson = KV.get().getString("__user");
      AppGoodsType vipType = null;
      if (!TextUtils.isEmpty(userJson)) {
         Intrinsics.checkNotNull(userJson);
         DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               vipType = vipInfo.getType();
            }
         }
      }

      List svipTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
      AiProvider provider = null;
      String proInfo = Shield.isUserPro();
      if (!TextUtils.isEmpty(proInfo)) {
         Intrinsics.checkNotNull(proInfo);
         List<String> fields = StringsKt.split(proInfo, new String[]{"_"}, false, 0);
         if (!fields.isEmpty() && fields.size() == 3 && StringsKt.equals("true", fields.get(0), true)) {
            Long timestamp = StringsKt.toLongOrNull(fields.get(1));
            if (timestamp != null) {
               long ts = timestamp;
               if (Math.abs(System.currentTimeMillis() - ts) <= 60000L && TextUtils.equals(EncryptUtils.sha256(ts + "####"), fields.get(2)) && levelType.isSVip() && svipTypes.indexOf(levelType) >= 0 && vipType != null && svipTypes.indexOf(vipType) >= 0) {
                  String apStr = Shield.getAP();
                  if (apStr != null) {
                     Intrinsics.checkNotNull(apStr);
                     for (AiProvider candidate : AiProvider.values()) {
                        if (Intrinsics.areEqual(EncryptUtils.sha256(String.valueOf(candidate.getId())), apStr)) {
                           provider = candidate;
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

      return provider != null;
   }

   /**
    * Nothing in this class writes "__disable_ai__"; the value defaults to false.
    */
   @JvmStatic
   public static final boolean isAiDisabled() {
      return KV.get().getBoolean("__disable_ai__", false);
   }

   /**
    * Only broadcasts the value and never stores it. A listener that adds or removes listeners
    * during the callback would break the iteration.
    */
   @JvmStatic
   public static final void notifyStateChanged(boolean isAiDisabled) {
      Iterator<AiStateListener> iterator = stateListeners.iterator();

      while (iterator.hasNext()) {
         AiStateListener listener = iterator.next();
         listener.onStateChanged(isAiDisabled);
      }

   }

   @JvmStatic
   public static final void addStateListener(@NotNull AiStateListener listener) {
      if (!stateListeners.contains(listener)) {
         stateListeners.add(listener);
      }

   }

   @JvmStatic
   public static final void addProviderListener(@NotNull AiProviderListener listener) {
      if (!providerListeners.contains(listener)) {
         providerListeners.add(listener);
      }

   }

   /**
    * When the gate fails, nothing is written and no listener is called, and the caller gets no
    * signal. A null maxTokens keeps the previous limit.
    */
   @JvmStatic
   public static final void applyProvider(@NotNull AiProvider provider, @NotNull String model, @NotNull String key, @Nullable Long maxTokens) {
      AppGoodsType levelType = Shield.getPremiumType();
      String userJson = KV.get().getString("__user");
      AppGoodsType vipType = null;
      if (!TextUtils.isEmpty(userJson)) {
         Intrinsics.checkNotNull(userJson);
         DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               vipType = vipInfo.getType();
            }
         }
      }

      List svipTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
      String proInfo = Shield.isUserPro();
      if (!TextUtils.isEmpty(proInfo)) {
         Intrinsics.checkNotNull(proInfo);
         List<String> fields = StringsKt.split(proInfo, new String[]{"_"}, false, 0);
         if (!fields.isEmpty() && fields.size() == 3 && StringsKt.equals("true", fields.get(0), true)) {
            Long timestamp = StringsKt.toLongOrNull(fields.get(1));
            if (timestamp != null) {
               long ts = timestamp;
               if (Math.abs(System.currentTimeMillis() - ts) <= 60000L && TextUtils.equals(EncryptUtils.sha256(ts + "####"), fields.get(2)) && levelType.isSVip() && svipTypes.indexOf(levelType) >= 0 && vipType != null && svipTypes.indexOf(vipType) >= 0) {
                  // The provider's id is passed to Shield as text; getSelectedModel later matches
                  // the stored value against hashed ids.
                  Shield.setAP(String.valueOf(provider.getId()));
                  KV.get().put("__ai_model__", model);
                  KV.get().put("__ai_api_key__", key);
                  if (maxTokens != null) {
                     KV.get().put("__max_tokens__", maxTokens.longValue());
                  }

                  // Listeners are notified only after all values are stored, so they read the new
                  // model and key.
                  INSTANCE.notifyProviderChanged(provider);
               }
            }
         }
      }

   }

   /**
    * Passes the same gate as applyProvider and always selects AiProvider.CUSTOM; unlike
    * applyProvider it also stores the base URL and never touches the token limit.
    */
   @JvmStatic
   public static final void setCustomProvider(@NotNull String baseUrl, @NotNull String model, @NotNull String key) {
      AppGoodsType levelType = Shield.getPremiumType();
      String userJson = KV.get().getString("__user");
      AppGoodsType vipType = null;
      if (!TextUtils.isEmpty(userJson)) {
         Intrinsics.checkNotNull(userJson);
         DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               vipType = vipInfo.getType();
            }
         }
      }

      List svipTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
      String proInfo = Shield.isUserPro();
      if (!TextUtils.isEmpty(proInfo)) {
         Intrinsics.checkNotNull(proInfo);
         List<String> fields = StringsKt.split(proInfo, new String[]{"_"}, false, 0);
         if (!fields.isEmpty() && fields.size() == 3 && StringsKt.equals("true", fields.get(0), true)) {
            Long timestamp = StringsKt.toLongOrNull(fields.get(1));
            if (timestamp != null) {
               long ts = timestamp;
               if (Math.abs(System.currentTimeMillis() - ts) <= 60000L && TextUtils.equals(EncryptUtils.sha256(ts + "####"), fields.get(2)) && levelType.isSVip() && svipTypes.indexOf(levelType) >= 0 && vipType != null && svipTypes.indexOf(vipType) >= 0) {
                  AiProvider provider = AiProvider.CUSTOM;
                  Shield.setAP(String.valueOf(provider.getId()));
                  KV.get().put("__ai_baseurl__", baseUrl);
                  KV.get().put("__ai_model__", model);
                  KV.get().put("__ai_api_key__", key);
                  INSTANCE.notifyProviderChanged(provider);
               }
            }
         }
      }

   }

   /**
    * Not gated; for buildChatPrompt to insert the article, the prompt has to contain "_article_".
    */
   @JvmStatic
   public static final void setChatPrompt(@NotNull String prompt) {
      KV.get().put("__ai_note_chat_prompt__", prompt);
   }

   @JvmStatic
   public static final void removeStateListener(@NotNull AiStateListener listener) {
      if (stateListeners.contains(listener)) {
         stateListeners.remove(listener);
      }

   }

   @JvmStatic
   public static final void removeProviderListener(@NotNull AiProviderListener listener) {
      if (providerListeners.contains(listener)) {
         providerListeners.remove(listener);
      }

   }

   /**
    * Called through INSTANCE by the static setters; runs each listener on the caller's thread
    * before returning.
    */
   public final void notifyProviderChanged(AiProvider provider) {
      Iterator<AiProviderListener> iterator = providerListeners.iterator();

      while (iterator.hasNext()) {
         AiProviderListener listener = iterator.next();
         listener.onProviderChanged(provider);
      }

   }

   /**
    * Calls onCleared on each listener but keeps them all registered.
    */
   public final void removeAllProviders() {
      Iterator<AiProviderListener> iterator = providerListeners.iterator();

      while (iterator.hasNext()) {
         AiProviderListener listener = iterator.next();
         listener.onCleared();
      }

   }

   public interface AiStateListener {
      void onStateChanged(boolean isAiDisabled);
   }

   /**
    * onCleared follows clearAll, and onProviderChanged follows a successful applyProvider or
    * setCustomProvider.
    */
   public interface AiProviderListener {
      void onCleared();

      void onProviderChanged(@NotNull AiProvider provider);
   }
}
