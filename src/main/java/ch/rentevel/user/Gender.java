package ch.rentevel.user;

/**
 * A gender choice: the id sent to the backend ("male", "female"; null for "not chosen") and the
 * name shown to the user.
 */
public class Gender {

    private final String id;
    private final String name;

    public Gender(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
