/*
 * Builds an AlertDialog that presents an upsell model. The constructor inflates one custom layout
 * and reads the button dimensions. createWith fills that layout with the model's title, HTML
 * message, image and one button view per model button, then creates the dialog and records a
 * screen view. The private setters all write into the same inflated view and dialog builder, so
 * that state lasts as long as the factory. A button click runs the button's own handler and then
 * dismisses the dialog.
 */
package ch.rentevel.common.upsell;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.tracking.AnalyticsTracker;

public class UpsellDialogFactory {
    private AlertDialog.Builder dialogBuilder;
    private View customView;
    private float buttonHeight;
    private float buttonMargin;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Null until createWith runs; click listeners read it when clicked, not when they are added.
     */
    private AlertDialog dialog;
    private AnalyticsTracker analyticsTracker;

    /**
     * The context's application must be a RentevelApplication, or this cast throws.
     */
    public UpsellDialogFactory(Context context) {
        RentevelApplication application = (RentevelApplication) context.getApplicationContext();
        analyticsTracker = application.getApplicationComponent().getAnalyticsTracker();

        this.context = context;
        dialogBuilder = new AlertDialog.Builder(context);
        // getDimension returns pixels as a float, and the cast to int below drops the fraction, so
        // 47.5 px becomes 47.
        buttonHeight = context.getResources().getDimension(R.dimen.upsell_button_height);
        buttonMargin = context.getResources().getDimension(R.dimen.upsell_button_margin);
        layoutInflater = LayoutInflater.from(context);
        customView = layoutInflater.inflate(R.layout.upsell_dialog_layout, null);
    }

    private void setImage(int image) {
        ImageView imageView = customView.findViewById(R.id.image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(image);
    }

    private void setTitle(String title) {
        dialogBuilder.setTitle(title);
    }

    private void setMessage(CharSequence message) {
        TextView textView = customView.findViewById(R.id.message);
        textView.setText(message);
    }

    private void addButton(String text, final UpsellButton button) {
        // Inflated with no parent, so the LayoutParams built below decide its size once it is
        // added.
        TextView buttonView = (TextView) layoutInflater.inflate(R.layout.upsell_button, null);
        buttonView.setVisibility(View.VISIBLE);
        buttonView.setText(text);
        buttonView.setOnClickListener((View view) -> {
            button.onClick(view, context);
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) buttonHeight
        );
        // Only the right margin is set, which spaces the buttons apart within the container.
        params.setMargins(0, 0, (int) buttonMargin, 0);

        LinearLayout container = customView.findViewById(R.id.buttons);
        container.addView(buttonView, params);
    }

    public AlertDialog createWith(final UpsellModel upsell) {
        setTitle(context.getString(upsell.getTitle()));
        // The message string is parsed as HTML, so markup in the resource turns into styled text.
        setMessage(Html.fromHtml(context.getString(upsell.getMessage())));
        setImage(upsell.getImage());

        // The tracker is attached before getButtons is read below.
        if(upsell instanceof TrackableModel) {
            ((TrackableModel) upsell).attachTracker(analyticsTracker);
        }

        for (UpsellButton button : upsell.getButtons()) {
            addButton(context.getString(button.getTitle()), button);
        }

        dialogBuilder.setView(customView);
        dialog = dialogBuilder.create();

        // Tracking
        analyticsTracker.trackScreen(upsell.getSimpleName());
        return dialog;
    }
}
