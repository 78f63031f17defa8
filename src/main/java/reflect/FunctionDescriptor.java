/*
 * Callable2 with optional flags, adding queries for the external, infix, inline, operator and
 * suspend modifiers.
 */
package reflect;

public interface FunctionDescriptor extends Callable2, optional.OptionalFlags {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
