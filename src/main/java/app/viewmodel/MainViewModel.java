/*
 * Screen-level view model that turns events from several sources into posts through
 * BaseViewModel's default helpers. Each post is keyed by a class, such as DeviceUserVo,
 * AppConfigItemVo, Note or Chain.State, so observers can tell results apart. The constructor
 * registers it with the device, config, payment and notes sources, and onCleared removes those
 * registrations. EventBus delivers EmptyMarker and FolderHolder events to the two subscribe
 * methods. Repository callbacks are anonymous Function objects whose invoke casts its arguments
 * and forwards them to a typed method. Two flags make openDeepLinkItem and loadAppConfig act once
 * per instance, and deviceUser caches the user from loginDevice.
 */
package app.viewmodel;

import android.app.Application;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

import app.annotation.EventBusReceiver;
import base.BaseViewModel;
import app.common2.EmptyMarker;
import app.common2.FolderHolder;
import app.config.AppConfigManager;
import app.bean.Result;
import app.lorvara.LorvaRaManager;
import app.lorvara.NoteOrFolder;
import app.image3.NoteManager;
import app.notes.repo.NoteRepo;
import app.notes.repo.NotesRepo;
import app.social.ResultCallbacksKt;
import app.sorting.SortType;
import user.repo.DeviceRepo;
import user.repo.DeviceUserCallback;
import user.repo.ProductRepo;
import user.repo.UserRepo;
import loader.Chain;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.net.model.AppConfigItemVo;
import me.drarebex.leafnote.net.model.AppPaymentVo;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.uix.widget.chart.ActivitiesMapView;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EventBusReceiver(useEventBus = true)
public final class MainViewModel extends BaseViewModel implements ProductRepo.PaymentListener, DeviceUserCallback,
		NotesRepo.Listener, AppConfigManager.ConfigObserver {

	/**
	 * Filled only by loginDevice's success callback through setDeviceUser and stays null until
	 * then; onDeviceUser posts a user but does not update this field.
	 */
	public @Nullable DeviceUserVo deviceUser;
	/**
	 * Set on the first openDeepLinkItem call, before any lookup, so later calls return at once
	 * even when nothing was found.
	 */
	public boolean shortcutHandled;		// shortcut has handled
	/**
	 * Set by loadAppConfig before the request starts, so a failed load is never retried by this
	 * instance.
	 */
	public boolean configRequested;		// configuration has requested

	public MainViewModel(@NotNull Application application) {
		super(application);

		// Register
		DeviceRepo.Companion.getInstance().addListener(this);
		AppConfigManager.addObserver(this);
		ProductRepo.Companion.getInstance().addPaymentListener(this);
		// Every registration here has a matching removal in onCleared; a new source added here
		// needs one there too.
		NotesRepo.Companion.getInstance().addListener(this, true);
	}

	@Subscribe
	public final void subscribe(@NotNull EmptyMarker allMessageRead) {
		Intrinsics.checkNotNullParameter(allMessageRead, "allMessageRead");

		// Read into a local so the null check and the update use the same reference.
		DeviceUserVo deviceUserVo = deviceUser;
		if (deviceUserVo != null) {
			// The unread count on the cached user is cleared before the marker is reposted to
			// observers.
			deviceUserVo.setUserMessages(0L);
		}
		BaseViewModel.postSuccessDefault(this, EmptyMarker.class, allMessageRead, null, false, null, null, null, null, null,
				508, null);
	}

	/**
	 * Load activities map
	 */
	public final void loadActivitiesMap() {

		// The Result is unwrapped with onSuccess, then onFailed. Success posts the activity list
		// and failure posts a list failure with the code and message, both under
		// ActivitiesMapView.Activity. This also runs on each accepted notes state change.
		NotesRepo.Companion.getInstance().getDailyActivities(new Function1() {
			@Override
			public Object invoke(Object o) {
				onResult((Result<List<ActivitiesMapView.Activity>>) o);
				return Unit.INSTANCE;
			}

			public final void onResult(@NotNull Result<List<ActivitiesMapView.Activity>> it) {
				Intrinsics.checkNotNullParameter(it, "it");
				ResultCallbacksKt.onFailed(ResultCallbacksKt.onSuccess(it, new Function1() {

					@Override
					public Object invoke(Object o) {
						onLoaded((List) o);
						return Unit.INSTANCE;
					}

					public final void onLoaded(@NotNull List<ActivitiesMapView.Activity> data) {
						Intrinsics.checkNotNullParameter(data, "data");

						BaseViewModel.postListSuccessDefault(MainViewModel.this, ActivitiesMapView.Activity.class, data, null,
								false, null, null, null, null,
								null, 508, null);
					}
				}), new Function2() {
					@Override
					public Object invoke(Object o, Object o1) {
						onError((String) o, (String) o1);
						return Unit.INSTANCE;
					}

					public final void onError(@NotNull String code, @NotNull String message) {
						Intrinsics.checkNotNullParameter(code, "code");
						Intrinsics.checkNotNullParameter(message, "message");

						BaseViewModel.postListFailureDefault(MainViewModel.this, ActivitiesMapView.Activity.class, code, message, null,
								false, null, null, null, null,
								null, 1016, null);
					}
				});
			}
		});
	}

	public final void setSortType(@NotNull SortType sortType) {
		Intrinsics.checkNotNullParameter(sortType, "sortType");
		// Only a changed value is stored and triggers resort(true), so passing the current sort
		// type again does nothing.
		if (AppManager.INSTANCE.getBillingType() != sortType) {
			AppManager.INSTANCE.setBillingType(sortType);
			NotesRepo.Companion.getInstance().resort(true);
		}
	}

	public final void triggerSync() {
		// Delegates entirely to UserRepo.clearUser; no field of this view model changes.
		UserRepo.Companion.getInstance().clearUser();
	}

	public final void loginDevice() {
		DeviceRepo.Companion.getInstance()
				.ensureLogin(new Function3() {
					@Override
					public Object invoke(Object o, Object o1, Object o2) {
						onLoggedIn((DeviceUserVo) o, (Long) o1, (String) o2);
						return Unit.INSTANCE;
					}

					public final void onLoggedIn(@NotNull DeviceUserVo user,
							@Nullable Long l, @Nullable String s) {
						Intrinsics.checkNotNullParameter(user, "user");
						// The user is cached before the check below, so it is stored even when the
						// process then ends.
						MainViewModel.this.setDeviceUser(user);

						// When the third callback value equals "3", the process kills itself and
						// exits with status 10 instead of posting. Any other value, including
						// null, posts the user together with l and s.
						if (TextUtils.equals(s, "3")) {
							Process.killProcess(Process.myPid());
							System.exit(10);
						} else {
							BaseViewModel.postSuccessDefault(MainViewModel.this, DeviceUserVo.class, user, null, false,
									l, null, null, s, null, 364, null);
						}
					}
				}, new Function2() {
					@Override
					public Object invoke(Object o, Object o1) {
						onError((String) o, (String) o1);
						return Unit.INSTANCE;
					}

					public final void onError(@NotNull String code, @NotNull String msg) {
						Intrinsics.checkNotNullParameter(code, "code");
						Intrinsics.checkNotNullParameter(msg, "msg");

						// Login errors go under DeviceUserVo.class, the same key as a successful
						// login, so observers of that key see both outcomes.
						BaseViewModel.postFailureDefault(MainViewModel.this, DeviceUserVo.class, code, msg, null,
								false, null, null, null, null,
								null, 1016, null);
					}
				});
	}

	/**
	 * Open the deep link item according to the path
	 */
	public final void openDeepLinkItem() {
		// The flag is set before the path is read, so the lookup runs at most once per instance.
		if (shortcutHandled) return;
		shortcutHandled = true;

		String unfinishedNotePath = NoteManager.getUnfinishedNotePath();
		// A null or empty path posts nothing.
		if (!TextUtils.isEmpty(unfinishedNotePath)) {
			Note note = NotesRepo.Companion.getInstance().findNote(unfinishedNotePath);
			if (note != null) {
				BaseViewModel.postSuccessDefault(this, NoteOrFolder.class, NoteOrFolder.Factory.newNote(note), null, false,
						null, null, null, null,
						null, 508, null);
			}
			// This is not an else branch: if the path matches both a note and a folder, two
			// NoteOrFolder posts are sent, the note first.
			Folder folder = NotesRepo.Companion.getInstance().findFolder(unfinishedNotePath);
			if (folder != null) {
				BaseViewModel.postSuccessDefault(this, NoteOrFolder.class, NoteOrFolder.Factory.newFolder(folder), null, false,
						null, null, null, null,
						null, 508, null);
			}
		}
	}

	public final @Nullable DeviceUserVo getDeviceUser() {
		return deviceUser;
	}

	/**
	 * Load the application's configuration list
	 */
	public final void loadAppConfig() {
		// configRequested is set before load is called, so a second call made while the first is
		// still pending also returns here.
		if (configRequested) {
			return;
		}

		configRequested = true;
		AppConfigManager.load(new Function1() {
			@Override
			public Object invoke(Object o) {
				onConfig((Result<List<AppConfigItemVo>>) o);
				return Unit.INSTANCE;
			}

			public final void onConfig(@NotNull Result<List<AppConfigItemVo>> it) {
				Intrinsics.checkNotNullParameter(it, "it");
				// On success it.getData() is posted as an AppConfigItemVo list; otherwise the
				// result's code and message are posted as a list failure under the same class.
				if (it.isSuccess()) {
					MainViewModel mainViewModel = MainViewModel.this;
					BaseViewModel.postListSuccessDefault(mainViewModel, AppConfigItemVo.class, it.getData(), null,
							false, null, null, null, null,
							null, 508, null);
				} else {
					MainViewModel mainViewModel = MainViewModel.this;
					BaseViewModel.postListFailureDefault(mainViewModel, AppConfigItemVo.class, it.getCode(), it.getMessage(), null,
							false, null, null, null, null,
							null, 1016, null);
				}
			}
		});
	}

	public final void toggleSetting() {
		// Flips the stored flag, then resorts with resort(true), the same call setSortType makes.
		AppManager.INSTANCE.setFeatureEnabled(!AppManager.INSTANCE.isFeatureEnabled());
		NotesRepo.Companion.getInstance().resort(true);
	}

	public final void createNote(@NotNull String content, @NotNull Folder folder) {
		Intrinsics.checkNotNullParameter(content, "content");
		Intrinsics.checkNotNullParameter(folder, "folder");

		// The note is built with an empty first argument and the given folder; the content is
		// written only by saveNoteContent below.
		final Note note = Note.Companion.create("", LorvaRaManager.getMarkdownMode(), folder);
		// A loading state goes out under Note.class first, so observers see loading followed by
		// either the saved note or a failure.
		BaseViewModel.postLoadingDefault(this, Note.class, null, false, null,
				null, null, null, null, 254, null);
		NoteRepo.Companion.getInstance().saveNoteContent(content, "", note,
				new Function0() {
			@Override
			public Object invoke() {
				onCreated();
				return Unit.INSTANCE;
			}

					public final void onCreated() {
						BaseViewModel.postSuccessDefault(MainViewModel.this, Note.class, note, null, false, null,
								null, null, null, null, 508, null);
					}
				}, new Function1() {
			@Override
			public Object invoke(Object o) {
				onError((String) o);
				return Unit.INSTANCE;
			}

					public final void onError(@NotNull String msg) {
						Intrinsics.checkNotNullParameter(msg, "msg");

						// The error callback supplies only a message, so the failure is posted
						// with an empty code.
						BaseViewModel.postFailureDefault(MainViewModel.this, Note.class, "", msg, null,
								false, null, null, null, null,
								null, 1016, null);
					}
				});
	}

	public final void setDeviceUser(@Nullable DeviceUserVo deviceUserVo) {
		this.deviceUser = deviceUserVo;
	}

	@Override // AppConfigManager.ConfigObserver
	public void onItemsChanged(@NotNull List<AppConfigItemVo> items) {
		Intrinsics.checkNotNullParameter(items, "items");

		// Config pushed by AppConfigManager uses the same AppConfigItemVo key as loadAppConfig's
		// result, so observers handle both alike.
		BaseViewModel.postListSuccessDefault(this, AppConfigItemVo.class, items, null,
				false, null, null, null, null,
				null, 508, null);
	}

	@Override // NotesRepo.Listener
	public void onStateChanged(@NotNull Chain.State state) {

		Intrinsics.checkNotNullParameter(state, "state");
		// Only LOADED, PARSED and FINISHED pass; each one reloads the activities map and then
		// posts the state. All other states are dropped.
		if (state == Chain.State.LOADED || state == Chain.State.PARSED || state == Chain.State.FINISHED) {
			loadActivitiesMap();
			BaseViewModel.postSuccessDefault(this, Chain.State.class, state, null, false,
					null, null, null, null,
					null, 508, null);
		}
	}

	@Override // ProductRepo.PaymentListener
	public void onPaymentsLoaded(@NotNull List<? extends AppPaymentVo> payments) {
		Intrinsics.checkNotNullParameter(payments, "payments");

		// Payment lists pushed by ProductRepo are posted unchanged under AppPaymentVo.class.
		BaseViewModel.postListSuccessDefault(this, AppPaymentVo.class, payments, null, false,
				null, null, null, null,
				null, 508, null);
	}

	@Override // DeviceUserCallback
	public void onDeviceUser(@NotNull DeviceUserVo user) {

		Intrinsics.checkNotNullParameter(user, "user");
		// Users pushed by DeviceRepo are posted but, unlike in loginDevice, not cached in
		// deviceUser.
		BaseViewModel.postSuccessDefault(this, DeviceUserVo.class, user, null, false, null,
				null, null, null, null, 508, null);
	}

	@Override
	public void onCleared() {
		super.onCleared();

		// These remove the config, payment, device and notes listeners added in the constructor, so
		// those sources stop posting to a cleared view model.
		AppConfigManager.removeObserver(this);
		ProductRepo.Companion.getInstance().removePaymentListener(this);
		DeviceRepo.Companion.getInstance().removeListener(this);
		NotesRepo.Companion.getInstance().removeListener(this);
	}

	@Subscribe
	public final void subscribe(@NotNull FolderHolder folderChangeEvent) {

		Intrinsics.checkNotNullParameter(folderChangeEvent, "folderChangeEvent");
		// Folder change events from EventBus are reposted unchanged under FolderHolder.class.
		BaseViewModel.postSuccessDefault(this, FolderHolder.class, folderChangeEvent, null, false,
				null, null, null, null,
				null, 508, null);
	}
}
