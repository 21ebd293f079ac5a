package com.melsanex.platform.premium_study.hurst;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A named set of cycle levels, shortest first, each linked to the next longer (parent) and next
 * shorter (child) level. The nominal model (Hurst's harmonic series of cycles, from 18 years down
 * to 7.5 hours, each about half or a third of the one above) is built in; models the user defines
 * are read from and written to the workspace.
 */
public class CycleModel {
	public static final String NOMINAL = "NOMINAL";

	private static final long HOUR = 3600000L, DAY = 24*HOUR, WEEK = 7*DAY, YEAR = 31557600000L, MONTH = YEAR/12;

	private static final Map<String, CycleModel> models = new LinkedHashMap<String, CycleModel>();
	private static final CycleModel nominal = new CycleModel(NOMINAL, List.of(
			new CycleLevel("7.5H", 7*HOUR + HOUR/2, 2),
			new CycleLevel("15H", 15*HOUR, 2),
			new CycleLevel("30H", 30*HOUR, 2),
			new CycleLevel("2.5D", 5*DAY/2, 2),
			new CycleLevel("5D", 5*DAY, 2),
			new CycleLevel("10D", 10*DAY, 2),
			new CycleLevel("20D", 20*DAY, 2),
			new CycleLevel("40D", 40*DAY, 2),
			new CycleLevel("80D", 80*DAY, 2),
			new CycleLevel("20W", 20*WEEK, 2),
			new CycleLevel("40W", 40*WEEK, 2),
			new CycleLevel("18M", 18*MONTH, 3),
			new CycleLevel("54M", 54*MONTH, 2),
			new CycleLevel("9Y", 9*YEAR, 2),
			new CycleLevel("18Y", 18*YEAR, 1)));

	public CycleModel(String name, List<CycleLevel> levels) {
		this.name = name;
		List<CycleLevel> sorted = new ArrayList<CycleLevel>(levels);
		Collections.sort(sorted);
		for (int i = 0; i < sorted.size(); i++) {
			CycleLevel level = sorted.get(i);
			level.setChild(i > 0 ? sorted.get(i-1) : null);
			level.setParent(i < sorted.size()-1 ? sorted.get(i+1) : null);
		}
		this.levels = Collections.unmodifiableList(sorted);
	}

	public String getName() { return name; }

	/** @return the levels, shortest cycle first */
	public List<CycleLevel> getLevels() { return levels; }

	@Override
	public String toString() { return name; }

	/** @return the model of that name, the nominal model when there is none */
	public static CycleModel byName(String name) {
		if (name != null) {
			synchronized (models) {
				CycleModel m = models.get(name);
				if (m != null) return m;
			}
		}
		return nominal;
	}

	/** @return the nominal model, then the user's models */
	public static List<CycleModel> getModels() {
		List<CycleModel> list = new ArrayList<CycleModel>();
		list.add(nominal);
		synchronized (models) {
			list.addAll(models.values());
		}
		return list;
	}

	private static File file() { return new File(Workspace.findDir("cycle_models"), "cycle_models.json"); }

	/** Reads the user's models of the workspace */
	public static void load() {
		String text = CommonUtil.readFile(file());
		if (CommonUtil.isBlank(text)) return;
		try {
			JSONObject json = new JSONObject(text);
			synchronized (models) {
				models.clear();
				for (JSONObject o : json.getObjList("models")) {
					String name = o.str("name");
					if (name == null || NOMINAL.equals(name)) continue;
					List<CycleLevel> levels = new ArrayList<CycleLevel>();
					for (JSONObject l : o.getObjList("levels")) {
						levels.add(new CycleLevel(l.str("name"), l.getLong("length"), l.getInt("step", 2)));
					}
					if (!levels.isEmpty()) models.put(name, new CycleModel(name, levels));
				}
			}
		}
		catch (Exception e) {
			CommonUtil.logger.warning("CycleModel::load() " + e.getMessage());
		}
	}

	/** Writes the user's models to the workspace */
	public static void save() {
		JSONArray list = new JSONArray();
		synchronized (models) {
			for (CycleModel m : models.values()) {
				JSONArray levels = new JSONArray();
				for (CycleLevel l : m.levels) {
					levels.put(new JSONObject().put("name", l.getName()).put("length", l.getLength()).put("step", l.getStep()));
				}
				list.put(new JSONObject().put("name", m.name).put("levels", levels));
			}
		}
		try {
			CommonUtil.writeFile(file(), new JSONObject().put("models", list).toString(2));
		}
		catch (Exception e) {
			CommonUtil.logger.warning("CycleModel::save() " + e.getMessage());
		}
	}

	private final String name;
	private final List<CycleLevel> levels;
}
