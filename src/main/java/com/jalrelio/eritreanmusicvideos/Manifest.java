/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package com.jalrelio.eritreanmusicvideos;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE =
            "com.jalrelio.eritreanmusicvideos.permission.C2D_MESSAGE";
    }
}
