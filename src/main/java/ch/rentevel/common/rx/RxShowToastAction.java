package ch.rentevel.common.rx;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import io.reactivex.functions.Consumer;

/**
 * Shows a short toast with a fixed text for every item (or error) it receives. The item itself is
 * not used. Must run on the main thread.
 */
public class RxShowToastAction<T> implements Consumer<T> {

    @StringRes
    private final int message;
    private final Context context;

    public RxShowToastAction(@StringRes int message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public void accept(T t) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
