/*
 * Error consumer for button calls. It logs the throwable, converts it to an ApiError and runs the
 * handler registered for its error code, or shows a short general-error toast when none is
 * registered. It starts with an empty map, so every error ends in the toast until setHandlersMap
 * supplies handlers.
 */
package ch.rentevel.broadcasts.list.button;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.common.ErrorHandler;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.functions.Consumer;

public class RxHandleExceptionAction implements Consumer<Throwable> {

    private static final String TAG = RxHandleExceptionAction.class.getSimpleName();
    private Activity activity;
    private SparseArray<ErrorHandler> handlersMap;

    RxHandleExceptionAction(Activity activity) {
        this(new SparseArray<>(), activity);
    }

    private RxHandleExceptionAction(SparseArray<ErrorHandler> handlersMap, Activity activity) {
        this.activity = activity;
        this.handlersMap = handlersMap;
    }

    /**
     * Replaces the whole map. Handlers are looked up at each error, so a map set after
     * construction applies to later errors.
     */
    public void setHandlersMap(SparseArray<ErrorHandler> handlersMap) {
        this.handlersMap = handlersMap;
    }

    private void handleGeneralError() {
        Toast.makeText(activity, R.string.general_error_happened, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogWrapper.e(TAG, throwable.getMessage(), throwable);

        ApiError apiError = ApiError.fromThrowable(throwable);
        int errorCode = apiError.getErrorCode();

        // SparseArray.get returns null for an unregistered code, which selects the toast.
        if (handlersMap.get(errorCode) == null) {
            handleGeneralError();
        } else {
            handlersMap.get(errorCode).handle(apiError, activity);
        }
    }
}
