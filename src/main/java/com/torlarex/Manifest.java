/*
 * Exposes one permission-name string as Manifest.permission.C2D_MESSAGE for code that needs it as
 * a compile-time constant.
 */
package com.torlarex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.diwali.newyearwishes.permission.C2D_MESSAGE";
    }
}
