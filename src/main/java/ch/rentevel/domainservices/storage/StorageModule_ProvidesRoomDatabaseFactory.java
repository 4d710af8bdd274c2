/*
 * Supplies RentevelDatabase from a StorageModule by passing get() through provideInstance to
 * proxyProvidesRoomDatabase. That method calls the module's providesRoomDatabase and rejects a
 * null result with a NullPointerException. The module returns the database it built in its
 * constructor, so every call yields that same instance.
 */
package ch.rentevel.domainservices.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvidesRoomDatabaseFactory implements Factory<RentevelDatabase> {
  private final StorageModule module;

  public StorageModule_ProvidesRoomDatabaseFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public RentevelDatabase get() {
    return provideInstance(module);
  }

  public static RentevelDatabase provideInstance(StorageModule module) {
    return proxyProvidesRoomDatabase(module);
  }

  public static StorageModule_ProvidesRoomDatabaseFactory create(StorageModule module) {
    return new StorageModule_ProvidesRoomDatabaseFactory(module);
  }

  public static RentevelDatabase proxyProvidesRoomDatabase(StorageModule instance) {
    return Preconditions.checkNotNull(
        instance.providesRoomDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
