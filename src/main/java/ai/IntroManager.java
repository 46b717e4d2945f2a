/*
 * Coordinates one-time and usage-triggered prompts through static members backed by a single
 * instance. Persistent flags and per-event usage counters live in the KV store, while
 * introShownThisSession is held in memory and limits showAppIntro to one attempt per process.
 * recordUsageAndShow bumps a counter and, once an event's threshold is reached, posts that event
 * to the shared eventBus LiveData; observeIntroEvent lets each screen listen for one event only.
 * Other entry points build the homepage message with clickable links, the rating dialog, the
 * feedback style page and the share intent.
 */
package ai;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

import app.blur.MenuDialog;
import app.common2.GlobalCustomKt;
import app.config.AppConfigManager;
import app.config.TrackManager;
import app.dialog2.DialogCustomKt;
import extensions.AppInfo;
import extensions.HashKt;
import app.extensions.ResourceUtils;
import app.feedback.FeedbackBusinessHandler;
import app.drarerio.AppIntroConfig;
import app.net2.Net;

import logging.LogUtils;

import page.PageStyleFragment;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;
import me.drarebex.uix.pages.appintro.IntroActivity;
import me.drarebex.utils.store.KV;
import me.drarebex.vmlib.comn.ContainerActivity;

import rating.RatingOptions;

import utils.IntentUtils;
import me.drarebex.vmlib.comn.Navigation;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.jvm.JvmStatic;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension({"SMAP\nIntroManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 IntroManager.kt\nme/drarebex/leafnote/manager/IntroManager\n+ 2 BeautyDialog.kt\nme/drarebex/uix/widget/dialog/BeautyDialogKt\n+ 3 RatingContent.kt\nme/drarebex/uix/pages/rating/RatingContentKt\n+ 4 TextStyleBean.kt\nme/drarebex/uix/common/bean/TextStyleBeanKt\n+ 5 LKtx.kt\nme/drarebex/utils/ktx/LKtxKt\n+ 6 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,262:1\n534#2,4:263\n538#2,2:273\n123#3,2:267\n125#3:272\n83#4,3:269\n83#4,3:275\n83#4,3:278\n12#5,3:281\n12#5,3:288\n766#6:284\n857#6,2:285\n1054#6:287\n1855#6,2:291\n*S KotlinDebug\n*F\n+ 1 IntroManager.kt\nme/drarebex/leafnote/manager/IntroManager\n*L\n102#1:263,4\n102#1:273,2\n105#1:267,2\n105#1:272\n106#1:269,3\n134#1:275,3\n137#1:278,3\n182#1:281,3\n191#1:288,3\n184#1:284\n184#1:285,2\n186#1:287\n226#1:291,2\n*E\n"})
public final class IntroManager {

    // Persistent flag read by showAppIntro. markIntroDisplayed writes true under it and
    // resetIntroDisplayed removes it, after which the intro can launch again.
    @NotNull
    public static final String INTRO_DISPLAYED_KEY = "__app_shell_is_app_intro_500_displayed__";

    @NotNull
    public static final IntroManager INSTANCE = new IntroManager();

    // Single channel for all usage-triggered events. It holds only the latest value, so a second
    // post before observers run replaces the first. Observers that attach later still receive the
    // last value once they become active.
    @NotNull
    public static final MutableLiveData<IntroEvent> eventBus = new MutableLiveData<>();
    // Starts false in each new process and nothing here sets it back, so it lasts until the
    // process ends.
    public static boolean introShownThisSession;

    @JvmStatic
    @Nullable
    public static final HomepageMessage getHomepageMessage() {
        CharSequence charSequenceLinkify;
        // A missing config key and an empty value are treated alike: both reach the isEmpty check
        // and return null.
        String string = AppConfigManager.hasKey("common#app_homepage_message") ? AppConfigManager.getString("common#app_homepage_message") : null;
        if (string == null) {
            string = "";
        }
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        // The KV flag is keyed by a hash of the message text, so a true flag suppresses only that
        // exact text; a changed message hashes to a new key and shows again. The hash is returned
        // as HomepageMessage.key so the same flag can be found later.
        String keyHash = HashKt.hashKey(string);
        if (KV.get().getBoolean(keyHash, false)) {
            return null;
        }
        charSequenceLinkify = INSTANCE.linkify(string);
        return new HomepageMessage(keyHash, string, charSequenceLinkify);
    }

