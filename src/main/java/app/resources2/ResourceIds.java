/*
 * Gathers the layout and view ids used by the uix page bindings under one class, with each field
 * copying the matching field of the app's R class. The two nested classes hold only these
 * constants and have no methods or state. Each initializer names an R field, so renaming or
 * deleting a layout or id in the resources fails to compile at the field that refers to it.
 */
package app.resources2;

import me.drarebex.leafnote.R;

/**
 * Layout and view ids of the uix pages bindings. DrawableResources holds layouts despite its name. Ids named by number are pinned to that number in res/values/public.xml.
 */
public final class ResourceIds {

    /**
     * Each field takes the R.layout value of the layout file whose name follows the uix_ prefix.
     * Field names do not always match file names, so read the initializer before assuming which
     * file a field means.
     */
    public static final class DrawableResources {
        public static final int aboutHeaderLayout = R.layout.uix_layout_about_header;
        public static final int feedbackThanksLayout = R.layout.uix_layout_feedback_thanks;
        public static final int fragmentFeedback = R.layout.uix_fragment_feedback;
        public static final int fragmentTranslation = R.layout.uix_fragment_translation;
        /**
         * itemAppIntro, itemAppIntro2 and itemAppIntro3 point at three separate layout files whose
         * names carry the same suffixes.
         */
        public static final int itemAppIntro = R.layout.uix_item_app_intro;
        public static final int itemAppIntro2 = R.layout.uix_item_app_intro2;
        public static final int itemAppIntro3 = R.layout.uix_item_app_intro3;
        /**
         * NestedRowFactory reads R.layout.uix_item_social_expand directly, so this field and that
         * adapter resolve to the same layout. The row's title view in it is labelTextId.
         */
        public static final int itemSocialExpand = R.layout.uix_item_social_expand;
        public static final int itemSpecialThankLayout = R.layout.uix_item_special_thank;
        public static final int layoutActivityTakePhoto = R.layout.uix_activity_take_photo;
        public static final int layoutDialogContentRating = R.layout.uix_dialog_content_rating;
        public static final int layoutFragmentAbout = R.layout.uix_fragment_about;
        public static final int layoutFragmentCrashHome = R.layout.uix_fragment_crash_home;
        public static final int layoutFragmentCrashInfo = R.layout.uix_fragment_crash_info;
    }

