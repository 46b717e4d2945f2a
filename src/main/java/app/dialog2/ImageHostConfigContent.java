/*
 * Builds a dialog body for editing the credentials of one image-hosting type. onSetup loads the
 * saved config for host and hands it to populateFields, which creates one text field per key and
 * fills each through extractValue. The test button later turns the current field text back into a
 * config through buildConfig and getFieldText. textFields is the state these steps share, keyed by
 * the same literal strings in all three methods, so a key renamed in one place must be renamed in
 * the others. buildConfig reads only empty text until populateFields has run.
 */
package app.dialog2;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.text.InputType;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.imagehost.ImageHostConfig;
import app.imagehost.ImageHostManager;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import app.extensions.ViewClickKt;
import me.drarebex.leafnote.databinding.DialogImageHostConfigBinding;
import me.drarebex.uix.widget.text.ClearEditText;

public final class ImageHostConfigContent extends BindingDialog<DialogImageHostConfigBinding> {
   @NotNull
   public final ImageHostConfig.ImageHostType host;
   @NotNull
   public final Function1<ImageHostConfig, Unit> onTest;
   /**
    * Insertion-ordered, so the view index computed in populateFields follows the order of the
    * host's key list; it holds one field per key.
    */
   @NotNull
   public final Map<String, ClearEditText> textFields;

   @SuppressWarnings("unchecked")
   public ImageHostConfigContent(@NotNull ImageHostConfig.ImageHostType host, @NotNull Function1<? super ImageHostConfig, Unit> onTest) {
      super();
      Intrinsics.checkNotNullParameter(host, "host");
      Intrinsics.checkNotNullParameter(onTest, "onTest");
      this.host = host;
      // The stored function still accepts every ImageHostConfig, because the given one takes
      // ImageHostConfig or a supertype of it.
      this.onTest = (Function1<ImageHostConfig, Unit>) onTest;
      this.textFields = new LinkedHashMap<>();
   }

   @Override
   public void onSetup(@NotNull Context ctx) {
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      // When the loaded config is null, populateFields still creates the fields but leaves them
      // empty.
      this.populateFields(ctx, ImageHostManager.INSTANCE.loadConfig(this.host));
      Button btnTest = this.getBinding().testButton;
      Intrinsics.checkNotNullExpressionValue(btnTest, "btnTest");
      ViewClickKt.setOnClick(btnTest, new Function1<View, Unit>() {
         @Override
         public Unit invoke(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            ImageHostConfig config = ImageHostConfigContent.this.buildConfig();
            // A null result means building failed or the host type has no case, so the click does
            // nothing and onTest is not called.
            if (config != null) {
               ImageHostConfigContent.this.onTest.invoke(config);
            }
            return Unit.INSTANCE;
         }
      });
   }

   @Nullable
   public final ImageHostConfig buildConfig() {
      ImageHostConfig config = null;
      try {
         switch (this.host) {
            case GITHUB: {
               String username = this.getFieldText("username");
               String repoName = this.getFieldText("repo name");
               String branch = this.getFieldText("branch");
               String accessToken = this.getFieldText("accessToken");
               // 16 marks the fifth constructor argument as left at its default
               config = new ImageHostConfig.GitHubConfig(username, repoName, StringsKt.isBlank(branch) ? "master" : branch, accessToken, false, 16, null);
               break;
            }
            case GITEE: {
               String username = this.getFieldText("username");
               String repoName = this.getFieldText("repo name");
               String branch = this.getFieldText("branch");
               String accessToken = this.getFieldText("accessToken");
               // Uses the same blank-branch fallback to "master" as the case above.
               config = new ImageHostConfig.GiteeConfig(username, repoName, StringsKt.isBlank(branch) ? "master" : branch, accessToken);
               break;
            }
            case QINIU:
               config = new ImageHostConfig.QiniuConfig(this.getFieldText("accessKey"), this.getFieldText("secretKey"), this.getFieldText("bucket"), this.getFieldText("region"), this.getFieldText("domain"), this.getFieldText("path"));
               break;
            case TELEGRAM:
               config = new ImageHostConfig.TelegramConfig(this.getFieldText("token"), this.getFieldText("chatId"));
               break;
            case IMGUR:
               config = new ImageHostConfig.ImgurConfig(this.getFieldText("clientId"));
               break;
            case IMGBB:
               // toIntOrNull turns non-numeric or empty text into null: "600" gives 600, but "" or
               // "10m" gives null, which leaves expiration unset.
               config = new ImageHostConfig.ImgBBConfig(this.getFieldText("apiKey"), StringsKt.toIntOrNull(this.getFieldText("expiration")));
               break;
            case SMMS:
               config = new ImageHostConfig.SmmsConfig(this.getFieldText("token"));
               break;
            default:
               break;
         }
      } catch (Exception e) {
      }
      return config;
   }

