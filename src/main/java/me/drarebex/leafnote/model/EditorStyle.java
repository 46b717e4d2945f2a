/*
 * Enumerates the editor's colour and background themes. Each carries an id, an optional background
 * colour, drawable or image URL, a text colour, a light flag and two paid-tier flags. The chain of
 * constructors fills every unset field with null or false and ends in the eight-argument one.
 * applyBackground paints an ImageView from whichever background source a style has, while the
 * Companion filters the constants into light and dark lists by the user's VIP status and maps
 * stored ids back to constants.
 */
package me.drarebex.leafnote.model;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.drarebex.leafnote.R;

import androidx.annotation.DrawableRes;
import androidx.annotation.ColorInt;

import kotlin.jvm.JvmStatic;

import me.drarebex.leafnote.view.setting.SettingEditorStyles;
import user.repo.AppRepo;
import app.extensions.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Constant order matters: values() returns the constants in declaration order, which sets the
 * order of the style lists and of the id search. THEME_24 therefore comes before THEME_15 and
 * THEME_14.
 */
public enum EditorStyle implements SettingEditorStyles.EditorListItem {

    DEFAULT             (0, 0, 0, false),

    /**
     * The colour ints are fetched once, while the enum class initialises, and stay fixed in the
     * final fields afterwards.
     */
    THEME_1             (1, ResourceUtils.getColor(R.color.editor_bg_color_1), ResourceUtils.getColor(R.color.editor_text_color_1), true),
    THEME_2             (2, ResourceUtils.getColor(R.color.editor_bg_color_2), ResourceUtils.getColor(R.color.editor_text_color_2), false),
    THEME_3             (3, ResourceUtils.getColor(R.color.editor_bg_color_3), ResourceUtils.getColor(R.color.editor_text_color_3), true),
    THEME_4             (4, ResourceUtils.getColor(R.color.editor_bg_color_4), ResourceUtils.getColor(R.color.editor_text_color_4), false),
    /**
     * A fifth boolean argument selects the five-argument constructor and sets premiumRequired.
     * From THEME_13 on, a sixth boolean also sets professionalRequired.
     */
    THEME_5             (5, ResourceUtils.getColor(R.color.editor_bg_color_5), ResourceUtils.getColor(R.color.editor_text_color_5), true , true),
    THEME_6             (6, ResourceUtils.getColor(R.color.editor_bg_color_6), ResourceUtils.getColor(R.color.editor_text_color_6), true , true),
    THEME_7             (7, ResourceUtils.getColor(R.color.editor_bg_color_7), ResourceUtils.getColor(R.color.editor_text_color_7), true , true),
    THEME_8             (8, ResourceUtils.getColor(R.color.editor_bg_color_8), ResourceUtils.getColor(R.color.editor_text_color_8), false, true),
    THEME_9             (9, ResourceUtils.getColor(R.color.editor_bg_color_9), ResourceUtils.getColor(R.color.editor_text_color_9), false, true),
    THEME_10            (10, ResourceUtils.getColor(R.color.editor_bg_color_10), ResourceUtils.getColor(R.color.editor_text_color_10), false, true),
    THEME_11            (11, ResourceUtils.getColor(R.color.editor_bg_color_11), ResourceUtils.getColor(R.color.editor_text_color_11), false, true),
    THEME_12            (12, ResourceUtils.getColor(R.color.editor_bg_color_12), ResourceUtils.getColor(R.color.editor_text_color_12), true, true),
    THEME_13            (13, ResourceUtils.getColor(R.color.editor_bg_color_13), ResourceUtils.getColor(R.color.editor_text_color_13), true, true , true),
    THEME_24            (24, ResourceUtils.getColor(R.color.editor_bg_color_24), ResourceUtils.getColor(R.color.editor_text_color_24), false, true , true),
    THEME_15            (15, ResourceUtils.getColor(R.color.editor_bg_color_15), ResourceUtils.getColor(R.color.editor_text_color_15), false, true , true),
    /**
     * The int drawable id boxes to Integer and so picks a backgroundRes constructor. A null colour
     * is harmless here because applyBackground checks backgroundRes first.
     */
    THEME_14            (14, null, ResourceUtils.getColor(R.color.editor_text_color_14), false, R.drawable.ic_bg_colorful_editor, true, true),
    /**
     * A String in the fifth position picks a bgImageUrl constructor. With no sixth flag, THEME_16
     * has premiumRequired true and professionalRequired false.
     */
    THEME_16            (16, null, ResourceUtils.getColor(R.color.editor_text_color_7), true, "https://assets.example/rest/file/get/editor_bg_paper_1.jpg", true),
    THEME_17            (17, null, ResourceUtils.getColor(R.color.editor_text_color_7), true, "https://assets.example/rest/file/get/editor_bg_paper_2.jpg", true, true),
    THEME_18            (18, null, ResourceUtils.getColor(R.color.editor_text_color_7), true, "https://assets.example/rest/file/get/editor_bg_paper_3.jpg", true, true),
    THEME_19            (19, null, ResourceUtils.getColor(R.color.editor_text_color_14), false, "https://assets.example/rest/file/get/editor_bg_paper_4.jpg", true, true),
    THEME_20            (20, null, ResourceUtils.getColor(R.color.editor_text_color_7), true, "https://assets.example/rest/file/get/editor_bg_paper_5.jpg", true, true),
    THEME_21            (21, null, ResourceUtils.getColor(R.color.editor_text_color_7), true, "https://assets.example/rest/file/get/editor_bg_paper_6.jpg", true, true),
    THEME_22            (22, null, ResourceUtils.getColor(R.color.editor_text_color_14), false, "https://assets.example/rest/file/get/editor_bg_paper_7.jpg", true, true),
    THEME_23            (23, null, ResourceUtils.getColor(R.color.editor_text_color_14), false, "https://assets.example/rest/file/get/editor_bg_paper_8.jpg", true, true),
    ;

