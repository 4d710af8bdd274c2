/*
 * Declares an abstract class with no members, so it holds no loading logic.
 */
package ch.rentevel.home;

public abstract class PersonsDataLoader {
}
