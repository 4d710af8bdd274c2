/*
 * Builds `User` objects in fixed states. The plus, comfort and basic users share the same
 * constructor arguments and each gets a fresh session; they differ only in their plus and comfort
 * flags. The anonymous user has both flags `false` and no session set.
 */
package ch.rentevel.login;

public class UserFactory {
    public static User createPlusUser() {
        User user = new User(1, "username", "sss", "test@test.com");
        user.setSession(createSession());
        user.setIsPlus(true);
        user.setIsComfort(false);

        return user;
    }

    public static User createComfortUser() {
        User user = new User(1, "username", "sss", "test@test.com");
        user.setSession(createSession());
        user.setIsComfort(true);
        user.setIsPlus(false);
        return user;
    }

    public static User createBasicUser() {
        User user = new User(1, "username", "sss", "test@test.com");
        user.setSession(createSession());
        user.setIsComfort(false);
        user.setIsPlus(false);

        return user;
    }

    public static User createAnonymousUser() {
        User user = new User();
        user.setIsComfort(false);
        user.setIsPlus(false);
        return user;
    }

    private static Session createSession() {
        // The session id is fixed, and its time value is the current clock in milliseconds at
        // creation.
        return new Session("sid", System.currentTimeMillis());
    }
}
