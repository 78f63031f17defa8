/*
 * Five shared Ac.f_2 constants, each created once from its own label string with the same
 * arguments 3 and false.
 */
package ec;

public abstract class h_2 {
    public static final Ac.f_2 a = new Ac.f_2("STATE_REG", 3, false);
    public static final Ac.f_2 b = new Ac.f_2("STATE_COMPLETED", 3, false);
    public static final Ac.f_2 c = new Ac.f_2("STATE_CANCELLED", 3, false);
    public static final Ac.f_2 d = new Ac.f_2("NO_RESULT", 3, false);
    public static final Ac.f_2 e = new Ac.f_2("PARAM_CLAUSE_0", 3, false);
}
