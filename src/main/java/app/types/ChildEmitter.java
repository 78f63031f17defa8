/*
 * Callback interface whose visitChild returns an ElementVisitor, so callers can descend into child
 * elements.
 */
package app.types;

import constants.ClassLiteral;
import names.ClassId;
import names.Name;

public interface ChildEmitter {

    void end();

    void visitField(ClassId classId, Name name);

    void visitLiteral(Object value);

    void visitValue(ClassLiteral value);

    ElementVisitor visitChild(ClassId classId);
}
