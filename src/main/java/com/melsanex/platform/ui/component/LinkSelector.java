package com.melsanex.platform.ui.component;

import app.ui.ChartLinkSelector;

import javafx.beans.property.ObjectProperty;

/**
 * Chooses the chart link a component follows; the link follows the given property both ways.
 */
public class LinkSelector extends ChartLinkSelector {
  public LinkSelector(ObjectProperty linkProperty, boolean compact) {
    super(linkProperty, compact);
  }
}
