package ch.rentevel.broadcasts.details.popup;

import ch.rentevel.broadcasts.details.DetailsViewConfig;

/**
 * Shows the pages once a view is bound and both the pager and the config are set. The page in
 * view is kept, so a view bound again starts where the last one was.
 */
public class BroadcastDetailsCarouselPresenter implements BroadcastDetailsCarouselMvp.Presenter {

    private BroadcastDetailsCarouselMvp.View view;
    private BroadcastPager pager;
    private DetailsViewConfig config;
    private int position;

    @Override
    public void bindView(BroadcastDetailsCarouselMvp.View view) {
        this.view = view;
        showIfReady();
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void setPager(BroadcastPager pager) {
        this.pager = pager;
        this.position = pager.getStartPosition();
        showIfReady();
    }

    @Override
    public void setDetailsConfig(DetailsViewConfig config) {
        this.config = config;
        showIfReady();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    private void showIfReady() {
        if (view != null && pager != null && config != null) {
            view.showPages(pager, config, position);
        }
    }
}
