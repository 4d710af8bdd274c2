/*
 * Dagger component for heartbeat repositories. The Builder supplies a default HeartbeatModule when
 * none was given. initialize then wires a module factory, and every getHeartbeatRepository call
 * asks that factory, so with an unscoped binding each call yields a fresh repository. create() is
 * builder().build() using only defaults.
 */
package ch.rentevel.home.heartbeat;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHeartbeatComponent implements HeartbeatComponent {
  private Provider<HeartbeatRepository> providesHeartBeatRepositoryProvider;

  private DaggerHeartbeatComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static HeartbeatComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Created once per component; the module instance is captured here and cannot be swapped
    // later.
    this.providesHeartBeatRepositoryProvider =
        HeartbeatModule_ProvidesHeartBeatRepositoryFactory.create(builder.heartbeatModule);
  }

  @Override
  public HeartbeatRepository getHeartbeatRepository() {
    return providesHeartBeatRepositoryProvider.get();
  }

  public static final class Builder {
    private HeartbeatModule heartbeatModule;

    private Builder() {}

    public HeartbeatComponent build() {
      // A default is made only when the setter was never called, since the setter rejects null.
      if (heartbeatModule == null) {
        this.heartbeatModule = new HeartbeatModule();
      }
      return new DaggerHeartbeatComponent(this);
    }

    public Builder heartbeatModule(HeartbeatModule heartbeatModule) {
      // Throws on null rather than storing it, keeping build's defaulting rule intact.
      this.heartbeatModule = Preconditions.checkNotNull(heartbeatModule);
      return this;
    }
  }
}
