/*
 * Upsell button that opens a given activity class. On click it builds an explicit intent, copies
 * each optional string parameter into it as an extra, runs the tracking action if one is set, and
 * then starts the activity. It uses the primary button style.
 */
package ch.rentevel.common.upsell;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ch.rentevel.R;

import java.util.Map;

public class RedirectButton implements UpsellButton, TrackableButton {
    private int title;
    private Class<?> cls;
    private Map<String, String> params;
    private TrackingAction trackingAction;

    public RedirectButton(int title, Class<?> cls) {
        this.title = title;
        this.cls = cls;
    }

    public RedirectButton(int title, Class<?> cls, Map<String, String> params) {
        this(title, cls);
        this.params = params;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public void onClick(View view, Context context) {
        Intent intent = new Intent(context, cls);
        // Callers may pass the application context rather than an activity, and starting an
        // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }
        }

        // Tracking runs before startActivity, so the event is recorded even if the launch throws.
        if(trackingAction != null) {
            trackingAction.track();
        }

        context.startActivity(intent);
    }

    @Override
    public void setTrackingAction(TrackingAction trackingAction) {
        this.trackingAction = trackingAction;
    }

    @Override
    public int getStyle() {
        return R.style.upsell_button_primary;
    }
}
