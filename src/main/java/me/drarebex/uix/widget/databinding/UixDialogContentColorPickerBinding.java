/*
 * Binds the color picker dialog content: four AppCompatSeekBars for red, green, blue and alpha,
 * name labels and value texts for those channels plus a hex label and value, and two plain Views
 * called colorPreview and colorSwatch, all under a LinearLayout root. Callers reach it through
 * inflate, inflateWithParent or bind on an existing view; the first two inflate
 * colorPickerDialogLayout and all three finish in bind. bind resolves sixteen child views in
 * declaration order and throws a NullPointerException on the first missing one, so a returned
 * binding never holds a null field. The binding only holds references and sets no listeners,
 * values or colors.
 */
package me.drarebex.uix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import me.drarebex.uix.widget.text.NormalTextView;

import app.resources3.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class UixDialogContentColorPickerBinding implements ViewBinding {
    @NonNull()
    public final LinearLayout rootLayout;

    /**
     * The four seek bars are looked up first, so a layout missing a seek bar is reported before
     * any problem with the text views.
     */
    @NonNull()
    public final AppCompatSeekBar redSeekBar;

    @NonNull()
    public final AppCompatSeekBar greenSeekBar;

    @NonNull()
    public final AppCompatSeekBar blueSeekBar;

    @NonNull()
    public final AppCompatSeekBar alphaSeekBar;

    /**
     * Label fields and value fields are separate NormalTextViews with separate IDs. Swapping
     * redLabelId and redValueId in the layout would still bind, just to the wrong fields, because
     * bind checks only presence and class.
     */
    @NonNull()
    public final NormalTextView redLabel;

    @NonNull()
    public final NormalTextView greenLabel;

    @NonNull()
    public final NormalTextView blueLabel;

    @NonNull()
    public final NormalTextView alphaLabel;

    @NonNull()
    public final NormalTextView hexLabel;

    /**
     * Value texts are resolved after all five labels, and the hex value comes after the four
     * channel values.
     */
    @NonNull()
    public final NormalTextView redValue;

    @NonNull()
    public final NormalTextView greenValue;

    @NonNull()
    public final NormalTextView blueValue;

    @NonNull()
    public final NormalTextView alphaValue;

    @NonNull()
    public final NormalTextView hexValue;

    /**
     * colorPreview and colorSwatch are typed as plain View, so any view class satisfies them; only
     * their presence under the IDs is enforced.
     */
    @NonNull()
    public final View colorPreview;

    @NonNull()
    public final View colorSwatch;

    /**
     * Seventeen parameters in the same order as the fields. The constructor stores them without
     * checks, so direct construction must supply the same views bind would have found.
     */
    public UixDialogContentColorPickerBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatSeekBar redSeekBar,
                                              @NonNull AppCompatSeekBar greenSeekBar, @NonNull AppCompatSeekBar blueSeekBar,
                                              @NonNull AppCompatSeekBar alphaSeekBar, @NonNull NormalTextView redLabel,
                                              @NonNull NormalTextView greenLabel, @NonNull NormalTextView blueLabel,
                                              @NonNull NormalTextView alphaLabel, @NonNull NormalTextView hexLabel,
                                              @NonNull NormalTextView redValue, @NonNull NormalTextView greenValue,
                                              @NonNull NormalTextView blueValue, @NonNull NormalTextView alphaValue,
                                              @NonNull NormalTextView hexValue, @NonNull View colorPreview,
                                              @NonNull View colorSwatch) {
        this.rootLayout = rootLayout;
        this.redSeekBar = redSeekBar;
        this.greenSeekBar = greenSeekBar;
        this.blueSeekBar = blueSeekBar;
        this.alphaSeekBar = alphaSeekBar;
        this.redLabel = redLabel;
        this.greenLabel = greenLabel;
        this.blueLabel = blueLabel;
        this.alphaLabel = alphaLabel;
        this.hexLabel = hexLabel;
        this.redValue = redValue;
        this.greenValue = greenValue;
        this.blueValue = blueValue;
        this.alphaValue = alphaValue;
        this.hexValue = hexValue;
        this.colorPreview = colorPreview;
        this.colorSwatch = colorSwatch;
    }

    /**
     * Returns the same LinearLayout passed as rootLayout, narrowed from View so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UixDialogContentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, inflation gives the root no layout params, so a caller
        // that adds it later must supply them or gets the container's defaults.
        return UixDialogContentColorPickerBinding.inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UixDialogContentColorPickerBinding bind(@NonNull View rootLayout) {
        // Each block repeats one pattern: read the ID constant, search below rootLayout, and on
        // null convert the ID to its resource name for the message. With all sixteen views
        // present, no branch runs and control falls through to the constructor.
        int redSeekBarId = ResourceIds.ResourceIds2.redSeekBarId;
        AppCompatSeekBar redSeekBar = ViewBindings.findChildViewById(rootLayout, redSeekBarId);
        if (redSeekBar == null) {
            // The resource name is looked up only on failure, so the success path does no string
            // work.
            String missingId = rootLayout.getResources().getResourceName(redSeekBarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int greenSeekBarId = ResourceIds.ResourceIds2.greenSeekBarId;
        AppCompatSeekBar greenSeekBar = ViewBindings.findChildViewById(rootLayout, greenSeekBarId);
        if (greenSeekBar == null) {
            String missingId = rootLayout.getResources().getResourceName(greenSeekBarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int blueSeekBarId = ResourceIds.ResourceIds2.blueSeekBarId;
        AppCompatSeekBar blueSeekBar = ViewBindings.findChildViewById(rootLayout, blueSeekBarId);
        if (blueSeekBar == null) {
            String missingId = rootLayout.getResources().getResourceName(blueSeekBarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // alphaSeekBar is checked after the three color bars, so a layout lacking both
        // greenSeekBar and alphaSeekBar reports greenSeekBarId.
        int alphaSeekBarId = ResourceIds.ResourceIds2.alphaSeekBarId;
        AppCompatSeekBar alphaSeekBar = ViewBindings.findChildViewById(rootLayout, alphaSeekBarId);
        if (alphaSeekBar == null) {
            String missingId = rootLayout.getResources().getResourceName(alphaSeekBarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int redLabelId = ResourceIds.ResourceIds2.redLabelId;
        NormalTextView redLabel = ViewBindings.findChildViewById(rootLayout, redLabelId);
        if (redLabel == null) {
            String missingId = rootLayout.getResources().getResourceName(redLabelId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int greenLabelId = ResourceIds.ResourceIds2.greenLabelId;
        NormalTextView greenLabel = ViewBindings.findChildViewById(rootLayout, greenLabelId);
        if (greenLabel == null) {
            String missingId = rootLayout.getResources().getResourceName(greenLabelId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int blueLabelId = ResourceIds.ResourceIds2.blueLabelId;
        NormalTextView blueLabel = ViewBindings.findChildViewById(rootLayout, blueLabelId);
        if (blueLabel == null) {
            String missingId = rootLayout.getResources().getResourceName(blueLabelId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int alphaLabelId = ResourceIds.ResourceIds2.alphaLabelId;
        NormalTextView alphaLabel = ViewBindings.findChildViewById(rootLayout, alphaLabelId);
        if (alphaLabel == null) {
            String missingId = rootLayout.getResources().getResourceName(alphaLabelId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // hexLabel has no matching seek bar; it pairs only with hexValue.
        int hexLabelId = ResourceIds.ResourceIds2.hexLabelId;
        NormalTextView hexLabel = ViewBindings.findChildViewById(rootLayout, hexLabelId);
        if (hexLabel == null) {
            String missingId = rootLayout.getResources().getResourceName(hexLabelId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int redValueId = ResourceIds.ResourceIds2.redValueId;
        NormalTextView redValue = ViewBindings.findChildViewById(rootLayout, redValueId);
        if (redValue == null) {
            String missingId = rootLayout.getResources().getResourceName(redValueId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int greenValueId = ResourceIds.ResourceIds2.greenValueId;
        NormalTextView greenValue = ViewBindings.findChildViewById(rootLayout, greenValueId);
        if (greenValue == null) {
            String missingId = rootLayout.getResources().getResourceName(greenValueId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int blueValueId = ResourceIds.ResourceIds2.blueValueId;
        NormalTextView blueValue = ViewBindings.findChildViewById(rootLayout, blueValueId);
        if (blueValue == null) {
            String missingId = rootLayout.getResources().getResourceName(blueValueId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int alphaValueId = ResourceIds.ResourceIds2.alphaValueId;
        NormalTextView alphaValue = ViewBindings.findChildViewById(rootLayout, alphaValueId);
        if (alphaValue == null) {
            String missingId = rootLayout.getResources().getResourceName(alphaValueId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int hexValueId = ResourceIds.ResourceIds2.hexValueId;
        NormalTextView hexValue = ViewBindings.findChildViewById(rootLayout, hexValueId);
        if (hexValue == null) {
            String missingId = rootLayout.getResources().getResourceName(hexValueId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // These last two lookups are typed View, so the result of findChildViewById needs no
        // narrower cast and only the null check can fail.
        int colorPreviewId = ResourceIds.ResourceIds2.colorPreviewId;
        View colorPreview = ViewBindings.findChildViewById(rootLayout, colorPreviewId);
        if (colorPreview == null) {
            String missingId = rootLayout.getResources().getResourceName(colorPreviewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        int colorSwatchId = ResourceIds.ResourceIds2.colorSwatchId;
        View colorSwatch = ViewBindings.findChildViewById(rootLayout, colorSwatchId);
        if (colorSwatch == null) {
            String missingId = rootLayout.getResources().getResourceName(colorSwatchId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Arguments follow the constructor order exactly. Because many share the NormalTextView
        // type, a reordering here would still compile but put views in the wrong fields.
        return new UixDialogContentColorPickerBinding((LinearLayout) rootLayout, redSeekBar, greenSeekBar,
                blueSeekBar, alphaSeekBar, redLabel, greenLabel, blueLabel, alphaLabel, hexLabel,
                redValue, greenValue, blueValue, alphaValue, hexValue, colorPreview, colorSwatch);
    }

    @NonNull
    public static UixDialogContentColorPickerBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent to get layout params but is never attached by the
        // inflater. The explicit addView attaches it only when asked, and in that case parent must
        // be non-null.
        View rootLayout = inflater.inflate(ResourceIds.LayoutIds.colorPickerDialogLayout, parent, false);
        if (attachToParent) {
            parent.addView(rootLayout);
        }
        // bind runs on the new root after any attach, so attaching first has no effect on which
        // views are found.
        return UixDialogContentColorPickerBinding.bind(rootLayout);
    }
}
