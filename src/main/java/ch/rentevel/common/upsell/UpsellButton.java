/*
 * Upsell buttons supply a title string resource, a style resource and a click handler.
 */
package ch.rentevel.common.upsell;

import android.content.Context;
import android.view.View;

public interface UpsellButton {
    int getTitle();
    void onClick(View view, Context context);
    int getStyle();
}