    /**
     * Each field here has the same name as its R.id entry, so searching the resources for a field
     * name finds where that id is declared or used.
     */
    public static final class GroupTwoIds {
        public static final int actionButtonId = R.id.actionButtonId;
        public static final int actionTextId = R.id.actionTextId;
        public static final int animationViewId = R.id.animationViewId;
        public static final int avatarImageId = R.id.avatarImageId;
        public static final int contentLayoutId = R.id.contentLayoutId;
        public static final int firstTextId = R.id.firstTextId;
        public static final int hintTextId = R.id.hintTextId;
        public static final int introTitleTextId = R.id.introTitleTextId;
        /**
         * NestedRowFactory sets each nested row's title and text style on this id.
         */
        public static final int labelTextId = R.id.labelTextId;
        /**
         * These are two distinct ids, so a screen holding two lists can look each one up
         * separately.
         */
        public static final int recyclerViewIdA = R.id.recyclerViewIdA;
        public static final int recyclerViewIdB = R.id.recyclerViewIdB;
        /**
         * These nine fields keep the numeric names of their R.id entries as they stand. Each
         * initializer must name its R entry exactly, so renaming the resource means editing the
         * initializer too.
         */
        public static final int resId2131361955 = R.id.resId2131361955;
        public static final int resId2131362008 = R.id.resId2131362008;
        public static final int resId2131362009 = R.id.resId2131362009;
        public static final int resId2131362034 = R.id.resId2131362034;
        public static final int resId2131362194 = R.id.resId2131362194;
        public static final int resId2131362198 = R.id.resId2131362198;
        public static final int resId2131362206 = R.id.resId2131362206;
        public static final int resId2131362280 = R.id.resId2131362280;
        public static final int resId2131362344 = R.id.resId2131362344;
        public static final int resIdAboutImage1 = R.id.resIdAboutImage1;
        public static final int resIdAboutImage2 = R.id.resIdAboutImage2;
        public static final int resIdAboutText = R.id.resIdAboutText;
        public static final int resIdArcImageView = R.id.resIdArcImageView;
        public static final int resIdBottomRatioFrame = R.id.resIdBottomRatioFrame;
        public static final int resIdCameraView = R.id.resIdCameraView;
        public static final int resIdCoordinatorLayout = R.id.resIdCoordinatorLayout;
        /**
         * The crash home screen has two button ids and an image id. The crash info screen has its
         * own button and text ids just below.
         */
        public static final int resIdCrashHomeFirstButton = R.id.resIdCrashHomeFirstButton;
        public static final int resIdCrashHomeImage = R.id.resIdCrashHomeImage;
        public static final int resIdCrashHomeSecondButton = R.id.resIdCrashHomeSecondButton;
        public static final int resIdCrashInfoButton = R.id.resIdCrashInfoButton;
        public static final int resIdCrashInfoText = R.id.resIdCrashInfoText;
        public static final int resIdFooterText = R.id.resIdFooterText;
        public static final int resIdListShadowView = R.id.resIdListShadowView;
        public static final int resIdMessageText = R.id.resIdMessageText;
        /**
         * The rating ids come in four, one each for the bar, button, image and text, and each is
         * its own R.id entry.
         */
        public static final int resIdRatingBar = R.id.resIdRatingBar;
        public static final int resIdRatingButton = R.id.resIdRatingButton;
        public static final int resIdRatingImage = R.id.resIdRatingImage;
        public static final int resIdRatingText = R.id.resIdRatingText;
        public static final int resIdRecyclerView = R.id.resIdRecyclerView;
        public static final int resIdTakePhotoFrame = R.id.resIdTakePhotoFrame;
        /**
         * These are seven numbered image ids, one per field. An eighth image needs both a new id
         * in the resources and a new field here.
         */
        public static final int resIdTakePhotoImage1 = R.id.resIdTakePhotoImage1;
        public static final int resIdTakePhotoImage2 = R.id.resIdTakePhotoImage2;
        public static final int resIdTakePhotoImage3 = R.id.resIdTakePhotoImage3;
        public static final int resIdTakePhotoImage4 = R.id.resIdTakePhotoImage4;
        public static final int resIdTakePhotoImage5 = R.id.resIdTakePhotoImage5;
        public static final int resIdTakePhotoImage6 = R.id.resIdTakePhotoImage6;
        public static final int resIdTakePhotoImage7 = R.id.resIdTakePhotoImage7;
        public static final int resIdTakePhotoLinearLayout = R.id.resIdTakePhotoLinearLayout;
        public static final int resIdTakePhotoRatioFrame = R.id.resIdTakePhotoRatioFrame;
        public static final int resIdTextView = R.id.resIdTextView;
        public static final int resIdTitleText = R.id.resIdTitleText;
        public static final int resIdToolbar = R.id.resIdToolbar;
        public static final int scrollContainerId = R.id.scrollContainerId;
        public static final int secondTextId = R.id.secondTextId;
        public static final int shadowListId = R.id.shadowListId;
        /**
         * textIdA, textIdB and textIdC are three separate ids, not an indexed set, and code
         * reaches each through its own field.
         */
        public static final int textIdA = R.id.textIdA;
        public static final int textIdB = R.id.textIdB;
        public static final int textIdC = R.id.textIdC;
        public static final int thankTextId = R.id.thankTextId;
        public static final int thirdTextId = R.id.thirdTextId;
        public static final int titleTextId = R.id.titleTextId;
        public static final int typeSpinnerId = R.id.typeSpinnerId;
    }
}
