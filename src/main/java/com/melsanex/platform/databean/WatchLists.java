/*
 * Keeps one static registry of watch lists that can be looked up by name or id, and persists it as
 * watchlists.json. read rebuilds the registry from a JSON or XML file, or from an older database
 * through a LOAD_WATCH_LISTS command. create, remove and replace (when it adds a new list) call
 * notifyUpdated, which hands onUpdated to Globals.runUpdateAfter with a delay of 50; that runnable
 * informs the listeners and then destroys the lists that remove queued.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.command.Command;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.service.ServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Common operations for the watch lists
 */
public class WatchLists {
	private static BarCache allWatchlists = new BarCache();
	private static BarCache listeners = new BarCache();
	private static BarCache destroyList = new BarCache();

	/**
	 * Linear scan with CommonUtil.equalObjects; if several lists share a name, the first in
	 * registry order wins, and null means no match.
	 */
	public static WatchList byName(String name) {
		for(WatchList wl : (List<WatchList>)allWatchlists.getItems()) {
			if (CommonUtil.equalObjects(wl.getName(), name))
				return wl;
		}
		return null;
	}

	public static WatchList byId(String id) {
		for(WatchList wl : (List<WatchList>)allWatchlists.getItems()) {
			if (CommonUtil.equalObjects(wl.getId(), id))
				return wl;
		}
		return null;
	}

	public static List getAll() {
		return allWatchlists.getItems();
	}

	/**
	 * Sorts a copy, so the registry's own order is left as it is.
	 */
	public static List getAllByName() {
		List l = new ArrayList(getAll());
		l.sort((Comparator<WatchList>)(a, b)->a.getName().compareTo(b.getName()));
		return l;
	}

	public static List getNames() {
		List names = new ArrayList();
		for(WatchList wl : (List<WatchList>)allWatchlists.getItems()) {
			if (wl != null) {
				names.add(wl.getName());
			}
		}
		return names;
	}

	public static void create(WatchList wl) {
		if (wl != null && !allWatchlists.contains(wl)) {
			allWatchlists.add(wl);
			notifyUpdated();
		}
	}

	/**
	 * An empty key notifies every list; otherwise only lists containing that instrument key are
	 * notified.
	 */
	public static void notifyAllUpdated(String instrumentKey) {
		for(WatchList wl : (List<WatchList>)allWatchlists.getItems()) {
			if (CommonUtil.isEmptyString(instrumentKey) || wl.containsKey(instrumentKey))
				wl.notifyUpdated();
		}
	}

	/**
	 * Returns the watch list holding the new entries
	 */
	public static WatchList replace(WatchList wl) {
		if (wl == null) return null;

		// When a list with this name exists, its entries are destroyed and swapped for the new
		// list's entries. The caller keeps using the existing object, and the list passed in is
		// not registered.
		WatchList existing = byName(wl.getName());
		if (existing != null) {
			for(WLEntry e : existing.getEntries()) {
				e.destroy();
			}
			existing.getEntries().clear();
			for(WLEntry e : wl.getEntries()) {
				existing.getEntries().add(e);
			}
			existing.notifyUpdated();
			return existing;
		}
		else {
			allWatchlists.add(wl);
			notifyUpdated();
			return wl;
		}
	}

	public static void remove(WatchList wl) {
		if (wl != null && allWatchlists.contains(wl)) {
			allWatchlists.remove(wl);
			// A removed list is not destroyed at once: it waits in destroyList until onUpdated has
			// informed the listeners.
			destroyList.add(wl);
			notifyUpdated();
		}
	}

	public static void save() {
		// save writes under the workspace's watchlists directory, while write puts the same JSON
		// in a directory the caller gives.
		CommonUtil.saveTextFile(new File(Workspace.findDir("watchlists"), "watchlists.json"), toJson());
	}

	public static void write(File parentDir) {
		CommonUtil.writeTextFile(new File(parentDir, "watchlists.json"), toJson());
	}

	@SuppressWarnings("unchecked")
	private static String toJson() {
		List lists = new ArrayList();
		for(WatchList wl : (List<WatchList>)getAll()) {
			lists.add(wl.toJson());
		}

		return new JsonWriter().toJsonString(lists);
	}

	public static void read() {
		Workspace ws = ServiceManager.getWorkspace();
		// The registry is emptied first, so a missing source leaves no lists, and a failed parse
		// keeps only the lists added before the failure.
		allWatchlists.clear();
		File file = Workspace.findFile(ws, "watchlists");
		if (file != null && file.exists()) {
			String xml = CommonUtil.readTextFile(file);
			try {
				// JSON text is read as an array of list objects; any other text is parsed as XML.
				if (Callback2.isJson(xml)) {
					if (!CommonUtil.isEmptyString(xml))
						for(JSONObject obj : new JSONArray(xml).asObjList())
							allWatchlists.add(WatchList.fromJson(obj.toMap()));
				}
				else {
					for(WatchList wl : readWatchLists(DomXmlUtil.parseElement(xml)))
						allWatchlists.add(wl);
				}
			}
			catch(Exception ex) {
				CommonUtil.log.warning("WatchLists::read(File) error loading watch lists: "+ex.getMessage());
				CommonUtil.log.warning(xml);
			}
		}
		else if (ws.isDBExists()) { // To support reading older DB
			try {
				Command cmd = CommandFactory.createCmd("LOAD_WATCH_LISTS");
				cmd.addParam(ws.getDBName());
				for(WatchListOld wl : (List<WatchListOld>)cmd.execute())
					allWatchlists.add(wl.convert());
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static List<WatchList> readWatchLists(Element watchlists) {
		List wl = new ArrayList();
		// Returns an empty list rather than null when there are no wl_wrapper children.
		List children = DomXmlUtil.getChildElementsByName("wl_wrapper", watchlists);
		if (CommonUtil.isEmptyCollection(children)) return wl;

		for(Element el : (List<Element>)children) {
			try {
				Element e = DomXmlUtil.findChildElement("watchlist", el);
				if (e == null)
					e = DomXmlUtil.findChildElement("folder", el);
				// The check looks for a watchlist or folder child, but fromXML is given the whole
				// wrapper element.
				if (e != null) // Could be an empty folder
					wl.add(WatchList.fromXML(el));
			}
			catch(Throwable t) {
				// A wrapper that fails to parse is printed and skipped, so the remaining ones
				// still load.
				t.printStackTrace();
			}
		}
		return wl;
	}

	public static void addListener(UpdateListener l) {
		listeners.add(l);
	}

	public static void removeListener(UpdateListener l) {
		listeners.remove(l);
	}

	/**
	 * Listeners run before any destruction, so removed lists are still intact while listeners
	 * react.
	 */
	private static Runnable onUpdated = ()-> {
		for(UpdateListener l : (List<UpdateListener>)listeners.getItems())
			l.updated();

		List destroy = destroyList.getItems();
		// destroyList is cleared before the loop, so lists removed during destruction wait for the
		// next run.
		destroyList.clear();
		for(WatchList wl : (List<WatchList>)destroy)
			wl.destroy();
	};

	private static void notifyUpdated() {
		Globals.runUpdateAfter(onUpdated, 50);
	}
}
