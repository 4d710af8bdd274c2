/*
 * Holds a permission name as a nested constant, reached as Manifest.permission.C2D_MESSAGE.
 */
package ch.rentevel;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ch.rentevel.permission.C2D_MESSAGE";
    }
}
