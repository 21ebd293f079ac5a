package chart.style;

import com.melsanex.common.ColorConstants;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Styles shared by the text labels of the drawings: the colour of text drawn on the default (light)
 * chart background, and the outline stroke of labels with a bold font.
 */
public class TextStyles
{
	public static final Color defaultForeground = ColorConstants.BLACK;

	public static final BasicStroke thickStroke = new BasicStroke(2f);
}
