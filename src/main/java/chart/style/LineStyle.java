/*
 * Describes how a chart line is drawn: a name, a width, an optional dash pattern, a color and an
 * enabled flag, read from JSON or XML attributes and written back to JSON. The two AWT strokes are
 * built lazily from width and dash and then cached. Every path that changes width or dash (the
 * setters, fromJSON, fromXml) clears both caches, so the next getStroke or getWideStroke rebuilds
 * them. Copies also drop the caches. A style whose fields all equal the no-argument defaults
 * counts as default and is written as an empty string.
 */
package chart.style;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Identifiable;

import java.awt.Color;
import java.awt.Stroke;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class LineStyle implements Callback2, Identifiable
{
	private String name;
	/**
	 * Width 1 is the value that isDefault and fromJSON(null) treat as default; the stroke getters
	 * draw any negative width as 1.
	 */
	private float width=1;
	private float[] dash=null;
	private Color color=null;
	private boolean enabled=true;

	/**
	 * Both strokes are caches derived only from width and dash; null means rebuild on the next
	 * access, so any code that changes those two fields must null both.
	 */
	private Stroke stroke;
	private Stroke wideStroke;

	public LineStyle()
	{
	}

	public LineStyle(float width)
	{
		this.width=width;
	}

	public LineStyle(Color color)
	{
		this(null, color, 1, null, true);
	}

	public LineStyle(float width, float[] dash, boolean enabled)
	{
		this(null, null, width, dash, enabled);
	}

	public LineStyle(Color color, float width, float[] dash)
	{
		this(null, color, width, dash, true);
	}

	public LineStyle(Color color, float width, float[] dash, boolean enabled)
	{
		this(null, color, width, dash, enabled);
	}

	public LineStyle(String name, Color color, float width, float[] dash)
	{
		this(name, color, width, dash, true);
	}

	public LineStyle(String name, Color color, float width, float[] dash, boolean enabled)
	{
		this.name=name;
		this.color=color;
		this.width=width;
		this.dash=dash;
		this.enabled=enabled;
	}

	public LineStyle(JSONObject object)
	{
		fromJSON(object);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name=name;
	}

	public float getWidth()
	{
		return width;
	}

	public void setWidth(float width)
	{
		this.width=width;
		wideStroke=null;
		stroke=null;
	}

	public float[] getDash()
	{
		return dash;
	}

	public void setDash(float[] dash)
	{
		this.dash=dash;
		wideStroke=null;
		stroke=null;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		// Color takes no part in either stroke, so the cached strokes stay valid here.
		this.color=color;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled=enabled;
	}

	public Stroke getStroke()
	{
		if (stroke==null)
			stroke=UIUtil.createStroke(width<0 ? 1 : width, dash); // -1: unset, the global width applies
		return stroke;
	}

	// Same dash pattern, one unit wider than the regular stroke
	public Stroke getWideStroke()
	{
		if (wideStroke==null)
			wideStroke=UIUtil.createStroke((width<0 ? 1 : width)+1, getDash());
		return wideStroke;
	}

	@Override
	public void fromJSON(JSONObject object)
	{
		// The caches are cleared before the branch, so neither the null reset nor the normal read
		// leaves a stale stroke.
		wideStroke=null;
		stroke=null;
		if (object==null)
		{
			// A null object restores exactly the values isDefault checks for.
			name=null;
			width=1;
			color=null;
			dash=null;
			enabled=true;
			return;
		}
		name=object.str("name");
		color=object.getColor("color");
		width=object.getFloat("width", 1);
		dash=object.getDash("dash");
		enabled=object.is("enabled");
	}

	@Override
	public String toJSON()
	{
		// A style with only default values is written as an empty string
		if (isDefault())
			return "";
		float width=this.width;
		// A width of 0 or below is written as 1.
		if (width<=0)
			width=1;
		return joinNVPs(new String[]{stringNVP("name", name),
				nvp("color", color), nvp("width", width, 1),
				nvp("dash", dash), nvp("enabled", enabled)});
	}

	public void fromXml(Element el)
	{
		// Each attribute is applied only when non-empty, so absent attributes keep the current
		// values.
		String str=el.getAttribute("name");
		if (!CommonUtil.isEmpty(str))
			this.name=str;
		str=el.getAttribute("color");
		if (!CommonUtil.isEmpty(str))
		{
			List<String> vals=CommonUtil.split(str, ',');
			// Color needs exactly four comma-separated parts, red, green, blue and alpha;
			// "255,0,0,128" is used, while "255,0,0" is ignored and the old color stays.
			if (vals.size()==4)
			{
				int red=CommonUtil.parseInt(vals.get(0));
				int green=CommonUtil.parseInt(vals.get(1));
				int blue=CommonUtil.parseInt(vals.get(2));
				int alpha=CommonUtil.parseInt(vals.get(3));
				color=UIUtil.createColor(red, green, blue, alpha);
			}
		}
		str=el.getAttribute("width");
		if (!CommonUtil.isEmpty(str))
			width=CommonUtil.parseFloat(str);
		str=el.getAttribute("dash");
		if (!CommonUtil.isEmpty(str))
		{
			List<String> vals=CommonUtil.split(str, ',');
			if (!CommonUtil.isEmpty((Collection)vals))
			{
				// Example: "4,2" gives the dash array {4, 2}.
				dash=new float[vals.size()];
				for (int i=0; i<vals.size(); i++)
					dash[i]=CommonUtil.parseFloat(vals.get(i));
			}
		}
		str=el.getAttribute("enabled");
		if (!CommonUtil.isEmpty(str))
			enabled=CommonUtil.toBoolean((Object)str);
		// Width or dash may have changed above, so the cached strokes are discarded last.
		wideStroke=null;
		stroke=null;
	}

	public LineStyle copy()
	{
		try
		{
			LineStyle copy=(LineStyle)super.clone();
			// The copy builds its own strokes on first use; if cloning throws, copy returns null.
			copy.wideStroke=null;
			copy.stroke=null;
			return copy;
		}
		catch (Exception exc)
		{
			return null;
		}
	}

	/** A copy of the style for an editor row, so the settings keep theirs until the edit is saved */
	public LineStyle getLineStyle()
	{
		return copy();
	}

	public LineStyle getStyle()
	{
		return copy();
	}

	@Override
	public boolean equals(Object o)
	{
		if (this==o)
			return true;
		if (o==null)
			return false;
		try
		{
			// An object of another type fails the cast, and the exception makes the result false.
			LineStyle other=(LineStyle)o;
			return CommonUtil.isEqual((Object)name, (Object)other.name) && width==other.width && enabled==other.enabled && CommonUtil.isEqual(color, other.color) && CommonUtil.isEqual(dash, other.dash);
		}
		catch (Exception exc)
		{
			return false;
		}
	}

	public boolean isDefault()
	{
		// Width is compared exactly with 1, so a width of 1.0001 is not default.
		return name==null && width==1 && dash==null && color==null && enabled==true;
	}

	@Override
	public Object clone()
	{
		return copy();
	}
}
