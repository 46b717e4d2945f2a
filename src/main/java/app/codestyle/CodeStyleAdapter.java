/*
 * A pager adapter that shows one page per code highlighting style, each rendering the same fixed
 * multi-language markdown sample through a markdown viewer so the style can be previewed. Each
 * page built in instantiateItem first works out the user's plan from time-limited tokens and the
 * cached user record. It then sets up the viewer, name label and card, and shows a lock badge when
 * the style needs a plan the user lacks. Pages are keyed by their root view, which ties
 * instantiateItem, isViewFromObject and destroyItem together.
 */
package app.codestyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import drawable.BackgroundKt;
import app.extensions.ResourceUtils;
import files.ImageType;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import me.drarebex.common.utils.JSON;
import me.drarebex.easymark.EasyMarkViewer;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.model.CodeStyle;
import me.drarebex.leafnote.model.EditorStyle;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import app.font.CSSManager;
import app.image3.ViewerManager;
import app.extensions.DimenUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Styles are listed by position, so page N always previews codeStyles.get(N).
 */
public final class CodeStyleAdapter extends PagerAdapter {
   @NotNull
   public final Context context;
   @NotNull
   public final List<CodeStyle> codeStyles;
   @NotNull
   public final ThemeStyle themeStyle;
   /**
    * Not final, and read on every page build; a DEFAULT value means no custom background image is
    * drawn.
    */
   @NotNull
   public EditorStyle editorStyle;
   /**
    * Four fenced code blocks with different language tags, so each style's highlighting can be
    * compared across languages on one page.
    */
   @NotNull
   public final String sampleMarkdown;

