/*
 * Resolves a class identifier to its declaration. For a package name, it also answers whether a
 * named member exists and which members the package has.
 */
package app.resolve;

import descriptors.ClassDeclaration;

import names.ClassIdentifier;
import names.QualifiedName;
import names.SimpleName;

import java.util.Collection;

public interface ClassResolver {

    ClassDeclaration resolveClass(ClassIdentifier classId);

    boolean hasMember(QualifiedName packageFqName, SimpleName memberName);

    Collection getMembers(QualifiedName packageFqName);
}
