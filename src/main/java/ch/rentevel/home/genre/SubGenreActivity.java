/*
 * The same genre screen under a separate activity class, opened by show-more; createIntent targets
 * this class with the same genre key, and back presses are logged after the default handling.
 */
package ch.rentevel.home.genre;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.genres.entities.Genre;
import ch.rentevel.utilities.logging.LogWrapper;

public class SubGenreActivity extends GenreActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogWrapper.d("TAG", "back");
    }

    public static Intent createIntent(Genre genre, Context context) {
        Intent intent = new Intent(context, SubGenreActivity.class);
        intent.putExtra(Presenter.INTENT_KEY_GENRE, genre);
        return intent;
    }
}
