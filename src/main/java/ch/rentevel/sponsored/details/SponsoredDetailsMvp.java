/*
 * Contract between the details fragment, its presenter and its model. The fragment binds itself
 * and passes in its arguments bundle. The presenter fills the model and pushes the logo, title,
 * subtitle and categories back through the view callbacks.
 */
package ch.rentevel.sponsored.details;

import android.app.Activity;
import android.os.Bundle;

import ch.rentevel.sponsored.Category;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.Video;

import java.util.List;

interface SponsoredDetailsMvp {
    interface Presenter {
        /**
         * bindView must come before initWithBundledArguments, which calls the view at once.
         */
        void bindView(SponsoredDetailsMvp.View view);
        void unBindView();
        void initWithBundledArguments(Bundle bundledArguments);
        void startPlayer(Video video, Activity activity);
        Model getModel();
    }

    interface Model {
        void setVideo(Video video);
        void setChannel(Channel channel);
        Video getVideo();
        String getChannelLogoUrl();
        String getTitle();
        String getSubTitle();
        Channel getChannel();
        List<Category> getCategories();
    }

    interface View {
        void showError(int errorMessage, boolean closeScreen);
        void showChannelLogo(String channelLogoUrl);
        void showTitle(String title);
        void showSubTitle(String subtitle);
        /**
         * The presenter passes the channel logo URL as the second argument.
         */
        void initCategories(List<Category> categoryList, String defaultThumbnailUri);
    }
}
