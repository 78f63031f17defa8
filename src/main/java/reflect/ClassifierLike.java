/*
 * Marker type that is a Kotlin KClassifier and adds no members.
 */
package reflect;

public interface ClassifierLike extends kotlin.reflect.KClassifier {
}
