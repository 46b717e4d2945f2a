/*
 * Builds the note viewer's side drawer. The drawer has a table of contents from the note's
 * headers, lists of notes that link out of and into this note, the last-modified time and an info
 * button. The constructor styles the drawer panels from the theme accent colour and wires the info
 * button. setupNoteHeaders and setupNoteLinks are then called with data, and each rebuilds its own
 * panel from scratch. Header and link clicks first run entitlement checks on a stored user record
 * and time-stamped flags, then scroll the markdown view or open another viewer; a failed check
 * shows a "premium-required" dialog. Both setup methods catch any throwable, print it and return
 * it as a Kotlin Result value.
 */
package viewer;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import java.util.Date;
import java.util.List;

import app.codestyle.NoteTabPagerAdapter;
import app.common2.GlobalCustomKt;
import drawable.BackgroundKt;
import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.DimensionExtKt;
import app.extensions.ResourceUtils;
import app.extensions.ViewClickKt;
import app.extensions.ViewPropertiesKt;
import app.lorvara.OptionsMenuManager;
import app.common2.DateFormatStyle;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.databinding.ActivityViewerBinding;
import me.drarebex.leafnote.databinding.ItemNoteLinkBinding;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.note.MarkdownViewFragment;
import me.drarebex.leafnote.view.note.NoteFragment;
import me.drarebex.leafnote.view.note.ViewerActivity;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;
import app.notes.model.NoteHeader;
import user.repo.AppRepo;
import user.repo.DeviceRepo;
import app.viewmodel.ViewerViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the drawer views through the activity binding and turns header and link lists into
 * clickable rows, gating each click on VIP, premium and pro checks.
 */
public final class ViewerDrawerHandler {
   @NotNull
   public final ViewerActivity activity;
   /**
    * May be null; then the info button and header clicks find no fragment and do nothing beyond
    * their checks or dialog.
    */
   @Nullable
   public final NoteTabPagerAdapter host;
   @NotNull
   public final ActivityViewerBinding binding;
   @NotNull
   public final ViewerViewModel viewModel;
   @NotNull
   public final FragmentManager fragmentManager;
   /**
    * Read once in the constructor; every colour used for backgrounds, text and icon tint comes
    * from this snapshot.
    */
   @NotNull
   public final ThemeStyle themeStyle;
   /**
    * Pixel sizes converted from dp once at construction: 4dp padding, 4dp corner radius, 0.5dp
    * stroke, 3dp vertical and 8dp horizontal padding.
    */
   public final int paddingSmall;
   public final float cornerRadius;
   public final int strokeWidth;
   public final int verticalPadding;
   /**
    * Besides row end padding, this is the indent unit per header level and the top padding of the
    * incoming-links title.
    */
   public final int horizontalPadding;

   /**
    * Styles the drawer and sets the time and info click. The header and link panels stay unfilled
    * until the two setup methods are called.
    */
   public ViewerDrawerHandler(@NotNull ViewerActivity activity, @Nullable NoteTabPagerAdapter host, @NotNull ActivityViewerBinding binding, @NotNull ViewerViewModel viewModel) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(binding, "binding");
      Intrinsics.checkNotNullParameter(viewModel, "vm");
      this.activity = activity;
      this.host = host;
      this.binding = binding;
      this.viewModel = viewModel;
      // The fragment manager is taken from the activity so that dialogs opened from click handlers
      // attach to it.
      FragmentManager manager = activity.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(manager, "getSupportFragmentManager(...)");
      this.fragmentManager = manager;
      this.themeStyle = ThemeUtils.getInstance().getTheme();
      this.paddingSmall = DimenUtils.dpToPx(4.0F);
      this.cornerRadius = DimenUtils.dpToPxFloat(4.0F);
      this.strokeWidth = DimenUtils.dpToPx(0.5F);
      this.verticalPadding = DimenUtils.dpToPx(3.0F);
      this.horizontalPadding = DimenUtils.dpToPx(8.0F);
      // VIP status is checked only here. Lock mode 1 is DrawerLayout's locked-closed mode, so
      // non-VIP users cannot open the end-edge drawer, and later status changes are not re-applied
      // by this class.
      if (!AppRepo.Companion.getInstance().isVip()) {
         binding.drawerLayout.setDrawerLockMode(1, android.view.Gravity.END);
      }

