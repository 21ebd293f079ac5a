package desktop;

import app.ui.ChartLinkSelector;

import javafx.beans.property.ObjectProperty;

/** Chooses the chart link a component follows (see ChartLinkSelector) */
public class LinkControl extends ChartLinkSelector
{
  public LinkControl(ObjectProperty linkProperty, boolean compact) { super(linkProperty, compact); }
}
