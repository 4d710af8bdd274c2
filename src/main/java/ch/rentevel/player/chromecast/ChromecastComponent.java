package ch.rentevel.player.chromecast;

import dagger.Component;

/**
 * Component responsible for injection into the {@link ch.rentevel.player.chromecast.ChromeCastPlayer} class.
 */
@Component(modules = ChromecastModule.class)
public interface ChromecastComponent {
    /**
     * Fills ChromeCastPlayer's injected fields from the ChromecastModule bindings.
     */
    void inject(ChromeCastPlayer cc);
}
