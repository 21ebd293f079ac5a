/*
 * Declares an empty package-private class with no members.
 */
package caltarex;

class InstrumentTypeMap {
}
