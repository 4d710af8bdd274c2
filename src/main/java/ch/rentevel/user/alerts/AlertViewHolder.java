/*
 * Renders one alert row. The constructor looks up the row's child views once, and setData fills
 * them from an Alert, using AlertsViewHelper for the type's colour, translated label, icon and
 * date format. The same type colour tints both the label text and the left border built by
 * getHeaderBackground.
 */
package ch.rentevel.user.alerts;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;

import java.text.DateFormat;

public class AlertViewHolder extends RecyclerView.ViewHolder {

    private ViewGroup container;
    private TextView titleView;
    private TextView leadView;
    private TextView typeView;
    private TextView dateView;
    private ImageView typeIconView;
    /**
     * Each holder gets its own formatter from AlertsViewHelper, printing dates as year.month.day.
     */
    private DateFormat dateFormat = AlertsViewHelper.getDateFormat();

    public AlertViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        titleView = itemView.findViewById(R.id.title);
        leadView = itemView.findViewById(R.id.lead);
        dateView = itemView.findViewById(R.id.date);
        typeView = itemView.findViewById(R.id.type);
        typeIconView = itemView.findViewById(R.id.icon);
    }

    public void setData(Alert alert) {
        typeView.setTextColor(itemView.getContext().getResources().getColor(AlertsViewHelper.getColor(alert)));
        typeView.setText(AlertsViewHelper.translate(alert.type, itemView.getContext()));

        // alert.data must be non-null here, since title and lead are read from it directly.
        titleView.setText(alert.data.title);
        leadView.setText(alert.data.lead);
        dateView.setText(dateFormat.format(alert.getDate()));

        container.setBackground(getHeaderBackground(alert));
        typeIconView.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), AlertsViewHelper.getIcon(alert)));
    }

    private Drawable getHeaderBackground(Alert alert) {
        // mutate() gives this row its own drawable state, so setting the stroke colour below does
        // not recolour other rows that loaded the same resource. The resource must be a layer list
        // with a gradient layer whose id is border, or the casts fail.
        LayerDrawable background = (LayerDrawable) ContextCompat.getDrawable(itemView.getContext(), R.drawable.alert_border_left).mutate();
        GradientDrawable state = (GradientDrawable) background.findDrawableByLayerId(R.id.border);

        // The stroke width comes from the alert_stroke dimension, already converted to pixels.
        state.setStroke(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.alert_stroke),
                itemView.getContext().getResources().getColor(AlertsViewHelper.getColor(alert)));
        return background;
    }
}
