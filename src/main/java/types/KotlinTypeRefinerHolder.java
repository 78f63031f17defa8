/*
 * Holds one shared SocketType constant named KotlinTypeRefiner.
 */
package types;

import capability.SocketType;

public abstract class KotlinTypeRefinerHolder {
    public static final SocketType KOTLIN_TYPE_REFINER = new SocketType("KotlinTypeRefiner", 2);
}
