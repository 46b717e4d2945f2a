package me.drarebex.vmlib.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import base.BaseBindingActivity;
import base.BaseViewModel;

/**
 * Activity base that owns the ViewModel named by its first type argument, created on first use
 * and kept across configuration changes.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity implements permission.PermissionHost {

    private VM viewModel;

    public VM getViewModel() {
        if (viewModel == null) {
            viewModel = BaseBindingActivity.createViewModel(new ViewModelProvider(this), getClass());
        }
        return viewModel;
    }

    public VM getVm() {
        return getViewModel();
    }

    public Context getContext() {
        return this;
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    public Context getAppContextForLayout() {
        return this;
    }

    /** The folder tree granted through the storage picker (FileOperator.startPicker) comes back here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        me.drarebex.leafnote.manager.impl.FileOperator.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }
}