    public final int id;
    @Nullable
    public final Integer backgroundColor;
    public final int textColor;
    public final boolean light;
    @Nullable
    public final Integer backgroundRes;
    @Nullable
    public final String bgImageUrl;
    /**
     * Neither tier flag affects applyBackground; only premiumRequired is checked by the
     * Companion's list filters.
     */
    public final boolean premiumRequired, professionalRequired;

    /**
     * Shortest overload: no image, no drawable and both tier flags false, as for DEFAULT and
     * THEME_1 to THEME_4.
     */
    EditorStyle(int id, @ColorInt Integer backgroundColor, @ColorInt int textColor, boolean light) {
        // The (String) null cast is needed because a bare null would match both the String and the
        // Integer backgroundRes seven-argument overloads.
        this(id, backgroundColor, textColor, light, (String) null, false, false);
    }

    EditorStyle(int id, @ColorInt Integer backgroundColor, @ColorInt int textColor, boolean light, boolean premiumRequired) {
        this(id, backgroundColor, textColor, light, (String) null, premiumRequired, false);
    }

    EditorStyle(int id, @ColorInt Integer backgroundColor, @ColorInt int textColor, boolean light, boolean premiumRequired, boolean professionalRequired) {
        this(id, backgroundColor, textColor, light, (String) null, premiumRequired, professionalRequired);
    }

    EditorStyle(int id, @ColorInt Integer backgroundColor, @ColorInt int textColor, boolean light, String bgImageUrl, boolean premiumRequired) {
        this(id, backgroundColor, textColor, light, bgImageUrl, premiumRequired, false);
    }

    EditorStyle(int id, @ColorInt Integer backgroundColor, @ColorInt int textColor, boolean light, String bgImageUrl, boolean premiumRequired, boolean professionalRequired) {
        // backgroundRes stays null here, so a URL style never reaches the drawable branch of
        // applyBackground.
        this(id, backgroundColor, textColor, light, null, bgImageUrl, premiumRequired, professionalRequired);
    }

    EditorStyle(int id, @ColorInt Integer backgroundColor, @ColorInt int textColor, boolean light, @DrawableRes Integer backgroundRes, boolean premiumRequired) {
        this(id, backgroundColor, textColor, light, backgroundRes, null, premiumRequired, false);
    }

    EditorStyle(int id, @ColorInt Integer backgroundColor, @ColorInt int textColor, boolean light, @DrawableRes Integer backgroundRes, boolean premiumRequired, boolean professionalRequired) {
        this(id, backgroundColor, textColor, light, backgroundRes, null, premiumRequired, professionalRequired);
    }

