package com.melsanex.platform.databean;

import app.events2.JournalListener;
import app.events2.OrderListener;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>The trading journal: an entry for every order event (placed, changed, filled, cancelled,
 * rejected) and the user's notes.</p>
 * It is kept in journal.json in the workspace (load, saveAll) and listens to OrderDirectory once
 * loaded. JournalListeners are told of every change.
 */
public final class JournalDirectory
{
  private JournalDirectory() {}

  /** The name of the file the journal is kept in */
  public static final String FILE_NAME = "journal.json";
  /** How many of the latest entries getAllTrimmed answers (and the file keeps) */
  public static final int MAX_ENTRIES = 5000;

  private static final List<JournalEntry> entries = new ArrayList<>();
  private static final List<JournalListener> listeners = new CopyOnWriteArrayList<>();
  private static volatile boolean dirty;
  private static boolean listening;

  private static final OrderListener orderListener = new OrderListener() {
    @Override public void orderCreated(MWOrder order) { if (!order.isNew()) add(new JournalEntry(order, "created")); }
    @Override public void orderModified(MWOrder order) { if (!order.isNew()) add(new JournalEntry(order, "modified")); }
    @Override public void orderFilled(MWOrder order) { add(new JournalEntry(order, order.isFilled() ? "filled" : "partially filled")); }
    @Override public void orderCancelled(MWOrder order) { add(new JournalEntry(order, "cancelled")); }
    @Override public void orderRejected(MWOrder order) {
      add(new JournalEntry(order, "rejected" + (CommonUtil.isBlank(order.getRejectReason()) ? "" : ": " + order.getRejectReason())));
    }
  };

  public static void addListener(JournalListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
  public static void removeListener(JournalListener l) { listeners.remove(l); }

  private static void fire() { fire(null); }

  /** Tells the listeners of the change; an added entry is handed to them */
  private static void fire(JournalEntry added) {
    for (JournalListener l : listeners) {
      try { if (added != null) l.onJournalEntry(added); else l.onJournalEvent(); }
      catch (RuntimeException ex) { CommonUtil.log.warning("JournalDirectory: listener error: " + ex); }
    }
  }

  /** Adds the entry */
  public static void add(JournalEntry e) {
    if (e == null) return;
    synchronized (entries) { entries.add(e); }
    dirty = true;
    fire(e);
  }

  /** Adds a note */
  public static void addNote(String text, MWInstrument instr, String accountId) {
    add(new JournalEntry(com.melsanex.platform.common.Enums$JournalType.NOTE, text, instr, accountId));
  }

  /** A copy of all entries, oldest first */
  public static List<JournalEntry> getAll() {
    synchronized (entries) { return new ArrayList<>(entries); }
  }

  /** The latest MAX_ENTRIES entries, oldest first */
  public static List<JournalEntry> getAllTrimmed() {
    synchronized (entries) {
      int from = Math.max(0, entries.size() - MAX_ENTRIES);
      return new ArrayList<>(entries.subList(from, entries.size()));
    }
  }

  /** Removes all entries */
  public static void clear() {
    synchronized (entries) { entries.clear(); }
    dirty = true;
    fire();
  }

  /** Reads the journal of the workspace and starts recording order events */
  public static void load() {
    List<JournalEntry> l = new ArrayList<>();
    File f = Workspace.findFile(FILE_NAME);
    if (f != null && f.isFile()) {
      try {
        String text = CommonUtil.readFile(f);
        if (!CommonUtil.isBlank(text)) {
          JSONArray a = text.trim().startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("entries");
          for (int i = 0; a != null && i < a.length(); i++) l.add(JournalEntry.fromJSON(a.getJSONObject(i)));
        }
      }
      catch (RuntimeException ex) {
        CommonUtil.log.warning("JournalDirectory::load() error reading " + f + ": " + ex);
      }
    }
    synchronized (entries) {
      entries.clear();
      entries.addAll(l);
    }
    dirty = false;
    synchronized (JournalDirectory.class) {
      if (!listening) {
        OrderDirectory.addListener(orderListener);
        listening = true;
      }
    }
    fire();
  }

  /** Saves the journal (its latest MAX_ENTRIES entries) when it has changed */
  public static void saveAll() {
    if (!dirty) return;
    File dir = Workspace.findDir(FILE_NAME);
    if (dir == null) return;
    JSONArray a = new JSONArray();
    for (JournalEntry e : getAllTrimmed()) a.put(e.toJSON());
    CommonUtil.writeFile(new File(dir, FILE_NAME), new JSONObject().put("entries", a).toString());
    dirty = false;
  }
}
