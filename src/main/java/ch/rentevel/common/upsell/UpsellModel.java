package ch.rentevel.common.upsell;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.List;

/**
 * Content of an upsell (dialog or screen): resource ids of its title, message, picture and
 * tracking name, and its buttons in display order.
 */
public interface UpsellModel {

    @StringRes
    int getTitle();

    @StringRes
    int getMessage();

    @DrawableRes
    int getImage();

    List<UpsellButton> getButtons();

    /**
     * The name under which the upsell is tracked.
     */
    @StringRes
    int getSimpleName();
}
