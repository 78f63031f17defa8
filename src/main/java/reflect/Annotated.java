/*
 * Anything that can return a list of its annotations.
 */
package reflect;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
