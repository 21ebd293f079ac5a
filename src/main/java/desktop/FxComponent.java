package desktop;

import app.ui.Refreshable;

/** A JavaFX component of the desktop: built with the Refreshable widget helpers */
public interface FxComponent extends Refreshable
{
}
