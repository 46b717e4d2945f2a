package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import me.drarebex.vmlib.base.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity base: inflates the ViewBinding named by the second type argument, sets it as the
 * content and creates the ViewModel of the first type argument ({@link BaseActivity}). Subclasses build their screen
 * in one of the creation hooks, which run in this order once the content and the ViewModel exist.
 */
public abstract class BaseBindingActivity<VM extends BaseViewModel, T extends ViewBinding> extends BaseActivity<VM> {

    private T binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        beforeCreate();
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getClass(), getLayoutInflater(), null);
        setContentView(binding.getRoot());
        getViewModel();
        onContentCreated(savedInstanceState);
        doCreateView(savedInstanceState);
        doCreate(savedInstanceState);
        onCreate2(savedInstanceState);
        initContent(savedInstanceState);
        initView(savedInstanceState);
        setupViews(savedInstanceState);
        onInitialize(savedInstanceState);
    }

    public void onInitialize(@Nullable Bundle savedInstanceState) {
    }

    public void beforeCreate() {
    }

    public void onContentCreated(@Nullable Bundle savedInstanceState) {
    }

    public void doCreateView(@Nullable Bundle savedInstanceState) {
    }

    public void doCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onCreate2(@Nullable Bundle savedInstanceState) {
    }

    public void initContent(@Nullable Bundle savedInstanceState) {
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void setupViews(@Nullable Bundle savedInstanceState) {
    }

    public T getBinding() {
        return binding;
    }

    /** The fragment now shown in the container view {@code id}. */
    public Fragment findFragmentInContainer(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    /** Closes the screen; the caller applies the exit animation. */
    public void finishWithAnimation() {
        finish();
    }

    /** Closes the screen. */
    public void doFinish() {
        finish();
    }

    /** The first concrete type argument of the class' generic supertypes that extends [bound]. */
    @SuppressWarnings("unchecked")
    public static <R> Class<R> findTypeArgument(Class<?> cls, Class<?> bound) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && bound.isAssignableFrom((Class<?>) arg)) {
                        return (Class<R>) arg;
                    }
                }
            }
        }
        throw new IllegalStateException(cls.getName() + " names no " + bound.getSimpleName() + " type argument");
    }

    /** Inflates the ViewBinding type argument of [owner] with its generated inflate method. */
    @SuppressWarnings("unchecked")
    public static <B extends ViewBinding> B inflateBinding(Class<?> owner, LayoutInflater inflater, @Nullable ViewGroup parent) {
        Class<B> cls = findTypeArgument(owner, ViewBinding.class);
        try {
            return (B) cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + cls.getName(), e);
        }
    }

    public static <M extends BaseViewModel> M createViewModel(ViewModelProvider provider, Class<?> owner) {
        Class<M> cls = findTypeArgument(owner, ViewModel.class);
        return provider.get(cls);
    }
}
