/*
 * Stores commission settings per instrument type, each holding a base cost, a unit cost and a unit
 * size, and keeps one entry for each type in a static map. Entries come from JSON, from an XML
 * element or from a database command. load fills the map from the workspace commissions file when
 * one exists. saveAll writes every entry to commissions.json only when unsavedChanges is set.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$InstrumentType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class Commission extends ObservableBean {
	public Commission(Enums$InstrumentType instrType) {
		this.instrumentType = instrType;
	}

	public Commission(JSONObject obj) {
		fromJSON(obj);
	}

	/**
	 * Blank attributes keep the field defaults of 0, 0 and 1, with no type; an unknown instr_type
	 * name makes valueOf throw.
	 */
	public Commission(Element e) {
		String str = e.getAttribute("baseCost");
		if (!CommonUtil.isBlank(str))
			baseCost = CommonUtil.parseFloat(str);
		str = e.getAttribute("unitCost");
		if (!CommonUtil.isBlank(str))
			unitCost = CommonUtil.parseFloat(str);
		str = e.getAttribute("unitSize");
		if (!CommonUtil.isBlank(str))
			unitSize = CommonUtil.parseInt(str);
		str = e.getAttribute("instr_type");
		if (!CommonUtil.isBlank(str))
			instrumentType = Enums$InstrumentType.valueOf(str);
	}

	public Enums$InstrumentType getInstrumentType() {
		return instrumentType;
	}

	public void setInstrumentType(Enums$InstrumentType instrumentType) {
		this.instrumentType = instrumentType;
	}

	public float getBaseCost() {
		return baseCost;
	}

	public void setBaseCost(float baseCost) {
		this.baseCost = baseCost;
	}

	public float getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(float value) {
		this.unitCost = value;
	}

	public int getUnitSize() {
		return unitSize;
	}

	public void setUnitSize(int value) {
		this.unitSize = value;
	}

	@Override
	public List getNVPs() {
		return CommonUtil.toNvpList(nvp("baseCost", baseCost), nvp("unitCost", unitCost), nvp("unitSize", unitSize), nvp("instrType", instrumentType));
	}

	@Override
	public void fromJSON(JSONObject obj) {
		baseCost = obj.getFloat("baseCost");
		unitCost = obj.getFloat("unitCost");
		unitSize = obj.getInt("unitSize");
		// A missing or unknown instrType is ignored and leaves the type as it was, which is null
		// for a new object. The XML form names this attribute instr_type instead.
		try {
			instrumentType = Enums$InstrumentType.valueOf(obj.str("instrType"));
		} catch (Exception ignore) {
		}
	}

	@Override
	public Commission clone() {
		return (Commission) super.clone();
	}

	private float baseCost = 0F;
	private float unitCost = 0F;
	private int unitSize = 1;
	private Enums$InstrumentType instrumentType;

	public static void register(Commission value) {
		// Replaces any entry for the same type and marks the map unsaved.
		commissions.put(value.getInstrumentType(), value);
		unsavedChanges = true;
	}

	public static Commission get(Enums$InstrumentType instrType) {
		Commission comm = (Commission) commissions.get(instrType);
		if (comm != null)
			return comm;
		// A lookup for an unknown type creates and registers a default entry. That also sets
		// unsavedChanges, so the next saveAll writes the file.
		comm = new Commission(instrType);
		register(comm);
		return comm;
	}

	private static void read(File f) {
		try {
			String str = CommonUtil.readFile(f);
			if (CommonUtil.isBlank(str))
				return;
			if (Callback2.isJsonArray(str)) {
				JSONArray arr = new JSONArray(str);
				for (JSONObject obj : arr.asObjList()) {
					register(new Commission(obj));
				}
				// The JSON path clears the flag that register set; XML input leaves it set until
				// load clears it.
				unsavedChanges = false;
			} else {
				Element root = DomXmlUtil.parseElement(str);
				for (Element e : DomXmlUtil.getChildElementsByName("commission", root)) {
					register(new Commission(e));
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public static void load() {
		// Set first: if no commissions file is found, the flag is never cleared here, so the next
		// saveAll writes a file.
		unsavedChanges = true;
		File f = Workspace.findFile("commissions");
		commissions.clear();
		if (f != null) {
			read(f);
			unsavedChanges = false;
			return;
		}
		if (!Workspace.hasDB())
			return;
		try {
			CommandFactory.createCmd("LOAD_COMMISSIONS").execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveAll() {
		if (!unsavedChanges)
			return;
		File parent = Workspace.findDir("commissions");
		saveAll(parent);
		unsavedChanges = false;
	}

	public static void saveAll(File parent) {
		// Writes all entries regardless of unsavedChanges; only the no-argument saveAll checks the
		// flag.
		File f = new File(parent, "commissions.json");
		JsonWriter json = new JsonWriter();
		String str = json.toJson(commissions.values());
		CommonUtil.writeFile(f, str);
	}

	private static Map commissions = new HashMap<>();
	private static boolean unsavedChanges = false;
}
