/*
 * Keeps the program-wide list of alerts, a newest-first list of alert activations and a list of
 * alert listeners, all in static fields. register, update and remove change the alert list and
 * hand listener notification to Globals.executeTask, which runs each callback while holding the
 * class lock. activated copies an alert's current state into an AlertHistory entry and puts it at
 * the front of the history. Global, non-replay alert changes and history changes raise dirty
 * flags; saveAll checks them and writes alerts.json and alert_history.json. read reloads both
 * lists from those workspace files, or from database commands when a file is absent.
 */
package com.melsanex.platform.databean;

import app.events2.AlertListener;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.ui.draw.Graph;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.w3c.dom.Element;

/**
 * The AlertDirectory is used to manage all Alert instances.
 * This is how clients can retrieve a list of all alerts or alert activations.
 * Clients can also add listeners for alert changes/additions.
 */
public class AlertDirectory
{
  /**
   * Adds an alert once, since an alert already in the list is ignored. Listeners get onAlert later
   * on a task, not during this call.
   */
  public static void register(Alert alert)
  {
    if (alert == null)
      return;

    if (!allAlerts.contains(alert))
    {
      allAlerts.add(alert);
      // Only global, non-replay alerts are written by saveAlerts, so only they mark the alert file
      // as dirty.
      if (alert.isGlobal() && !alert.isReplay())
        unsavedAlerts = true;

      Globals.executeTask(() -> {
        synchronized(AlertDirectory.class)
        {
          for (var l : (List<AlertListener>)listeners.getList())
          {
            try
            {
              l.onAlert(alert);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }
      });
    }
  }

  private static boolean updateInProgress = false;
  /**
   * Tells listeners that alerts changed, but only for an alert that is already registered; an
   * unknown alert is ignored.
   */
  public static void update(Alert alert)
  {
    if (alert == null)
      return;

    if (allAlerts.contains(alert))
    {
      if (alert.isGlobal() && !alert.isReplay())
        unsavedAlerts = true;

      // Merges bursts of updates: while one notify task is queued, later calls only set the dirty
      // flag. For example, three updates in a row queue a single onAlertsChanged pass, and the
      // task clears the flag when it finishes.
      if (updateInProgress)
          return;

      updateInProgress = true;
      Globals.executeTask(() -> {
        synchronized(AlertDirectory.class)
        {
          for (var l : (List<AlertListener>)listeners.getList())
          {
            try
            {
              l.onAlertsChanged();
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          updateInProgress = false;
        }
      });
    }
  }


  /**
   * Takes the alert out of the list right away; listeners are told later through onAlertStopped.
   */
  public static void remove(Alert alert)
  {
    if (alert == null)
      return;

    if (allAlerts.contains(alert))
    {
      allAlerts.remove(alert);
      if (alert.isGlobal() && !alert.isReplay())
        unsavedAlerts = true;

      Globals.executeTask(() -> {
        synchronized(AlertDirectory.class)
        {
          for (var l : (List<AlertListener>)listeners.getList())
          {
            try
            {
              l.onAlertStopped(alert);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          // The alert is destroyed only after every listener has seen onAlertStopped, so listeners
          // can still read it.
          alert.destroy();
        }
      });
    }
  }

  /**
   * Copies the alert's current fields, so later changes to the alert do not alter this entry.
   * orderName is the order tied to this activation.
   */
  public static void activated(Alert alert, String orderName)
  {
    var h = new AlertHistory(alert.getInstrument(), alert.isGlobal(), alert.isReplay(), alert.getInput(), alert.getName(), alert.getComments(), alert.getBarSize(),
        alert.isSignal(), alert.getSignalName(), alert.getMessage(), alert.getFormattedLastTriggeredValue(), alert.getLastTriggeredValue(), alert.getLastActivated(),
        alert.getLastLocation(), orderName, alert.getColor(), alert.getGraph());
    synchronized(history)
    {
      // Calls removeRange from index max to max+50 before the new entry goes in, to trim the
      // oldest tail. With a limit of 500 that is the range 500 to 550.
      history.removeRange(AppSettings.getMaxHistorySize(), (AppSettings.getMaxHistorySize()+50));
      // Index 0 keeps the history newest-first.
      history.add(0, h);
      unsavedHistory = true;
    }

    Globals.executeTask(() -> {
      synchronized(AlertDirectory.class)
      {
        for (var l : (List<AlertListener>)listeners.getList())
        {
          try
          {
            l.onAlertHistory(alert, h);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * Matches by reference (==), so only alerts that hold this exact instrument instance are
   * returned.
   */
  public static List getByInstrument(MWInstrument inst)
  {
    var list = new ArrayList();
    for (var alert : (List<Alert>)allAlerts.getList())
      if (alert.getInstrument() == inst)
        list.add(alert);

    return list;
  }

  public static List getHistory()
  {
    return history.getList();
  }

  public static List getHistory(MWInstrument inst)
  {
    var list = new ArrayList();
    for (var hist : (List<AlertHistory>)history.getList())
      if (hist.getInstrument() == inst)
        list.add(hist);

    return list;
  }

  /**
   * Removes the replay entries tied to one chart, found by matching the graph by reference.
   */
  public static void clearReplayHistory(Graph graph)
  {
    for (var h : (List<AlertHistory>)history.getList())
      if (h.isReplay() && h.getGraph() == graph)
        history.remove(h);

    Globals.executeTask(() -> {
      synchronized(AlertDirectory.class)
      {
        for (var l : (List<AlertListener>)listeners.getList())
        {
          try
          {
            l.onAlertsChanged();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    });
  }


  public static void addListener(AlertListener listener)
  {
    listeners.add(listener);
  }

  public static void removeListener(AlertListener listener)
  {
    listeners.remove(listener);
  }

  public static List getAll()
  {
    return allAlerts.getList();
  }

  /**
   * Empties the history file and, if a database is present, deletes the stored history too. A
   * failed database delete is ignored, and the in-memory history is still cleared.
   */
  public static void clearHistory()
  {
    File dir = Workspace.findDir("alert_history");
    CommonUtil.writeFile(new File(dir, "alert_history.json"), "");
    if (Workspace.hasDB())
    {
      try
      {
        var cmd = CommandFactory.createCmd("DELETE_ALL_ALERT_HISTORY");
        cmd.execute();
      }
      catch (Exception e)
      {
      }
    }
    history.clear();

    Globals.executeTask(() -> {
      synchronized(AlertDirectory.class)
      {
        for (var l : (List<AlertListener>)listeners.getList())
        {
          try
          {
            l.onAlertsChanged();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * Does nothing for an entry that is not in the history, so no dirty flag is set and no notice is
   * sent.
   */
  public static void removeHistory(AlertHistory alertHistory)
  {
    if (!history.contains(alertHistory))
      return;

    history.remove(alertHistory);
    unsavedHistory = true;

    Globals.executeTask(() -> {
      synchronized(AlertDirectory.class)
      {
        for (var l : (List<AlertListener>)listeners.getList())
        {
          try
          {
            l.onAlertsChanged();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * Writes only the files whose flag is set, then clears both flags.
   */
  public static void saveAll()
  {
    File dir = Workspace.findDir("alert_history");
    if (unsavedAlerts)
      saveAlerts(dir);

    if (unsavedHistory)
      saveHistory(dir);
    unsavedHistory = unsavedAlerts = false;
  }

  private static void saveAlerts(File dir)
  {
    List list = CommonUtil.newList(new Alert[0]);
    Alert alert;
    for (var alert2 : (List<Alert>)allAlerts.getList())
    {
      alert = alert2;
      if (alert.isGlobal() && !alert.isReplay())
        list.add(alert);
    }

    JsonWriter ds = new JsonWriter();
    File file = new File(dir, "alerts.json");
    CommonUtil.writeFile(file, ds.toJson(list));
  }

  /**
   * Writes the history, cut down to the configured maximum when it has more entries.
   */
  private static void saveHistory(File dir)
  {
    List<AlertHistory> list = history.getList();
    if (list.size() > AppSettings.getMaxHistorySize())
    {
      // newest first, then keep only the allowed number of entries
      Collections.sort(list, (h1, h2) -> {
        // Null entries sort before all others.
        if (h1 == null)
          return -1;
        if (h2 == null)
          return 1;

        return Long.compare(h2.getActivated(), h1.getActivated());
      });
      // After sorting newest-first, copyRange keeps the first max entries. For example, 620
      // entries with a limit of 500 write the 500 latest.
      list = CommonUtil.copyRange(list, 0, AppSettings.getMaxHistorySize());
    }

    JsonWriter cf = new JsonWriter();
    CommonUtil.writeFile(new File(dir, "alert_history.json"), cf.toJson(list));
  }

  /**
   * Writes both files to the given folder whatever the dirty flags say, and leaves the flags
   * unchanged.
   */
  public static void saveAll(File dir)
  {
    saveAlerts(dir);
    saveHistory(dir);
  }

  /**
   * Replaces the alert list with the file's contents. The file may be a JSON array or an older XML
   * document with alert elements.
   */
  private static void readAlerts(File file)
  {
    String data = CommonUtil.readFile(file);
    allAlerts.clear();
    if (CommonUtil.isBlank(data))
    {
      unsavedAlerts = false;
      return;
    }
    try
    {
      if (Callback2.isJsonString(data))
      {
        var objs = (new JSONArray(data)).asObjList();
        for (var obj : objs)
        {
          Alert alert = new Alert(true);
          alert.fromJSON(obj);
          // Expired alerts and alerts whose instrument could not be resolved are dropped on load.
          if (alert.isExpired() || alert.getInstrument() == null)
            continue;

          // If an earlier alert counts as the same per alert.is, it is removed, so the later one
          // in the file wins.
          for (var del2 : (List<Alert>)allAlerts.getList())
          {
            if (alert.is(del2))
            {
              CommonUtil.logger.warning("AlertDirectory::read() removing duplicate alert:\n" + del2 + "\n" + alert);
              allAlerts.remove(del2);
            }
          }
          allAlerts.add(alert);

          if (CommonUtil.equalsObjects(alert.getSymbol(), "KPITTECH"))
            CommonUtil.resetKpiState();
          // An alert starts listening only after it has been added to the list.
          alert.listen();
        }
        unsavedAlerts = false;
      }
      else
      {
        // older XML format: mark as unsaved so it is rewritten as JSON
        Alert alert;

        List<Element> elemList = DomXmlUtil.getChildElementsByName("alert", DomXmlUtil.parseElement(data));
        for (var elem : elemList)
        {
          alert = new Alert(true, elem);
          if (alert.isExpired() || alert.getInstrument() == null)
            continue;

          for (var del2 : (List<Alert>)allAlerts.getList())
          {
            if (alert.is(del2))
            {
              CommonUtil.logger.warning("AlertDirectory::read() removing duplicate alert:\n" + del2 + "\n" + alert);
              allAlerts.remove(del2);
            }
          }
          allAlerts.add(alert);
          alert.listen();
        }
        unsavedAlerts = true;
      }
    }
    catch (Exception e)
    {
      CommonUtil.logger.warning("AlertDirectory::loadAlerts() error reading alerts: " + e.getMessage() + " " + data);
      e.printStackTrace();
    }
  }

  /**
   * Loads alerts first, then history. For each, the workspace file is used if present; otherwise
   * database commands are used when a database exists.
   */
  public static void read()
  {
    File file = Workspace.findFile("alerts");
    if (file != null)
      readAlerts(file);
    else if (Workspace.hasDB())
    {
      try
      {
        var cmd = CommandFactory.createCmd("LOAD_ALERTS");
        allAlerts.setAll((List<Alert>)cmd.execute());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Setting the flag means the next saveAll writes what came from the database out to
      // alerts.json.
      unsavedAlerts = true;
    }

    file = Workspace.findFile("alert_history");
    if (file != null)
    {
      try
      {
        history.clear();
        String data = CommonUtil.readFile(file);
        if (!CommonUtil.isBlank(data))
        {
          // historyDays times 86,400,000 ms. For example, 7 days is 604,800,000 ms, and entries
          // activated at or before now minus that are skipped.
          long maxAge = AppSettings.getSettings().getHistoryDays() * (24 * 60 * 60 * 1000L);
          long cutoff = System.currentTimeMillis() - maxAge;
          var objs = (new JSONArray(data)).asObjList();
          for (var obj : objs)
          {
            AlertHistory hist = new AlertHistory(obj);
            if (hist.getActivated() > cutoff)
              history.add(hist);
          }
        }
        unsavedHistory = false;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // With no history file, this flag makes the next saveAll create one, even if no database
      // exists.
      unsavedHistory = true;
      if (!Workspace.hasDB())
        return; // done.

      try
      {
        // The cleanup command runs before the load.
        var cmd = CommandFactory.createCmd("CLEANUP_ALERT_HISTORY");
        cmd.execute();
        cmd = CommandFactory.createCmd("LOAD_ALERT_HISTORY");
        history.setAll((List<AlertHistory>)cmd.execute());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  private static BarCache history = new BarCache();
  private static BarCache allAlerts = new BarCache();
  private static BarCache listeners = new BarCache();
  private static boolean unsavedAlerts = false;
  private static boolean unsavedHistory = false;
}
