/*
 * Declares a javax.inject scope annotation, retained at runtime so it stays readable through
 * reflection.
 */
package ch.rentevel.common.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope { }
