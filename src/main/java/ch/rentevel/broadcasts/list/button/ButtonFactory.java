package ch.rentevel.broadcasts.list.button;

import android.content.Context;

import ch.rentevel.custom_views.LoadingButton;

/**
 * A Button that supplies its own view instead of the list's default swipe action button.
 */
public interface ButtonFactory {

    LoadingButton createView(Context context);
}
