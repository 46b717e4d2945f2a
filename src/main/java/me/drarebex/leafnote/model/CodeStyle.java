package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;


import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

import user.repo.AppRepo;

public enum CodeStyle {
   MONOKAI_SUBLIME(0, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/monokai_sublime.min.css\">", false, "Monokai Sublime", null, false, false, 112, null),
   SOLARIZED_DARK(1, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/solarized_dark.min.css\">", false, "Solarized Dark", null, false, false, 112, null),
   SOLARIZED_LIGHT(2, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/solarized_light.min.css\">", true, "Solarized Light", null, false, false, 112, null),
   MONO_BLUE(3, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/mono-blue.min.css\">", true, "Mono Blue", null, false, false, 112, null),
   TOMORROW(4, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/tomorrow.min.css\">", true, "Tomorrow", null, false, false, 112, null),
   TOMORROW_NIGHT(5, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/tomorrow-night.min.css\">", false, "Tomorrow Night", null, false, false, 112, null),
   COLOR_BREWER(6, null, true, "Color Brewer", ".hljs{display:block;padding:.5em;background:#fff}.hljs,.hljs-subst{color:#000}.hljs-addition,.hljs-meta,.hljs-string,.hljs-symbol,.hljs-template-tag,.hljs-template-variable{color:#756bb1}.hljs-comment,.hljs-quote{color:#636363}.hljs-bullet,.hljs-link,.hljs-literal,.hljs-number,.hljs-regexp{color:#31a354}.hljs-deletion,.hljs-variable{color:#88f}.hljs-built_in,.hljs-doctag,.hljs-keyword,.hljs-name,.hljs-section,.hljs-selector-class,.hljs-selector-id,.hljs-selector-tag,.hljs-strong,.hljs-tag,.hljs-title,.hljs-type{color:#3182bd}.hljs-emphasis{font-style:italic}.hljs-attribute{color:#e6550d}", true, false, 66, null),
   ANDROIDSTUDIO(7, null, false, "Android Studio", ".hljs{color:#a9b7c6;background:#282b2e;display:block;padding:.5em}.hljs-bullet,.hljs-literal,.hljs-number,.hljs-symbol{color:#6897bb}.hljs-deletion,.hljs-keyword,.hljs-selector-tag{color:#cc7832}.hljs-link,.hljs-template-variable,.hljs-variable{color:#629755}.hljs-comment,.hljs-quote{color:grey}.hljs-meta{color:#bbb529}.hljs-addition,.hljs-attribute,.hljs-string{color:#6a8759}.hljs-section,.hljs-title,.hljs-type{color:#ffc66d}.hljs-name,.hljs-selector-class,.hljs-selector-id{color:#e8bf6a}.hljs-emphasis{font-style:italic}.hljs-strong{font-weight:700}", true, false, 66, null),
   DRACULA(8, null, false, "Dracula", ".hljs{display:block;padding:.5em;background:#282a36}.hljs-keyword,.hljs-link,.hljs-literal,.hljs-section,.hljs-selector-tag{color:#8be9fd}.hljs-function .hljs-keyword{color:#ff79c6}.hljs,.hljs-subst{color:#f8f8f2}.hljs-addition,.hljs-attribute,.hljs-bullet,.hljs-name,.hljs-string,.hljs-symbol,.hljs-template-tag,.hljs-template-variable,.hljs-title,.hljs-type,.hljs-variable{color:#f1fa8c}.hljs-comment,.hljs-deletion,.hljs-meta,.hljs-quote{color:#6272a4}.hljs-doctag,.hljs-keyword,.hljs-literal,.hljs-name,.hljs-section,.hljs-selector-tag,.hljs-strong,.hljs-title,.hljs-type{font-weight:700}.hljs-emphasis{font-style:italic}", true, false, 66, null),
   VS(9, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/vs.min.css\">", true, "VS", null, true, false, 80, null),
   VS2015(10, null, false, "VS 2015", ".hljs{display:block;padding:.5em;background:#1e1e1e;color:#dcdcdc}.hljs-keyword,.hljs-literal,.hljs-name,.hljs-symbol{color:#569cd6}.hljs-link{color:#569cd6;text-decoration:underline}.hljs-built_in,.hljs-type{color:#4ec9b0}.hljs-class,.hljs-number{color:#b8d7a3}.hljs-meta-string,.hljs-string{color:#d69d85}.hljs-regexp,.hljs-template-tag{color:#9a5334}.hljs-formula,.hljs-function,.hljs-params,.hljs-subst,.hljs-title{color:#dcdcdc}.hljs-comment,.hljs-quote{color:#57a64a;font-style:italic}.hljs-doctag{color:#608b4e}.hljs-meta,.hljs-meta-keyword,.hljs-tag{color:#9b9b9b}.hljs-template-variable,.hljs-variable{color:#bd63c5}.hljs-attr,.hljs-attribute,.hljs-builtin-name{color:#9cdcfe}.hljs-section{color:gold}.hljs-emphasis{font-style:italic}.hljs-strong{font-weight:700}.hljs-bullet,.hljs-selector-attr,.hljs-selector-class,.hljs-selector-id,.hljs-selector-pseudo,.hljs-selector-tag{color:#d7ba7d}.hljs-addition{background-color:#144212;display:inline-block;width:100%}.hljs-deletion{background-color:#600;display:inline-block;width:100%}", true, false, 66, null),
   ATOM_ONE_LIGHT(11, null, true, "Atom One Light", ".hljs{display:block;padding:.5em;color:#383a42;background:#fafafa}.hljs-comment,.hljs-quote{color:#a0a1a7;font-style:italic}.hljs-doctag,.hljs-formula,.hljs-keyword{color:#a626a4}.hljs-deletion,.hljs-name,.hljs-section,.hljs-selector-tag,.hljs-subst{color:#e45649}.hljs-literal{color:#0184bb}.hljs-addition,.hljs-attribute,.hljs-meta-string,.hljs-regexp,.hljs-string{color:#50a14f}.hljs-built_in,.hljs-class .hljs-title{color:#c18401}.hljs-attr,.hljs-number,.hljs-selector-attr,.hljs-selector-class,.hljs-selector-pseudo,.hljs-template-variable,.hljs-type,.hljs-variable{color:#986801}.hljs-bullet,.hljs-link,.hljs-meta,.hljs-selector-id,.hljs-symbol,.hljs-title{color:#4078f2}.hljs-emphasis{font-style:italic}.hljs-strong{font-weight:700}.hljs-link{text-decoration:underline}", true, false, 66, null),
   ATOM_ONE_DARK(12, null, false, "Atom One Dark", ".hljs{display:block;padding:.5em;color:#abb2bf;background:#282c34}.hljs-comment,.hljs-quote{color:#5c6370;font-style:italic}.hljs-doctag,.hljs-formula,.hljs-keyword{color:#c678dd}.hljs-deletion,.hljs-name,.hljs-section,.hljs-selector-tag,.hljs-subst{color:#e06c75}.hljs-literal{color:#56b6c2}.hljs-addition,.hljs-attribute,.hljs-meta-string,.hljs-regexp,.hljs-string{color:#98c379}.hljs-built_in,.hljs-class .hljs-title{color:#e6c07b}.hljs-attr,.hljs-number,.hljs-selector-attr,.hljs-selector-class,.hljs-selector-pseudo,.hljs-template-variable,.hljs-type,.hljs-variable{color:#d19a66}.hljs-bullet,.hljs-link,.hljs-meta,.hljs-selector-id,.hljs-symbol,.hljs-title{color:#61aeee}.hljs-emphasis{font-style:italic}.hljs-strong{font-weight:700}.hljs-link{text-decoration:underline}", true, true, 2, null),
   DEFAULT(13, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/default.min.css\">", true, "Default", null, true, true, 16, null),
   GITHUB(14, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/github.min.css\">", true, "Github", null, true, true, 16, null),
   RAILSCASTS(15, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/railscasts.min.css\">", false, "Railscasts", null, true, true, 16, null),
   ZENBURN(16, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/zenburn.min.css\">", false, "Zenburn", null, true, true, 16, null),
   AGATE(17, null, false, "Agate", ".hljs{display:block;padding:.5em;background:#333;color:#fff}.hljs-name,.hljs-strong{font-weight:700}.hljs-code,.hljs-emphasis{font-style:italic}.hljs-tag{color:#62c8f3}.hljs-selector-class,.hljs-selector-id,.hljs-template-variable,.hljs-variable{color:#ade5fc}.hljs-bullet,.hljs-string{color:#a2fca2}.hljs-attribute,.hljs-built_in,.hljs-builtin-name,.hljs-quote,.hljs-section,.hljs-title,.hljs-type{color:#ffa}.hljs-bullet,.hljs-number,.hljs-symbol{color:#d36363}.hljs-keyword,.hljs-literal,.hljs-selector-tag{color:#fcc28c}.hljs-code,.hljs-comment,.hljs-deletion{color:#888}.hljs-link,.hljs-regexp{color:#c6b4f0}.hljs-meta{color:#fc9b9b}.hljs-deletion{background-color:#fc9b9b;color:#333}.hljs-addition{background-color:#a2fca2;color:#333}.hljs a{color:inherit}.hljs a:focus,.hljs a:hover{color:inherit;text-decoration:underline}", true, true, 2, null),
   RAINBOW(18, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/rainbow.min.css\">", false, "Rainbow", null, true, true, 16, null),
   ARTA(19, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/arta.min.css\">", false, "Arta", null, true, true, 16, null),
   DOCCO(20, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/docco.min.css\">", true, "Docco", null, true, false, 80, null),
   IDEA(21, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/idea.min.css\">", true, "Idea", null, true, true, 16, null),
   NIGHT_OWL(22, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/night_owl.min.css\">", false, "Night Owl", ".hljs{display:block;padding:.5em;background:#011627;color:#d6deeb}.hljs-keyword{color:#c792ea;font-style:italic}.hljs-built_in{color:#addb67;font-style:italic}.hljs-type{color:#82aaff}.hljs-literal{color:#ff5874}.hljs-number{color:#f78c6c}.hljs-regexp{color:#5ca7e4}.hljs-string{color:#ecc48d}.hljs-subst{color:#d3423e}.hljs-symbol{color:#82aaff}.hljs-class{color:#ffcb8b}.hljs-function{color:#82aaff}.hljs-title{color:#dcdcaa;font-style:italic}.hljs-params{color:#7fdbca}.hljs-comment{color:#637777;font-style:italic}.hljs-doctag{color:#7fdbca}.hljs-meta{color:#82aaff}.hljs-meta-keyword{color:#82aaff}.hljs-meta-string{color:#ecc48d}.hljs-section{color:#82b1ff}.hljs-builtin-name,.hljs-name,.hljs-tag{color:#7fdbca}.hljs-attr{color:#7fdbca}.hljs-attribute{color:#80cbc4}.hljs-variable{color:#addb67}.hljs-bullet{color:#d9f5dd}.hljs-code{color:#80cbc4}.hljs-emphasis{color:#c792ea;font-style:italic}.hljs-strong{color:#addb67;font-weight:700}.hljs-formula{color:#c792ea}.hljs-link{color:#ff869a}.hljs-quote{color:#697098;font-style:italic}.hljs-selector-tag{color:#ff6363}.hljs-selector-id{color:#fad430}.hljs-selector-class{color:#addb67;font-style:italic}.hljs-selector-attr,.hljs-selector-pseudo{color:#c792ea;font-style:italic}.hljs-template-tag{color:#c792ea}.hljs-template-variable{color:#addb67}.hljs-addition{color:#addb67ff;font-style:italic}.hljs-deletion{color:#ef535090;font-style:italic}", true, true),
   NNFX(23, null, true, "NNFX", ".hljs{display:block;padding:.5em;background:#fff;color:#000}.xml .hljs-meta{font-weight:700;font-style:italic;color:#48b}.hljs-comment,.hljs-quote{font-style:italic;color:#070}.hljs-keyword,.hljs-name{color:#808}.hljs-attr,.hljs-name{font-weight:700}.hljs-string{font-weight:400}.hljs-template-variable,.hljs-variable{color:#477}.hljs-code,.hljs-link,.hljs-meta-string,.hljs-number,.hljs-regexp,.hljs-string{color:#00f}.hljs-built_in,.hljs-builtin-name,.hljs-bullet,.hljs-symbol,.hljs-title{color:#f40}.hljs-meta,.hljs-section{color:#642}.hljs-class .hljs-title,.hljs-type{color:#639}.hljs-attr,.hljs-function .hljs-title,.hljs-subst{color:#000}.hljs-formula{background-color:#eee;font-style:italic}.hljs-addition{background-color:#beb}.hljs-deletion{background-color:#fbb}.hljs-selector-class,.hljs-selector-id{color:#964}.hljs-doctag,.hljs-strong{font-weight:700}.hljs-emphasis{font-style:italic}", true, true, 2, null),
   SCHOOL_BOOK(24, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/school_book.min.css\">", true, "School Book", null, true, true, 16, null),
   SRCERY(25, null, false, "Srcery", ".hljs{display:block;padding:.5em;background:#1c1b19;color:#fce8c3}.hljs-emphasis,.hljs-strong{color:#918175}.hljs-bullet,.hljs-link,.hljs-literal,.hljs-number,.hljs-quote,.hljs-regexp{color:#ff5c8f}.hljs-code,.hljs-selector-class{color:#68a8e4}.hljs-emphasis{font-style:italic}.hljs-attribute,.hljs-keyword,.hljs-section,.hljs-selector-tag,.hljs-variable{color:#ef2f27}.hljs-name,.hljs-title{color:#fbb829}.hljs-params,.hljs-type{color:#0aaeb3}.hljs-string{color:#98bc37}.hljs-addition,.hljs-built_in,.hljs-builtin-name,.hljs-selector-attr,.hljs-selector-id,.hljs-selector-pseudo,.hljs-subst,.hljs-symbol,.hljs-template-tag,.hljs-template-variable{color:#c07abe}.hljs-comment,.hljs-deletion,.hljs-meta{color:#918175}", true, true, 2, null),
   STACKOVERFLOW_LIGHT(26, null, true, "Stackoverflow Light", ".hljs{display:block;padding:.5em;color:#2f3337;background:#f6f6f6}.hljs-comment{color:#656e77}.hljs-attr,.hljs-doctag,.hljs-keyword,.hljs-meta,.hljs-meta-keyword,.hljs-section,.hljs-selector-class,.hljs-selector-pseudo,.hljs-selector-tag{color:#015692}.hljs-attribute{color:#803378}.hljs-built_in,.hljs-literal,.hljs-name,.hljs-number,.hljs-quote,.hljs-selector-id,.hljs-template-tag,.hljs-title,.hljs-type{color:#b75501}.hljs-link,.hljs-meta-string,.hljs-regexp,.hljs-selector-attr,.hljs-string,.hljs-symbol,.hljs-template-variable,.hljs-variable{color:#54790d}.hljs-bullet,.hljs-code{color:#535a60}.hljs-deletion{color:#c02d2e}.hljs-addition{color:#2f6f44}.hljs-emphasis{font-style:italic}.hljs-strong{font-weight:700}", true, true, 2, null),
   STACKOVERFLOW_DARK(27, null, false, "Stackoverflow Dark", ".hljs{display:block;padding:.5em;color:#fff;background:#1c1b1b}.hljs-comment{color:#999}.hljs-attr,.hljs-doctag,.hljs-keyword,.hljs-meta,.hljs-meta-keyword,.hljs-section,.hljs-selector-class,.hljs-selector-pseudo,.hljs-selector-tag{color:#88aece}.hljs-attribute{color:v#c59bc1}.hljs-built_in,.hljs-literal,.hljs-name,.hljs-number,.hljs-quote,.hljs-selector-id,.hljs-template-tag,.hljs-title,.hljs-type{color:#f08d49}.hljs-link,.hljs-meta-string,.hljs-regexp,.hljs-selector-attr,.hljs-string,.hljs-symbol,.hljs-template-variable,.hljs-variable{color:#b5bd68}.hljs-bullet,.hljs-code{color:#ccc}.hljs-deletion{color:#de7176}.hljs-addition{color:#76c490}.hljs-emphasis{font-style:italic}.hljs-strong{font-weight:700}", true, true, 2, null),
   SUNBURST(28, "<link rel=\"stylesheet\" href=\"https://cdn.bootcss.com/highlight.js/8.0/styles/sunburst.min.css\">", false, "Sunburst", null, true, true, 16, null);