    @JvmStatic
    public static final void resetIntroDisplayed() {
        KV.get().remove(INTRO_DISPLAYED_KEY);
    }

    @JvmStatic
    public static final void markIntroDisplayed() {
        KV.get().put(INTRO_DISPLAYED_KEY, true);
    }

    @JvmStatic
    public static final void openStylePage(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        // The theme's style id and the direction value 5 are passed as extras, while the page
        // style built below and the feedback handler class are passed as args; all of them are
        // attached before start is called.
        Navigation.Builder builderPutExtra = ContainerActivity.of(PageStyleFragment.class).putExtra("__extra_key_theme_id", theme.getStyle()).putExtra("__extra_key_activity_direction", 5);
        // Primary and secondary text colors are taken from the current theme, so the page matches
        // it.
        PageStyleFragment.PageStyle pageStyle = new PageStyleFragment.PageStyle();
        TextStyleBeanBuilder textStyleBeanBuilder = new TextStyleBeanBuilder();
        textStyleBeanBuilder.withColor(theme.getTextColorPrimary());
        pageStyle.setPrimaryStyle(textStyleBeanBuilder.build());
        TextStyleBeanBuilder textStyleBeanBuilder2 = new TextStyleBeanBuilder();
        textStyleBeanBuilder2.withColor(theme.getTextColorSecondary());
        pageStyle.setSecondaryStyle(textStyleBeanBuilder2.build());
        Unit unit = Unit.INSTANCE;
        builderPutExtra.putArg("arg_page_style", pageStyle).putArg("arg_business_handler_class", FeedbackBusinessHandler.class).start(context);
    }

