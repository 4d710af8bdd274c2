/*
 * Handles an API error by showing an upsell dialog built from the model given at construction; the
 * error itself is not inspected.
 */
package ch.rentevel.broadcasts.list.button;

import android.app.Activity;

import ch.rentevel.common.ErrorHandler;
import ch.rentevel.common.upsell.UpsellDialogFactory;
import ch.rentevel.common.upsell.UpsellModel;
import ch.rentevel.rest.ApiError;

public class OpenUpsellErrorHandler implements ErrorHandler {

    private UpsellModel upsellModel;

    OpenUpsellErrorHandler(UpsellModel upsellModel) {
        this.upsellModel = upsellModel;
    }

    @Override
    public void handle(ApiError error, Activity activity) {

        new UpsellDialogFactory(activity)
                .createWith(upsellModel)
                .show();
    }
}