   private final int id;
   @NotNull
   private final String link;
   private final boolean light;
   @NotNull
   private final String styleName;
   @NotNull
   private final String css;
   private final boolean premiumRequired;
   private final boolean professionalRequired;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   @NotNull
   public static final Companion Companion = new Companion(null);

   private CodeStyle(int id, String link, boolean light, String styleName, String css, boolean premiumRequired, boolean professionalRequired) {
      this.id = id;
      this.link = link;
      this.light = light;
      this.styleName = styleName;
      this.css = css;
      this.premiumRequired = premiumRequired;
      this.professionalRequired = professionalRequired;
   }

   // Each set bit of mask replaces the matching argument with its default value.
   CodeStyle(int id, String link, boolean light, String styleName, String css, boolean premiumRequired, boolean professionalRequired, int mask, DefaultConstructorMarker marker) {
      this(id, (mask & 2) != 0 ? "" : link, light, styleName, (mask & 16) != 0 ? "" : css, (mask & 32) != 0 ? false : premiumRequired, (mask & 64) != 0 ? false : professionalRequired);
   }

   @NotNull
   public final String getCss() {
      return this.css;
   }

   public final int getId() {
      return this.id;
   }

   public final boolean getLight() {
      return this.light;
   }

   @NotNull
   public final String getLink() {
      return this.link;
   }

