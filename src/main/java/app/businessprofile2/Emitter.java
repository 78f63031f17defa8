/*
 * Single emit call that takes a continuation; an implementation may return a suspension marker.
 */
package app.businessprofile2;

public interface Emitter {
    Object emit(qa.a_2 continuation);
}
