/*
 * Binds the about-page header layout: a FrameLayout root containing an avatar CircleImageView, a
 * LinearLayout content area and three NormalTextViews. inflate and inflateWithParent both end in
 * bind. bind looks up each child by ID in a fixed order and throws on the first one that is
 * absent, so a returned binding has every field set. The root frame is exposed twice, as
 * rootLayout and as headerFrame.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.resources2.ResourceIds;

import me.drarebex.uix.widget.image.CircleImageView;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixLayoutAboutHeaderBinding implements ViewBinding {
    @NonNull()
    public final FrameLayout rootLayout;

    @NonNull()
    public final CircleImageView avatarImage;

    @NonNull()
    public final LinearLayout contentLayout;

    /**
     * Same object as rootLayout; bind does not look it up by ID.
     */
    @NonNull()
    public final FrameLayout headerFrame;

    /**
     * Resolved from the shared firstTextId constant, which the feedback-thanks binding also reads
     * for its title, so each of those layouts must define a view under it or its bind throws.
     */
    @NonNull()
    public final NormalTextView titleText;

    @NonNull()
    public final NormalTextView subtitleText;

    @NonNull()
    public final NormalTextView versionText;

    public UixLayoutAboutHeaderBinding(@NonNull FrameLayout rootLayout, @NonNull CircleImageView avatarImage,
                                       @NonNull LinearLayout contentLayout, @NonNull FrameLayout headerFrame, @NonNull NormalTextView titleText,
                                       @NonNull NormalTextView subtitleText, @NonNull NormalTextView versionText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.headerFrame = headerFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UixLayoutAboutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return UixLayoutAboutHeaderBinding.inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UixLayoutAboutHeaderBinding bind(@NonNull View rootLayout) {
        // Lookups run avatar, content, title, subtitle, version. If both the avatar and version
        // views are absent, only the avatar's resource name appears in the exception message,
        // because the method stops at the first gap.
        int avatarImageId = ResourceIds.GroupTwoIds.avatarImageId;
        CircleImageView avatarImage = ViewBindings.findChildViewById(rootLayout, avatarImageId);
        if (avatarImage == null) {
            String missingId = rootLayout.getResources().getResourceName(avatarImageId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int contentId = ResourceIds.GroupTwoIds.contentLayoutId;
        LinearLayout content = ViewBindings.findChildViewById(rootLayout, contentId);
        if (content == null) {
            String missingId = rootLayout.getResources().getResourceName(contentId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root view doubles as the header frame.
        FrameLayout headerFrame = (FrameLayout) rootLayout;
        int titleId = ResourceIds.GroupTwoIds.firstTextId;
        NormalTextView title = ViewBindings.findChildViewById(rootLayout, titleId);
        if (title == null) {
            String missingId = rootLayout.getResources().getResourceName(titleId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int subtitleId = ResourceIds.GroupTwoIds.secondTextId;
        NormalTextView subtitle = ViewBindings.findChildViewById(rootLayout, subtitleId);
        if (subtitle == null) {
            String missingId = rootLayout.getResources().getResourceName(subtitleId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int versionId = ResourceIds.GroupTwoIds.thirdTextId;
        NormalTextView version = ViewBindings.findChildViewById(rootLayout, versionId);
        if (version == null) {
            String missingId = rootLayout.getResources().getResourceName(versionId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // headerFrame is passed for both the root and headerFrame parameters, so getRoot() and
        // headerFrame return one instance; a root that is not a FrameLayout has already failed at
        // the earlier cast.
        return new UixLayoutAboutHeaderBinding(headerFrame, avatarImage, content, headerFrame, title,
                subtitle, version);
    }

    @NonNull
    public static UixLayoutAboutHeaderBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches directly; passing parent still lets it build layout params
        // for the root from the parent's type, and addView below attaches only when asked.
        // attachToParent true requires a non-null parent.
        View rootLayout = inflater.inflate(ResourceIds.DrawableResources.aboutHeaderLayout, parent, false);
        if (attachToParent) {
            parent.addView(rootLayout);
        }
        return UixLayoutAboutHeaderBinding.bind(rootLayout);
    }
}
