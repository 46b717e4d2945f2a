/*
 * Binds the feedback-thanks layout, a LinearLayout root with an action NormalButton, a Lottie
 * animation view and two NormalTextViews. bind is the single place that resolves child views;
 * inflate passes a null parent to inflateWithParent, which inflates the layout and then calls
 * bind. Lookups run in field order and stop at the first missing ID with a NullPointerException,
 * so callers never receive a partly filled binding.
 */
package me.drarebex.uix.pages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.resources2.ResourceIds;

import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.text.NormalTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixLayoutFeedbackThanksBinding implements ViewBinding {
    @NonNull()
    public final LinearLayout rootLayout;

    @NonNull()
    public final NormalButton actionButton;

    /**
     * The generic lookup's result is cast on assignment in bind, so a view of another class under
     * animationViewId throws ClassCastException there rather than the missing-view exception.
     */
    @NonNull()
    public final LottieAnimationView animationView;

    @NonNull()
    public final NormalTextView titleText;

    @NonNull()
    public final NormalTextView messageText;

    public UixLayoutFeedbackThanksBinding(@NonNull LinearLayout rootLayout, @NonNull NormalButton actionButton,
                                          @NonNull LottieAnimationView animationView, @NonNull NormalTextView titleText,
                                          @NonNull NormalTextView messageText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.animationView = animationView;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UixLayoutFeedbackThanksBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root, so the root's
        // layout_ attributes from the XML are not applied by inflation.
        return UixLayoutFeedbackThanksBinding.inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UixLayoutFeedbackThanksBinding bind(@NonNull View rootLayout) {
        int actionButtonId = ResourceIds.GroupTwoIds.actionButtonId;
        NormalButton actionButton = ViewBindings.findChildViewById(rootLayout, actionButtonId);
        if (actionButton == null) {
            String missingId = rootLayout.getResources().getResourceName(actionButtonId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int animationViewId = ResourceIds.GroupTwoIds.animationViewId;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootLayout, animationViewId);
        if (animationView == null) {
            String missingId = rootLayout.getResources().getResourceName(animationViewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // firstTextId and secondTextId are ID constants shared with the about header binding; here
        // they map to the title and the message.
        int titleTextId = ResourceIds.GroupTwoIds.firstTextId;
        NormalTextView titleText = ViewBindings.findChildViewById(rootLayout, titleTextId);
        if (titleText == null) {
            String missingId = rootLayout.getResources().getResourceName(titleTextId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int messageTextId = ResourceIds.GroupTwoIds.secondTextId;
        NormalTextView messageText = ViewBindings.findChildViewById(rootLayout, messageTextId);
        if (messageText == null) {
            String missingId = rootLayout.getResources().getResourceName(messageTextId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        return new UixLayoutFeedbackThanksBinding((LinearLayout) rootLayout, actionButton, animationView, titleText,
                messageText);
    }

    @NonNull
    public static UixLayoutFeedbackThanksBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView. The inflater itself never
        // attaches, so the root is added at most once.
        View rootLayout = inflater.inflate(ResourceIds.DrawableResources.feedbackThanksLayout, parent, false);
        if (attachToParent) {
            parent.addView(rootLayout);
        }
        return UixLayoutFeedbackThanksBinding.bind(rootLayout);
    }
}
