// Stand-in for Fabric (not served): only the members the app calls. Named in the README.
package io.fabric.sdk.android;
/** Stand-in: only what the app calls. */
public abstract class Kit<Result> {}
