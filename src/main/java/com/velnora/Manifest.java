/*
 * Groups a custom permission name as a constant in a nested class.
 */
package com.velnora;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velnora.permission.C2D_MESSAGE";
    }
}
