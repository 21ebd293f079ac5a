package com.melsanex.platform.ui.draw;

/**
 * Listens to a graph; the kinds of listener extend it with the events they take.
 */
public interface GraphListener {
}
