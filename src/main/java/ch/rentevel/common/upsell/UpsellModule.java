package ch.rentevel.common.upsell;

/**
 * Module of UpsellComponent. Everything the upsell screen injects comes from ApplicationComponent,
 * so it provides nothing itself.
 */
@dagger.Module
public class UpsellModule {
}
