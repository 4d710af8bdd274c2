/*
 * Declares an interface with no members, usable only as a type marker.
 */
package ch.rentevel.home;

public interface Paginated {

}
