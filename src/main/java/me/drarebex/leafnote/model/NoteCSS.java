/*
 * Describes a stylesheet choice for rendering notes: a named pair of CSS texts, one for light and
 * one for dark display, plus two flags. Instances are plain mutable holders with getters and
 * setters, and copy() produces an independent instance with the same five values. A single shared
 * built-in instance, DEFAULT, is assembled once during class initialization from two large CSS
 * constants and a localized name. It is reachable both as a static field and through
 * Companion.getDEFAULT(). The CSS constants contain $leafnote_ tokens in place of sizes, colors
 * and alignment, and this class leaves those tokens as they are.
 */
package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

import me.drarebex.leafnote.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.extensions.ResourceUtils;

/**
 * Serializable, so an instance's five instance fields travel with it when serialized. The static
 * DEFAULT, Companion and CSS constants do not, because static fields are never part of an object's
 * serialized form. Nothing here overrides equals or hashCode, so two instances holding equal
 * values are still unequal under equals, which falls back to identity.
 */
public final class NoteCSS implements Serializable {

    /**
     * Display name of the style. A fresh instance starts with the empty string rather than null,
     * but the setter accepts null, so readers must handle both "" and null.
     */
    @Nullable private String name = "";

    /**
     * CSS text used for light display. A fresh instance holds "" until setLightStyle is called,
     * while DEFAULT holds LIGHT_CSS.
     */
    @Nullable private String lightStyle = "";

    /**
     * CSS text used for dark display. A fresh instance holds "" until setDarkStyle is called,
     * while DEFAULT holds DARK_CSS.
     */
    @Nullable private String darkStyle = "";

    /**
     * Whether this style is the selected one. It defaults to false on a fresh instance, and
     * DEFAULT sets it to true. Nothing in this class keeps the flag exclusive across instances, so
     * if only one style may be in use, callers must clear it on the others themselves.
     */
    private boolean isUse;

    /**
     * Marks the built-in style, and it starts true. For example, new NoteCSS() followed by only
     * setName and setLightStyle still reports isDefault() == true. A style made by a user needs an
     * explicit setDefault(false).
     */
    private boolean isDefault = true;


    /**
     * Builds a new instance and assigns every field from this one, so the result matches this in
     * content but is a different object. Strings are immutable and the flags are primitives, so
     * later setter calls on either object never show through in the other. This matters for
     * DEFAULT, which is one shared mutable object: a setter called on it changes what every holder
     * of DEFAULT sees, while copying it first gives a private version to edit.
     */
    @NotNull
    public final NoteCSS copy() {
        // The no-argument constructor starts from the field initializers: empty name and styles,
        // isUse false, isDefault true. Each of those values is overwritten below, so none of them
        // leaks into the copy.
        final NoteCSS css = new NoteCSS();
        css.name = this.name;
        css.lightStyle = this.lightStyle;
        css.darkStyle = this.darkStyle;
        css.isUse = this.isUse;
        css.isDefault = this.isDefault;
        return css;
    }

    /**
     * Returns the stored reference as is. It may be "" on a fresh instance, or null after
     * setDarkStyle(null). The light-style and name getters below behave the same way for their own
     * fields.
     */
    @Nullable
    public final String getDarkStyle() {
        return darkStyle;
    }

