/*
 * Splits the downloads screen into a View, with callbacks for progress, an empty state, the
 * Broadcast list, toasts, connection errors and starting activities, and a Presenter that is bound
 * to and unbound from such a View and fetches the downloads.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.util.List;

/**
 * Contract of the downloads screen: the recordings stored on the device.
 */
public interface DownloadsMvp {

    interface View {
        void showProgressView();

        void hideProgressView();

        void showEmptyView();

        void setData(List<Broadcast> downloads);

        void showToast(int messageRes);

        void showConnectionError();

        void initListFragment();

        void startActivityForResult(Intent intent, int requestCode);
    }

    interface Presenter {
        void fetchDownloads();

        Context getContext();

        void bindView(View view);

        void unBindView();
    }
}