   /**
    * Returns the text of the field registered under key, trimmed of surrounding whitespace, so "
    * abc " gives "abc". A key with no field, or a field whose text is null, yields "", so a
    * misspelt key reads as an empty value rather than failing.
    */
   public final String getFieldText(String key) {
      ClearEditText field = (ClearEditText)this.textFields.get(key);
      if (field != null) {
         Editable editable = field.getText();
         if (editable != null) {
            String text = editable.toString();
            if (text != null) {
               String trimmed = StringsKt.trim((CharSequence)text).toString();
               if (trimmed != null) {
                  return trimmed;
               }
            }
         }
      }

      return "";
   }

   /**
    * Does the reverse of buildConfig for one key, choosing the getter from the runtime class of
    * config and the key. A key that class does not know, or a config of another class, leaves the
    * starting empty string, so the field shows blank.
    */
   public final String extractValue(ImageHostConfig config, String key) {
      String value = "";
      if (config instanceof ImageHostConfig.GitHubConfig) {
         switch (key) {
            case "branch":
               value = ((ImageHostConfig.GitHubConfig)config).getBranch();
               break;
            case "accessToken":
               value = ((ImageHostConfig.GitHubConfig)config).getAccessToken();
               break;
            case "repo name":
               value = ((ImageHostConfig.GitHubConfig)config).getRepoName();
               break;
            case "username":
               value = ((ImageHostConfig.GitHubConfig)config).getUsername();
               break;
            default:
               break;
         }
      } else if (config instanceof ImageHostConfig.GiteeConfig) {
         switch (key) {
            case "branch":
               value = ((ImageHostConfig.GiteeConfig)config).getBranch();
               break;
            case "accessToken":
               value = ((ImageHostConfig.GiteeConfig)config).getAccessToken();
               break;
            case "repo name":
               value = ((ImageHostConfig.GiteeConfig)config).getRepoName();
               break;
            case "username":
               value = ((ImageHostConfig.GiteeConfig)config).getUsername();
               break;
            default:
               break;
         }
      } else if (config instanceof ImageHostConfig.QiniuConfig) {
         switch (key) {
            case "accessKey":
               value = ((ImageHostConfig.QiniuConfig)config).getAccessKey();
               break;
            case "bucket":
               value = ((ImageHostConfig.QiniuConfig)config).getBucket();
               break;
            case "domain":
               value = ((ImageHostConfig.QiniuConfig)config).getDomain();
               break;
            case "region":
               value = ((ImageHostConfig.QiniuConfig)config).getRegion();
               break;
            case "secretKey":
               value = ((ImageHostConfig.QiniuConfig)config).getSecretKey();
               break;
            case "path":
               value = ((ImageHostConfig.QiniuConfig)config).getPath();
               break;
            default:
               break;
         }
      } else if (config instanceof ImageHostConfig.TelegramConfig) {
         if (Intrinsics.areEqual(key, "token")) {
            value = ((ImageHostConfig.TelegramConfig)config).getToken();
         } else if (Intrinsics.areEqual(key, "chatId")) {
            value = ((ImageHostConfig.TelegramConfig)config).getChatId();
         }
      } else if (config instanceof ImageHostConfig.ImgurConfig) {
         if (Intrinsics.areEqual(key, "clientId")) {
            value = ((ImageHostConfig.ImgurConfig)config).getClientId();
         }
      } else if (config instanceof ImageHostConfig.ImgBBConfig) {
         if (Intrinsics.areEqual(key, "apiKey")) {
            value = ((ImageHostConfig.ImgBBConfig)config).getApiKey();
         } else if (Intrinsics.areEqual(key, "expiration")) {
            // Expiration is optional: a null value leaves the field empty, and any other value is
            // shown in decimal form, so 600 appears as "600".
            Integer expiration = ((ImageHostConfig.ImgBBConfig)config).getExpiration();
            if (expiration != null) {
               String text = expiration.toString();
               if (text != null) {
                  value = text;
               }
            }
         }
      } else if (config instanceof ImageHostConfig.SmmsConfig && Intrinsics.areEqual(key, "token")) {
         value = ((ImageHostConfig.SmmsConfig)config).getToken();
      }

      return value;
   }

