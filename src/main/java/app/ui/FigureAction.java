/*
 * An operation applied to a single figure.
 */
package app.ui;

import com.melsanex.platform.ui.draw.Figure;

interface FigureAction {
  void exec(Figure o);
}
