/*
 * Shows the channel logo, the video's title and subtitle, and a stack of horizontal galleries of
 * the channel's videos. The arguments carry a video and a channel, which the fragment hands to its
 * presenter from onCreateView after finding its views. The presenter either fills the view through
 * the show and initCategories callbacks or closes the screen when data is missing. Tapping a
 * gallery card sends that video back to the presenter to start the player.
 */
package ch.rentevel.sponsored.details;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.custom_views.horizontal_gallery.HorizontalGalleryView;
import ch.rentevel.sponsored.Category;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.Video;
import ch.rentevel.utilities.logging.LogWrapper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SponsoredDetailsFragment extends Fragment implements SponsoredDetailsMvp.View {
    private static final String TAG = "SponsoredDetailsFrag";

    static final String VIDEO_KEY = "video_key";
    static final String CHANNEL_KEY = "channel_key";

    private LinearLayout categoriesContainer;
    private TextView title;
    private TextView subTitle;
    private SimpleDraweeView channelLogo;

    private SponsoredDetailsMvp.Presenter presenter;

    /**
     * Builds a fragment with the same argument keys as attachFragment but leaves adding it to the
     * caller.
     */
    public static Fragment create(Video video, Channel channel){
        Bundle bundle = new Bundle();
        bundle.putParcelable(VIDEO_KEY, video);
        bundle.putParcelable(CHANNEL_KEY, channel);
        Fragment f = new SponsoredDetailsFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the instance across configuration changes. onCreate and its presenter are then not
        // recreated, while onCreateView runs again with the same arguments.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and model live as long as this fragment instance.
        presenter = new SponsoredDetailsPresenter(new SponsoredDetailsModel());
        presenter.bindView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sponsored_content_details_layout, null);
        channelLogo = v.findViewById(R.id.channel_logo);
        title = v.findViewById(R.id.title);
        subTitle = v.findViewById(R.id.subtitle);
        categoriesContainer = v.findViewById(R.id.categories_container);
        // All view fields must be assigned before this call, because the presenter writes into
        // them at once.
        presenter.initWithBundledArguments(getArguments());
        // Runs after the presenter, so it only recolors views that are already filled. The night
        // flag is read once per view creation.
        setMode(v);
        return v;
    }

    private void setMode(View view){
        if(RentevelApplication.isNightModeOn){
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            categoriesContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            title.setTextColor(Color.WHITE);
            subTitle.setTextColor(Color.WHITE);
        }
        else{
            title.setTextColor(Color.BLACK);
            subTitle.setTextColor(Color.BLACK);
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            categoriesContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));

        }

    }

    @Override
    public void onDestroy() {
        presenter.unBindView();
        super.onDestroy();
    }

    @Override
    public void showError(int errorMessage, boolean closeScreen) {
        // With closeScreen set, the host activity finishes after the toast, ending the whole
        // screen and not just this fragment.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        if (closeScreen) {
            LogWrapper.e(TAG, "Error happened and view.showError has been called with shouldCloseActivity = true!");
            getActivity().finish();
        }
    }

    @Override
    public void showChannelLogo(String channelLogoUrl) {
        channelLogo.setImageURI(Uri.parse(channelLogoUrl));
    }

    @Override
    public void showTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void showSubTitle(String subtitle) {
        this.subTitle.setText(subtitle);
    }

    @Override
    public void initCategories(List<Category> categoryList, String channelLogoUrl) {
        // The combined gallery comes first, then one gallery per category in list order. For
        // category A with 2 videos and category B with 3, the container gets galleries of 5, 2 and
        // 3 cards.
        categoriesContainer.addView(createGalleryViewForAllCategories(categoryList, channelLogoUrl));
        for (Category category : categoryList) {
            View singleCategoryView = createGalleryViewForSingleCategory(category, channelLogoUrl);
            categoriesContainer.addView(singleCategoryView);
        }
    }

    private View createGalleryViewForAllCategories(List<Category> categoryList, String channelLogoUrl) {
        // Uses the empty-list constructor so that videos from every category can be appended into
        // one list.
        SponsoredContentAdapter adapter = new SponsoredContentAdapter(channelLogoUrl);
        HorizontalGalleryView gallery = new HorizontalGalleryView(getContext());
        gallery.setTitle(getString(R.string.sponsored_details_all_categories_title));

        for (Category category : categoryList) {
            adapter.appendVideos(category.getVideos());
            adapter.setOnVideoItemClick(new OpenPlayerOnClick());
        }

        gallery.setAdapter(adapter);

        return gallery;
    }

    private View createGalleryViewForSingleCategory(Category category, String channelLogoUrl) {
        SponsoredContentAdapter adapter = new SponsoredContentAdapter(category.getVideos(), channelLogoUrl);
        adapter.setOnVideoItemClick(new OpenPlayerOnClick());
        HorizontalGalleryView gallery = new HorizontalGalleryView(getContext());
        gallery.setTitle(category.getName());
        gallery.setAdapter(adapter);
        return gallery;
    }

    private class OpenPlayerOnClick implements SponsoredContentAdapter.OnVideoItemClick{
        @Override
        public void onVideoClicked(Video video) {
            // The tapped video is played together with the channel the presenter stored.
            presenter.startPlayer(video, getActivity());
        }
    }

    public static SponsoredDetailsFragment attachFragment(FragmentActivity activity,
                                                            int holderId, Parcelable channel, Parcelable video) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(VIDEO_KEY, video);
        arguments.putParcelable(CHANNEL_KEY, channel);

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        SponsoredDetailsFragment newFragment = new SponsoredDetailsFragment();
        newFragment.setArguments(arguments);
        // This tag is the one the activity looks up in onCreate. commit is asynchronous, so the
        // fragment's views exist only after the transaction runs.
        ft.add(holderId, newFragment, "sponsored_details_fragment").commit();
        return newFragment;
    }
}
