/*
 * Marker interface that adds nothing to Annotated.
 */
package reflect;

public interface Annotatable extends Annotated {
}
