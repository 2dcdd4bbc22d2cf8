/*
 * Declares a single final method that takes one int argument.
 */
package com.chad.library.u17ae.u17ae.u35fd;

public class u3d7b_2 {
    public final void ឮ(int i) {
        throw null;
    }
}
