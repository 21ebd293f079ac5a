package com.melsanex.platform.ui.draw.component;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.ObservableBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * JavaBeans wrapper for visibility settings for a single component
 */
public class ComponentConfig extends ObservableBean {
	/**
	 * Visibility settings for one named component; the ids list is meaningful only when custom is
	 * true.
	 */
	private String name;
	private List ids = new ArrayList();

	private boolean visible = true;
	private boolean custom = false;

	/**
	 * Default constructor
	 */
	public ComponentConfig() {
	}

	/**
	 * Constructor
	 */
	public ComponentConfig(String name) {
		this.name = name;
	}

	/**
	 * For KV serialization
	 */
	public List getNVPs() {
		// ids are written only for custom configs, matching fromJSON, which reads them only when
		// custom is set.
		List nvp = CommonUtil.toList(new String[] { stringNVP("name", name), boolNvp("visible", visible), boolNvp("custom", custom) });
		if (isCustom()) {
			nvp.add(listNvp("ids", ids));
		}
		return nvp;
	}

	/**
	 * For JSON serialization
	 */
	public void fromJSON(JSONObject json) {
		name = json.str("name");
		visible = json.is("visible");
		custom = json.is("custom");
		if (isCustom()) {
			// Non-custom configs keep their current ids list rather than clearing it.
			ids = json.getStringList("ids");
		}
	}
	
	public String format(String property) {
		switch (property) {
		case "name":
			return name;
		case "visible":
			// Flags are formatted as "Y" or "N" for display.
			return visible ? "Y" : "N";
		case "custom":
			return custom ? "Y" : "N";
		default:
			return super.format(property);
		}
	}

	public Object getProperty(String property) {
		switch (property) {
		case "name":
			return name;
		case "visible":
			return visible;
		case "custom":
			return custom;
		default:
			// Unknown properties fall back to the formatted string from the superclass, not to a
			// super getProperty.
			return super.format(property);
		}
	}
	
	/**
	 * Get the name of the component
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the name of the component
	 * @param name the name to set
	 */
	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		firePropertyChange("name", oldName, name);
	}

	/**
	 * Get if visible
	 * @return true if visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Set if visible
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		boolean oldVisible = this.visible;
		this.visible = visible;
		firePropertyChange("visible", oldVisible, visible);
	}

	/**
	 * Check if custom, i.e. identifiers are specified
	 * @return true if custom
	 */
	public boolean isCustom() {
		return custom;
	}

	/**
	 * Set if custom
	 * @param custom
	 */
	public void setCustom(boolean custom) {
		boolean oldCustom = this.custom;
		this.custom = custom;
		firePropertyChange("custom", oldCustom, custom);
	}

	/**
	 * Add a component identifier
	 * @param id
	 */
	public void addIds(String ...id) {
		// Appends each id in order; duplicates are kept.
		for (String s : id) ids.add(s);
	}

	/**
	 * Get the list of component identifiers
	 * @return the ids list
	 */
	public List getIds() {
		return ids;
	}

	/**
	 * Set the component identifiers
	 * @param identifers the ids list
	 */
	public void setIds(List identifers) {
		// Stores the given list itself, so later changes by the caller show up here; no change
		// event is fired.
		ids = identifers;
	}

	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (obj == null) return false;
		try {
			// A non-ComponentConfig argument throws ClassCastException, which is caught and gives
			// false.
			ComponentConfig other = (ComponentConfig)obj;
			return visible == other.visible && custom == other.custom && CommonUtil.isEqual((Object)name, (Object)other.name) && CommonUtil.isEqualList(ids, other.ids);
		} catch (Exception ignore) {
		}
		return false;
	}

	public ComponentConfig clone() {
		try {
			ComponentConfig cfg = (ComponentConfig)super.clone();
			// The ids list is copied so the clone and the original can change their ids
			// independently.
			cfg.ids = new ArrayList(ids);
			return cfg;
		} catch (Exception ignore) {
			return null;
		}
	}
}
