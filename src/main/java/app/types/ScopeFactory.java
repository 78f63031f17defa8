/*
 * Hands out an ElementVisitor for each class id and source element.
 */
package app.types;

import names.ClassId;
import source.SourceElement;

public interface ScopeFactory {

    ElementVisitor createScope(ClassId classId, SourceElement source);

    void end();
}
