package com.melsanex.common.ui.util;

import javafx.collections.ObservableList;

/**
 * Fills a DynamicMenu each time it is about to be shown.
 */
public interface PopulateHandler
{
  void populate(ObservableList items);
}
