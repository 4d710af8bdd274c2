/*
 * Declares a Dagger component with no bindings and no injection targets.
 */
package ch.rentevel.broadcasts;

import dagger.Component;

@Component
interface BroadcastComponent {

}
