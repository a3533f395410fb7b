/*
 * Holds the permission name string used for C2D messages.
 */
package br.com.valdaro.simerapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.valdaro.simerapp.permission.C2D_MESSAGE";
    }
}
