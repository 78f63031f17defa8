/*
 * Decides whether a class declaration is visible from a given call.
 */
package app.resolve;

import calls.RestoreAccountNetworkCall;

import descriptors.ClassDeclaration;

public interface VisibilityChecker {

    boolean isVisible(ClassDeclaration declaration, RestoreAccountNetworkCall from);
}
