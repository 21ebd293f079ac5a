/*
 * Base flag set whose three status checks each answer false until a subclass overrides them.
 */
package app.datacontext;

class ToggleFlags {
    boolean isReady() {
        return false;
    }

    boolean isBusy() {
        return false;
    }

    boolean isClosed() {
        return false;
    }

    boolean ready = false;
}
