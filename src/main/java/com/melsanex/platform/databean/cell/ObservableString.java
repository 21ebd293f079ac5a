package com.melsanex.platform.databean.cell;

import javafx.beans.value.ObservableValueBase;

/**
 * <p>A fixed text as the observable value of a table cell</p>
 */
public class ObservableString extends ObservableValueBase<String>
{
  private final String value;

  public ObservableString(String value) { this.value = value; }

  @Override
  public String getValue() { return value; }
}
