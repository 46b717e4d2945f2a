/*
 * Holds comma-separated extension lists, a set of characters not allowed in file names, and a
 * combined list of every extension that can be opened. The combined list is derived state: the
 * constructor builds it, and each setter except its own rebuilds it from the support list, the
 * extra and other groups in ExtensionDefaults, the image list and "pdf". write() stores the whole
 * object as JSON in the KV store under a key read from a string resource.
 */
package me.drarebex.leafnote.model;

import java.util.regex.Pattern;

import filetype.ExtensionDefaults;
import ktx.JoinUtils;
import ktx.ResourceStrings;
import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.R;
import me.drarebex.utils.store.KV;

import org.jetbrains.annotations.NotNull;

/**
 * 支持打开的文件类型配置
 */
public final class ExtensionConfig {

    /**
     * Field initializers run before this body, so imageExtensions already holds its default here;
     * the literal list is the same as the supportExtensions default, so the result equals what
     * updateSupportExtensions would build.
     */
    public ExtensionConfig() {
        ExtensionDefaults.Groups groups = ExtensionDefaults.GROUPS;
        supportOpenExtensions = "txt,md,xml,json,jsp,jpsx,asp,xsl,sdxf,sql,java,kt,py,cs,cpp,c,rb,php,pl,html,css,js,vue,yml,gradle,bat,sh,ini,log,"
                + JoinUtils.join(",", groups.getExtraExtensions()) + ","
                + JoinUtils.join(",", groups.getOtherExtensions()) + "," + imageExtensions + ",pdf";
    }

    // 笔记文件后缀
    @NotNull
    private String noteExtensions = "txt,md";
    // 考虑支持打开的文件类型
    @NotNull
    private String supportExtensions = "txt,md,xml,json,jsp,jpsx,asp,xsl,sdxf,sql,java,kt,py,cs,cpp,c,rb,php,pl,html,css,js,vue,yml,gradle,bat,sh,ini,log";
    // 支持打开的附件类型
    @NotNull
    private String imageExtensions = "jpg,png,jpeg,gif";
    // 非法字符集
    @NotNull
    private String illegalCharSet = "/?%\\:*\"<>|";
    // 支持打开的所有的文件类型
    @NotNull
    private String supportOpenExtensions;

    /**
     * Joins the parts in a fixed order, each separated by a comma: supportExtensions "txt,md" with
     * images "jpg,png" gives "txt,md," + extra + "," + other + ",jpg,png,pdf".
     */
    private void updateSupportExtensions() {
        ExtensionDefaults.Groups groups = ExtensionDefaults.GROUPS;
        supportOpenExtensions = supportExtensions + ","
                + JoinUtils.join(",", groups.getExtraExtensions()) + ","
                + JoinUtils.join(",", groups.getOtherExtensions()) + ","
                + imageExtensions + ",pdf";
    }

    public void setNoteExtensions(@NotNull String value) {
        noteExtensions = value;
        updateSupportExtensions();
    }

    public void setSupportExtensions(@NotNull String value) {
        supportExtensions = value;
        updateSupportExtensions();
    }

    public void setImageExtensions(@NotNull String value) {
        imageExtensions = value;
        updateSupportExtensions();
    }

    public void setIllegalCharSet(@NotNull String value) {
        illegalCharSet = value;
        updateSupportExtensions();
    }

    @NotNull
    public String getNoteExtensions() {
        return noteExtensions;
    }

    @NotNull
    public String getSupportExtensions() {
        return supportExtensions;
    }

    @NotNull
    public String getImageExtensions() {
        return imageExtensions;
    }

    @NotNull
    public String getIllegalCharSet() {
        return illegalCharSet;
    }

    @NotNull
    public String getSupportOpenExtensions() {
        return supportOpenExtensions;
    }

    /**
     * Stores the value as given without rebuilding; the next call to any other setter replaces it
     * with the derived list.
     */
    public void setSupportOpenExtensions(@NotNull String supportOpenExtensions) {
        this.supportOpenExtensions = supportOpenExtensions;
    }

    /**
     * The set goes quoted inside a character class, so every character in it, ], ^, - and \
     * included, matches literally. An empty set yields "[]", which fails to compile.
     */
    @NotNull
    public Pattern illegalCharPattern() {
        return Pattern.compile("[" + Pattern.quote(illegalCharSet) + "]");
    }

    /**
     * Serializes every field through JSON.toJson, so renaming a field changes the stored key
     * names.
     */
    public void write() {
        KV.get().put(ResourceStrings.getString(R.string.leaf_note_configurations), JSON.toJson(this));
    }
}
