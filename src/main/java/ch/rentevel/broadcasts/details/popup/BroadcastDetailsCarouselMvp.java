package ch.rentevel.broadcasts.details.popup;

import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.common.mvp.GeneralPresenter;

/**
 * Contract of the details carousel: the presenter keeps the pager, the view config and the page
 * in view, and hands them to the view once both pager and config are known.
 */
public interface BroadcastDetailsCarouselMvp {

    interface View {

        /**
         * Shows one details card per broadcast of the pager, starting at the given page.
         */
        void showPages(BroadcastPager pager, DetailsViewConfig config, int position);
    }

    interface Presenter extends GeneralPresenter<View> {

        void setPager(BroadcastPager pager);

        void setDetailsConfig(DetailsViewConfig config);

        void onPageSelected(int position);
    }
}
