/*
 * Holds an ordered list of JavaFX colours, with the enabled flag kept by BaseInfo, and turns it
 * into a horizontal gradient or back into AWT colours. It has two serial forms: toJSON writes a
 * JSON object, while toJson writes compact text relative to a default. The static fromJson reads
 * either form back.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.sdk.common.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;

import org.json.JSONObject;

public class ColorMap extends BaseInfo implements Callback2 {
	public ColorMap(JSONObject json) {
		super(true);
		fromJSON(json);
	}

	/**
	 * Nulls are skipped, so the list can be shorter than the arguments; the FX-colour constructor
	 * does the same.
	 */
	public ColorMap(java.awt.Color... colors) {
		super(true);
		List<Color> clist = new ArrayList<>();
		for (java.awt.Color color : colors) {
			if (color == null)
				continue;
			clist.add(UIUtil.toFxColor(color));
		}
		this.colors = clist;
	}

	public ColorMap(Color... colors) {
		super(true);
		List<Color> clist = new ArrayList<>();
		for (Color color : colors) {
			if (color == null)
				continue;
			clist.add(color);
		}
		this.colors = clist;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show through.
	 */
	public ColorMap(List<Color> colors) {
		super(true);
		this.colors = colors;
	}

	public ColorMap(List<Color> colors, boolean enabled) {
		super(enabled);
		this.colors = colors;
	}

	public LinearGradient getGradient(int x1, int x2) {
		// With n colours the stops fall at 0, 1/(n-1), 2/(n-1) and so on; for example, three
		// colours give 0, 0.5 and 1.0. Fewer than two colours give null, and REPEAT cycles the
		// gradient outside x1 to x2.
		if (colors.size() <= 1)
			return null;
		List<Stop> stops = new ArrayList<>();
		double f = 0;
		double step = 1.0 / (colors.size() - 1);
		for (Color color : colors) {
			stops.add(new Stop(f, color));
			f += step;
		}
		return new LinearGradient(x1, 0, x2, 0, false, CycleMethod.REPEAT, stops);
	}

	public List<Color> getColors() {
		return colors;
	}

	public void setColors(List<Color> colors) {
		this.colors = colors;
	}

	public List<java.awt.Color> getAWTColors() {
		ArrayList<java.awt.Color> list = new ArrayList<>();
		for (Color c : colors)
			list.add(UIUtil.toAwtColor(c));
		return list;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		try {
			// Compares only the colour lists, not the enabled flag; an object that isn't a
			// ColorMap fails the cast and gives false.
			return CommonUtil.listsEqual(((ColorMap) obj).colors, colors);
		} catch (Exception e) {
			return false;
		}
	}

	/** The pairs as one JSON object */
	private String jsonObject(String... pairs) {
		return toObject(pairs);
	}

	@Override
	public String toJSON() {
		return jsonObject(nvp("colors", colors), nvp("enabled", isEnabled()));
	}

	@Override
	public void fromJSON(JSONObject json) {
		if (json == null)
			return;
		colors = json.getFXColors("colors");
		setEnabled(json.is("enabled"));
	}

	@Override
	public String toString() {
		return toJSON();
	}

	/**
	 * This returns null when the colours and enabled flag match the default. It returns "N" when the map is only
	 * disabled, and otherwise gives the text form, for example "N,#FF0000,#00FF00".
	 */
	@Override
	public Object toJson(BaseInfo defaultValue) {
		ColorMap def = null;
		if (defaultValue != null)
			def = (ColorMap) defaultValue;
		// With no default, equals(null) is false, so def.isEnabled() is never reached and the text
		// form is written.
		if (this.equals(def) && isEnabled() == def.isEnabled())
			return null;
		if (!isEnabled() && def != null && CommonUtil.listsEqual(colors, def.colors))
			return "N";
		StringBuffer sb = new StringBuffer();
		if (!isEnabled())
			sb.append("N,");
		boolean firstColor = true;
		for (Color color : colors) {
			if (firstColor)
				firstColor = false;
			else
				sb.append(",");
			java.awt.Color clr = UIUtil.toAwtColor(color);
			sb.append(UIUtil.toHexString(clr));
		}
		return sb.toString();
	}

	public static ColorMap fromJson(Object o, ColorMap defaultValue) {
		String str = "";
		if (o != null)
			str = o.toString();
		// An empty or null input with a default returns that same default instance.
		if (str.equals("") && defaultValue != null)
			return defaultValue;

		if (str.startsWith("{")) {
			try {
				return new ColorMap(new JSONObject(str));
			} catch (Exception e) {
				// If not a valid JSONObject, then will continue and try the comma separated format
				e.printStackTrace();
			}
		}

		// A bare N gives a disabled map that shares the default's colour list.
		if (str.equals("N") && defaultValue != null)
			return new ColorMap(defaultValue.colors, false);

		boolean enabled = true;
		if (!str.startsWith("N,"))
			enabled = true;
		else {
			enabled = false;
			str = str.substring(2);
		}

		// Each value goes through UIUtil.parseColor and toFxColor. A value that yields no FX
		// colour is dropped, and the rest of the map is still built.
		String[] vals = str.split(",");
		ArrayList<Color> list = new ArrayList<>();
		for (String val : vals) {
			java.awt.Color c = UIUtil.parseColor(val);
			Color ccolor = UIUtil.toFxColor(c);
			if (ccolor != null)
				list.add(ccolor);
		}

		return new ColorMap(list, enabled);
	}

	private List<Color> colors;
}
