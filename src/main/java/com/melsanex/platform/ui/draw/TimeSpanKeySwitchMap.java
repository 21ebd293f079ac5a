/*
 * An empty package-private class with no fields or methods.
 */
package com.melsanex.platform.ui.draw;

class TimeSpanKeySwitchMap {
}
