/*
 * Holds the broadcast for the rent flow and turns its provider into the image, border color, genre
 * tags and names the screen shows, plus localized flow texts. A single confirmed flag splits the
 * flow into two states. Before confirm, the title, subtitle and button use the rent texts and no
 * check mark shows; after confirm they switch to the confirmation texts and the check mark shows.
 * setBroadcast must run before any provider getter, since each of them reads
 * broadcast.getProvider().
 */
package ch.rentevel.cpvr.rent;

import android.content.Context;
import android.net.Uri;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.CommunityBroadcastDataSource;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.Utils;
import ch.rentevel.player.DataSource;

import io.reactivex.Single;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CpvrRentModel implements CpvrRentMvp.Model {

    private static final String TAG = "RentFlow.BroadcastCardModel";
    private Broadcast broadcast;
    /**
     * Formats the begin time as weekday, day and month, then a bullet and the 24-hour time, in the
     * device's default locale.
     */
    private DateFormat dateTimeFormatter = new SimpleDateFormat("EE dd.MM. \u2022 HH:mm", Locale.getDefault());
    private Context context;
    /**
     * Starts false; only confirm sets it, and nothing in this class resets it.
     */
    private boolean isConfirmed = false;

    public CpvrRentModel(Context context) {
        this.context = context;
    }

    @Override
    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
        // Every provider getter below dereferences the provider, so a broadcast without one is
        // refused with an unchecked exception. The field is assigned before this check.
        if (broadcast.getProvider() == null) {
            throw new RuntimeException("No provider specified");
        }
    }

    @Override
    public Uri getImage() {
        return broadcast.getProvider().imageUri();
    }

    @Override
    public int getImageBorderColor() {
        return Utils.providerToColor(broadcast.getProvider());
    }

    @Override
    public List<String> getTags() {
        return Utils.toGenresNames(context, broadcast.getProvider().genresIds());
    }

    @Override
    public String getInfo() {
        return dateTimeFormatter.format(broadcast.getBegin());
    }

    @Override
    public String getNickname() {
        return broadcast.getProvider().nickname();
    }

    @Override
    public Provider getProvider() {
        return broadcast.getProvider();
    }

    @Override
    public Single<DataSource> fetchDataSource() {
        // Captures the broadcast current at call time. The CommunityBroadcastDataSource is built
        // only on subscription, and an exception from its constructor becomes the Single's error.
        return Single.just(broadcast)
                .map(CommunityBroadcastDataSource::new);
    }

    @Override
    public String getProviderName() {
        return broadcast.getProvider().nickname();
    }

    @Override
    public String getFlowSubtitle() {
        if (isConfirmed) {
            return context.getString(R.string.cpvr_rent_flow_confirmation_subtitle);
        } else {
            return context.getString(R.string.cpvr_rent_flow_subtitle);
        }
    }

    @Override
    public String getFlowInfo() {
        return context.getString(R.string.cpvr_rent_flow_info);
    }

    @Override
    public boolean isCheckMarkVisibile() {
        return isConfirmed;
    }

    @Override
    public String getFlowTitle() {
        if (isConfirmed) {
            return context.getString(R.string.cpvr_rent_flow_confirmation_title);
        } else {

            return context.getString(R.string.cpvr_rent_flow_title);
        }
    }

    @Override
    public String getButtonTitle() {
        if (isConfirmed) {
            return context.getString(R.string.cpvr_rent_flow_confirmation_button);
        } else {
            return context.getString(R.string.cpvr_rent_flow_button_title);
        }
    }

    @Override
    public boolean isConfirmed() {
        return isConfirmed;
    }

    @Override
    public void confirm() {
        isConfirmed = true;
    }
}