    EditorStyle(int id, @ColorInt Integer backgroundColor, @ColorInt int textColor, boolean light, @DrawableRes Integer backgroundRes, String bgImageUrl, boolean premiumRequired, boolean professionalRequired) {
        this.id = id;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.light = light;
        this.backgroundRes = backgroundRes;
        this.bgImageUrl = bgImageUrl;
        this.premiumRequired = premiumRequired;
        this.professionalRequired = professionalRequired;
    }

    /**
     * Chooses one background source in fixed priority: drawable, then image URL, then plain
     * colour. Every constant with a null backgroundColor has a drawable or a URL, so the last
     * branch never unboxes null.
     */
    public final void applyBackground(@NotNull ImageView v) {
        if (backgroundRes != null) {
            // Cancels any Glide load started earlier on this view by the URL branch, so a late
            // image cannot cover the background set below.
            Glide.with(v).clear(v);
            v.setImageDrawable(null);
            v.setBackgroundResource(backgroundRes);
        } else if (bgImageUrl != null) {
            // CENTER_CROP fills the view with the image and crops any overflow instead of
            // letterboxing.
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(v).load(bgImageUrl).into(v);
        } else {
            Glide.with(v).clear(v);
            v.setImageDrawable(null);
            // DEFAULT stores 0 here, which as a colour int is fully transparent.
            v.setBackgroundColor(backgroundColor);
        }

    }

    @Nullable
    public final Integer getBackgroundColor() {
        return backgroundColor;
    }

    @Nullable
    public final Integer getBackgroundRes() {
        return backgroundRes;
    }

    @Nullable
    public final String getBgImageUrl() {
        return bgImageUrl;
    }

    public final int getId() {
        return id;
    }

    public final boolean getLight() {
        return light;
    }

    public final boolean getPremiumRequired() {
        return premiumRequired;
    }

    public final boolean getProfessionalRequired() {
        return professionalRequired;
    }

    /** The colour of the bars around the editor: the style's background colour. */
    @Nullable
    public final Integer getNavbarColor() {
        return backgroundColor;
    }

    public final int getTextColor() {
        return textColor;
    }

    /**
     * Static entry point for callers outside the Companion; it delegates to the same id lookup.
     */
    @JvmStatic
    @NotNull
    public static final EditorStyle getTypeById(int id) {
        return Companion.getTypeById(id);
    }

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {


        public Companion() {}

        @NotNull
        public final List<EditorStyle> getLightStyle() {
            // Users who are not VIP see only constants whose premiumRequired is false;
            // professionalRequired is not checked here.
            boolean isPremium = AppRepo.Companion.getInstance().isVip();
            EditorStyle[] values = values();
            ArrayList<EditorStyle> arrayList = new ArrayList<>();
            for (EditorStyle editorStyle : values) {
                // DEFAULT has light set to false, so this explicit check is what puts it in the
                // light list as well. For a user who is not VIP, the result is DEFAULT, THEME_1
                // and THEME_3; THEME_5 is light but premium, so it is dropped.
                if ((editorStyle.getLight() || editorStyle == DEFAULT) && (isPremium || !editorStyle.getPremiumRequired())) {
                    arrayList.add(editorStyle);
                }
            }
            return arrayList;
        }

        @NotNull
        public final List<EditorStyle> getDarkStyle() {
            boolean isPremium = AppRepo.Companion.getInstance().isVip();
            EditorStyle[] values = values();
            ArrayList<EditorStyle> arrayList = new ArrayList<>();

            for (EditorStyle editorStyle : values) {
                // Here DEFAULT already passes through !light. For a user who is not VIP, the
                // result is DEFAULT, THEME_2 and THEME_4.
                if ((!editorStyle.getLight() || editorStyle == EditorStyle.DEFAULT) && (isPremium || !editorStyle.getPremiumRequired())) {
                    arrayList.add(editorStyle);
                }
            }

            return arrayList;
        }

        /**
         * Does a linear scan of values() by id. Ids are unique across the constants, so at most
         * one matches, and an unknown id such as 99 falls back to DEFAULT rather than null.
         */
        @JvmStatic
        @NotNull
        public final EditorStyle getTypeById(int id) {
            EditorStyle[] values = values();
            int length = values.length;

            for(int i = 0; i < length; ++i) {
                EditorStyle editorStyle = values[i];
                if (editorStyle.getId() == id) {
                    return editorStyle;
                }
            }

            return EditorStyle.DEFAULT;
        }
    }
}
