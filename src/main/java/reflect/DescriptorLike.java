/*
 * Declaration offering a signature, a description and a matches test against metadata.
 */
package reflect;

public interface DescriptorLike extends DeclarationLike, Annotated, ClassifierBase {
    String getSignature();

    String getDescription();

    boolean matches(Object metadata);
}
