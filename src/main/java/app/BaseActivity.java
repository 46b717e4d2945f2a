package app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import base.BaseBindingActivity;
import base.BaseViewModel;

/**
 * Screen base used as a fragment (its subclasses are shown in pagers and fragment containers):
 * inflates the ViewBinding named by the second type argument as the fragment's view and creates
 * the ViewModel of the first type argument. Subclasses build their screen in one of the
 * creation hooks, which run in this order once the view exists.
 */
public abstract class BaseActivity<VM extends BaseViewModel, T extends ViewBinding> extends Fragment {

    private T binding;
    private VM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BaseBindingActivity.inflateBinding(getClass(), inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewModel();
        onViewCreated(savedInstanceState);
        doCreateView(savedInstanceState);
        onViewReady(savedInstanceState);
        setup(savedInstanceState);
        setupView(savedInstanceState);
        setupViews(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        onCreate7(savedInstanceState);
        initContent(savedInstanceState);
    }

    public void onViewCreated(@Nullable Bundle savedInstanceState) {
    }

    public void doCreateView(@Nullable Bundle savedInstanceState) {
    }

    public void onViewReady(@Nullable Bundle savedInstanceState) {
    }

    public void setup(@Nullable Bundle savedInstanceState) {
    }

    public void setupView(@Nullable Bundle savedInstanceState) {
    }

    public void setupViews(@Nullable Bundle savedInstanceState) {
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    public void onCreate7(@Nullable Bundle savedInstanceState) {
    }

    public void initContent(@Nullable Bundle savedInstanceState) {
    }

    /** Whether the view is created and its binding inflated. */
    public boolean isBindingInitialized() {
        return binding != null;
    }

    public T getBinding() {
        return binding;
    }

    /** The fragment's ViewModel, created on first use. */
    public VM getViewModel() {
        if (viewModel == null) {
            viewModel = BaseBindingActivity.createViewModel(new ViewModelProvider(this), getClass());
        }
        return viewModel;
    }

    public VM getVm() {
        return getViewModel();
    }

    public VM vm() {
        return getViewModel();
    }

    public BaseViewModel getBaseVm() {
        return getViewModel();
    }

    public BaseViewModel baseViewModel() {
        return getViewModel();
    }

    public BaseViewModel observableVm() {
        return getViewModel();
    }
}
