package ch.rentevel.broadcasts.details.popup;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import ch.rentevel.broadcasts.details.DetailsViewConfig;

/**
 * The details of broadcasts in a popup over the current screen, used on tablets instead of the
 * details activity. The context must be the hosting activity (a FragmentActivity), because the
 * cards start the buttons' flows from it.
 */
public class DetailsPopupWindow {

    /**
     * Share of the screen width and height the popup covers.
     */
    private static final float SCREEN_SHARE = 0.8f;

    private final Context context;
    private DetailsViewConfig detailsConfig;
    private BroadcastPager pager;

    private DetailsPopupWindow(Context context) {
        this.context = context;
    }

    public static DetailsPopupWindow create(Context context) {
        return new DetailsPopupWindow(context);
    }

    public DetailsPopupWindow setDetailsConfig(DetailsViewConfig detailsConfig) {
        this.detailsConfig = detailsConfig;
        return this;
    }

    public DetailsPopupWindow setPager(BroadcastPager pager) {
        this.pager = pager;
        return this;
    }

    /**
     * Opens the popup on the pager's start page. Config and pager must both be set. Tapping
     * outside or back closes it.
     */
    public void show() {
        if (detailsConfig == null || pager == null) {
            throw new IllegalStateException("DetailsPopupWindow needs a details config and a pager before show()");
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        // The carousel is built with the activity itself, not the dialog's themed wrapper.
        BroadcastDetailsCarouselView carousel = new BroadcastDetailsCarouselView(context);
        carousel.setDetailsConfig(detailsConfig);
        carousel.setPager(pager);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * SCREEN_SHARE);
        int height = (int) (metrics.heightPixels * SCREEN_SHARE);
        dialog.setContentView(carousel, new ViewGroup.LayoutParams(width, height));
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }
}
