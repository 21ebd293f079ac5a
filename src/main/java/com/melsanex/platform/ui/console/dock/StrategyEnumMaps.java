/*
 * Holds no members or behavior; it is an empty package-private class.
 */
package com.melsanex.platform.ui.console.dock;

class StrategyEnumMaps {
}