      // One fill colour derived from the accent with factor 0.1 is shared by all four list and
      // empty-text panels below.
      int bc = DimensionExtKt.shade(this.themeStyle.getAccentColor(), 0.1F, false, 2, null);
      // Both section titles get the accent colour with the first two corner radii set and the last
      // two zero, so they sit flush on the stroked panels beneath.
      binding.drawerBinding.headerText.setBackgroundDrawable(BackgroundKt.roundedBackground(this.themeStyle.getAccentColor(), this.cornerRadius, this.cornerRadius, 0.0F, 0.0F));
      binding.drawerBinding.sectionText.setBackgroundDrawable(BackgroundKt.roundedBackground(this.themeStyle.getAccentColor(), this.cornerRadius, this.cornerRadius, 0.0F, 0.0F));
      // Each panel and its empty-state text share the same background: fill bc, first corner
      // radius 0, the other three cornerRadius, and an accent-coloured stroke of strokeWidth.
      binding.drawerBinding.linksLayout.setBackground(BackgroundKt.strokeBackground(bc, 0.0F, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.strokeWidth, this.themeStyle.getAccentColor()));
      binding.drawerBinding.linkEmptyText.setBackground(BackgroundKt.strokeBackground(bc, 0.0F, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.strokeWidth, this.themeStyle.getAccentColor()));
      binding.drawerBinding.headersLayout.setBackground(BackgroundKt.strokeBackground(bc, 0.0F, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.strokeWidth, this.themeStyle.getAccentColor()));
      binding.drawerBinding.headerEmptyText.setBackground(BackgroundKt.strokeBackground(bc, 0.0F, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.strokeWidth, this.themeStyle.getAccentColor()));
      // The timestamp comes from the note held by the view model when the handler is built and is
      // not refreshed afterwards.
      binding.drawerBinding.timeText.setText(GlobalCustomKt.formatDate(new Date(viewModel.getNote().getLastModified()), DateFormatStyle.DATE_TIME, null, false));
      LinearLayout infoLayout = binding.drawerBinding.infoLayout;
      Intrinsics.checkNotNullExpressionValue(infoLayout, "llInfo");

      // Shows the info dialog for the note of the current page.
      final class InfoClick extends Lambda implements Function1 {
         InfoClick() {
            super(1);
         }

         /**
          * Nothing happens unless the host exists and currently returns a note fragment.
          */
         public final void invoke(@NotNull View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            NoteTabPagerAdapter host = ViewerDrawerHandler.this.getHost();
            if (host != null) {
               NoteFragment fragment = host.getNoteFragment();
               if (fragment != null) {
                  // The dialog gets the view model's note together with the fragment's current
                  // content.
                  OptionsMenuManager.showNoteInfoListDialog(access$getFragmentManager$p(ViewerDrawerHandler.this), ViewerDrawerHandler.this.getViewModel().getNote(), fragment.getContent());
               }
            }
         }

         /**
          * Bridge for the erased Function1 signature: casts to View, delegates, and returns Unit
          * as Kotlin lambdas do.
          */
         @Override
         public Object invoke(Object o) {
            this.invoke((View) o);
            return Unit.INSTANCE;
         }
      }

