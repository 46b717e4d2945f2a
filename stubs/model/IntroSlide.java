/*
 * Stand-in for the UI library's intro slide (part of the app-intro pages, not served): one page of
 * the intro with its texts, image and background colour.
 */
package model;

import androidx.annotation.Nullable;

public final class IntroSlide {
    @Nullable private final CharSequence title;
    @Nullable private final CharSequence description;
    @Nullable private final Object image;
    @Nullable private final Integer titleColor;
    @Nullable private final Integer descriptionColor;
    private final int backgroundColor;

    public IntroSlide(@Nullable CharSequence title, @Nullable CharSequence description, @Nullable Object image,
                      @Nullable Integer titleColor, @Nullable Integer descriptionColor, int backgroundColor) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.titleColor = titleColor;
        this.descriptionColor = descriptionColor;
        this.backgroundColor = backgroundColor;
    }

    @Nullable public CharSequence getTitle() { return title; }
    @Nullable public CharSequence getDescription() { return description; }
    @Nullable public Object getImage() { return image; }
    @Nullable public Integer getTitleColor() { return titleColor; }
    @Nullable public Integer getDescriptionColor() { return descriptionColor; }
    public int getBackgroundColor() { return backgroundColor; }
}
