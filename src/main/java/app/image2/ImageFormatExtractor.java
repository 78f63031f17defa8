/*
 * Holds one F_2 instance configured by kind, with "image/png" for kind 1 and "image/bmp" for any
 * other kind, and forwards a, b, g and h to it unchanged. Every method's switch branches do the
 * same thing, so kind matters only at construction. c hands back this same object.
 */
package app.image2;

import C2.F_2;
import C2.p_2;
import C2.q_2;
import C2.t_2;

import java.io.EOFException;
import java.io.InterruptedIOException;

import n2.C_2;
import n2.d_2;
import n2.r_2;
import n2.u_2;
import n2.y_2;

public final class ImageFormatExtractor implements p_2 {

    public final int kind;
    public final F_2 decoder;

    public ImageFormatExtractor(int kind) {
        this.kind = kind;
        // Only 1 selects png. Every other value, including 0 and unexpected ones, quietly gets the
        // bmp setup.
        switch (kind) {
            case 1:
                this.decoder = new F_2(35152, 2, "image/png");
                break;
            default:
                this.decoder = new F_2(16973, 2, "image/bmp");
                break;
        }
    }

    private void resetState() {
    }

    private void resetBuffers() {
    }

    @Override
    public final boolean a(q_2 input) throws EOFException, InterruptedIOException, C_2, n2.a_2, d_2, r_2, u_2, y_2 {
        switch (kind) {
            case 0 -> {
                // Returns the decoder's answer for this input. Any checked exception from the
                // decoder propagates to the caller unchanged.
                return this.decoder.a(input);
            }
            default -> {
                return this.decoder.a(input);
            }
        }
    }

    @Override
    public final void b(C2.r_2 output) {
        switch (kind) {
            case 0 -> this.decoder.b(output);
            default -> this.decoder.b(output);
        }
    }

    @Override
    public final p_2 c() {
        int i = this.kind;
        return this;
    }

    @Override
    public final int g(q_2 input, t_2 position) throws EOFException, InterruptedIOException, C_2, n2.a_2, d_2, r_2, u_2, y_2 {
        switch (this.kind) {
            case 0:
                // The input and position arguments pass through untouched, and the decoder's int
                // result is returned as is.
                return this.decoder.g(input, position);
            default:
                return this.decoder.g(input, position);
        }
    }

    @Override
    public final void h(long first, long second) {
        switch (this.kind) {
            case 0:
                this.decoder.h(first, second);
                return;
            default:
                this.decoder.h(first, second);
                return;
        }
    }

    @Override
    public final void release() {
        int i = this.kind;
    }
}