      ViewClickKt.onClick(infoLayout, new InfoClick());
   }

   /**
    * Static accessor the local click classes use to reach fragmentManager when they show dialogs.
    */
   public static final FragmentManager access$getFragmentManager$p(ViewerDrawerHandler handler) {
      return handler.fragmentManager;
   }

   @NotNull
   public final ViewerActivity getActivity() {
      return this.activity;
   }

   @Nullable
   public final NoteTabPagerAdapter getHost() {
      return this.host;
   }

   @NotNull
   public final ActivityViewerBinding getBinding() {
      return this.binding;
   }

   @NotNull
   public final ViewerViewModel getViewModel() {
      return this.viewModel;
   }

   /**
    * Returns Unit.INSTANCE on success, or a Result.Failure wrapping any throwable raised while
    * building rows; callers must inspect the result because nothing is rethrown.
    */
   @NotNull
   public final Object setupNoteHeaders(@NotNull List<NoteHeader> headers) {
      Intrinsics.checkNotNullParameter(headers, "headers");
      Object result;
      try {
         // Clearing first lets the method be called again with new headers without rows piling up.
         this.binding.drawerBinding.headersLayout.removeAllViews();
         // An empty list shows only the empty-state text; otherwise the text is hidden and the
         // list shown. Both branches run before the loop, so visibility is correct even when no
         // rows get added.
         if (headers.isEmpty()) {
            AppCompatTextView emptyView = this.binding.drawerBinding.headerEmptyText;
            Intrinsics.checkNotNullExpressionValue(emptyView, "tvHeaderEmpty");
            ViewPropertiesKt.show(emptyView);
            LinearLayout headersLayout = this.binding.drawerBinding.headersLayout;
            Intrinsics.checkNotNullExpressionValue(headersLayout, "llHeaders");
            ViewPropertiesKt.hide(headersLayout);
         } else {
            AppCompatTextView emptyView = this.binding.drawerBinding.headerEmptyText;
            Intrinsics.checkNotNullExpressionValue(emptyView, "tvHeaderEmpty");
            ViewPropertiesKt.hide(emptyView);
            LinearLayout headersLayout = this.binding.drawerBinding.headersLayout;
            Intrinsics.checkNotNullExpressionValue(headersLayout, "llHeaders");
            ViewPropertiesKt.show(headersLayout);
         }

         // One full-width TextView per header, added in list order, each with its own click
         // handler that captures that header.
         for (final NoteHeader header : headers) {
            TextView view = new TextView(this.activity);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            view.setText(header.getContent());
            view.setTextColor(this.themeStyle.getTextColorPrimary());
            // Deeper headers are indented further.
            int start = this.horizontalPadding * header.getLevel();
            int vertical = this.verticalPadding;
            view.setPadding(start, vertical, this.horizontalPadding, vertical);

            final class HeaderClick extends Lambda implements Function1 {
               HeaderClick() {
                  super(1);
               }

               /**
                * Every click re-evaluates VIP, premium and pro status from current storage instead
                * of caching it.
                */
               public final void invoke(@NotNull View clicked) {
                  Intrinsics.checkNotNullParameter(clicked, "<anonymous parameter 0>");
                  boolean vip = AppRepo.Companion.getInstance().isVip();

                  // The stored "__user" JSON gives the user's VIP type. It stays null if the
                  // string is empty, parses to null, or has no VIP info, and a null type makes the
                  // premium check fail.
                  AppGoodsType premiumType = Shield.getPremiumType();
                  String userJson = KV.get().getString("__user");
                  AppGoodsType userType = null;
                  if (!TextUtils.isEmpty(userJson)) {
                     Intrinsics.checkNotNull(userJson);
                     DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
                     if (user != null) {
                        VipInfoVo vipInfo = user.getVipInfo();
                        if (vipInfo != null) {
                           userType = vipInfo.getType();
                        }
                     }
                  }
                  // Premium group used twice below: the type from Shield and the stored user's
                  // type must both be in it.
                  List<AppGoodsType> premiumTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.VIP,
                          AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP,
                          AppGoodsType.AUX_VIP});
                  // The flag reads "true_<time>_<sha256(time + "####")>" and is accepted for one minute.
                  String userPremium = Shield.isUserPremium();
                  boolean premium = false;
                  if (!TextUtils.isEmpty(userPremium)) {
                     Intrinsics.checkNotNull(userPremium);
                     // Splits on "_" with limit 0, meaning no limit. Any extra underscore gives
                     // more than three parts and fails the size check.
                     List<String> parts = StringsKt.split(userPremium, new String[]{"_"}, false, 0);
                     if (!parts.isEmpty() && parts.size() == 3
                             && StringsKt.equals("true", parts.get(0), true)) {
                        // A non-numeric middle part yields null, leaving premium false.
                        Long timestamp = StringsKt.toLongOrNull(parts.get(1));
                        if (timestamp != null) {
                           long time = timestamp;
                           // All must hold: the flag time within 60000 ms of now in either
                           // direction, the hash part matching, Shield's type reporting isVip and
                           // being listed, and the user's type being listed. A flag 59 s old
                           // passes the time test; one 61 s old fails.
                           premium = Math.abs(System.currentTimeMillis() - time) <= 60000L
                                   && TextUtils.equals(EncryptUtils.sha256(time + "####"), parts.get(2))
                                   && premiumType.isVip() && premiumTypes.indexOf(premiumType) >= 0
                                   && userType != null && premiumTypes.indexOf(userType) >= 0;
                        }
                     }
                  }

                  // The pro check repeats the same steps with fresh reads but uses the SVIP group
                  // and isSVip.
                  AppGoodsType proType = Shield.getPremiumType();
                  String proUserJson = KV.get().getString("__user");
                  AppGoodsType proUserType = null;
                  if (!TextUtils.isEmpty(proUserJson)) {
                     Intrinsics.checkNotNull(proUserJson);
                     DeviceUserVo user = JSON.fromJson(proUserJson, DeviceUserVo.class);
                     if (user != null) {
                        VipInfoVo vipInfo = user.getVipInfo();
                        if (vipInfo != null) {
                           proUserType = vipInfo.getType();
                        }
                     }
                  }
                  List<AppGoodsType> proTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP,
                          AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                          AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
                  String userPro = Shield.isUserPro();
                  boolean pro = false;
                  if (!TextUtils.isEmpty(userPro)) {
                     Intrinsics.checkNotNull(userPro);
                     List<String> parts = StringsKt.split(userPro, new String[]{"_"}, false, 0);
                     if (!parts.isEmpty() && parts.size() == 3
                             && StringsKt.equals("true", parts.get(0), true)) {
                        Long timestamp = StringsKt.toLongOrNull(parts.get(1));
                        if (timestamp != null) {
                           long time = timestamp;
                           // Same rules as the premium test, except both types must be in the pro
                           // group and Shield's type must report isSVip.
                           pro = Math.abs(System.currentTimeMillis() - time) <= 60000L
                                   && TextUtils.equals(EncryptUtils.sha256(time + "####"), parts.get(2))
                                   && proType.isSVip() && proTypes.indexOf(proType) >= 0
                                   && proUserType != null && proTypes.indexOf(proUserType) >= 0;
                        }
                     }
                  }

                  // Failing both checks ends here with the dialog; the dialog tag
                  // "premium-required" is shared by all gates in this class.
                  if (!pro && !premium) {
                     app.drarerio.DialogKt.showMessageDialog(null).show(access$getFragmentManager$p(ViewerDrawerHandler.this), "premium-required");
                     return;
                  }

                  // Passing a check is not enough here: the AppRepo VIP flag read at the start of
                  // the click must also be true, or control falls through to the dialog below.
                  if (vip) {
                     // Records an action with a fixed code before navigating.
                     DeviceRepo.Companion.getInstance().trackAction(65546L);
                     NoteTabPagerAdapter host = ViewerDrawerHandler.this.getHost();
                     NoteFragment fragment = host != null ? host.getNoteFragment() : null;
                     // Only a MarkdownViewFragment can scroll to an anchor; for any other
                     // fragment, or none, the drawer still closes.
                     MarkdownViewFragment markdownFragment = fragment instanceof MarkdownViewFragment ? (MarkdownViewFragment) fragment : null;
                     if (markdownFragment != null) {
                        markdownFragment.scrollToAnchor(header.getTargetValue());
                     }
                     // Closes the start-edge drawer after the jump, which is a different edge from
                     // the one locked in the constructor.
                     ViewerDrawerHandler.this.getBinding().drawerLayout.closeDrawer(android.view.Gravity.START);
                     return;
                  }

                  app.drarerio.DialogKt.showMessageDialog(null).show(access$getFragmentManager$p(ViewerDrawerHandler.this), "premium-required");
               }

               @Override
               public Object invoke(Object o) {
                  this.invoke((View) o);
                  return Unit.INSTANCE;
               }
            }

            // Click handling is attached before the row is added; the click handler keeps its own
            // header, so rows need no index lookup.
            ViewClickKt.onClick(view, new HeaderClick());
            this.binding.drawerBinding.headersLayout.addView(view);
         }
         // Unit marks success; the Result wrapper is returned in its raw form as Object.
         result = Unit.INSTANCE;
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      // Failures are printed, not rethrown, so a bad header list leaves a partly built panel on
      // screen.
      Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
      if (error != null) {
         error.printStackTrace();
      }

      return result;
   }

   /**
    * Rebuilds the links panel with an outgoing section then an incoming section. The return
    * contract is the same as setupNoteHeaders: Unit or a Result.Failure, with the error printed.
    */
   @NotNull
   public final Object setupNoteLinks(@NotNull List<Note> outgoing, @NotNull List<Note> incoming) {
      Intrinsics.checkNotNullParameter(outgoing, "outgoing");
      Intrinsics.checkNotNullParameter(incoming, "incoming");
      Object result;
      try {
         // Clearing first makes repeated calls replace titles and rows rather than append to them.
         this.binding.drawerBinding.linksLayout.removeAllViews();
         // The empty-state text shows only when both lists are empty; one non-empty list is enough
         // to show the panel.
         if (outgoing.isEmpty() && incoming.isEmpty()) {
            AppCompatTextView emptyView = this.binding.drawerBinding.linkEmptyText;
            Intrinsics.checkNotNullExpressionValue(emptyView, "tvLinkEmpty");
            ViewPropertiesKt.show(emptyView);
            LinearLayout linksLayout = this.binding.drawerBinding.linksLayout;
            Intrinsics.checkNotNullExpressionValue(linksLayout, "llLinks");
            ViewPropertiesKt.hide(linksLayout);
         } else {
            AppCompatTextView emptyView = this.binding.drawerBinding.linkEmptyText;
            Intrinsics.checkNotNullExpressionValue(emptyView, "tvLinkEmpty");
            ViewPropertiesKt.hide(emptyView);
            LinearLayout linksLayout = this.binding.drawerBinding.linksLayout;
            Intrinsics.checkNotNullExpressionValue(linksLayout, "llLinks");
            ViewPropertiesKt.show(linksLayout);
         }

         // The section title is added only when there are outgoing rows, so an empty section
         // leaves no heading.
         if (!outgoing.isEmpty()) {
            TextView titleView = new TextView(this.activity);
            titleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            int padding = this.paddingSmall;
            // The top padding is twice paddingSmall, so 4dp becomes 8dp, the same gap the incoming
            // title gets from horizontalPadding.
            titleView.setPadding(padding, padding * 2, 0, padding);
            titleView.setText(me.drarebex.leafnote.R.string.outgoing_links);
            titleView.setTextColor(this.themeStyle.getTextColorPrimary());
            titleView.setTextSize(12.0F);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            this.binding.drawerBinding.linksLayout.addView(titleView);
            for (final Note note : outgoing) {
               // Each row is inflated from its own binding without a parent and then added to the
               // links layout at the end of the loop body.
               ItemNoteLinkBinding itemBinding = ItemNoteLinkBinding.inflate(LayoutInflater.from(this.activity));
               Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(...)");
               View itemView = itemBinding.rootView;
               int itemPadding = this.paddingSmall;
               itemView.setPadding(0, itemPadding, itemPadding, 0);
               // The row title comes from getDisplayTitle(false), and the icon from the note
               // type's icon resource tinted with the theme image colour.
               itemBinding.tvTitle.setText(note.getDisplayTitle(false));
               itemBinding.ivIcon.setImageDrawable(BitmapKt.tintDrawable(ResourceUtils.getDrawable(note.getType().getIconRes()),
                       this.themeStyle.getImageTintColor()));
               LinearLayout rootLayout = itemBinding.rootView;
               Intrinsics.checkNotNullExpressionValue(rootLayout, "root");

               final class OutgoingLinkClick extends Lambda implements Function1 {
                  OutgoingLinkClick() {
                     super(1);
                  }

                  /**
                   * Runs the same premium and pro checks as header clicks, but the outcome
                   * differs: a passing pro check opens the note at once, without any VIP
                   * requirement.
                   */
                  public final void invoke(@NotNull View it) {
                     Intrinsics.checkNotNullParameter(it, "it");
                     // Read at click time and used only in the fallback after the pro check.
                     boolean vip = AppRepo.Companion.getInstance().isVip();

                     AppGoodsType premiumType = Shield.getPremiumType();
                     String userJson = KV.get().getString("__user");
                     AppGoodsType userType = null;
                     if (!TextUtils.isEmpty(userJson)) {
                        Intrinsics.checkNotNull(userJson);
                        DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
                        if (user != null) {
                           VipInfoVo vipInfo = user.getVipInfo();
                           if (vipInfo != null) {
                              userType = vipInfo.getType();
                           }
                        }
                     }
                     // Premium group; the type from Shield and the stored user's type must both
                     // belong to it.
                     List<AppGoodsType> premiumTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.VIP,
                             AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP,
                             AppGoodsType.AUX_VIP});
                     // The flag reads "true_<time>_<sha256(time + "####")>" and is accepted for one minute.
                     String userPremium = Shield.isUserPremium();
                     boolean premium = false;
                     if (!TextUtils.isEmpty(userPremium)) {
                        Intrinsics.checkNotNull(userPremium);
                        // The premium flag must split into exactly three parts with "true" first,
                        // ignoring case, and a numeric time second.
                        List<String> parts = StringsKt.split(userPremium, new String[]{"_"}, false, 0);
                        if (!parts.isEmpty() && parts.size() == 3
                                && StringsKt.equals("true", parts.get(0), true)) {
                           Long timestamp = StringsKt.toLongOrNull(parts.get(1));
                           if (timestamp != null) {
                              long time = timestamp;
                              premium = Math.abs(System.currentTimeMillis() - time) <= 60000L
                                      && TextUtils.equals(EncryptUtils.sha256(time + "####"), parts.get(2))
                                      && premiumType.isVip() && premiumTypes.indexOf(premiumType) >= 0
                                      && userType != null && premiumTypes.indexOf(userType) >= 0;
                           }
                        }
                     }

                     AppGoodsType proType = Shield.getPremiumType();
                     String proUserJson = KV.get().getString("__user");
                     AppGoodsType proUserType = null;
                     if (!TextUtils.isEmpty(proUserJson)) {
                        Intrinsics.checkNotNull(proUserJson);
                        DeviceUserVo user = JSON.fromJson(proUserJson, DeviceUserVo.class);
                        if (user != null) {
                           VipInfoVo vipInfo = user.getVipInfo();
                           if (vipInfo != null) {
                              proUserType = vipInfo.getType();
                           }
                        }
                     }
                     List<AppGoodsType> proTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP,
                             AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                             AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
                     // Unlike the header handler, the pro outcome is not stored in a flag; a pass
                     // returns from inside the nested checks.
                     String userPro = Shield.isUserPro();
                     if (!TextUtils.isEmpty(userPro)) {
                        Intrinsics.checkNotNull(userPro);
                        List<String> parts = StringsKt.split(userPro, new String[]{"_"}, false, 0);
                        if (!parts.isEmpty() && parts.size() == 3
                                && StringsKt.equals("true", parts.get(0), true)) {
                           Long timestamp = StringsKt.toLongOrNull(parts.get(1));
                           if (timestamp != null) {
                              long time = timestamp;
                              // Same pro conditions as in the header click: within 60000 ms, hash
                              // match, isSVip, and both types in the pro group.
                              if (Math.abs(System.currentTimeMillis() - time) <= 60000L
                                      && TextUtils.equals(EncryptUtils.sha256(time + "####"), parts.get(2))
                                      && proType.isSVip() && proTypes.indexOf(proType) >= 0
                                      && proUserType != null && proTypes.indexOf(proUserType) >= 0) {
                                 // Opens a new viewer for the linked note with the same arguments
                                 // as the premium path below.
                                 ViewerActivity.start(ViewerDrawerHandler.this.getActivity(), note, null, 1);
                                 return;
                              }
                           }
                        }
                     }

                     // Without pro, both the premium check and the AppRepo VIP flag must pass;
                     // either failing shows the dialog.
                     if (!premium || !vip) {
                        app.drarerio.DialogKt.showMessageDialog(null).show(access$getFragmentManager$p(ViewerDrawerHandler.this), "premium-required");
                        return;
                     }
                     ViewerActivity.start(ViewerDrawerHandler.this.getActivity(), note, null, 1);
                  }

                  @Override
                  public Object invoke(Object o) {
                     this.invoke((View) o);
                     return Unit.INSTANCE;
                  }
               }

               ViewClickKt.onClick(rootLayout, new OutgoingLinkClick());
               this.binding.drawerBinding.linksLayout.addView(itemBinding.rootView);
            }
         }

         // The incoming section is built after the outgoing one, so its title and rows always come
         // second in the panel.
         if (!incoming.isEmpty()) {
            TextView titleView = new TextView(this.activity);
            titleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            int padding = this.paddingSmall;
            // Top padding uses horizontalPadding (8dp), matching the outgoing title's 2 × 4dp.
            titleView.setPadding(padding, this.horizontalPadding, 0, padding);
            titleView.setText(me.drarebex.leafnote.R.string.incoming_links);
            titleView.setTextColor(this.themeStyle.getTextColorPrimary());
            titleView.setTextSize(12.0F);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            this.binding.drawerBinding.linksLayout.addView(titleView);
            // Incoming rows are built exactly like outgoing rows: same padding, title, tinted icon
            // and inflation.
            for (final Note note : incoming) {
               ItemNoteLinkBinding itemBinding = ItemNoteLinkBinding.inflate(LayoutInflater.from(this.activity));
               Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(...)");
               View itemView = itemBinding.rootView;
               int itemPadding = this.paddingSmall;
               itemView.setPadding(0, itemPadding, itemPadding, 0);
               itemBinding.tvTitle.setText(note.getDisplayTitle(false));
               itemBinding.ivIcon.setImageDrawable(BitmapKt.tintDrawable(ResourceUtils.getDrawable(note.getType().getIconRes()),
                       this.themeStyle.getImageTintColor()));
               LinearLayout rootLayout = itemBinding.rootView;
               Intrinsics.checkNotNullExpressionValue(rootLayout, "root");

               final class IncomingLinkClick extends Lambda implements Function1 {
                  IncomingLinkClick() {
                     super(1);
                  }

                  /**
                   * Gated by the same rules as outgoing links: pro alone opens the note; otherwise
                   * premium and VIP are both required.
                   */
                  public final void invoke(@NotNull View it) {
                     Intrinsics.checkNotNullParameter(it, "it");
                     boolean vip = AppRepo.Companion.getInstance().isVip();

                     AppGoodsType premiumType = Shield.getPremiumType();
                     String userJson = KV.get().getString("__user");
                     AppGoodsType userType = null;
                     if (!TextUtils.isEmpty(userJson)) {
                        Intrinsics.checkNotNull(userJson);
                        DeviceUserVo user = JSON.fromJson(userJson, DeviceUserVo.class);
                        if (user != null) {
                           VipInfoVo vipInfo = user.getVipInfo();
                           if (vipInfo != null) {
                              userType = vipInfo.getType();
                           }
                        }
                     }
                     // Premium group; both the type from Shield and the stored user's type must be
                     // in it.
                     List<AppGoodsType> premiumTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.VIP,
                             AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP,
                             AppGoodsType.AUX_VIP});
                     // The flag reads "true_<time>_<sha256(time + "####")>" and is accepted for one minute.
                     String userPremium = Shield.isUserPremium();
                     boolean premium = false;
                     if (!TextUtils.isEmpty(userPremium)) {
                        Intrinsics.checkNotNull(userPremium);
                        List<String> parts = StringsKt.split(userPremium, new String[]{"_"}, false, 0);
                        if (!parts.isEmpty() && parts.size() == 3
                                && StringsKt.equals("true", parts.get(0), true)) {
                           Long timestamp = StringsKt.toLongOrNull(parts.get(1));
                           if (timestamp != null) {
                              long time = timestamp;
                              premium = Math.abs(System.currentTimeMillis() - time) <= 60000L
                                      && TextUtils.equals(EncryptUtils.sha256(time + "####"), parts.get(2))
                                      && premiumType.isVip() && premiumTypes.indexOf(premiumType) >= 0
                                      && userType != null && premiumTypes.indexOf(userType) >= 0;
                           }
                        }
                     }

                     AppGoodsType proType = Shield.getPremiumType();
                     String proUserJson = KV.get().getString("__user");
                     AppGoodsType proUserType = null;
                     if (!TextUtils.isEmpty(proUserJson)) {
                        Intrinsics.checkNotNull(proUserJson);
                        DeviceUserVo user = JSON.fromJson(proUserJson, DeviceUserVo.class);
                        if (user != null) {
                           VipInfoVo vipInfo = user.getVipInfo();
                           if (vipInfo != null) {
                              proUserType = vipInfo.getType();
                           }
                        }
                     }
                     List<AppGoodsType> proTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP,
                             AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                             AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
                     String userPro = Shield.isUserPro();
                     if (!TextUtils.isEmpty(userPro)) {
                        Intrinsics.checkNotNull(userPro);
                        List<String> parts = StringsKt.split(userPro, new String[]{"_"}, false, 0);
                        if (!parts.isEmpty() && parts.size() == 3
                                && StringsKt.equals("true", parts.get(0), true)) {
                           Long timestamp = StringsKt.toLongOrNull(parts.get(1));
                           if (timestamp != null) {
                              long time = timestamp;
                              // A pass opens the note and returns at once, skipping the premium
                              // and VIP fallback.
                              if (Math.abs(System.currentTimeMillis() - time) <= 60000L
                                      && TextUtils.equals(EncryptUtils.sha256(time + "####"), parts.get(2))
                                      && proType.isSVip() && proTypes.indexOf(proType) >= 0
                                      && proUserType != null && proTypes.indexOf(proUserType) >= 0) {
                                 ViewerActivity.start(ViewerDrawerHandler.this.getActivity(), note, null, 1);
                                 return;
                              }
                           }
                        }
                     }

                     // Reached when the pro flag is missing, malformed, stale or mismatched, or a
                     // type is outside the pro group.
                     if (!premium || !vip) {
                        app.drarerio.DialogKt.showMessageDialog(null).show(access$getFragmentManager$p(ViewerDrawerHandler.this), "premium-required");
                        return;
                     }
                     ViewerActivity.start(ViewerDrawerHandler.this.getActivity(), note, null, 1);
                  }

                  @Override
                  public Object invoke(Object o) {
                     this.invoke((View) o);
                     return Unit.INSTANCE;
                  }
               }

               // The handler captures this loop's note, so each row opens its own linked note.
               ViewClickKt.onClick(rootLayout, new IncomingLinkClick());
               this.binding.drawerBinding.linksLayout.addView(itemBinding.rootView);
            }
         }
         // Success is set only after both sections finish; a throw partway leaves earlier rows in
         // place.
         result = Unit.INSTANCE;
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      // Any failure is printed and then returned wrapped; nothing is rethrown to the caller.
      Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
      if (error != null) {
         error.printStackTrace();
      }

      return result;
   }
}
