/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.torlalin.urduactivity_book_free;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.torlalin.urduactivity_book_free.permission.C2D_MESSAGE";
    }
}
