/*
 * Holds the look of a text box: content, font, alignment, colors including two extra backgrounds,
 * and border and outline settings. A style can be loaded from JSON or from an XML element's
 * attributes and child elements, written as name-value pairs, copied field by field with copyFrom,
 * or cloned with copy. Foreground, border color and border stroke fall back to shared static
 * defaults when their fields are null, while background has no fallback. The static defaults are
 * public and non-final, so reassigning them changes that fallback for every instance.
 */
package chart.style;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.Enums.Text.Align;
import com.melsanex.common.Enums.Text.Outline;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.Identifiable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class TextStyle2 implements Callback2, Identifiable
{
	/**
	 * Each new instance copies these values into its fields when it is constructed, so a later
	 * reassignment only reaches instances through the getter fallback when a field is null.
	 */
	public static Color defaultForeground=ColorConstants.BLACK;
	public static Color defaultBackground=ColorConstants.WHITE;
	public static Color defaultBorder=ColorConstants.BLACK;
	public static BasicStroke defaultStroke=new BasicStroke(1);
	public static BasicStroke thickStroke=new BasicStroke(2);

	private Font font;
	private String text;
	private Align hAlign=Align.LEFT;
	private Align vAlign=Align.TOP;
	private Color foreground=defaultForeground;
	private Color background=defaultBackground;
	private Color background1;
	private Color background2;
	private Color border=defaultBorder;
	private boolean showBorder=false;
	private boolean showOutline=false;
	private BasicStroke borderStroke=null;
	private Outline outline=null;

	public TextStyle2()
	{
	}


	public TextStyle2(JSONObject obj)
	{
		fromJSON(obj);
	}

	public void setFont(Font font)
	{
		this.font=font;
	}

	public Font getFont()
	{
		return font;
	}

	public Font getDefaultFont()
	{
		return null;
	}


	public void setText(String text)
	{
		this.text=text;
	}

	public String getText()
	{
		return text;
	}

	public Color getForeground()
	{
		// A null foreground is replaced by the current static default.
		return foreground==null ? defaultForeground : foreground;
	}

	public void setForeground(Color foreground)
	{
		this.foreground=foreground;
	}

	/**
	 * Tells an explicitly set foreground apart from a null one, which getForeground hides by
	 * substituting the default.
	 */
	public boolean hasForeground()
	{
		return foreground!=null;
	}

	public Color getBackground()
	{
		// Returned as stored, possibly null, with no default substituted, unlike foreground and
		// border.
		return background;
	}

	public void setBackground(Color background)
	{
		this.background=background;
	}

	public Color getBackground1()
	{
		return background1;
	}

	public void setBackground1(Color background1)
	{
		this.background1=background1;
	}

	public Color getBackground2()
	{
		return background2;
	}

	public void setBackground2(Color background2)
	{
		this.background2=background2;
	}

	public Color getBorder()
	{
		return border==null ? defaultBorder : border;
	}

	public void setBorder(Color border)
	{
		this.border=border;
	}

	public BasicStroke getBorderStroke()
	{
		// The fallback goes through getDefaultStroke, so overriding that method changes what a
		// null border stroke means.
		return borderStroke==null ? getDefaultStroke() : borderStroke;
	}

	public BasicStroke getDefaultStroke()
	{
		return defaultStroke;
	}

	public void setBorderStroke(BasicStroke borderStroke)
	{
		this.borderStroke=borderStroke;
	}

	public boolean isShowBorder()
	{
		return showBorder;
	}

	public void setShowBorder(boolean showBorder)
	{
		this.showBorder=showBorder;
	}

	public boolean isShowOutline()
	{
		return showOutline;
	}

	public void setShowOutline(boolean showOutline)
	{
		this.showOutline=showOutline;
		// Fall back to a rectangle outline when none was chosen yet
		if (showOutline && outline==null)
			outline=Outline.RECTANGLE;
	}

	public Outline getOutline()
	{
		return outline;
	}

	public void setOutline(Outline outline)
	{
		this.outline=outline;
	}


	public Align getHAlign()
	{
		return hAlign;
	}

	public void setHAlign(Align alignment)
	{
		hAlign=alignment;
	}

	public Align getVAlign()
	{
		return vAlign;
	}

	public void setVAlign(Align alignment)
	{
		vAlign=alignment;
	}

	public void copyFrom(TextStyle2 s)
	{
		// All thirteen instance fields are copied by reference, so font, color and stroke objects
		// end up shared with s; s must not be null.
		this.font=s.font;
		this.text=s.text;
		this.hAlign=s.hAlign;
		this.vAlign=s.vAlign;
		this.foreground=s.foreground;
		this.background=s.background;
		this.border=s.border;
		this.showBorder=s.showBorder;
		this.showOutline=s.showOutline;
		this.outline=s.outline;
		this.background1=s.background1;
		this.background2=s.background2;
		this.borderStroke=s.borderStroke;
	}

	@Override
	public List getNVPs()
	{
		// The defaults passed here are the same ones fromJSON uses for these keys; the border
		// stroke is taken through getBorderStroke, so it is the default stroke when none is set.
		return CommonUtil.toList(new String[]{nvp("halign", hAlign, Align.LEFT),
				nvp("valign", vAlign, Align.TOP),
				nvp("showOutline", showOutline, false),
				nvp("showBorder", showBorder, false),
				nvp("outline", outline),
				stringNVP("text", text),
				nvp("font", getFont()),
				nvp("fg", foreground, ColorConstants.BLACK),
				nvp("bg", background, ColorConstants.WHITE),
				nvp("bg1", background1),
				nvp("bg2", background2),
				nvp("border", border, ColorConstants.BLACK),
				nvp("borderStroke", getBorderStroke(), getDefaultStroke())});
	}

	@Override
	public void fromJSON(JSONObject obj)
	{
		// A null object leaves every field unchanged, unlike LineStyle.fromJSON, which resets to
		// defaults.
		if (obj==null)
			return;
		this.hAlign=obj.getTextAlign("halign", Align.LEFT);
		this.vAlign=obj.getTextAlign("valign", Align.TOP);
		// Fields are assigned directly, bypassing the rectangle fallback in setShowOutline.
		this.showOutline=obj.is("showOutline", false);
		this.showBorder=obj.is("showBorder", false);
		this.outline=obj.getTextOutline("outline");
		this.text=obj.str("text");
		this.font=obj.getFont("font");
		this.foreground=obj.getColor("fg", ColorConstants.BLACK);
		this.background=obj.getColor("bg", ColorConstants.WHITE);
		this.background1=obj.getColor("bg1");
		this.background2=obj.getColor("bg2");
		this.border=obj.getColor("border", ColorConstants.BLACK);
		this.borderStroke=obj.getStroke("borderStroke");
	}

	public void fromXml(Element node)
	{
		String attrValue=node.getAttribute("halign");
		// Alignment and outline names go to valueOf with nothing around them to catch what it
		// throws for an unknown name, unlike MarkerStyle.fromJSON.
		if (!CommonUtil.isEmpty(attrValue))
			hAlign=Align.valueOf(attrValue);
		attrValue=node.getAttribute("valign");
		if (!CommonUtil.isEmpty(attrValue))
			vAlign=Align.valueOf(attrValue);
		// Both flags are set on every call from whatever the attribute holds, even when it is
		// absent, whereas the other attributes and child elements only overwrite a field when
		// present.
		showBorder=CommonUtil.toBoolean((Object)node.getAttribute("showBorder"));
		showOutline=CommonUtil.toBoolean((Object)node.getAttribute("showOutline"));
		attrValue=node.getAttribute("outline");
		if (!CommonUtil.isEmpty(attrValue))
			outline=Outline.valueOf(attrValue);

		// Text, font and colors come from child elements, and a missing child keeps the current
		// value.
		Element valElement=DomXmlUtil.getChildElement("value", node);
		if (valElement!=null)
			text=DomXmlUtil.getText(valElement);

		Element fontElement=DomXmlUtil.getChildElement("font", node);
		if (fontElement!=null)
			font=UIUtil.parseFont(fontElement);

		Element colorElement=DomXmlUtil.getChildElement("fgColor", node);
		if (colorElement!=null)
			foreground=CommonUtil.parseColor(colorElement);

		colorElement=DomXmlUtil.getChildElement("bgColor", node);
		if (colorElement!=null)
			background=CommonUtil.parseColor(colorElement);

		colorElement=DomXmlUtil.getChildElement("bgColor1", node);
		if (colorElement!=null)
			background1=CommonUtil.parseColor(colorElement);

		colorElement=DomXmlUtil.getChildElement("bgColor2", node);
		if (colorElement!=null)
			background2=CommonUtil.parseColor(colorElement);

		colorElement=DomXmlUtil.getChildElement("borderColor", node);
		if (colorElement!=null)
			border=CommonUtil.parseColor(colorElement);

		Element strokeElement=DomXmlUtil.getChildElement("borderStroke", node);
		if (strokeElement!=null)
		{
			// The stroke width stays 1 when the width attribute is empty.
			float width=1;
			float[] dash=null;
			if (!CommonUtil.isEmpty(strokeElement.getAttribute("width")))
				width=CommonUtil.parseFloat(strokeElement.getAttribute("width"));
			if (!CommonUtil.isEmpty(strokeElement.getAttribute("dash")))
			{
				StringTokenizer st=new StringTokenizer(strokeElement.getAttribute("dash"), ",");
				// The array is sized from the token count before parsing; for example, "6,3"
				// yields {6, 3}.
				dash=new float[st.countTokens()];
				for (int i=0; st.hasMoreTokens();)
					dash[i++]=CommonUtil.parseFloat(st.nextToken());
			}
			// With no dash pattern a solid BasicStroke of that width is built; otherwise UIUtil
			// builds the stroke from width and dash.
			if (CommonUtil.isEmpty((Object)dash))
				borderStroke=new BasicStroke(width);
			else
				borderStroke=UIUtil.createStroke(width, dash);
		}
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	public TextStyle2 copy()
	{
		try
		{
			// If clone is refused, the CloneNotSupportedException becomes an InternalError, so
			// this copy either succeeds or throws, unlike the null returned by LineStyle.copy and
			// MarkerStyle.copy.
			return (TextStyle2)super.clone();
		}
		catch (CloneNotSupportedException exc)
		{
			throw new InternalError();
		}
	}
}
