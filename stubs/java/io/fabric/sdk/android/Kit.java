// Stand-in for the unserved Fabric SDK: the kit type that Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
