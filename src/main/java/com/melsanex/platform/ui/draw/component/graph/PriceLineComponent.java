/*
 * Draws a horizontal guide line at a price across the chart's client area, with an optional
 * rounded label. updateValue copies the value from the Guide, reading a CrossLine's value as a
 * double. getBounds gives a 2-pixel strip around the line. draw skips values outside the main data
 * source's range and reuses one TextBox, re-measuring it only when its text or font changes.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.CrossLine;
import app.drawing.Guide;
import fonts.FontSettings;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

public class PriceLineComponent extends ValueComponent
{
	private TextBox priceLabel;

	public PriceLineComponent(Guide settings)
  {
	  super(settings);
	  createLabel();
  }
	
	public PriceLineComponent(String label, Color color, float width, float[] dashes)
  {
	  super( label, color, width, dashes);
	  createLabel();
  }

	@Override
	public void updateValue() {
		if( settings == null) return;	
		if( settings instanceof CrossLine)
			value = ((CrossLine)settings).getValueAsDouble();
		else		
			value = settings.getValue();
	}
	
	private void createLabel()
  {
	  // One label is created per component and reused by every draw call.
	  priceLabel = new TextBox("", FontSettings.getInfoLabelFont(), new Insets(1, 5, 0, 5), true);
	  priceLabel.setAlign( Enums.Text.Align.HCENTER);
	  priceLabel.setOutline( Enums.Text.Outline.ROUNDED);
  }

	@Override
	public Rectangle getBounds(Graph g)
	{
		if( g == null || !g.isLaidOut() ) return null;
		
		// A 2-pixel band centred on the line: y 120 gives top 119, height 2; without a client area
		// the width is 0.
		int y = (int)g.valueToY( getValue());
		Rectangle clip = g.getClientBounds();
		int minX = clip == null ? 0 : clip.x;
		int maxX = clip == null ? 0 : minX + clip.width;
		return new Rectangle( minX, y-1, maxX - minX, 2);
	}

	
	@Override
	public Double getValue()
  {
	  return CommonUtil.toDouble( value);
  }
	
	
	@Override
	public void draw(Graphics2D g, Graph g3)
	{
	  Guide settings = getSettings();
	  if( settings == null || g3 == null || g3.isDestroyed()) return;
	  
	  
	  double v = getValue();
    // Outside the visible min..max nothing is drawn, neither line nor label.
    if( v < g3.getMainDataSource().getMinValue() || v > g3.getMainDataSource().getMaxValue())
			return;
		int y = CommonUtil.toInt( g3.valueToY( v));
		
		boolean darkMode = g3.getTheme().isDark();
		// The guide's contrast colour for the current theme colours both the line and the label
		// border.
		Color labelBorder = this.settings.getContrastColor(darkMode);
		g.setColor( labelBorder);
		g.setStroke( this.settings.getStroke());
		Rectangle clipBounds = g3.getClientBounds();
		g.drawLine( clipBounds.x, y, clipBounds.x+clipBounds.width, y);
		if( this.settings.isShowLabel() && !CommonUtil.isBlank(this.settings.getLblText()) ) {
			// The label text uses the line colour when lblUseLineColor is set, else the label
			// colour, falling back to white in dark mode and black otherwise.
			Color fg = this.settings.isLblUseLineColor() ? labelBorder : this.settings.getLblColor();
			if( fg == null)
				fg = darkMode ? ColorConstants.WHITE : ColorConstants.BLACK;
  		priceLabel.setTextColor( fg);
  		priceLabel.setBorderColor( labelBorder);
  		FontInfo font = this.settings.getLblFont();
			// The background comes from the label font's colour when that font is enabled, else
			// the indicator font's, and falls back to the contrast of the text colour.
			Color bg = font.isEnabled() ? font.getColor() : this.settings.getIndFont().getColor();
			if( bg == null)
				bg = CommonUtil.getContrastColor( fg);
			priceLabel.setBackgroundColor( bg);
			Font f = font.isEnabled() ? font.getFont() : FontSettings.getIndicatorFont();
			if( f == null)
			  f = FontSettings.getInfoLabelFont();
			boolean fontChanged = !CommonUtil.isEqual(f, priceLabel.getFont());
			if( fontChanged) priceLabel.setFont( f);
			// Setting, wrapping at 500 and measuring happen only when the text or font differs, so
			// the label's size stays current without measuring every frame.
			if( !CommonUtil.isEqual( (Object)this.settings.getLblText(), (Object)priceLabel.getText()) || fontChanged) {
  			priceLabel.setText( this.settings.getLblText());
  			priceLabel.setTextWidth( 500);
  			priceLabel.measureText();
			}
			// The label is centred vertically on the line and placed 5 pixels from the left by
			// default; with client x 0, width 600 and label width 80, MIDDLE gives left 260 and
			// RIGHT gives 515.
			int top = y-(int)priceLabel.getHeight()/2;
			int left = clipBounds.x +5;
			if( this.settings.getLblAlign() == Enums$Align.MIDDLE)
			left = (int)(clipBounds.x + clipBounds.getWidth()/2.0 - priceLabel.getWidth()/2.0);
			else if( this.settings.getLblAlign() == Enums$Align.RIGHT)
			left = (int)(clipBounds.x + clipBounds.getWidth() - priceLabel.getWidth() -5);
			priceLabel.setLocation( left, top);
			priceLabel.paint(g);
		}
	}
}
