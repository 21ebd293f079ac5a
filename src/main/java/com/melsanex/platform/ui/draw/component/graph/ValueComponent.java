/*
 * Base for chart components bound to a Guide: it holds the guide and the value updateValue last
 * copied from it, while subclasses draw and report bounds. With a null guide the component is
 * visible, unlocked and has empty text, so its id, name and label are empty too.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.Guide;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class ValueComponent
{
  protected Object value;
  protected Guide settings;
  
	public ValueComponent(Guide settings)
  {
	  super();
	  this.settings = settings;
  }
	
	public ValueComponent(String label, Color color, float width, float[] dashes)
  {
	  super();
		// This constructor builds its own Guide with value 0 and the given name, colour, width and
		// dashes.
		this.settings = new Guide();
	  this.settings.setName( label);
	  this.settings.valueProperty().set( 0);
	  this.settings.setColor( color);
	  this.settings.setWidth( width);
	  this.settings.setDashes( dashes);
  }
	
  public abstract void draw(Graphics2D g, Graph g3);


  public Guide getSettings()
  {
	  return settings;
  }

	
	public void setSettings(Guide settings)
  {
	  this.settings = settings;
  }


	public Object getValue()
  {
	  return value;
  }

	
	public void setValue(Object value)
  {
	  this.value = value;
  }
	
	public void updateValue() {
		if( settings == null) return;
		// value changes only here or through setValue; it is not read from the guide on each call.
		value = settings.getValue();
	}


  public boolean isVisible()
  {
    // Visibility follows whether the guide's indicator font is enabled.
    return settings == null ? true : settings.getIndFont().isEnabled();
  }
  
  
  public boolean isLocked()
  {
    return settings == null ? false : settings.isLocked();
  }
  
  
  public String getText()
  {
    return settings == null ? "" : settings.getName();
  }
  
  /** The guide's name is the component's id, name and label (e.g. "DOM:" lines of the DOM). */
  public String getId() { return getText(); }
  public String getName() { return getText(); }
  public String getLabel() { return getText(); }

  public Guide getGuide() { return getSettings(); }

  public abstract Rectangle getBounds(Graph g);
	
	@Override
	public String toString()
	{
	  return getText();
	}
}
