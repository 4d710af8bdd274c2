package ch.rentevel.broadcasts.details.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.details.card.BroadcastDetailsCardView;

import javax.inject.Inject;

/**
 * Pages through the details cards of a pager's broadcasts. Each page is a new
 * BroadcastDetailsCardView, created with this view's context, which must be the hosting
 * FragmentActivity for the card's buttons to work.
 */
public class BroadcastDetailsCarouselView extends ViewPager implements BroadcastDetailsCarouselMvp.View {

    @Inject
    BroadcastDetailsCarouselMvp.Presenter presenter;

    public BroadcastDetailsCarouselView(@NonNull Context context) {
        super(context);
        init();
    }

    public BroadcastDetailsCarouselView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        BroadcastDetailsActivity.createComponent(getContext()).inject(this);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.onPageSelected(position);
            }
        });
        presenter.bindView(this);
    }

    public void setPager(BroadcastPager pager) {
        presenter.setPager(pager);
    }

    public void setDetailsConfig(DetailsViewConfig config) {
        presenter.setDetailsConfig(config);
    }

    @Override
    public void showPages(BroadcastPager pager, DetailsViewConfig config, int position) {
        setAdapter(new CardsAdapter(pager, config));
        setCurrentItem(position, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unBindView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.bindView(this);
    }

    /**
     * Creates a card per page when it comes into reach and drops it when it leaves; a dropped card
     * ends its subscriptions when detached.
     */
    private static class CardsAdapter extends PagerAdapter {

        private final BroadcastPager pager;
        private final DetailsViewConfig config;

        CardsAdapter(BroadcastPager pager, DetailsViewConfig config) {
            this.pager = pager;
            this.config = config;
        }

        @Override
        public int getCount() {
            return pager.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BroadcastDetailsCardView card = new BroadcastDetailsCardView(container.getContext());
            // The config must be known before the broadcast, because setting the broadcast starts
            // loading with the config's options.
            card.setViewConfig(config);
            card.setData(pager.getBroadcast(position));
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
