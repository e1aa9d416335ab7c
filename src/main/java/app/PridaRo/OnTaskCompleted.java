/*
 * Callback a finished background task uses to notify its owner.
 */
package app.PridaRo;

public interface OnTaskCompleted {
    void onTaskCompleted();

}
