/*
 * Holds one SharedComponent, created when this class is first initialized.
 */
package app.shared;

public abstract class SharedInstances {

    public static final SharedComponent instance = new SharedComponent();
}
