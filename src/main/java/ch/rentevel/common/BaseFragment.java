package ch.rentevel.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ch.rentevel.utilities.logging.LogWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the app's fragments. In onCreate, once the fragment is attached, it first fills the
 * fragment's @Arg fields from its arguments (through the FragmentArgs builder "<Fragment>Builder",
 * when the fragment has one) and then lets the subclass inject its dependencies.
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    protected abstract void injectDependencies();

    @LayoutRes
    protected abstract int getLayoutRes();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectArguments();
        injectDependencies();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    private void injectArguments() {
        if (getArguments() == null) {
            return;
        }
        Class<?> fragmentClass = getClass();
        try {
            Class<?> builderClass = Class.forName(fragmentClass.getName() + "Builder", true, fragmentClass.getClassLoader());
            Method injectArguments = builderClass.getMethod("injectArguments", fragmentClass);
            injectArguments.invoke(null, this);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // This fragment has no @Arg fields.
        } catch (IllegalAccessException | InvocationTargetException e) {
            LogWrapper.e(TAG, "Arguments of " + fragmentClass.getSimpleName() + " could not be injected", e);
            throw new IllegalStateException(e);
        }
    }
}
