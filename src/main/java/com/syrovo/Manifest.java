/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.syrovo;

public final class Manifest {
    public final static class permission {
        public static final java.lang.String C2D_MESSAGE="com.syrovo.permission.C2D_MESSAGE";
    }
}