   /**
    * Chooses the ordered key list for host, then for each key creates a field, fills it from
    * config and registers it in textFields. A host type with no listed keys gets no fields.
    */
   public final void populateFields(Context context, ImageHostConfig config) {
      Iterable<String> fields;
      switch (this.host) {
         case GITHUB:
            fields = CollectionsKt.listOf(new String[]{"username", "repo name", "branch", "accessToken"});
            break;
         case GITEE:
            fields = CollectionsKt.listOf(new String[]{"username", "repo name", "branch", "accessToken"});
            break;
         case QINIU:
            fields = CollectionsKt.listOf(new String[]{"accessKey", "secretKey", "bucket", "region", "domain", "path"});
            break;
         case TELEGRAM:
            fields = CollectionsKt.listOf(new String[]{"token", "chatId"});
            break;
         case IMGUR:
            fields = CollectionsKt.listOf("clientId");
            break;
         case IMGBB:
            fields = CollectionsKt.listOf(new String[]{"apiKey", "expiration"});
            break;
         case SMMS:
            fields = CollectionsKt.listOf("token");
            break;
         default:
            fields = CollectionsKt.emptyList();
      }

      Iterator<String> iterator = fields.iterator();

      while(iterator.hasNext()) {
         String field = iterator.next();
         ClearEditText field2 = new ClearEditText(context);
         // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which give a full-width field whose height
         // fits its text.
         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
         lp.topMargin = (int)DimenUtils.dip(8);
         field2.setLayoutParams(lp);
         // The key itself is passed as the format argument of the hint string.
         field2.setHint(ResourceUtils.formatString(me.drarebex.leafnote.R.string.m9, field));
         field2.setClearDrawable(DialogCustomKt.getBackgroundDrawable(context));
         if (config != null) {
            field2.setText(this.extractValue(config, field));
         }

         // secret-like fields get a text password input (129)
         Locale locale = Locale.ROOT;
         // Tests the lowercased key for password, token, secret and then key; any match masks the
         // input. For example, accessKey becomes accesskey and matches key, and accessToken
         // matches token, while chatId, username and bucket match nothing and keep the default
         // input type.
         String lower = field.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
         if (!StringsKt.contains((CharSequence)lower, (CharSequence)"password", false)) {
            String lower2 = field.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lower2, "toLowerCase(...)");
            if (!StringsKt.contains((CharSequence)lower2, (CharSequence)"token", false)) {
               String lower3 = field.toLowerCase(locale);
               Intrinsics.checkNotNullExpressionValue(lower3, "toLowerCase(...)");
               if (!StringsKt.contains((CharSequence)lower3, (CharSequence)"secret", false)) {
                  String lower4 = field.toLowerCase(locale);
                  Intrinsics.checkNotNullExpressionValue(lower4, "toLowerCase(...)");
                  if (StringsKt.contains((CharSequence)lower4, (CharSequence)"key", false)) {
                     field2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                  }
               } else {
                  field2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
               }
            } else {
               field2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
         } else {
            field2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         }

         // Putting the field in the map before addView makes size() - 1 its own position, so the
         // first key goes to index 0 and the second to index 1. Fields therefore appear in list
         // order, ahead of the children that containerLayout already held.
         this.textFields.put(field, field2);
         this.getBinding().containerLayout.addView(field2, this.textFields.size() - 1);
      }

   }
}