   /**
    * The list is kept by reference, not copied; if it changes later, the pager must be told
    * through notifyDataSetChanged or counts and positions drift.
    */
   public CodeStyleAdapter(@NotNull Context context, @NotNull List<? extends CodeStyle> styles) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(styles, "styles");
      this.context = context;
      this.codeStyles = (List<CodeStyle>) styles;
      // The theme is captured once here, so pages built after a theme switch still use the old
      // text colour until a new adapter is made.
      this.themeStyle = ThemeUtils.Companion.getInstance().getTheme();
      // The editor style also depends on the captured theme's dark flag.
      EditorStyle style = Shield.getEditorStyle(this.themeStyle.isDarkTheme(), 27);
      Intrinsics.checkNotNullExpressionValue(style, "getEditorStyle(...)");
      this.editorStyle = style;
      this.sampleMarkdown = "```kotlin\npackage com.example.leafnote;\n\npublic class Note {\n    private String title;\n    private String content;\n\n    public Note(String title, String content) {\n        this.title = title;\n        this.content = content;\n    }\n\n    public void print() {\n        System.out.println(\"\ud83d\udcd2 \" + title + \": \" + content);\n    }\n\n    public static void main(String[] args) {\n        Note note = new Note(\"Idea \ud83d\udca1\", \"Add markdown export to LeafNote!\");\n        note.print();\n    }\n}\n```\n```python\n# com.example.leafnote mock\nfrom datetime import date\n\ndef create_note(title, content):\n    filename = f\"{date.today()}_{title}.md\"\n    with open(filename, 'w') as f:\n        f.write(f\"# {title}\\n\\n{content}\")\n    print(f\"\u2705 Note saved as {filename}\")\n\ncreate_note(\"Daily Thoughts\", \"LeafNote is awesome \ud83c\udf3f\")\n```\n```html\n<!-- com.example.leafnote demo -->\n<div class=\"note-card\">\n  <h2>\ud83d\udca1 LeafNote Tip</h2>\n  <p>You can export notes in Markdown, HTML, or plain text.</p>\n</div>\n```\n```javascript\n// com.example.leafnote simulation\nconst leafNote = {\n  notes: [],\n  addNote(title, content) {\n    this.notes.push({ title, content });\n    console.log(`\ud83d\udcdd Note added: $\\{title\\}`);\n  }\n};\n\nleafNote.addNote(\"Feature Request\", \"Sync notes with cloud \u2601\ufe0f\");\n```";
   }

   /**
    * The object is the root view returned by instantiateItem, so the cast to View holds for every
    * page this adapter creates.
    */
   @Override
   public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(object, "object");
      container.removeView((View)object);
   }

   /**
    * Page count follows the style list's current size.
    */
   @Override
   public int getCount() {
      return this.codeStyles.size();
   }

   /**
    * Recomputes the plan flags on every call and builds a new view each time; nothing is cached
    * between pages.
    */
   @Override
   @NotNull
   public Object instantiateItem(@NotNull ViewGroup container, int position) {
      Intrinsics.checkNotNullParameter(container, "container");

      // Premium check: the token has the form "true_<timestamp>_<sha256>" and must be fresh
      AppGoodsType premiumType = Shield.getPremiumType();
      // Cached user record as JSON; when it is empty, fails to parse or has no VIP info, userType
      // stays null and the premium check below cannot pass.
      String userJson = KV.get().getString("__user");
      AppGoodsType userType = null;
      if (!TextUtils.isEmpty((CharSequence)userJson)) {
         Intrinsics.checkNotNull(userJson);
         DeviceUserVo user = (DeviceUserVo)JSON.fromJson(userJson, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               userType = vipInfo.getType();
            }
         }
      }

      // Both the plan type from Shield and the stored user's type must be one of these four, in
      // addition to isVip().
      List<AppGoodsType> vipTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP});
      String premiumToken = Shield.isUserPremium();
      boolean isPremium = false;
      if (!TextUtils.isEmpty((CharSequence)premiumToken)) {
         Intrinsics.checkNotNull(premiumToken);
         // A limit of 0 splits on every underscore, so a token with extra underscores yields more
         // than three parts and is rejected by the size check.
         List<String> parts = StringsKt.split((CharSequence)premiumToken, new String[]{"_"}, false, 0);
         if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String)parts.get(0), true)) {
            // A non-numeric timestamp gives null here and leaves isPremium false rather than
            // throwing.
            Long time = StringsKt.toLongOrNull((String)parts.get(1));
            if (time != null) {
               long timeValue = time.longValue();
               // The token must be at most 60000 ms from the device clock in either direction. For
               // example, with a token time of 1000000, a clock of 1050000 passes (difference
               // 50000) but 1070000 fails (70000). The third part must equal the SHA-256 of the
               // timestamp's decimal text followed by the literal suffix.
               if (Math.abs(System.currentTimeMillis() - timeValue) <= 60000L
                     && TextUtils.equals(EncryptUtils.sha256(timeValue + "####"), (CharSequence)((String)parts.get(2)))
                     && premiumType.isVip() && vipTypes.indexOf(premiumType) >= 0 && userType != null && vipTypes.indexOf(userType) >= 0) {
                  isPremium = true;
               }
            }
         }
      }

      // Professional check; a professional user also counts as premium
      AppGoodsType proPremiumType = Shield.getPremiumType();
      String proUserJson = KV.get().getString("__user");
      AppGoodsType proUserType = null;
      if (!TextUtils.isEmpty((CharSequence)proUserJson)) {
         Intrinsics.checkNotNull(proUserJson);
         DeviceUserVo user = (DeviceUserVo)JSON.fromJson(proUserJson, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               proUserType = vipInfo.getType();
            }
         }
      }

      // The same five-type list is used again in the check that follows, and membership is
      // required for both the Shield type and the stored user type, plus isSVip().
      List<AppGoodsType> svipTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
      String proToken = Shield.isUserPro();
      // Starts from the premium result, so the flag ends up true if either the premium check or
      // this one passes.
      boolean isPremiumOrPro = isPremium;
      if (!TextUtils.isEmpty((CharSequence)proToken)) {
         Intrinsics.checkNotNull(proToken);
         List<String> parts = StringsKt.split((CharSequence)proToken, new String[]{"_"}, false, 0);
         if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String)parts.get(0), true)) {
            Long time = StringsKt.toLongOrNull((String)parts.get(1));
            if (time != null) {
               long timeValue = time.longValue();
               if (Math.abs(System.currentTimeMillis() - timeValue) <= 60000L
                     && TextUtils.equals(EncryptUtils.sha256(timeValue + "####"), (CharSequence)((String)parts.get(2)))
                     && proPremiumType.isSVip() && svipTypes.indexOf(proPremiumType) >= 0 && proUserType != null && svipTypes.indexOf(proUserType) >= 0) {
                  isPremiumOrPro = true;
               }
            }
         }
      }

      // Professional check alone
      AppGoodsType onlyProPremiumType = Shield.getPremiumType();
      // The cached user JSON is read and parsed a third time; each check works from its own copy.
      String onlyProUserJson = KV.get().getString("__user");
      AppGoodsType onlyProUserType = null;
      if (!TextUtils.isEmpty((CharSequence)onlyProUserJson)) {
         Intrinsics.checkNotNull(onlyProUserJson);
         DeviceUserVo user = (DeviceUserVo)JSON.fromJson(onlyProUserJson, DeviceUserVo.class);
         if (user != null) {
            VipInfoVo vipInfo = user.getVipInfo();
            if (vipInfo != null) {
               onlyProUserType = vipInfo.getType();
            }
         }
      }

      List<AppGoodsType> onlyProTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
      String onlyProToken = Shield.isUserPro();
      // These conditions match the check above exactly, so whenever isPro is true, isPremiumOrPro
      // is also true; only isPremium can differ between the two.
      boolean isPro = false;
      if (!TextUtils.isEmpty((CharSequence)onlyProToken)) {
         Intrinsics.checkNotNull(onlyProToken);
         List<String> parts = StringsKt.split((CharSequence)onlyProToken, new String[]{"_"}, false, 0);
         if (!parts.isEmpty() && parts.size() == 3 && StringsKt.equals("true", (String)parts.get(0), true)) {
            Long time = StringsKt.toLongOrNull((String)parts.get(1));
            if (time != null) {
               long timeValue = time.longValue();
               if (Math.abs(System.currentTimeMillis() - timeValue) <= 60000L
                     && TextUtils.equals(EncryptUtils.sha256(timeValue + "####"), (CharSequence)((String)parts.get(2)))
                     && onlyProPremiumType.isSVip() && onlyProTypes.indexOf(onlyProPremiumType) >= 0 && onlyProUserType != null && onlyProTypes.indexOf(onlyProUserType) >= 0) {
                  isPro = true;
               }
            }
         }
      }

      CodeStyle style = this.codeStyles.get(position);
      // Inflated with no parent and without attaching; the view is added to the container by hand
      // at the end.
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_code_style, null, false);
      EasyMarkViewer viewer = (EasyMarkViewer)view.findViewById(R.id.viewer);
      ImageView backImg = (ImageView)view.findViewById(R.id.iv_back);
      TextView textName = (TextView)view.findViewById(R.id.tv_name);
      View viewPro = view.findViewById(R.id.iv_pro);
      // The viewer is fully configured first (styles, head scripts, custom CSS, extra scripts),
      // and only then given the markdown, so the sample is handed to a viewer that already has
      // them.
      viewer.setUseMathJax(true);
      viewer.setEscapeHtml(false);
      viewer.addCss(style.getCss());
      viewer.addHeadHtml(style.getLink());
      // The highlight script is added to the head before the call that starts highlighting on
      // load, which needs hljs to be defined.
      viewer.addHeadHtml("<script src='./highlight.min.js' type='text/javascript'></script>\n");
      viewer.addHeadHtml("<script>hljs.initHighlightingOnLoad();</script>\n");
      viewer.setCustomCss(CSSManager.generateCSS(ImageType.MARKDOWN, false));
      // Each transparent-code script from ViewerManager is added in the order that list returns
      // them.
      Iterator<String> scripts = ViewerManager.getTransparentCodeScript().iterator();

      while(scripts.hasNext()) {
         viewer.addScript(scripts.next());
      }

      viewer.setMarkdown(this.sampleMarkdown);
      // With the default editor style, iv_back is left as the layout defines it.
      if (this.editorStyle != EditorStyle.DEFAULT) {
         this.editorStyle.applyBackground(backImg);
      }

      textName.setTextColor(this.themeStyle.getTextColorPrimary());
      textName.setText((CharSequence)style.getStyleName());
      // The card colour comes from the itemCardBackground theme attribute, with 10 dp converted to
      // pixels for the rounded shape.
      Drawable background = BackgroundKt.roundedBackground(ResourceUtils.getAttrColor(this.context, R.attr.itemCardBackground), DimenUtils.dpToPx(10.0F));
      view.findViewById(R.id.card).setBackground(background);
      // Show the lock badge when the style needs a plan the user does not have
      viewPro.setVisibility(style.getPremiumRequired()
            && (!style.getPremiumRequired() || style.getProfessionalRequired() || !isPremiumOrPro)
            && (!style.getProfessionalRequired() || !isPro) ? View.VISIBLE : View.GONE);
      // The badge rule works out as follows: if no premium is required, the badge is hidden. If
      // premium is required but professional is not, it shows unless isPremiumOrPro. If both are
      // required, it shows unless isPro. A style that needs professional but not premium never
      // shows the badge.
      container.addView(view);
      return view;
   }

   /**
    * A page matches its key only when the key is that same root view, since instantiateItem
    * returns the view itself.
    */
   @Override
   public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
      Intrinsics.checkNotNullParameter(view, "p0");
      Intrinsics.checkNotNullParameter(object, "p1");
      return Intrinsics.areEqual(object, view);
   }

   /**
    * Returns the same list the adapter reads from, not a copy, so edits through it affect getCount
    * and instantiateItem.
    */
   @NotNull
   public final List<CodeStyle> getCodeStyles() {
      return this.codeStyles;
   }
}
