/*
 * Contract for the sponsored detail activity. The presenter reads the video and channel from the
 * launch intent into the model, drives the view's title, header image and details fragment, and
 * launches playback of the stored pair.
 */
package ch.rentevel.sponsored.details;

import android.app.Activity;
import android.content.Intent;

import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.Video;

interface SponsoredMvp {
    interface Presenter {
        void bindView(SponsoredMvp.View view);
        void unBindView();
        void initWithIntentData(Intent intent);
        void playVideo(Activity activity);
    }

    interface Model {
        void init(Video video, Channel channel);
        String getTitle();
        String getSubTitle();
        String getContentImageUrl();
        Video getVideo();
        Channel getChannel();
    }

    interface View {
        void initCollapsableTitle(String title);
        void initContentImage(String contentImageUrl);
        void initDetailsFragment(Channel channel, Video video);
        /**
         * Shows a string resource as a toast and, when shouldClose is true, finishes the screen.
         */
        void showToast(int stringRes, boolean shouldClose);
    }
}