   public final boolean getPremiumRequired() {
      return this.premiumRequired;
   }

   public final boolean getProfessionalRequired() {
      return this.professionalRequired;
   }

   @NotNull
   public final String getStyleName() {
      return this.styleName;
   }

   @NotNull
   public static EnumEntries<CodeStyle> getEntries() {
      return $ENTRIES;
   }

   @JvmStatic
   @NotNull
   public static final CodeStyle getTypeById(int id) {
      return CodeStyle.Companion.getTypeById(id);
   }

   @SourceDebugExtension({"SMAP\nCodeStyle.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CodeStyle.kt\nme/drarebex/leafnote/model/CodeStyle$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,301:1\n3792#2:302\n4307#2,2:303\n3792#2:305\n4307#2,2:306\n*S KotlinDebug\n*F\n+ 1 CodeStyle.kt\nme/drarebex/leafnote/model/CodeStyle$Companion\n*L\n284#1:302\n284#1:303,2\n289#1:305\n289#1:306,2\n*E\n"})
   public static final class Companion {
      private Companion() {
      }

      // Premium styles are only offered to VIP users.
      @NotNull
      public final List<CodeStyle> getDarkStyle() {
         boolean isVip = AppRepo.Companion.getInstance().isVip();
         CodeStyle[] styles = CodeStyle.values();
         ArrayList<CodeStyle> list = new ArrayList<>();
         for (CodeStyle style : styles) {
            if (!style.getLight() && (isVip || !style.getPremiumRequired())) {
               list.add(style);
            }
         }

         return list;
      }

      @NotNull
      public final List<CodeStyle> getLightStyle() {
         boolean isVip = AppRepo.Companion.getInstance().isVip();
         CodeStyle[] styles = CodeStyle.values();
         ArrayList<CodeStyle> list = new ArrayList<>();
         for (CodeStyle style : styles) {
            if (style.getLight() && (isVip || !style.getPremiumRequired())) {
               list.add(style);
            }
         }

         return list;
      }

      // Unknown ids fall back to MONOKAI_SUBLIME.
      @JvmStatic
      @NotNull
      public final CodeStyle getTypeById(int id) {
         for (CodeStyle style : CodeStyle.values()) {
            if (style.getId() == id) {
               return style;
            }
         }

         return CodeStyle.MONOKAI_SUBLIME;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
