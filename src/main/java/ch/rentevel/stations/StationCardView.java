/*
 * Lane card that shows a station's logo, or its name when there is no logo path. Every constructor
 * inflates the same layout and sets the background and name colours once. create builds a card
 * with RecyclerView layout params. The lane binds a Station through setItem and clears it through
 * unbind.
 */
package ch.rentevel.stations;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Lane card showing a station logo. The name is shown only when the station has no logo.
 */
public class StationCardView extends CardView implements ch.rentevel.swimlane.CardView<Station> {

    private SimpleDraweeView logoView;
    private TextView nameView;

    public StationCardView(Context context) {
        super(context);
        initViews();
    }

    public StationCardView(Context context, AttributeSet attrs) {
        // The two-argument constructor passes R.attr.broadcastCardStyle as the default style
        // attribute, so cards made by create get that style.
        super(context, attrs, R.attr.broadcastCardStyle);
        initViews();
    }

    public StationCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to the card, and the
        // findViewById calls below rely on that.
        LayoutInflater.from(getContext()).inflate(R.layout.station_card_view, this);
        logoView = (SimpleDraweeView) findViewById(R.id.logo);
        nameView = (TextView) findViewById(R.id.name);

        // Colours are read once from the global flag at construction.
        if (RentevelApplication.isNightModeOn) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_darker));
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }

    public static StationCardView create(Context context) {
        StationCardView view = new StationCardView(context, null);
        // RecyclerView.LayoutParams are required because the card is placed in a RecyclerView.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Shows the "L" logo in the dark or light variant, matching night mode.
     */
    @Override
    public void setItem(Station item) {
        nameView.setText(item.getName());
        // The path starts empty, so a station without logos takes the name branch below.
        String logoPath = "";
        if (item.getStationLogos() != null) {
            // Night mode is read again here at bind time, whereas the colours were fixed when the
            // card was built.
            logoPath = item.getStationLogos().getFullLogoPath(StationLogos.SIZE_L,
                    RentevelApplication.isNightModeOn() ? StationLogos.TYPE_DARK : StationLogos.TYPE_LIGHT);
        }
        if (logoPath.isEmpty()) {
            // Clearing the image keeps a reused card from showing an earlier station's logo when
            // this station has none.
            logoView.setImageURI((Uri) null);
            nameView.setVisibility(View.VISIBLE);
        } else {
            logoView.setImageURI(Uri.parse(logoPath));
            nameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbind() {
        // Only the image is released; the name text stays until the next setItem.
        logoView.setImageURI((Uri) null);
    }
}
