/*
 * Renders a single alert as a detail page with a date, title, optional lead, description, type
 * label and icon, colored header border, optional image and link. The constructors inflate the
 * layout and look up the child views once, and setData then fills them from an Alert and may be
 * called again to show another alert. Link taps go to a listener set from outside, and the type,
 * color and icon choices come from AlertsViewHelper, so the label, text color, header stroke and
 * icon all follow the same alert.
 */
package ch.rentevel.user.alerts.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.user.alerts.Alert;
import ch.rentevel.user.alerts.AlertsViewHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AlertDetailsView extends RelativeLayout {

    /**
     * Formats the alert date as year.month.day with dots as separators, using the device's default
     * locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    private Context context;
    private TextView typeView;
    private TextView titleView;
    private TextView dateView;
    private ImageView typeIconView;
    private TextView leadView;
    private TextView linkView;
    private SimpleDraweeView imageView;
    private TextView descriptionView;
    private View headerView;
    /**
     * Read when the link is tapped rather than when setData runs, so a listener set after setData
     * still receives clicks.
     */
    private OnLinkClickListener onLinkClickListener;

    public AlertDetailsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AlertDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlertDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.user_alerts_details_view, this);
        headerView = findViewById(R.id.header);
        titleView = findViewById(R.id.title);
        leadView = findViewById(R.id.lead);
        dateView = findViewById(R.id.date);
        typeView = findViewById(R.id.type);
        typeIconView = findViewById(R.id.icon);
        linkView = findViewById(R.id.link);
        imageView = findViewById(R.id.image);
        descriptionView = findViewById(R.id.description);
    }

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    public void setData(final Alert alert) {
        dateView.setText(dateFormat.format(alert.getDate()));
        titleView.setText(alert.getData().getTitle());
        // Hides the lead row for a null or empty lead so no blank gap is left, and shows it again
        // when a later alert has one.
        if (alert.getData().getLead() != null && !alert.getData().getLead().isEmpty()) {
            leadView.setText(alert.getData().getLead());
            leadView.setVisibility(VISIBLE);
        } else {
            leadView.setVisibility(GONE);
        }
        descriptionView.setText(alert.getData().getDesc());

        typeView.setText(AlertsViewHelper.translate(alert.getType(), getContext()));
        typeView.setTextColor(getContext().getResources().getColor(AlertsViewHelper.getColor(alert)));

        headerView.setBackground(getHeaderBackground(alert));

        linkView.setText(alert.getData().getLinkText());
        // The lambda captures this alert, so a tap reports the alert that was last passed to
        // setData for this view.
        linkView.setOnClickListener(view -> {
            if (onLinkClickListener != null) {
                onLinkClickListener.onClick(alert);
            }
        });

        // The image view is shown only when the alert has an image, and its URI is built by
        // Image.getUri.
        if (alert.getData().getImage() != null) {
            imageView.setImageURI(Uri.parse(alert.getData().getImage().getUri()));
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }

        typeIconView.setImageDrawable(getContext().getResources().getDrawable(AlertsViewHelper.getIcon(alert)));
    }

    private Drawable getHeaderBackground(Alert alert) {
        // mutate gives this drawable its own state, so changing the stroke below does not recolor
        // other views that inflated the same resource.
        LayerDrawable border = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.alert_border_top).mutate();
        GradientDrawable shape = (GradientDrawable) border.findDrawableByLayerId(R.id.border);
        // Only the layer with the border id is restyled: its stroke width comes from a dimension
        // resource, and its color matches the type label's text color.
        shape.setStroke(getContext().getResources().getDimensionPixelSize(R.dimen.alert_stroke),
                getContext().getResources().getColor(AlertsViewHelper.getColor(alert)));

        return border;
    }

    interface OnLinkClickListener {
        void onClick(Alert alert);
    }
}
