/*
 * Gives the platform PreferenceFragment its own lifecycle owner: a LifecycleRegistry driven from
 * the fragment callbacks, and a ViewModelStore that backs the page's ViewModel. onCreate inflates
 * the first non-zero xml among six overridable hooks, marks the lifecycle created, then calls five
 * empty creation hooks in a fixed order. The find helpers look preferences up by key, string
 * resource or title, and the fragment-manager helpers reach the host's support manager.
 */
package me.drarebex.vmlib.base;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.XmlRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import base.BaseBindingActivity;
import base.BaseViewModel;

/**
 * Settings page base: inflates the subclass' preference xml (returned by one of the xml hooks),
 * then runs the creation hooks; owns a lifecycle and the ViewModel of the type argument.
 */
public abstract class BasePreferenceFragment<VM extends BaseViewModel> extends PreferenceFragment
        implements LifecycleOwner, ViewModelStoreOwner {

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private final ViewModelStore store = new ViewModelStore();
    private VM viewModel;

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return store;
    }

    /**
     * getLifecycle can be overridden; events are forwarded only while it still returns a
     * LifecycleRegistry.
     */
    private void dispatch(Lifecycle.Event event) {
        if (getLifecycle() instanceof LifecycleRegistry) {
            ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(event);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int xml = xmlRes();
        if (xml != 0) {
            // Inflating before ON_CREATE and the hooks lets every hook find the page's
            // preferences; with no xml the screen stays empty.
            addPreferencesFromResource(xml);
        }
        dispatch(Lifecycle.Event.ON_CREATE);
        // The five hooks differ only in name and order; each receives the same saved state.
        onCreatePreferences(savedInstanceState);
        onPreferencesCreated(savedInstanceState);
        onSettingCreated(savedInstanceState);
        setupPreferences(savedInstanceState);
        doCreateView(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        // Down events go out before the platform callback, the reverse of start and resume, so the
        // lifecycle leaves each state before the fragment does.
        dispatch(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        dispatch(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        dispatch(Lifecycle.Event.ON_DESTROY);
        // Clearing the store calls onCleared on the page's ViewModels, so they do not outlive the
        // page.
        store.clear();
        super.onDestroy();
    }

    /**
     * Returns the first non-zero value in the order listed, or 0. Example: if getPreferenceXml
     * returns 0 and getXmlRes returns a resource, getXmlRes wins; if both return one,
     * getPreferenceXml wins.
     */
    private int xmlRes() {
        int[] candidates = {getPreferenceXml(), getXmlResId(), getXmlRes(), getPreferencesResId(),
                getPreferenceXmlResId(), getPreferenceXmlRes()};
        for (int res : candidates) {
            if (res != 0) {
                return res;
            }
        }
        return 0;
    }

    @XmlRes
    public int getPreferenceXml() {
        return 0;
    }

    @XmlRes
    public int getXmlResId() {
        return 0;
    }

    @XmlRes
    public int getXmlRes() {
        return 0;
    }

    @XmlRes
    public int getPreferencesResId() {
        return 0;
    }

    @XmlRes
    public int getPreferenceXmlResId() {
        return 0;
    }

    @XmlRes
    public int getPreferenceXmlRes() {
        return 0;
    }

    public void onCreatePreferences(@Nullable Bundle savedInstanceState) {
    }

    public void onPreferencesCreated(@Nullable Bundle savedInstanceState) {
    }

    public void onSettingCreated(@Nullable Bundle savedInstanceState) {
    }

    public void setupPreferences(@Nullable Bundle savedInstanceState) {
    }

    public void doCreateView(@Nullable Bundle savedInstanceState) {
    }

    /** The page's ViewModel, created on first use and cleared with the page. */
    public VM getViewModel() {
        if (viewModel == null) {
            // The factory needs getActivity() to be non-null, so call this only while the page is
            // attached; the result is cached, so later calls skip the provider.
            viewModel = BaseBindingActivity.createViewModel(new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())), getClass());
        }
        return viewModel;
    }

    public VM getBaseViewModel() {
        return getViewModel();
    }

    @Nullable
    public Preference findPreferenceByKey(String key) {
        return findPreference(key);
    }

    @Nullable
    public Preference findPreferenceByRes(@StringRes int key) {
        // The key is a string resource, resolved with getString before the lookup;
        // findPreferenceById and findPreferenceOf end here too.
        return findPreference(getString(key));
    }

    @Nullable
    public Preference findPreferenceById(@StringRes int key) {
        return findPreferenceByRes(key);
    }

    @Nullable
    public Preference findPreferenceOf(@StringRes int key) {
        return findPreferenceByRes(key);
    }

    /** The first preference whose title is the given text, searched through the whole screen. */
    @Nullable
    public Preference findPreferenceByTitle(@StringRes int title) {
        return findByTitle(getPreferenceScreen(), getString(title));
    }

    @Nullable
    private static Preference findByTitle(@Nullable PreferenceGroup group, String title) {
        // A screen not yet created gives null rather than an error.
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // TextUtils.equals accepts a null title, so untitled preferences need no separate
            // check.
            if (TextUtils.equals(preference.getTitle(), title)) {
                return preference;
            }
            // Depth-first in screen order: a group's own title is checked before its children, and
            // the first match anywhere returns.
            if (preference instanceof PreferenceGroup) {
                Preference found = findByTitle((PreferenceGroup) preference, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The hosting activity's support fragment manager, for dialogs shown from the page. */
    public FragmentManager getSupportFragmentManager() {
        // The cast throws ClassCastException when the host activity is not a FragmentActivity.
        return ((FragmentActivity) getActivity()).getSupportFragmentManager();
    }

    public FragmentManager fragmentManagerOf() {
        return getSupportFragmentManager();
    }

    public FragmentManager dialogFragmentManager() {
        return getSupportFragmentManager();
    }
}
