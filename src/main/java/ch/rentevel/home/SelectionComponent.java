/*
 * Dagger component exposing the SelectionRepository that SelectionModule builds.
 */
package ch.rentevel.home;

import dagger.Component;

@Component(modules={SelectionModule.class})
public interface SelectionComponent {
    SelectionRepository getSelectionRepository();
}
