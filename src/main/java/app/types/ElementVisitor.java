/*
 * Callback interface for one element's contents: constants, annotation values and field accesses.
 * Its nested parameters and annotations each return a further visitor.
 */
package app.types;

import constants.ClassLiteral;
import names.ClassId;
import names.Name;

public interface ElementVisitor {

    void visitEnd();

    ChildEmitter visitAnnotation(Name name);

    void visitAnnotationValue(Name name, ClassLiteral value);

    void visitConstant(Name name, Object value);

    void visitFieldAccess(Name name, ClassId classId, Name entryName);

    ElementVisitor visitParameter(ClassId classId, Name name);
}
