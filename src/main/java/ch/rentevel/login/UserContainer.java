package ch.rentevel.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ch.rentevel.common.Preferences;
import ch.rentevel.rest.JsonHelper;
import ch.rentevel.utilities.logging.LogWrapper;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.Locale;

/**
 * Container for the current {@link User}.
 *
 */

@SuppressWarnings("WeakerAccess")
public class UserContainer extends Preferences {

    private static final String TAG = "UserContainer";
    private static final String PREFERENCE_KEY_USER = "user";

    private User currentUser;

    /**
     * Constructs a new {@link UserContainer} object.
     *
     * @param sharedPreferences Instance of {@link SharedPreferences}.
     */
    public UserContainer(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
        // Loaded eagerly, so the cache is normally set from here on. A missing or unreadable
        // stored value yields an anonymous user.
        currentUser = readFromPreferences();
    }

    /**
     * Constructs a new {@link UserContainer} object.
     *
     * @param context The context.
     */
    UserContainer(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Get the current user.
     *
     * @return the current user.
     */
    public User getCurrentUser() {
        // Cached after the first read; only write and clear replace it.
        if (currentUser != null) {
            return currentUser;
        }
        // Transform string preference into User
        currentUser = readFromPreferences();
        LogWrapper.d(TAG, "readFromPreferences: hasSession=" + (currentUser.sessionId() != null));
        return currentUser;
    }

    /**
     * Checks if the current user is a paying user.
     *
     * @return Whether the user is a paying user or not.
     */
    @Deprecated
    public boolean isPayingUser() {
        return getCurrentUser().isPayingUser();
    }

    /**
     * Gets the session ID of the current user.
     *
     * @return The session ID of the current user.
     */
    @Deprecated
    public String getSessionId() {
        // Throws NullPointerException when the current user has no session.
        return getSession().id();
    }

    /**
     * Gets the current {@link Session} of the current user.
     *
     * @return The {@link Session} of the current user.
     */
    @Deprecated
    public Session getSession() {
        return getCurrentUser().session();
    }

    /**
     * Clears the container.
     */
    public void clear() {
        // Dropping the cache makes the next getCurrentUser read preferences again and, with the
        // key gone, return a new anonymous user.
        this.currentUser = null;
        editor = sharedPreferences.edit();
        editor.remove(PREFERENCE_KEY_USER);
        // Removes every key in these SharedPreferences, not only the user. commit writes
        // synchronously before returning.
        editor.clear();
        editor.commit();
    }

    /**
     * Writes the given {@link User} in the container.
     *
     * @param user The current {@link User}.
     */
    public void write(User user) {
        // The cache changes even if serialization below fails; the stored value then stays the old
        // one. apply() persists asynchronously.
        this.currentUser = user;
        LogWrapper.d(TAG, String.format(Locale.getDefault(),
                "Persisting User: name: %s, hasSession: %b", user.email(), user.sessionId() != null));
        editor = sharedPreferences.edit();
        try {
            editor.putString(PREFERENCE_KEY_USER, JsonHelper.toJson(user));
            editor.apply();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            LogWrapper.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Checks whether the current user has an identity.
     *
     * @return true if current user has session and is not anonymous.
     */
    public boolean hasIdentity() {
        final User current = getCurrentUser();
        return current != null && current.session() != null && !current.isAnonymous();
    }

    private User readFromPreferences() {
        final String json = sharedPreferences.getString(PREFERENCE_KEY_USER, null);
        if (json == null) {
            return buildDefaultAnonymousUser();
        } else {
            return parse(json);
        }
    }

    private User buildDefaultAnonymousUser() {
        return User.createAnonymouse();
    }

    /**
     * JSON that cannot be parsed falls back to an anonymous user instead of throwing.
     */
    private User parse(String json) {
        User currentUser;
        try {
            currentUser = JsonHelper.parseFromJson(json, User.class);
        } catch (IOException e) {
            LogWrapper.e(TAG, "IOException", e);
            currentUser = buildDefaultAnonymousUser();
        }

        return currentUser;
    }
}