    @Nullable
    public final String getLightStyle() {
        return lightStyle;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    /**
     * True on fresh instances, on DEFAULT and on copies of either; false only after
     * setDefault(false).
     */
    public final boolean isDefault() {
        return isDefault;
    }

    /**
     * False on a fresh instance, true on DEFAULT and on copies of it that have not been changed.
     */
    public final boolean isUse() {
        return isUse;
    }

    /**
     * Stores the reference without checks, so null and "" are both accepted. The CSS text is
     * neither parsed nor checked, and its $leafnote_ tokens are kept as given.
     */
    public final void setDarkStyle(@Nullable String darkStyle) {
        this.darkStyle = darkStyle;
    }

    /**
     * Plain assignment. Clearing the flag is the only way an instance stops reporting itself as
     * built in, since every new instance starts as true.
     */
    public final void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Same rules as setDarkStyle: any reference, null included, is stored unchanged.
     */
    public final void setLightStyle(@Nullable String lightStyle) {
        this.lightStyle = lightStyle;
    }

    /**
     * Accepts null, after which getName returns null rather than "".
     */
    public final void setName(@Nullable String name) {
        this.name = name;
    }

    /**
     * Changes only this instance; every other NoteCSS object keeps its own flag.
     */
    public final void setUse(boolean isUse) {
        this.isUse = isUse;
    }

    /**
     * Static holder that exposes DEFAULT through an instance method. Its one instance lives in the
     * Companion field of the outer class.
     */
    public static final class Companion {

        /**
         * The marker argument is ignored and may be null, as in the Companion field below. This
         * constructor lets code outside the holder create it while the no-argument constructor
         * stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the same object as the static DEFAULT field, not a copy, so the sharing rules
         * described at copy() apply to what it returns.
         */
        @NotNull
        public final NoteCSS getDEFAULT() {
            return DEFAULT;
        }

        /**
         * Private, so instances come only through the marker constructor above, which the
         * Companion field uses once.
         */
        private Companion() {
        }
    }


    /**
     * Declared without an initializer, so it stays null until the static block at the end
     * finishes; static code placed between here and that block must not read it. Being final fixes
     * only the reference, and the object's fields can still be changed through its setters.
     */
    @NotNull public static final NoteCSS DEFAULT;

    /**
     * Created during class initialization before the static block runs. Its constructor does not
     * read DEFAULT, so this order causes no read of an unset value. A call to getDEFAULT() made
     * from inside initialization before the block would return null.
     */
    @NotNull
    public static final NoteCSS.Companion Companion = new NoteCSS.Companion(null);

    /**
     * Light-display stylesheet, joined from several string literals with + into one compile-time
     * constant. Placeholders such as $leafnote_padding, $leafnote_textsize, $leafnote_color,
     * $leafnote_textalign and $leafnote_codebackgroundcolor stand where values are expected.
     * $leafnote_codebreak sits where a whole declaration goes rather than a value, so whatever
     * replaces it must carry its own trailing semicolon or be empty. The two closing media queries
     * set the body font size to $leafnote_smalltextsize from 480px wide and back to
     * $leafnote_textsize from 768px.
     */
    private static final String LIGHT_CSS = "*{margin:0;padding:0;-moz-box-sizing:border-box;box-sizing:border-box}body{background-color:transparent;margin:10px auto;padding:$leafnote_padding;font-size:$leafnote_textsize;color:$leafnote_color;line-height:1.58em;text-align:$leafnote_textalign;word-wrap:break-word;#overflow:hidden}h1,h2,h3,h4,h5,h6{position:relative;margin-bottom:.5em;font-weight:bold;margin-top:4px}h1{font-size:1.43em}h2{font-size:1.29em}h3{font-size:1.14em}h4{font-size:1em}h5{font-size:.86em}h6{font-size:.79em}h1 .headeranchor,h2 .headeranchor,h3 .headeranchor,h4 .headeranchor,h5 .headeranchor,h6 .headeranchor{display:none;color:#000;vertical-align:middle}h1:hover .headeranchor-link,h2:hover .headeranchor-link,h3:hover .headeranchor-link,h4:hover .headeranchor-link,h5:hover .headeranchor-link,h6:hover .headeranchor-link{height:1em;padding-left:8px;margin-left:-30px;line-height:1;text-decoration:none}h1:hover .headeranchor-link .headeranchor,h2:hover .headeranchor-link .headeranchor,h3:hover .headeranchor-link .headeranchor,h4:hover .headeranchor-link .headeranchor,h5:hover .headeranchor-link .headeranchor,h6:hover .headeranchor-link .headeranchor{display:inline-block}a{background:transparent;color:#4183c4;text-decoration:none}a:active,a:hover,a:focus{outline:0;text-decoration:underline}b,strong{font-weight:bold}img{border:0;max-width:100%;-moz-box-sizing:border-box;box-sizing:border-box}hr{height:0;padding:0;margin:.5em 0;overflow:hidden;background:transparent;border:0;border-bottom:1px solid #ddd;box-sizing:content-box;-moz-box-sizing:content-box}hr:before,hr:after{display:table;content:\" \"}hr:after{clear:both}mark{background:#ff0;color:#000;font-style:italic;font-weight:bold}sub,sup{font-size:75%;line-height:0;position:relative;vertical-align:baseline}sup{top:-0.5em}sub{bottom:-0.25em}pre{overflow:auto}code,kbd,pre,samp{font-size:1em}input{color:inherit;font:inherit;margin:0}html input[disabled]{cursor:default}input{line-height:normal}input[type=\"checkbox\"]{box-sizing:border-box;padding:0}table{border-collapse:collapse;border-spacing:0}td,th{padding:0}.codehilitetable{border:0;border-spacing:0}.codehilitetable tr{border:0}.codehilitetable pre,.codehilitetable div.codehilite{margin:0}.linenos,.code,.codehilitetable td{border:0;padding:0}td:not(.linenos) .linenodiv{padding:0!important}.code{width:100%}.linenos div pre,.linenodiv pre,.linenodiv{border:0;-webkit-border-radius:0;-moz-border-radius:0;border-radius:0;-webkit-border-top-left-radius:3px;-webkit-border-bottom-left-radius:3px;-moz-border-radius-topleft:3px;-moz-border-radius-bottomleft:3px;border-top-left-radius:3px;border-bottom-left-radius:3px}.code div pre,.code div{border:0;-webkit-border-radius:0;-moz-border-radius:0;border-radius:0;-webkit-border-top-right-radius:3px;-webkit-border-bottom-right-radius:3px;-moz-border-radius-topright:3px;-moz-border-radius-bottomright:3px;border-top-right-radius:3px;border-bottom-right-radius:3px}input{font:13px Helvetica,arial,freesans,clean,sans-serif,\"Segoe UI Emoji\",\"Segoe UI Symbol\";line-height:1.4}ul,ol{padding:0;margin-top:0;margin-bottom:0}ol ol,ul ol{list-style-type:lower-roman}ul ul ol,ul ol ol,ol ul ol,ol ol ol{list-style-type:lower-alpha}dd{margin-left:0}code,pre,samp{font-size:12px}pre{margin-top:0;margin-bottom:0}kbd{background-color:#e7e7e7;background-image:-moz-linear-gradient(#fefefe,#e7e7e7);background-image:-webkit-linear-gradient(#fefefe,#e7e7e7);background-image:linear-gradient(#fefefe,#e7e7e7);background-repeat:repeat-x;border-radius:2px;border:1px solid #cfcfcf;color:#000;padding:3px 5px;line-height:10px;font:11px Consolas,\"Liberation Mono\",Menlo,Courier,monospace;display:inline-block}.headeranchor-link{position:absolute;top:0;bottom:0;left:0;display:block;padding-right:6px;padding-left:30px;margin-left:-30px}.headeranchor-link:focus{outline:0}p{margin-bottom:$leafnote_paragraph_margin_bottom;}blockquote,ul,ol,dl,table,pre,.admonition{margin-top:0;margin-bottom:1em}ul,ol{padding-left:2em}ul ul,ul ol,ol ol,ol ul{margin-top:0;margin-bottom:0}li>p{margin-top:16px}dl{padding:0}dl dt{padding:0;margin-top:16px;font-style:italic;font-weight:bold}dl dd{padding:0 16px;margin-bottom:16px}blockquote{font-size:1em;padding:0 .7em;border-left:3px solid #ddd}blockquote>:first-child{margin-top:0}blockquote>:last-child{margin-bottom:0}table{display:block;width:100%;overflow:auto;word-break:normal;word-break:keep-all}table th{font-weight:bold}table th,table td{padding:6px 13px;border:1px solid #ddd}table tr{background-color:rgba(199,199,199,0.16);border-top:1px solid #ccc}table tr:nth-child(2n){background-color:rgba(128,128,128,0.16)}code,samp{padding:.1em .2em;margin:0 .1em;font-size:85%;background-color:rgba(199,199,199,0.2);border-radius:1px}code:before,code:after{letter-spacing:-0.2em;content:\"\\00a0\"}pre>code{padding:0;margin:0;font-size:$leafnote_codetextsize;text-align:left;$leafnote_codebreak background:transparent;border:0;background:#000}.codehilite{margin-bottom:16px}\n" +
            ".codehilite pre,pre{#padding:16px;background:#000;overflow:auto;font-size:85%;line-height:1.45;background-color:$leafnote_codebackgroundcolor;border-radius:3px}.codehilite pre{margin-bottom:0;word-break:normal}pre{word-wrap:normal}pre code{display:inline;max-width:initial;padding:0;margin:0;overflow:initial;line-height:inherit;word-wrap:normal;background-color:transparent;border:0}pre code:before,pre code:after{content:normal}.admonition{-webkit-border-radius:3px;-moz-border-radius:3px;position:relative;border-radius:3px;border:1px solid #e0e0e0;border-left:6px solid #333;padding:10px 10px 10px 30px}.admonition table{color:#333}.admonition p{padding:0}.admonition-title{font-weight:bold;margin:0}.admonition>.admonition-title{color:#333}.attention>.admonition-title{color:#a6d796}.caution>.admonition-title{color:#d7a796}.hint>.admonition-title{color:#96c6d7}.danger>.admonition-title{color:#c25f77}.question>.admonition-title{color:#96a6d7}.note>.admonition-title{color:#d7c896}.admonition:before,.attention:before,.caution:before,.hint:before,.danger:before,.question:before,.note:before{font:normal normal 16px fontawesome-mini;-moz-osx-font-smoothing:grayscale;-webkit-user-select:none;-moz-user-select:none;-ms-user-select:none;user-select:none;line-height:1.5;color:#333;position:absolute;left:0;top:0;padding-top:10px;padding-left:10px}.admonition:before{content:\"\\f056\\00a0\";color:#333}.attention:before{content:\"\\f058\\00a0\";color:#a6d796}.caution:before{content:\"\\f06a\\00a0\";color:#d7a796}.hint:before{content:\"\\f05a\\00a0\";color:#96c6d7}.danger:before{content:\"\\f057\\00a0\";color:#c25f77}.question:before{content:\"\\f059\\00a0\";color:#96a6d7}.note:before{content:\"\\f040\\00a0\";color:#d7c896}.admonition::after{content:normal}.attention{border-left:6px solid #a6d796}.caution{border-left:6px solid #d7a796}.hint{border-left:6px solid #96c6d7}.danger{border-left:6px solid #c25f77}.question{border-left:6px solid #96a6d7}.note{border-left:6px solid #d7c896}.admonition>*:first-child{margin-top:0!important}.admonition>*:last-child{margin-bottom:0!important}.progress{display:block;width:300px;margin:10px 0;height:24px;-webkit-border-radius:3px;-moz-border-radius:3px;border-radius:3px;background-color:#ededed;position:relative;box-shadow:inset -1px 1px 3px rgba(0,0,0,0.1)}.progress-label{position:absolute;text-align:center;font-weight:bold;width:100%;margin:0;line-height:24px;color:#333;text-shadow:1px 1px 0 #fefefe,-1px -1px 0 #fefefe,-1px 1px 0 #fefefe,1px -1px 0 #fefefe,0 1px 0 #fefefe,0 -1px 0 #fefefe,1px 0 0 #fefefe,-1px 0 0 #fefefe,1px 1px 2px #000;-webkit-font-smoothing:antialiased!important;white-space:nowrap;overflow:hidden}.progress-bar{height:24px;float:left;-webkit-border-radius:3px;-moz-border-radius:3px;border-radius:3px;background-color:#96c6d7;box-shadow:inset 0 1px 0 rgba(255,255,255,0.5),inset 0 -1px 0 rgba(0,0,0,0.1);background-size:30px 30px;background-image:-webkit-linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent);background-image:-moz-linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent);background-image:-ms-linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent);background-image:-o-linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent);background-image:linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent)}.progress-100plus .progress-bar{background-color:#a6d796}.progress-80plus .progress-bar{background-color:#c6d796}.progress-60plus .progress-bar{background-color:#d7c896}.progress-40plus .progress-bar{background-color:#d7a796}.progress-20plus .progress-bar{background-color:#d796a6}.progress-0plus .progress-bar{background-color:#c25f77}.candystripe-animate .progress-bar{-webkit-animation:animate-stripes 3s linear infinite;-moz-animation:animate-stripes 3s linear infinite;animation:animate-stripes 3s linear infinite}@-webkit-keyframes animate-stripes{0{background-position:0 0}100%{background-position:60px 0}}@-moz-keyframes animate-stripes{0{background-position:0 0}100%{background-position:60px 0}}@keyframes animate-stripes{0{background-position:0 0}100%{background-position:60px 0}}.gloss .progress-bar{box-shadow:inset 0 4px 12px rgba(255,255,255,0.7),inset 0 -12px 0 rgba(0,0,0,0.05)}.critic_mark{background:#ff0}.critic_delete{color:#c82829;text-decoration:line-through}.critic_insert{color:#718c00;text-decoration:underline}.critic_comment{color:#8e908c;font-style:italic}\n" +
            ".headeranchor{font:normal normal 16px octicons-anchor;line-height:1;display:inline-block;text-decoration:none;-webkit-font-smoothing:antialiased;-moz-osx-font-smoothing:grayscale;-webkit-user-select:none;-moz-user-select:none;-ms-user-select:none;user-select:none}.headeranchor:before{content:\"\\f05c\"}.task-list-item{list-style-type:none}.task-list-item+.task-list-item{margin-top:3px}.task-list-item input{margin:0 4px .25em -20px;vertical-align:middle}" +
            "@media only screen and (min-width:480px){body{font-size:$leafnote_smalltextsize}}" +
            "@media only screen and (min-width:768px){body{font-size:$leafnote_textsize}}";

    /**
     * Dark-display stylesheet, assigned to DEFAULT.darkStyle. It carries the same $leafnote_
     * placeholders as LIGHT_CSS, including $leafnote_color and $leafnote_codebackgroundcolor. Text
     * or code-background colors that should differ between the two displays therefore have to
     * arrive through those tokens, while colors written directly into the text, such as link and
     * admonition colors, stay as written.
     */
    private static final String DARK_CSS = "*{margin:0;padding:0;-moz-box-sizing:border-box;box-sizing:border-box}body{background-color:transparent;margin:10px auto;padding:$leafnote_padding;font-size:$leafnote_textsize;color:$leafnote_color;line-height:1.58em;text-align:$leafnote_textalign;word-wrap:break-word;#overflow:hidden}h1,h2,h3,h4,h5,h6{position:relative;margin-bottom:.5em;font-weight:bold;margin-top:4px}h1{font-size:1.43em}h2{font-size:1.29em}h3{font-size:1.14em}h4{font-size:1em}h5{font-size:.86em}h6{font-size:.79em}h1 .headeranchor,h2 .headeranchor,h3 .headeranchor,h4 .headeranchor,h5 .headeranchor,h6 .headeranchor{display:none;color:#000;vertical-align:middle}h1:hover .headeranchor-link,h2:hover .headeranchor-link,h3:hover .headeranchor-link,h4:hover .headeranchor-link,h5:hover .headeranchor-link,h6:hover .headeranchor-link{height:1em;padding-left:8px;margin-left:-30px;line-height:1;text-decoration:none}h1:hover .headeranchor-link .headeranchor,h2:hover .headeranchor-link .headeranchor,h3:hover .headeranchor-link .headeranchor,h4:hover .headeranchor-link .headeranchor,h5:hover .headeranchor-link .headeranchor,h6:hover .headeranchor-link .headeranchor{display:inline-block}a{background:transparent;color:#4183c4;text-decoration:none}a:active,a:hover,a:focus{outline:0;text-decoration:underline}b,strong{font-weight:bold}img{border:0;max-width:100%;-moz-box-sizing:border-box;box-sizing:border-box}hr{height:0;padding:0;margin:.5em 0;overflow:hidden;background:transparent;border:0;border-bottom:1px solid #ddd;box-sizing:content-box;-moz-box-sizing:content-box}hr:before,hr:after{display:table;content:\" \"}hr:after{clear:both}mark{background:#ff0;color:#000;font-style:italic;font-weight:bold}sub,sup{font-size:75%;line-height:0;position:relative;vertical-align:baseline}sup{top:-0.5em}sub{bottom:-0.25em}pre{overflow:auto}code,kbd,pre,samp{font-size:1em}input{color:inherit;font:inherit;margin:0}html input[disabled]{cursor:default}input{line-height:normal}input[type=\"checkbox\"]{box-sizing:border-box;padding:0}table{border-collapse:collapse;border-spacing:0}td,th{padding:0}.codehilitetable{border:0;border-spacing:0}.codehilitetable tr{border:0}.codehilitetable pre,.codehilitetable div.codehilite{margin:0}.linenos,.code,.codehilitetable td{border:0;padding:0}td:not(.linenos) .linenodiv{padding:0!important}.code{width:100%}.linenos div pre,.linenodiv pre,.linenodiv{border:0;-webkit-border-radius:0;-moz-border-radius:0;border-radius:0;-webkit-border-top-left-radius:3px;-webkit-border-bottom-left-radius:3px;-moz-border-radius-topleft:3px;-moz-border-radius-bottomleft:3px;border-top-left-radius:3px;border-bottom-left-radius:3px}.code div pre,.code div{border:0;-webkit-border-radius:0;-moz-border-radius:0;border-radius:0;-webkit-border-top-right-radius:3px;-webkit-border-bottom-right-radius:3px;-moz-border-radius-topright:3px;-moz-border-radius-bottomright:3px;border-top-right-radius:3px;border-bottom-right-radius:3px}input{font:13px Helvetica,arial,freesans,clean,sans-serif,\"Segoe UI Emoji\",\"Segoe UI Symbol\";line-height:1.4}ul,ol{padding:0;margin-top:0;margin-bottom:0}ol ol,ul ol{list-style-type:lower-roman}ul ul ol,ul ol ol,ol ul ol,ol ol ol{list-style-type:lower-alpha}dd{margin-left:0}code,pre,samp{font-size:12px}pre{margin-top:0;margin-bottom:0}kbd{background-color:#e7e7e7;background-image:-moz-linear-gradient(#fefefe,#e7e7e7);background-image:-webkit-linear-gradient(#fefefe,#e7e7e7);background-image:linear-gradient(#fefefe,#e7e7e7);background-repeat:repeat-x;border-radius:2px;border:1px solid #cfcfcf;color:#000;padding:3px 5px;line-height:10px;font:11px Consolas,\"Liberation Mono\",Menlo,Courier,monospace;display:inline-block}.headeranchor-link{position:absolute;top:0;bottom:0;left:0;display:block;padding-right:6px;padding-left:30px;margin-left:-30px}.headeranchor-link:focus{outline:0}p{margin-bottom:$leafnote_paragraph_margin_bottom;}blockquote,ul,ol,dl,table,pre,.admonition{margin-top:0;margin-bottom:1em}ul,ol{padding-left:2em}ul ul,ul ol,ol ol,ol ul{margin-top:0;margin-bottom:0}li>p{margin-top:16px}dl{padding:0}dl dt{padding:0;margin-top:16px;font-style:italic;font-weight:bold}dl dd{padding:0 16px;margin-bottom:16px}blockquote{font-size:1em;padding:0 .7em;border-left:3px solid #ddd}blockquote>:first-child{margin-top:0}blockquote>:last-child{margin-bottom:0}table{display:block;width:100%;overflow:auto;word-break:normal;word-break:keep-all}table th{font-weight:bold}table th,table td{padding:6px 13px;border:1px solid #ddd}table tr{background-color:rgba(199,199,199,0.16);border-top:1px solid #ccc}table tr:nth-child(2n){background-color:rgba(128,128,128,0.16)}code,samp{padding:.1em .2em;margin:0 .1em;font-size:85%;background-color:rgba(199,199,199,0.2);border-radius:1px}code:before,code:after{letter-spacing:-0.2em;content:\"\\00a0\"}pre>code{padding:0;margin:0;font-size:$leafnote_codetextsize;text-align:left;$leafnote_codebreak background:transparent;border:0;background:#000}.codehilite{margin-bottom:16px}\n" +
            ".codehilite pre,pre{#padding:16px;background:#000;overflow:auto;font-size:85%;line-height:1.45;background-color:$leafnote_codebackgroundcolor;border-radius:3px}.codehilite pre{margin-bottom:0;word-break:normal}pre{word-wrap:normal}pre code{display:inline;max-width:initial;padding:0;margin:0;overflow:initial;line-height:inherit;word-wrap:normal;background-color:transparent;border:0}pre code:before,pre code:after{content:normal}.admonition{-webkit-border-radius:3px;-moz-border-radius:3px;position:relative;border-radius:3px;border:1px solid #e0e0e0;border-left:6px solid #333;padding:10px 10px 10px 30px}.admonition table{color:#333}.admonition p{padding:0}.admonition-title{font-weight:bold;margin:0}.admonition>.admonition-title{color:#333}.attention>.admonition-title{color:#a6d796}.caution>.admonition-title{color:#d7a796}.hint>.admonition-title{color:#96c6d7}.danger>.admonition-title{color:#c25f77}.question>.admonition-title{color:#96a6d7}.note>.admonition-title{color:#d7c896}.admonition:before,.attention:before,.caution:before,.hint:before,.danger:before,.question:before,.note:before{font:normal normal 16px fontawesome-mini;-moz-osx-font-smoothing:grayscale;-webkit-user-select:none;-moz-user-select:none;-ms-user-select:none;user-select:none;line-height:1.5;color:#333;position:absolute;left:0;top:0;padding-top:10px;padding-left:10px}.admonition:before{content:\"\\f056\\00a0\";color:#333}.attention:before{content:\"\\f058\\00a0\";color:#a6d796}.caution:before{content:\"\\f06a\\00a0\";color:#d7a796}.hint:before{content:\"\\f05a\\00a0\";color:#96c6d7}.danger:before{content:\"\\f057\\00a0\";color:#c25f77}.question:before{content:\"\\f059\\00a0\";color:#96a6d7}.note:before{content:\"\\f040\\00a0\";color:#d7c896}.admonition::after{content:normal}.attention{border-left:6px solid #a6d796}.caution{border-left:6px solid #d7a796}.hint{border-left:6px solid #96c6d7}.danger{border-left:6px solid #c25f77}.question{border-left:6px solid #96a6d7}.note{border-left:6px solid #d7c896}.admonition>*:first-child{margin-top:0!important}.admonition>*:last-child{margin-bottom:0!important}.progress{display:block;width:300px;margin:10px 0;height:24px;-webkit-border-radius:3px;-moz-border-radius:3px;border-radius:3px;background-color:#ededed;position:relative;box-shadow:inset -1px 1px 3px rgba(0,0,0,0.1)}.progress-label{position:absolute;text-align:center;font-weight:bold;width:100%;margin:0;line-height:24px;color:#333;text-shadow:1px 1px 0 #fefefe,-1px -1px 0 #fefefe,-1px 1px 0 #fefefe,1px -1px 0 #fefefe,0 1px 0 #fefefe,0 -1px 0 #fefefe,1px 0 0 #fefefe,-1px 0 0 #fefefe,1px 1px 2px #000;-webkit-font-smoothing:antialiased!important;white-space:nowrap;overflow:hidden}.progress-bar{height:24px;float:left;-webkit-border-radius:3px;-moz-border-radius:3px;border-radius:3px;background-color:#96c6d7;box-shadow:inset 0 1px 0 rgba(255,255,255,0.5),inset 0 -1px 0 rgba(0,0,0,0.1);background-size:30px 30px;background-image:-webkit-linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent);background-image:-moz-linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent);background-image:-ms-linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent);background-image:-o-linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent);background-image:linear-gradient(135deg,rgba(255,255,255,0.4) 27%,transparent 27%,transparent 52%,rgba(255,255,255,0.4) 52%,rgba(255,255,255,0.4) 77%,transparent 77%,transparent)}.progress-100plus .progress-bar{background-color:#a6d796}.progress-80plus .progress-bar{background-color:#c6d796}.progress-60plus .progress-bar{background-color:#d7c896}.progress-40plus .progress-bar{background-color:#d7a796}.progress-20plus .progress-bar{background-color:#d796a6}.progress-0plus .progress-bar{background-color:#c25f77}.candystripe-animate .progress-bar{-webkit-animation:animate-stripes 3s linear infinite;-moz-animation:animate-stripes 3s linear infinite;animation:animate-stripes 3s linear infinite}@-webkit-keyframes animate-stripes{0{background-position:0 0}100%{background-position:60px 0}}@-moz-keyframes animate-stripes{0{background-position:0 0}100%{background-position:60px 0}}@keyframes animate-stripes{0{background-position:0 0}100%{background-position:60px 0}}.gloss .progress-bar{box-shadow:inset 0 4px 12px rgba(255,255,255,0.7),inset 0 -12px 0 rgba(0,0,0,0.05)}.critic_mark{background:#ff0}.critic_delete{color:#c82829;text-decoration:line-through}.critic_insert{color:#718c00;text-decoration:underline}.critic_comment{color:#8e908c;font-style:italic}\n" +
            ".headeranchor{font:normal normal 16px octicons-anchor;line-height:1;display:inline-block;text-decoration:none;-webkit-font-smoothing:antialiased;-moz-osx-font-smoothing:grayscale;-webkit-user-select:none;-moz-user-select:none;-ms-user-select:none;user-select:none}.headeranchor:before{content:\"\\f05c\"}.task-list-item{list-style-type:none}.task-list-item+.task-list-item{margin-top:3px}.task-list-item input{margin:0 4px .25em -20px;vertical-align:middle}" +
            "@media only screen and (min-width:480px){body{font-size:$leafnote_smalltextsize}}" +
            "@media only screen and (min-width:768px){body{font-size:$leafnote_textsize}}";

    static {
        // Fresh instance whose every field is overwritten below before it is published.
        final NoteCSS css = new NoteCSS();
        // Reads the localized name through ResourceUtils during class initialization, so the first
        // use of NoteCSS needs that lookup to work at that moment. If the lookup throws, class
        // initialization fails and every later access to NoteCSS in the same run raises
        // NoClassDefFoundError.
        css.name = ResourceUtils.getString(R.string.default_css_name);
        css.lightStyle = LIGHT_CSS;
        css.darkStyle = DARK_CSS;
        // DEFAULT starts out selected and marked as built in. isDefault is already true from its
        // field initializer, so the second assignment only restates it.
        css.isUse = true;
        css.isDefault = true;
        // Publishing happens last, so no code running after class initialization sees DEFAULT half
        // filled. Class-initialization locking in the JVM makes the fully built object visible to
        // every thread that later reads it.
        DEFAULT = css;
    }
}
