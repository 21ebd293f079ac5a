/*
 * An empty base class whose subclasses inherit the Cloneable marker, so Object.clone works for
 * them.
 */
package com.melsanex.platform.ui.draw;

public class CloneableBase implements Cloneable {
}
