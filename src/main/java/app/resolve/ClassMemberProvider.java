/*
 * Lookups of a class declaration's members: its functions, its properties, its nested classes and
 * the members matching a given simple name, each returned as a raw Collection.
 */
package app.resolve;

import descriptors.ClassDeclaration;

import names.SimpleName;

import java.util.Collection;

public interface ClassMemberProvider {

    Collection getFunctions(ClassDeclaration classFqName);

    Collection getProperties(ClassDeclaration classFqName);

    Collection getNestedClasses(ClassDeclaration classFqName);

    Collection getMembersByName(SimpleName name, ClassDeclaration classFqName);
}