    @JvmStatic
    public static final void recordUsageAndShow(@NotNull IntroEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Each event name gets its own counter key, so usage of one event never advances another
        // event's threshold.
        String str = "__business_" + event.name() + "_usage_count__";
        int i = KV.get().getInt(str, 0) + 1;
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debug("detecting business usage count intro, count[" + i + "]");
        }
        KV.get().put(str, i);
        // Only entries identical to event pass this filter, so thresholds that belong to other
        // events are ignored.
        Iterable<IntroEvent> all = IntroEvent.getAll();
        Collection<IntroEvent> filtered = new ArrayList<>();
        for (IntroEvent item : all) {
            if (item == event) {
                filtered.add(item);
            }
        }
        // Highest usage threshold first, so the first one reached wins.
        Iterator<IntroEvent> it = CollectionsKt.sortedWith(filtered, new Comparator<IntroEvent>() {
            @Override
            public final int compare(IntroEvent t, IntroEvent t2) {
                return ComparisonsKt.compareValues(t2.getUsageCount(), t.getUsageCount());
            }
        }).iterator();
        // Takes the first sorted entry whose usageCount is at most the new count. Example: with a
        // threshold of 3, counts 1 and 2 give null, and count 3 selects the entry; counts 4, 5 and
        // onward still select it.
        IntroEvent introEvent;
        do {
            if (!it.hasNext()) {
                introEvent = null;
                break;
            }
            introEvent = it.next();
        } while (introEvent.getUsageCount() > i);
        if (introEvent != null) {
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debug("detected business usage count intro[" + introEvent + "], count[" + i + "]");
            }
            // The displayed flag includes the threshold, so each threshold of an event has its own
            // flag. While that flag is unset, every call at or above the threshold posts the event
            // again.
            String str2 = "__is_business_" + introEvent.name() + "_usage_count_" + introEvent.getUsageCount() + "_displayed__";
            if (KV.get().getBoolean(str2, false)) {
                return;
            }
            // postValue lets this run off the main thread; LiveData delivers the value to
            // observers later, on the main thread.
            eventBus.postValue(introEvent);
        }
    }

    @JvmStatic
    public static final void showRatingDialog(@NotNull final AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ThemeStyle currentThemeStyle = GlobalCustomKt.getCurrentThemeStyle();
        String dialogTag = AppInfo.getDialogTag();
        MenuDialog.NoteDialogBuilder noteDialogBuilder = new MenuDialog.NoteDialogBuilder();
        DialogCustomKt.setBoldTitleDefaults(noteDialogBuilder, ResourceUtils.getString(R.string.F6), 0, 2, null);
        noteDialogBuilder.setDarkMode(currentThemeStyle.isDarkTheme());
        RatingOptions.Builder builder = new RatingOptions.Builder();
        TextStyleBeanBuilder textStyleBeanBuilder = new TextStyleBeanBuilder();
        textStyleBeanBuilder.withColor(currentThemeStyle.getTextColorSecondary());
        textStyleBeanBuilder.withColor(-7829368);
        textStyleBeanBuilder.withSize(15.0f);
        builder.setTextStyle(textStyleBeanBuilder.build());
        // Ratings of 4 and up count as a like. The callback below uses the same cut-off of 4 to
        // choose between the store page and the feedback page.
        builder.setLikeThreshold(4);
        // Bridges the generic two-argument Function2 to the typed invoke, casting the dialog and
        // unboxing the rating to an int.
        final class RatedCallback extends Lambda implements Function2 {
            public RatedCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((MenuDialog) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(@Nullable MenuDialog menuDialog, int i) {
                // Example: a rating of 5 opens the store listing for the fixed package name, while
                // a rating of 3 opens the style/feedback page. In both cases the dialog is
                // dismissed afterwards if one was passed.
                if (i >= 4) {
                    TrackManager.INSTANCE.trackLegacy("main_like_rate");
                    AppCompatActivity appCompatActivity = activity;
                    Intent intentLaunchMarketIntent = IntentUtils.getLaunchMarketIntent("com.example.notes");
                    Intrinsics.checkNotNullExpressionValue(intentLaunchMarketIntent, "getLaunchMarketIntent(...)");
                    GlobalCustomKt.startActivitySafely(appCompatActivity, intentLaunchMarketIntent);
                } else {
                    TrackManager.INSTANCE.trackLegacy("main_like_feedback");
                    openStylePage(activity);
                }
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
            }
        }
        builder.setOnRatedListener(new RatedCallback());
        noteDialogBuilder.setContent(builder.build());
        // The dialog is shown through the activity's support FragmentManager under the shared
        // dialog tag from AppInfo.
        MenuDialog menuDialogBuild = noteDialogBuilder.create();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        menuDialogBuild.show(supportFragmentManager, dialogTag);
    }

    @JvmStatic
    public static final void showAppIntro(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The session flag is set before the persisted check, so a second call in the same process
        // returns early even when the first call found the intro already displayed. Launching the
        // intro does not set INTRO_DISPLAYED_KEY; that is left to markIntroDisplayed.
        if (introShownThisSession) {
            return;
        }
        introShownThisSession = true;
        if (KV.get().getBoolean(INTRO_DISPLAYED_KEY, false)) {
            return;
        }
        IntroActivity.Companion.start(context, AppIntroConfig.class);
    }

    public final void showRatingDialog$dismissRating(AppCompatActivity appCompatActivity) {
    }

    @JvmStatic
    public static final void observeIntroEvent(@NotNull LifecycleOwner owner, @NotNull final IntroEvent event, @NotNull final Observer<IntroEvent> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Each registration adds its own wrapper to the shared LiveData. Every wrapper therefore
        // sees all posted events and forwards only the matching ones.
        eventBus.observe(owner, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                IntroManager.observeIntroEvent$lambda$1(event, observer, (IntroEvent) obj);
            }
        });
    }

    public static final void observeIntroEvent$lambda$1(IntroEvent introEvent, Observer observer, IntroEvent it) {
        Intrinsics.checkNotNullParameter(introEvent, "$event");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        // Events other than the one registered for are dropped here, so observer is never called
        // with them.
        if (it == introEvent) {
            Intrinsics.checkNotNull(it);
            observer.onChanged(it);
        }
    }

    @JvmStatic
    public static final void onIntroEvent(@NotNull AppCompatActivity activity, @NotNull IntroEvent event) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @JvmStatic
    public static final void shareApp(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The share text is the R.string.Sc format string, with the home URL as its single
        // argument.
        String string = ResourceUtils.getString(R.string.Sc);
        Net net = Net.INSTANCE;
        String str = String.format(string, Arrays.copyOf(new Object[]{net.homeUrl()}, 1));
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        Intent intentGetShareTextIntent = IntentUtils.getShareTextIntent(str);
        Intrinsics.checkNotNullExpressionValue(intentGetShareTextIntent, "getShareTextIntent(...)");
        GlobalCustomKt.startActivitySafely(context, intentGetShareTextIntent);
    }

    public final CharSequence linkify(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        for (String str : CollectionsKt.listOf(new String[]{"http://", "https://"})) {
            try {
                Result.Companion companion = Result.Companion;
                int length = spannableStringBuilder.length();
                int end;
                // Each link runs from its protocol up to the next whitespace or the end of the text.
                for (int start = StringsKt.indexOf(spannableStringBuilder, str, 0, false); start >= 0 && start < length; start = StringsKt.indexOf(spannableStringBuilder,
                        str, end - 1, false)) {
                    for (end = start; end < length; end++) {
                        if (CharsKt.isWhitespace(spannableStringBuilder.charAt(end)) || end == length - 1) {
                            // The next search resumes at end - 1, which is at least six characters
                            // past the current start, so the outer loop always moves forward.
                            String url = spannableStringBuilder.subSequence(start, end == length - 1 ? length : end).toString();
                            spannableStringBuilder.setSpan(new UrlClickSpan(url), start, end == length - 1 ? length : end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
            }
        }
        return spannableStringBuilder;
    }

    // Immutable value for the homepage message: key is the hash used for the KV flag, value is the
    // raw config text and message is its linkified form for display.
    public static final class HomepageMessage {

        @NotNull
        public final String key;

        @NotNull
        public final String value;

        @NotNull
        public final CharSequence message;

        public HomepageMessage(@NotNull String key, @NotNull String value, @NotNull CharSequence message) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(message, "message");
            this.key = key;
            this.value = value;
            this.message = message;
        }

        /**
         * Bits 1, 2 and 4 of i mark which of key, value and message were omitted; each omitted one
         * takes the current field instead. obj is ignored.
         */
        public static HomepageMessage copy$default(HomepageMessage homepageMessage, String str, String str2, CharSequence charSequence, int i, Object obj) {
            if ((i & 1) != 0) {
                str = homepageMessage.key;
            }
            if ((i & 2) != 0) {
                str2 = homepageMessage.value;
            }
            if ((i & 4) != 0) {
                charSequence = homepageMessage.message;
            }
            return homepageMessage.copy(str, str2, charSequence);
        }

        @NotNull
        public final String component1() {
            return this.key;
        }

        @NotNull
        public final String component2() {
            return this.value;
        }

        @NotNull
        public final CharSequence component3() {
            return this.message;
        }

        @NotNull
        public final HomepageMessage copy(@NotNull String key, @NotNull String value, @NotNull CharSequence message) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(message, "message");
            return new HomepageMessage(key, value, message);
        }

        @NotNull
        public final String getKey() {
            return this.key;
        }

        @NotNull
        public final CharSequence getMessage() {
            return this.message;
        }

        @NotNull
        public final String getValue() {
            return this.value;
        }

        /**
         * Combines all three fields with the multiplier 31, consistent with equals, which also
         * compares all three.
         */
        public int hashCode() {
            return (((this.key.hashCode() * 31) + this.value.hashCode()) * 31) + this.message.hashCode();
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HomepageMessage)) {
                return false;
            }
            HomepageMessage homepageMessage = (HomepageMessage) other;
            return Intrinsics.areEqual(this.key, homepageMessage.key) && Intrinsics.areEqual(this.value, homepageMessage.value) && Intrinsics.areEqual(this.message, homepageMessage.message);
        }

        @NotNull
        public String toString() {
            return "HomepageMessage(key=" + this.key + ", value=" + this.value + ", message=" + this.message + ")";
        }
    }
}
