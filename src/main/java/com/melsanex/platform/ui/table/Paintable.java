/*
 * Only setSize and paint must be implemented; the defaults report not destroyed, index -1, no
 * input handler and no value property, and clearState does nothing.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.common.ui.util.FXGraphics2D;

import app.chart.tools.InputHandlerBase;

import javafx.beans.property.ObjectProperty;

// Something that can be sized and painted through an FXGraphics2D
public interface Paintable
{
  
  default boolean isDestroyed() { return false; }
  
  default int getIndex() { return -1; }

  default void clearState() { }
  
  void setSize(double width, double height);
  
  void paint(FXGraphics2D g);
  
  default InputHandlerBase getContent() { return null; }
    
  default ObjectProperty getValueProperty() { return null; }
}
