/*
 * Implements Callback2 and adds no members of its own.
 */
package app.licensing;

import com.melsanex.common.util.Callback2;

class EmptyCallback implements Callback2 {
}
