/*
 * Holds a chart marker's shape, size, fill and outline colors and enabled flag. fromJSON reads
 * these values, and getNVPs writes them out as name-value pairs. The JSON constructor first
 * installs ARROW and SMALL with no colors and then lets fromJSON overwrite them. Equality compares
 * all five fields, and clone delegates to copy.
 */
package chart.style;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.sdk.common.Enums.MarkerType;
import com.melsanex.platform.sdk.common.Enums.Size;

import java.awt.Color;
import java.util.List;

import org.json.JSONObject;

public class MarkerStyle implements Callback2, Identifiable
{
	private MarkerType markerType=MarkerType.ARROW;
	private Size size=Size.SMALL;
	private Color fill;
	private Color outline;
	private boolean enabled=true;

	public MarkerStyle(JSONObject obj)
	{
		// Defaults must be set before fromJSON, because a type or size that cannot be parsed keeps
		// whatever value is already there.
		this(MarkerType.ARROW, Size.SMALL, null, null, true);
		fromJSON(obj);
	}

	public MarkerStyle(MarkerType mt, Size size, Color fill, Color outline, boolean enabled)
	{
		this.markerType=mt;
		this.size=size;
		this.fill=fill;
		this.outline=outline;
		this.enabled=enabled;
	}

	public MarkerType getMarkerType()
	{
		return markerType;
	}

	public void setMarkerType(MarkerType markerType)
	{
		this.markerType=markerType;
	}

	public Size getSize()
	{
		return size;
	}

	public void setSize(Size size)
	{
		this.size=size;
	}

	public Color getFill()
	{
		return fill;
	}

	public void setFill(Color fill)
	{
		this.fill=fill;
	}

	public Color getOutline()
	{
		return outline;
	}

	public void setOutline(Color outline)
	{
		this.outline=outline;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled=enabled;
	}

	@Override
	public void fromJSON(JSONObject object)
	{
		// A missing or unknown name makes valueOf throw; the exception is swallowed and the
		// previous value is kept, for example ARROW after the JSON constructor.
		try { this.markerType=MarkerType.valueOf(object.str("type")); } catch (Exception exc) {}
		try { this.size=Size.valueOf(object.str("size")); } catch (Exception exc) { }
		// Unlike type and size, the colors and the flag are overwritten on every call.
		fill=object.getColor("fill");
		outline=object.getColor("outline");
		enabled=object.is("enabled");
	}

	@Override
	public List getNVPs()
	{
		return CommonUtil.toList(new String[]{nvp("type", markerType),
				nvp("size", size),
				nvp("fill", fill),
				nvp("outline", outline),
				nvp("enabled", enabled)});
	}

	public MarkerStyle copy()
	{
		try
		{
			// On any exception, copy returns null rather than throwing.
			return (MarkerStyle)super.clone();
		}
		catch (Exception exc)
		{
			return null;
		}
	}

	@Override
	public boolean equals(Object o)
	{
		if (o==null)
			return false;
		if (o==this)
			return true;
		if (!(o instanceof MarkerStyle))
			return false;
		MarkerStyle other=(MarkerStyle)o;
		if (!CommonUtil.isEqual(other.fill, fill))
			return false;
		if (!CommonUtil.isEqual(other.outline, outline))
			return false;
		if (!CommonUtil.isEqual(other.markerType, markerType))
			return false;
		if (!CommonUtil.isEqual(other.size, size))
			return false;
		// The fields are checked one by one; the first difference returns false, and true means
		// all five matched.
		if (enabled!=other.enabled)
			return false;
		return true;
	}

	@Override
	public Object clone()
	{
		return copy();
	}
}
