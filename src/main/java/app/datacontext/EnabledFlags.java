/*
 * Overrides all three ToggleFlags status checks to answer true, and starts its arrays empty.
 */
package app.datacontext;

class EnabledFlags extends ToggleFlags {
    @Override
    boolean isReady() {
        return true;
    }

    @Override
    boolean isBusy() {
        return true;
    }

    @Override
    boolean isClosed() {
        return true;
    }

    double[] doubles = EMPTY_DOUBLES;
    boolean[] flags = EMPTY_BOOLEANS;
    Object[] objects = EMPTY_OBJECTS;

    /**
     * Shared zero-length arrays give each new instance non-null arrays without a per-instance
     * allocation.
     */
    static double[] EMPTY_DOUBLES = new double[0];
    static boolean[] EMPTY_BOOLEANS = new boolean[0];
    static Object[] EMPTY_OBJECTS = new Object[0];
}
