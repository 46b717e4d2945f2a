/*
 * Gathers the layout ids and view ids of the shared uix widgets, dialogs and lyric list into three
 * nested classes that hold only constants, with each field copying one field of the app's R class.
 * Code refers to these fields instead of R directly, and removing or renaming a resource fails to
 * compile at the field that names it. ResourceIds2 here is a nested class of this ResourceIds and
 * is unrelated to app.resources2.ResourceIds.
 */
package app.resources3;

import me.drarebex.leafnote.R;

/**
 * Layout and view ids of the uix widget bindings and the lyric list.
 */
public final class ResourceIds {

    /**
     * These are layout ids. The upper-case LYRIC_ fields name the lyric list's row layouts, and
     * the rest are named after their layout files without the uix_ prefix.
     */
    public static final class LayoutIds {
        /**
         * LYRIC_FOOTER reads the generic uix_item_bottom_padding layout rather than a
         * lyric-specific one, so editing that file changes this footer as well.
         */
        public static final int LYRIC_FOOTER = R.layout.uix_item_bottom_padding;
        public static final int LYRIC_HEADER = R.layout.uix_item_lyric_top_padding;
        public static final int LYRIC_LINE = R.layout.uix_item_lyric;
        /**
         * LYRIC_SPACE is the layout uix_item_lyric_tips. The field name and file name differ, so
         * search by the file name when tracing it.
         */
        public static final int LYRIC_SPACE = R.layout.uix_item_lyric_tips;
        public static final int addressDialogLayout = R.layout.uix_dialog_content_address;
        public static final int colorPickerDialogLayout = R.layout.uix_dialog_content_color_picker;
        public static final int dialogContentEditSimple = R.layout.uix_dialog_content_edit_simple;
        public static final int dialogContentInfo = R.layout.uix_dialog_content_info;
        /**
         * The custom and simple list dialog contents are separate layouts with separate ids.
         */
        public static final int dialogContentListCustom = R.layout.uix_dialog_content_list_custom;
        public static final int dialogContentListSimple = R.layout.uix_dialog_content_list_simple;
        public static final int dialogContentPageGrid = R.layout.uix_dialog_content_page_grid;
        public static final int dialogContentSimple = R.layout.uix_dialog_content_simple;
        public static final int dialogFooterSimple = R.layout.uix_dialog_footer_simple;
        public static final int loadingButton = R.layout.uix_loading_button;
        public static final int messageDialog = R.layout.uix_message_dialog;
        /**
         * The pin lock view uses one layout for number keys and another for the delete key.
         */
        public static final int pinlockviewDeleteItem = R.layout.uix_pinlockview_layout_delete_item;
        public static final int pinlockviewNumberItem = R.layout.uix_pinlockview_layout_number_item;
        public static final int popupLayout = R.layout.uix_popup_layout;
        public static final int toast = R.layout.uix_toast;
    }

    /**
     * Field names here equal their R.id names, and LYRIC_LINE_VIEW keeps the upper case of the
     * lyric layout fields above.
     */
    public static final class ViewIds {
        public static final int LYRIC_LINE_VIEW = R.id.LYRIC_LINE_VIEW;
        public static final int animationView = R.id.animationView;
        public static final int bottomLayout = R.id.bottomLayout;
        public static final int clearEditText = R.id.clearEditText;
        public static final int deleteIcon = R.id.deleteIcon;
        public static final int dialogMessage = R.id.dialogMessage;
        /**
         * divider, firstDivider and secondDivider are three distinct ids. So are the first, second
         * and third text views, and so are textView and normalTextView.
         */
        public static final int divider = R.id.divider;
        public static final int firstDivider = R.id.firstDivider;
        public static final int firstTextView = R.id.firstTextView;
        public static final int iconView = R.id.iconView;
        public static final int imageView = R.id.imageView;
        public static final int itemView = R.id.itemView;
        public static final int messageView = R.id.messageView;
        public static final int middleLayout = R.id.middleLayout;
        public static final int normalTextView = R.id.normalTextView;
        public static final int pageIndicator = R.id.pageIndicator;
        public static final int placeholderLayout = R.id.placeholderLayout;
        public static final int primaryButton = R.id.primaryButton;
        public static final int progressBar = R.id.progressBar;
        public static final int recyclerView = R.id.recyclerView;
        public static final int scrollView = R.id.scrollView;
        public static final int secondButton = R.id.secondButton;
        public static final int secondDivider = R.id.secondDivider;
        public static final int secondTextView = R.id.secondTextView;
        public static final int shadowLine = R.id.shadowLine;
        public static final int shadowView = R.id.shadowView;
        public static final int shimmerLayout = R.id.shimmerLayout;
        public static final int textView = R.id.textView;
        public static final int thirdTextView = R.id.thirdTextView;
        public static final int titleView = R.id.titleView;
        public static final int toastMessage = R.id.toastMessage;
        public static final int topLayout = R.id.topLayout;
        public static final int viewPager = R.id.viewPager;
    }

    /**
     * These view ids are grouped by name prefix. Alpha, red, green and blue each have a label,
     * seek bar and value id, and province, city and district each have a label, list and shadow
     * id.
     */
    public static final class ResourceIds2 {
        public static final int alphaLabelId = R.id.alphaLabelId;
        public static final int alphaSeekBarId = R.id.alphaSeekBarId;
        public static final int alphaValueId = R.id.alphaValueId;
        public static final int blueLabelId = R.id.blueLabelId;
        public static final int blueSeekBarId = R.id.blueSeekBarId;
        public static final int blueValueId = R.id.blueValueId;
        public static final int cityLabelId = R.id.cityLabelId;
        public static final int cityListId = R.id.cityListId;
        public static final int cityShadowId = R.id.cityShadowId;
        public static final int colorPreviewId = R.id.colorPreviewId;
        public static final int colorSwatchId = R.id.colorSwatchId;
        public static final int districtLabelId = R.id.districtLabelId;
        public static final int districtListId = R.id.districtListId;
        public static final int districtShadowId = R.id.districtShadowId;
        public static final int greenLabelId = R.id.greenLabelId;
        public static final int greenSeekBarId = R.id.greenSeekBarId;
        public static final int greenValueId = R.id.greenValueId;
        /**
         * Unlike the four channels around it, hex has a label and value id but no seek bar id.
         */
        public static final int hexLabelId = R.id.hexLabelId;
        public static final int hexValueId = R.id.hexValueId;
        /**
         * The three idSlot ids for empty, header and list stand apart from the prefixed groups
         * above.
         */
        public static final int idSlotEmpty = R.id.idSlotEmpty;
        public static final int idSlotHeader = R.id.idSlotHeader;
        public static final int idSlotList = R.id.idSlotList;
        public static final int provinceLabelId = R.id.provinceLabelId;
        public static final int provinceListId = R.id.provinceListId;
        public static final int provinceShadowId = R.id.provinceShadowId;
        public static final int redLabelId = R.id.redLabelId;
        public static final int redSeekBarId = R.id.redSeekBarId;
        public static final int redValueId = R.id.redValueId;
    }
}
