/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package app.PridaRo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "app.PridaRo.permission.C2D_MESSAGE";
    }
}
