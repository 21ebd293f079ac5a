/*
 * Holds one user alert definition: a list of conditions, optional trading sessions, notification
 * options (history window, sound, email, chart image) and an optional order or close-position
 * action. Global alerts and alerts on ticker inputs are evaluated in propertyChange from Ticker
 * property events. Graph alerts are evaluated from the alert listeners that addGraphListeners
 * registers on the graph for the first condition's inputs. When the first condition matches, the
 * remaining conditions are checked, and fireAlert then defers doNotification through
 * Globals.executeCommand. listen() must be called to attach the ticker listener, and settings are
 * saved by getNVPs and loaded back by fromJSON or the older XML read path.
 */
package com.melsanex.platform.databean;

import static com.melsanex.common.CommonUtil.equalLists;
import static com.melsanex.common.CommonUtil.isBlank;
import static com.melsanex.common.CommonUtil.isEmpty;
import static com.melsanex.common.CommonUtil.isEqual;
import static com.melsanex.common.CommonUtil.isInteger;
import static com.melsanex.common.CommonUtil.isValidNumber;
import static com.melsanex.common.CommonUtil.nullToEmpty;
import static com.melsanex.common.CommonUtil.parseInt;
import static com.melsanex.common.CommonUtil.toDouble;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$AlertInput;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.WaveNode;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.FeatureFigure;
import com.melsanex.platform.ui.draw.component.graph.AlertProxy;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;
import com.melsanex.platform.ui.table.ColumnConverter;
import com.melsanex.platform.ui.table.ColumnInfo;

import app.bars2.BaseBar;
import app.chart3.DataInput;
import app.mail.EmailSender;
import settings.FontStyle;
import app.ui.ChartWindow;
import app.ui.DecoratedWindow;
import app.ui.Refreshable;
import app.alerts.AlertHistoryWindow;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Represents a user alert definition.
 */
public class Alert extends ObservableBean implements SettingsJsonUtil, PropertyChangeListener {
  /**
   * Notification options come from the field initializers, which read the current AppSettings
   * values when the instance is created.
   */
  public Alert() {
  }

  /**
   * Loads the settings through fromJSON. No ticker or graph listener is attached here; listen()
   * does that.
   */
  public Alert(JSONObject json) {
    fromJSON(json);
  }

  /**
   * The global flag is set before read() so the flag is in place when the XML fields are loaded;
   * read() assigns its fields directly and registers no listeners.
   */
  Alert(boolean alertSignal, Element node) {
    setGlobal(alertSignal);
    read(node);
  }

  public Alert(boolean alertSignal) {
    setGlobal(alertSignal);
  }

  /**
   * Callback2.isXml picks the parser: older XML settings go through fromXmlString, and anything
   * else is parsed as JSON.
   */
  public Alert(boolean alertSignal, String json) {
    setGlobal(alertSignal);
    if (Callback2.isXml(json)) {
      fromXmlString(json);
    }
    else {
      fromJSONString(json);
    }
  }

  /** Use for defining Graph alerts (including signals) */
  public Alert(Graph graph, Ticker ticker) {
    System.err.println("graph: " + graph);
    // The graph is held weakly so the alert does not keep it reachable; getGraph() returns null
    // once the reference is cleared or the graph is destroyed.
    this.graph = new WeakReference<>(graph);
    this.ticker = ticker;
    // Replay mode is copied from the ticker once. This class has no setter for replay, so it stays
    // fixed for this instance.
    this.replay = ticker.isReplay();
    setGlobal(false);  // default to false
    // Starts from the application's "triggerMultiple" setting; setTriggerMultiple, read() and
    // fromJSON can overwrite it later.
    this.triggerMultiple = AppSettings.getSettings().is("triggerMultiple");
  }

  /**
   * Compares the definition rather than the notification settings: expiry, replay, global and
   * signal flags, the same ticker instance, component id, bar size, condition lists and signal
   * name. Name, label, order and email options are not compared.
   */
  public boolean is(Alert other) {
    if (other == null) return false;
    if (other == this) return true;
    if (expires != other.expires) return false;
    if (replay != other.replay) return false;
    if (global != other.global) return false;
    if (ticker != other.ticker) return false;
    if (signal != other.signal) return false;
    if (!isEqual(componentId, other.componentId)) return false;
    if (!isEqual(barSize, other.barSize)) return false;
    if (!equalLists(conditions, other.conditions)) return false;
    if (!isEqual(signalName, other.signalName)) return false;
    return true;
  }

  @Override
  public void destroy() {
    // The destroyed flag makes repeated calls no-ops, so listeners are not removed twice.
    if (destroyed) return;
    super.destroy();
    if (ticker != null) {
      // Detaching from the ticker stops further propertyChange calls for global and ticker-input
      // alerts.
      ticker.removePropertyChangeListener(this);
    }
    // This must run while the graph reference is still set, because removeGraphListeners finds the
    // graph through getGraph().
    removeGraphListeners();
    graph = null;
  }

  /**
   * Clears only the evaluation state: previous values, last values, the per-bar trigger history
   * and the recorded targets. The definition fields are left unchanged, so the next event starts a
   * fresh crossing history.
   */
  public void reset() {
    prevValues.clear();
    lastValue = 0;
    formattedLastValue = null;
    formattedLastTriggeredValue = null;
    lastTriggeredValue = 0;
    triggerHistory.clear();
    prevTarget = null;
    targetValues.clear();
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The checks run in a set order. A destroyed alert ignores events, an expired one removes
    // itself from AlertDirectory, a disabled one (fireAlert clears enabled for single-shot alerts)
    // stops, and events outside the enabled sessions are dropped.
    if (destroyed) return;
    if (isExpired()) {
      AlertDirectory.remove(this);
      return;
    }
    if (!enabled) return;
    if (!isValidTime()) {
      return;
    }
    if (conditions.isEmpty()) return;
    String property = evt.getPropertyName();

    // Events are matched against the first condition only. The other conditions are checked with
    // ac2.eval(this) after the first one passes.
    AlertCondition ac = conditions.get(0);   // primary condition
    Graph graph = getGraph();
    Ticker ticker = getTicker();
    if (ticker == null) return;
    // The instrument supplies isValueValid and round for the ticker branch, and isValueValid for
    // the graph branch.
    MWInstrument instr = ticker.getInstrument();

    // Global alerts and alerts on ticker inputs are evaluated from the ticker property updates.
    if (isGlobal() || (isReplay() && ac.getInputAI() != null) || ac.getTargetInputAI() != null) {
      // Maps the ticker property name to an alert input, or gives null when the property is not
      // one of the ticker inputs.
      Enums$AlertInput ai = Enums$AlertInput.fromTickerProperty(property);
      if (ac.getTargetInputAI() != null) {
        // With a target input, the event is kept if it carries either side of the condition; a
        // property with no matching alert input must equal the condition's input name. Without a
        // target input it must be exactly the condition's input.
        if (ai == null ? !isEqual(property, ac.getInput()) : (ai != ac.getInputAI() && ai != ac.getTargetInputAI())) return;
      }
      else {
        if (ai != ac.getInputAI()) return;
      }
      // The side the event carries is taken from evt.getNewValue() and the other side is computed
      // from current data. For example, an event for the target input supplies targetValue
      // directly, while input comes from computeInputValue(this).
      Double targetValue = (ai == ac.getTargetInputAI()) ? (Double) toDouble(evt.getNewValue()) : ac.computeTargetValue(this);
      Double input =  (ai == ac.getInputAI()) ? (Double) toDouble(evt.getNewValue()) : ac.computeInputValue(this);
      if (targetValue == null) return;   // in case the data is invalid and/or there aren't enough bars
      // DAY_VOLUME is exempt from the instrument's isValueValid check; other ticker inputs must
      // pass it or the event is ignored.
      if (ac.getTargetInputAI() != null && ac.getTargetInputAI() != Enums$AlertInput.DAY_VOLUME && !instr.isValueValid(targetValue)) return;
      if (input == null) return;   // in case the data is invalid and/or there aren't enough bars
      if (ac.getInputAI() != null && ac.getInputAI() != Enums$AlertInput.DAY_VOLUME && !instr.isValueValid(input)) return;

      // On the first evaluation there is no history, so the event's old value is rounded and
      // seeded as the previous point for crossing operators. Old values of 0 or -1 are not used as
      // seeds.
      if (!hasPrevValues() && evt.getOldValue() != null && ai == ac.getInputAI()) {
        double prevValue = instr.round(toDouble(evt.getOldValue()));
        if (prevValue != 0 && prevValue != -1) addPrevValue(prevValue);
      }

      // In this branch the same target is passed for both target arguments; the graph branch
      // passes a separately derived second target.
      boolean result = ac.eval(input, getPrevValues(), targetValue, targetValue);
      // The new input is recorded after eval, so eval compares against the points before this
      // event. addPrevValue skips the value if it equals the newest entry.
      addPrevValue(input);

      // If the value has changed notify the UI
      if (input != lastValue) {
        // formattedLastValue is updated before setLastValue fires its "lastValue" event, so
        // listeners read the matching text.
        formattedLastValue = format(input, ac.getInputAI(), ac.getInput(), ticker, graph);
        setLastValue(input);
      }
      if (!result) return;
      // History is cleared as soon as the primary condition matches, so a later trigger needs a
      // fresh crossing even if a secondary condition below fails.
      clearPrevValues();

      // Every other condition must also hold. The first false one returns without firing.
      for (AlertCondition ac2 : conditions) {
        if (ac2 == ac) continue;
        if (!ac2.eval(this)) return;   // need to make sure all of the conditions are matched
      }
      fireAlert();
    }
    else {
      // Graph alerts need a live graph; getGraph() returns null for a cleared or destroyed one.
      if (graph == null) return;
      FeatureFigure comp = getComponent();
      if (comp != null) {
        // With an attached component, evaluation waits while the graph has no bars. If the
        // component no longer accepts the target option, the alert is removed from the directory.
        if (CommonUtil.isEmpty(graph.getBars())) return;
        else if (!comp.isValid(ac.getTargetOption())) {
          AlertDirectory.remove(this);
          return;
        }
      }
      // Graph alerts are evaluated from the latest values of the graph inputs.
      boolean useTargetInput = ac.isUseTargetInput() && isEqual(property, ac.getTargetInput());
      // Only events for the condition's input, or for its target input when useTargetInput is set,
      // are evaluated.
      if (!(useTargetInput || isEqual(property, ac.getInput()))) return;
      Double target;
      // When the event is the target input, its new value is the target and the input value is
      // computed; otherwise the target is computed and the event value is the input.
      if (useTargetInput) target = toDouble(evt.getNewValue());
      else target = ac.computeTargetValue(this);
      if (target == null) return;   // in case the data is invalid and/or there aren't enough bars to compute

      // As in the ticker branch, DAY_VOLUME skips the instrument validity check and other inputs
      // must pass it.
      if (ac.getTargetInputAI() != null && ac.getTargetInputAI() != Enums$AlertInput.DAY_VOLUME && !instr.isValueValid(target)) return;
      Double value;
      if (useTargetInput) value = ac.computeInputValue(this);
      else value = toDouble(evt.getNewValue());
      if (value == null) return;
      if (ac.getInputAI() != null && ac.getInputAI() != Enums$AlertInput.DAY_VOLUME && !instr.isValueValid(value)) return;
      // Both sides are rounded with the same axis roundFine, so eval compares them at one
      // precision.
      VerticalAxis axis = graph.getVerticalAxis();
      if (axis == null) return;

      value = axis.roundFine(value);
      target = axis.roundFine(target);

      // Stores the target under the current graph id; the lookup by getCurrentId() below reads
      // these entries back.
      targetValues.put(graph.getId(), target);
      // A change in the threshold triggers updateName, because the name text includes the
      // formatted target value.
      if (prevTarget == null || target.doubleValue() != prevTarget.doubleValue()) updateName();
      prevTarget = target;

      // tmid stays -1 unless both inputs are graph items. In that case the input is read at the
      // target input's index instead of using the event value.
      int tmid = -1;
      if (graph.hasItem(ac.getTargetInput()) && graph.hasItem(ac.getInput())) {
        tmid = graph.indexOfItem(ac.getTargetInput());
        // The index is used only when it falls within the bar count; otherwise the event value is
        // kept.
        if (tmid < graph.getBarCount()) {
          Object tmp = graph.getValueAt(ac.getInput(), tmid);
          if (tmp != null) {
            value = toDouble(tmp);
          }
        }
      }

      // If the value has changed notify the UI
      if (value.doubleValue() != lastValue) {
        // The formatted text is set before setLastValue fires, as in the ticker branch.
        formattedLastValue = format(value, ac.getInputAI(), ac.getInput(), ticker, graph);
        setLastValue(value);
      }

      // The finally block records the current value even when a check below returns early, so the
      // next event has a previous point.
      try {
        // Crossing operators need a previous point. It comes from the bar before tmid when tmid >
        // 0, otherwise from the graph's latest value for the input.
        if (!hasPrevValues()) {   // need to get the previous value for crosses and other operators
          Object tmp;
          if (tmid > 0) {
            tmp = graph.getValueAt(ac.getInput(), tmid - 1);
          }
          else tmp = graph.getLatestValue(ac.getInput());
          // Returning here still runs the finally block, which adds value as the history's first
          // entry.
          if (tmp == null) return; // Value not available yet
          double prevValue = toDouble(tmp);
          addPrevValue(prevValue);
        }

        // triggerHistory holds graph ids that have already fired, so one id fires at most once.
        if (triggerHistory.contains(graph.getId())) return;  // only trigger once for this bar

        // A target stored for graph.getCurrentId() replaces the event target in the fourth eval
        // argument, provided it is a valid number; that value is rounded with the same axis.
        double ftarget = target;
        Double ptarget = (Double) targetValues.get(graph.getCurrentId());
        if (ptarget != null && isValidNumber(ptarget)) {
          ftarget = ptarget;
        }
        double ftarget2 = axis.roundFine(ftarget);

        boolean result = ac.eval(value, getPrevValues(), target, ftarget2);

        if (!result) return;

        clearPrevValues();

        for (AlertCondition ac2 : conditions) {
          // The first condition is skipped by reference, as it was already evaluated above.
          if (ac2 == conditions.get(0)) continue;
          if (!ac2.eval(this)) return;   // need to make sure all of the conditions are matched
        }

        // The id is recorded before firing, so a later event for the same id returns at the
        // triggerHistory check.
        triggerHistory.add(graph.getId());
        setBarSize(graph.getTimeSettings().getBarSize());
        int idx = ac.getIndex(getGraph(), ac.getInput());
        // Records the start time of the bar at the input's index as the trigger location; index 0
        // and indexes beyond the bar count are skipped.
        if (idx < graph.getBarCount() && idx > 0) {
          BaseBar bar = (BaseBar) graph.getBars().get(idx);
          setLastLocation(bar.getStartTime());
        }
        fireAlert();
      }
      finally {
        addPrevValue(value);
      }
    }
  }

  /**
   * Single-shot alerts (triggerMultiple false) are disabled at once, so events arriving before the
   * deferred notification runs are ignored by propertyChange.
   */
  private void fireAlert() {
    if (!isTriggerMultiple()) enabled = false;
    lastTriggeredValue = lastValue;
    formattedLastTriggeredValue = formattedLastValue;
    // The time is captured now, from the replay timeline or the server clock, so the deferred
    // notification reports the trigger moment rather than the time it runs.
    final long time = getCurrentTime();
    Globals.executeCommand(() -> {
      doNotification(time);
      // Single-shot alerts leave the directory only after their notification has run.
      if (!isTriggerMultiple()) AlertDirectory.remove(Alert.this);
    });
  }

  /** Call this to force the lastValue to be updated */
  public void updateLastValue() {
    // No-op for destroyed alerts or an empty condition list. Like the evaluation paths, it reads
    // only the first condition.
    if (destroyed || isEmpty(conditions)) return;
    AlertCondition ac = conditions.get(0);
    Double value = ac.computeInputValue(this);
    // An unchanged value fires no "lastValue" event.
    if (value == null || value == lastValue) return;
    formattedLastValue = format(value, ac.getInputAI(), ac.getInput(), getTicker(), getGraph());
    setLastValue(value);
  }

  /**
   * Formatting order: null gives "". Without a ticker or alert input, the value is formatted
   * through the graph axis that owns the input, falling back to plain text. DAY_VOLUME uses volume
   * formatting, and other ticker inputs use ticker.format.
   */
  private String format(Double value, Enums$AlertInput ai, String input, Ticker ticker, Graph graph) {
    if (value == null) return "";
    else if (ticker == null || ai == null) {
      if (graph == null) {
        return "" + value;
      }
      else {
        VerticalAxis axis = null;
        DataInput item = graph.getDataInput(input);
        if (item == null) {
          // When the input is not on this graph, the other graphs of the same composite are
          // searched, and the axis of the first graph holding the input is used.
          List<Graph> graphs = graph.getCompositeGraph().getGraphs();
          for (Graph graph2 : graphs) {
            if (graph2 == graph) continue;
            item = graph2.getDataInput(input);
            if (item != null) {
              axis = graph2.getAxisFor(item);
              break;
            }
          }
        }
        else axis = graph.getAxisFor(item);
        if (axis == null) return "" + value;
        return axis.formatValue(value);
      }
    }
    else if (ai == Enums$AlertInput.DAY_VOLUME) return BarAggregator.formatVolume(value.longValue(), ticker.getInstrument());
    else return ticker.format(value);
  }

  /**
   * Runs deferred from fireAlert. It suppresses duplicates, records the activation, then carries
   * out the configured trading action, window, error dialog, sound and email in that order.
   */
  public void doNotification(long time) {
    // The formatted triggered value is read once at the start and used for the email subject and
    // body.
    String msg = formattedLastTriggeredValue;
    Graph graph = getGraph();
    // The lock on Alert.class covers the duplicate check and the activation record together,
    // across all alerts.
    synchronized (Alert.class) {
      // Check for dupicate alert
      List<AlertHistory> list = AlertDirectory.getHistory();
      for (AlertHistory ah : list) {
        // The loop stops at the first history entry activated more than 5000 ms before time;
        // entries after it are not examined.
        if (time-ah.getActivated() > 5000) break;
        if (isEquivalent(ah) && !isReplay()) {
          // The static lastDupWarning limits the duplicate warning to one per 30000 ms across all
          // alerts.
          if (System.currentTimeMillis()-lastDupWarning > 30000) {
            CommonUtil.log.warning("Alert::doNotification() ignoring duplicate alert: " + toString() + " value: " + getLastTriggeredValue() + " : " + ah.getLastValue());
            lastDupWarning = System.currentTimeMillis();
          }
          // A duplicate returns before activation, so no order, sound or email follows. Replay
          // alerts are not suppressed.
          return;
        }
      }

      setLastActivated(time);
      String name = getOrderName();
      // Once an order has been submitted, the activation is recorded with an empty order name.
      if (orderSubmitted) name = "";
      AlertDirectory.activated(this, name);
    }

    // Order placement reports to the console for alerts without a graph, and to the chart's
    // composite graph otherwise.
    Refreshable target = (graph == null) ? Console.getInstance() : graph.getCompositeGraph();

    String errMsg = null;
    // Trading runs only with the trade feature and while no order has been submitted.
    // orderSubmitted is set before each call, so a repeat trigger sends nothing, even after a
    // failure.
    if (FeatureFlags.hasTrade() && !orderSubmitted) {
      MWOrder order = this.order;
      // A close instrument, when set, replaces the alert's own instrument for closing positions.
      MWInstrument instr = (closeInstr == null) ? getInstrument() : closeInstr;
      if (closePosition && !CommonUtil.isBlank(closeAcctId) && instr != null) {
        Account acct = ServiceManager.getAccount(closeAcctId);
        if (acct == null) {
          CommonUtil.log.warning("Alert::doNotification() closePosition: account not found: " + closeAcctId);
        }
        else {
          // The instrument is mapped to the account's instrument before the position lookup, and a
          // zero position only logs a warning.
          instr = instr.getAcctInstrument(acct);
          if (Positions.getPosition(instr, acct) != 0) {
            orderSubmitted = true;
            try {
              ServiceManager.closePosition(acct, instr, true, false, null);
            }
            catch (MWException ex) {
              errMsg = ex.getMessage();
            }
          }
          else {
            CommonUtil.log.warning("Alert::doNotification() closePosition: no position found for: " + instr.getKey() + " acct: " + closeAcctId);
          }
        }
      }
      else if (order != null && order.isNew() && !closePosition) {
        orderSubmitted = true;
        try {
          // Attached limit or stop/trail orders decide the path: with neither, a plain placeOrder;
          // otherwise placeBracketOrder with both attachments.
          MWOrder limit = order.getLimitOrder();
          MWOrder stopTrail = order.getStopTrailOrder();
          OrderDirectory.createOrder(order);
          if (limit == null && stopTrail == null) {
            CommonUtil.log.warning("Alert::doNotification() submitting order: " + order + " acct: " + closeAcctId);
            ServiceManager.placeOrder(order, target);
          }
          else {
            CommonUtil.log.warning("Alert::doNotification() submitting order with attached stop/limit: " + order + " acct: " + closeAcctId);
            ServiceManager.placeBracketOrder(order, null, null, stopTrail, limit, false, null, null, target);
          }
        }
        catch (MWException ex) {
          errMsg = ex.getMessage();
          CommonUtil.log.warning("Alert::doNotification() error placing order: " + errMsg);
          ex.printStackTrace();
        }
      }
    }
    // The alert history window opens only if this alert asks for it and the application has not
    // disabled windows.
    if (isShowAlert() && !AppSettings.getSettings().isDisableWindow()) AlertHistoryWindow.open();
    if (!isBlank(errMsg)) {
      // The error dialog goes to the history window for alerts that show it, otherwise to the
      // target's owner window, then the top window, then the console.
      DecoratedWindow win = isShowAlert() ? AlertHistoryWindow.getInstance() : target.getOwnerWindow();
      if (win == null) win = (DecoratedWindow) UIUtil.getTopWindow();
      if (win == null) win = Console.getInstance();
      if (win != null) win.showError("TITLE_ERROR_PLACE_ALERT_ORDER", errMsg);
    }

    if (isPlaySound()) {
      // The preset sound overrides the alert's own sound file.
      if (isUsePresetSound()) WaveNode.getSoundPlayer().playPresetSound();
      else WaveNode.getSoundPlayer().playSoundFile(getSoundFile());
    }
    if (isSendEmail()) {
      // For example, label "L", symbol "XYZ" and name "A > 10" give the subject text followed by "
      // L XYZ A > 10 " plus the signal name, and " (value: ...)" is added when a formatted value
      // exists.
      String subject = Messages.getText("EMAIL_ALERT_SUBJECT");
      if (!CommonUtil.isBlank(getLabel()))
        subject += " " + getLabel();
      subject += " " + getSymbolDisplay() + " " + "" + nullToEmpty(getName()) + " " + nullToEmpty(getSignalName());
      if (!isBlank(msg)) subject += " (" + Messages.getText("LBL_VALUE") + ": " + msg + ")";
      String body;
      // Without a bar size, as for many global alerts, the interval text is the "all" label.
      String intervalText = Messages.getText("LBL_ALL");
      if (barSize != null) {
        intervalText = barSize.toString();
      }
      String timeText = CommonUtil.formatTime(time);
      // Signal alerts get a body with signal, name and message lines; other alerts get a condition
      // line holding the name.
      if (!isBlank(getSignalName())) {
        if (!CommonUtil.isBlank(getLabel()))
          body = Messages.getText("EMAIL_SIGNAL_BODY") + "\r\n" + Messages.getText("LBL_LABEL", getLabel());
        else
          body = Messages.getText("EMAIL_SIGNAL_BODY");
        body += "\r\n" + Messages.getText("LBL_TIME") + ": " + timeText + "\r\n";
        body += Messages.getText("LBL_SYMBOL") + ": " + getSymbolDisplay();
        String desc = "";
        // The instrument description falls back to its title and is dropped when it equals the
        // symbol shown.
        if (getInstrument() != null) {
          desc = getInstrument().getDescription();
          if (isBlank(desc)) desc = getInstrument().getTitle();
          if (isEqual(desc, getSymbolDisplay())) desc = "";
        }
        if (!isBlank(desc)) {
          body += " - " + desc;
        }
        body += "\r\n";
        body += Messages.getText("LBL_BAR_SIZE") + ": " + intervalText + "\r\n";
        body += Messages.getText("LBL_NAME") + ": " + getName() + "\r\n";
        body += Messages.getText("LBL_SIGNAL") + ": " + getSignalName() + "\r\n";
        body += Messages.getText("LBL_MESSAGE") + ": " + getMessage() + "\r\n";
        if (!isBlank(msg))
          body += Messages.getText("LBL_VALUE") + ": " + msg + "\r\n";
      }
      else {
        if (!CommonUtil.isBlank(getLabel()))
          body = Messages.getText("EMAIL_ALERT_BODY") + "\r\n" + Messages.getText("LBL_LABEL") + ": " + getLabel();
        else
          body = Messages.getText("EMAIL_ALERT_BODY");
        body += "\r\n" + Messages.getText("LBL_TIME") + ": " + timeText + "\r\n";
        body += Messages.getText("LBL_SYMBOL") + ": " + getSymbolDisplay();
        String desc = "";
        if (getInstrument() != null) {
          desc = getInstrument().getDescription();
          if (isBlank(desc)) desc = getInstrument().getTitle();
          if (isEqual(desc, getSymbolDisplay())) desc = "";
        }
        if (!isBlank(desc)) {
          body += " - " + desc;
        }
        body += "\r\n";
        body += Messages.getText("LBL_BAR_SIZE") + ": " + intervalText + "\r\n";
        body += Messages.getText("LBL_CONDITION") + ": " + getName() + "\r\n";
        if (!isBlank(msg))
          body += Messages.getText("LBL_VALUE") + ": " + msg + "\r\n";
      }
      String comments = getComments();
      if (!isBlank(comments))
        body += "\r\n" + Messages.getText("EMAIL_ALERT_COMMENTS", comments);

      String to = getEmailAddress();
      // A blank address falls back to the application default email; if that is blank too, only a
      // warning is logged.
      if (CommonUtil.isBlank(to)) to = AppSettings.getDefaultEmail();
      if (CommonUtil.isBlank(to)) {
        CommonUtil.log.warning("Alert::doNotification() toEmail is empty");
      }
      else {
        try {
          // An image is attached only with a graph, a composite graph and attachImage set. If
          // capturing the image throws, img stays null and the email is still sent.
          if (graph != null && graph.getCompositeGraph() != null && isAttachImage()) {
            BufferedImage img = null;
            try {
              img = graph.getCompositeGraph().getAsImage();
            }
            catch (Exception e) {
              e.printStackTrace();
            }
            EmailSender.sendEmailWithImage(to, subject, body, img);
          }
          else {
            EmailSender.sendEmail2(to, subject, body);
          }
        }
        catch (Exception exc) {
          // Sending errors are shown in the target's owner window when there is one, and the stack
          // trace is printed.
          DecoratedWindow w = target.getOwnerWindow();
          if (w != null) {
            w.showError("TITLE_ERROR_SEND_EMAIL", exc.getMessage());
          }
          exc.printStackTrace();
        }
      }
    }
  }

  public boolean isExpired() {
    // Any value of zero or less, such as the default -1, means the alert does not expire.
    if (expires <= 0) return false;
    return expires < getCurrentTime();
  }

  public boolean isValidTime() {
    // With session 1 disabled every time is valid, whatever session 2 says.
    if (!session1Enabled) return true;

    long time = getCurrentTime();
    // Session values are millisecond offsets added to dayMs, the value CommonUtil.getOffsetMillis
    // gives for time in the alert's time zone.
    long dayMs = CommonUtil.getOffsetMillis(time, getTimeZone());

    // Bounds are inclusive. For example, with the defaults 32,400,000 and 57,600,000, a time 10
    // hours past dayMs is accepted. Session 2 is checked only when session 1 does not match.
    if (time >= (dayMs+session1Start) && time <= (dayMs+session1End)) return true;
    if (!session2Enabled) return false;
    if (time >= (dayMs+session2Start) && time <= (dayMs+session2End)) return true;
    return false;
  }

  public long getCurrentTime() {
    // In replay mode the graph's timeline time is used while the graph is alive; otherwise server
    // time is used.
    if (isReplay() && graph != null && graph.get() != null && !((Graph) graph.get()).isDestroyed())
      return ((Graph) graph.get()).getTimeline().currentTime();
    return ServiceManager.getServerTime();
  }

  public void addCondition(String input, double operator) {
    // Appends directly, with no reset and no graph listener update, unlike setConditions.
    conditions.add(new AlertCondition(input, operator));
  }

  public List<AlertCondition> getConditions() {
    // Returns the live list, so changes made by callers affect evaluation.
    return conditions;
  }

  public void setConditions(List conditions) {
    // An equal list is ignored, which keeps the evaluation state and listeners untouched.
    if (equalLists(conditions, this.conditions)) return;
    // The old listeners are keyed on the old first condition's inputs, so they must be removed
    // before the list is replaced; new ones are added after reset and the change event.
    removeGraphListeners();
    this.conditions = conditions;
    // reset the evaluation state for the new conditions
    reset();
    firePropertyChange("conditions", null, conditions);
    addGraphListeners();
  }

  public long getExpires() {
    return expires;
  }

  public void setExpires(long expires) {
    long oldExpires = this.expires;
    this.expires = expires;
    firePropertyChange("expires", oldExpires, expires);
  }

  public int getSession1Start() {
    return session1Start;
  }

  public void setSession1Start(int session1Start) {
    int oldSession1Start = this.session1Start;
    this.session1Start = session1Start;
    firePropertyChange("session1Start", oldSession1Start, this.session1Start);
  }

  public int getSession1End() {
    return session1End;
  }

  public void setSession1End(int session1End) {
    int oldSession1End = this.session1End;
    this.session1End = session1End;
    firePropertyChange("session1End", oldSession1End, this.session1End);
  }

  public boolean isSession1Enabled() {
    return session1Enabled;
  }

  public void setSession1Enabled(boolean session1Enabled) {
    boolean oldSession1Enabled = this.session1Enabled;
    this.session1Enabled = session1Enabled;
    firePropertyChange("session1Enabled", oldSession1Enabled, this.session1Enabled);
  }

  public int getSession2Start() {
    return session2Start;
  }

  public void setSession2Start(int session2Start) {
    int oldSession2Start = this.session2Start;
    this.session2Start = session2Start;
    firePropertyChange("session2Start", oldSession2Start, this.session2Start);
  }

  public int getSession2End() {
    return session2End;
  }

  public void setSession2End(int session2End) {
    int oldSession2End = this.session2End;
    this.session2End = session2End;
    firePropertyChange("session2End", oldSession2End, this.session2End);
  }

  public boolean isSession2Enabled() {
    return session2Enabled;
  }

  public void setSession2Enabled(boolean session2Enabled) {
    boolean oldSession2Enabled = this.session2Enabled;
    this.session2Enabled = session2Enabled;
    firePropertyChange("session2Enabled", oldSession2Enabled, this.session2Enabled);
  }

  /**
   * Precedence: the alert's own time zone when it is not set to use the default, then the live
   * graph's time zone, then the application default.
   */
  public TimeZone getTimeZone() {
    if (!useDefaultTimeZone && timeZone != null)
      return timeZone;
    Graph graph = getGraph();
    if (graph != null && !graph.isDestroyed())
      return graph.getTimeSettings().getTimeZone();
    return AppSettings.getDefaultTimeZone();
  }

  public void setTimeZone(TimeZone timeZone) {
    TimeZone oldTimeZone = this.timeZone;
    this.timeZone = timeZone;
    firePropertyChange("timeZone", oldTimeZone, this.timeZone);
  }

  public boolean isUseDefaultTimeZone() {
    return useDefaultTimeZone;
  }

  public void setUseDefaultTimeZone(boolean useDefaultTimeZone) {
    boolean oldUseDefaultTimeZone = this.useDefaultTimeZone;
    this.useDefaultTimeZone = useDefaultTimeZone;
    firePropertyChange("useDefaultTimeZone", oldUseDefaultTimeZone, this.useDefaultTimeZone);
  }

  public boolean isOrderSubmitted() {
    return orderSubmitted;
  }

  /** If true this alert will be triggered every bar where the conditions are true (otherwise it will be triggered once) */
  public boolean isTriggerMultiple() {
    return triggerMultiple;
  }

  public void setTriggerMultiple(boolean triggerMultiple) {
    this.triggerMultiple = triggerMultiple;
  }

  public boolean isShowAlert() {
    return showAlert;
  }

  public void setShowAlert(boolean alert) {
    this.showAlert = alert;
  }

  public boolean isPlaySound() {
    return playSound;
  }

  public void setPlaySound(boolean playSound) {
    this.playSound = playSound;
  }

  public boolean isUsePresetSound() {
    return usePresetSound;
  }

  public void setUsePresetSound(boolean preset) {
    this.usePresetSound = preset;
  }

  public File getSoundFile() {
    return soundFile;
  }

  public void setSoundFile(File file) {
    this.soundFile = file;
  }

  public boolean isSendEmail() {
    return sendEmail;
  }

  public void setSendEmail(boolean email) {
    this.sendEmail = email;
  }

  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  public boolean isAttachImage() {
    return attachImage;
  }

  public void setAttachImage(boolean attachImage) {
    this.attachImage = attachImage;
  }

  public long getLastActivated() {
    return lastActivated;
  }

  /**
   * The event is fired with 0 as the old value rather than the previous activation time.
   */
  public void setLastActivated(long lastActivated) {
    this.lastActivated = lastActivated;
    firePropertyChange("lastActivated", 0L, lastActivated);
  }

  public long getLastLocation() {
    // Falls back to the activation time when no bar start time has been recorded.
    return lastLocation == 0 ? lastActivated : lastLocation;
  }

  public void setLastLocation(long location) {
    this.lastLocation = location;
    firePropertyChange("lastLocation", 0L, location);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    String oldName = this.name;
    this.name = name;
    firePropertyChange("name", oldName, this.name);
  }

  /**
   * Builds "input op target" for each condition, joined with " AND ". For example, an item shown
   * as "SMA" with CROSSES_ABOVE and a fixed target of 10.5 gives "SMA > 10.5" (the number as
   * format() renders it).
   */
  public void updateName() {
    String oldName = name;
    StringBuffer nm = new StringBuffer();
    CompositeGraph cg = getGraph() == null ? null : getGraph().getCompositeGraph();
    for (AlertCondition ac : conditions) {
      if (ac != conditions.get(0)) {
        nm.append(" AND ");
      }
      // Inputs that are neither alert inputs nor resolvable in a composite graph add no input text
      // when there is no graph.
      if (ac.getInputAI() != null) nm.append(ac.getInputAI());
      else if (cg != null) {
        DataInput item = cg.findItem(ac.getInput());
        if (item != null) nm.append(item);
        else nm.append(ac.getInput());
      }

      switch (ac.getOperator()) {
        // Only the two crossing directions get symbols; other operators are written with their
        // enum text between spaces.
        case CROSSES_ABOVE: nm.append(" > "); break;
        case CROSSES_BELOW: nm.append(" < "); break;
        default: nm.append(" ").append(ac.getOperator()).append(" "); break;
      }
      if (ac.isUseTargetInput()) {
        if (ac.getTargetInputAI() != null)
          nm.append(ac.getTargetInputAI());
        else if (cg != null) {
          DataInput item = cg.findItem(ac.getTargetInput());
          if (item != null) nm.append(item);
          else nm.append(ac.getTargetInput());
        }
      }
      else {
        // A fixed target is the currently computed target, formatted with the input's formatting
        // so it reads like the input value.
        String value = format(ac.computeTargetValue(this), ac.getInputAI(), ac.getInput(), getTicker(), getGraph());
        nm.append(value);
      }
    }
    String newName = nm.toString();
    // setName is called only when the text changed, so no redundant "name" events are fired.
    if (!CommonUtil.isEqual(oldName, newName)) {
      setName(newName);
    }
  }

  public String getSignalName() {
    return signalName;
  }

  public void setSignalName(String signalName) {
    String oldSignalName = this.signalName;
    this.signalName = signalName;
    firePropertyChange("signalName", oldSignalName, this.signalName);
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    String oldComments = this.comments;
    this.comments = comments;
    firePropertyChange("comments", oldComments, this.comments);
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    String oldLabel = this.label;
    this.label = label;
    firePropertyChange("label", oldLabel, this.label);
  }

  public boolean isSignal() {
    return signal;
  }

  public void setSignal(boolean signal) {
    this.signal = signal;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String signalMessage) {
    String oldMessage = this.message;
    this.message = signalMessage;
    firePropertyChange("message", oldMessage, this.message);
  }

  public void setBarSize(BarSize barSize) {
    this.barSize = barSize;
  }

  public BarSize getBarSize() {
    return barSize;
  }

  public String getSymbol() {
    // Empty string rather than null when no instrument is set.
    return getInstrument() == null ? "" : getInstrument().getSymbol();
  }

  public String getSymbolDisplay() {
    return getInstrument() == null ? "" : getInstrument().getSymbolDisplay();
  }

  public String getInput() {
    // These accessors reflect only the first condition and return "" or null when the list is
    // empty.
    return conditions.isEmpty() ? "" : conditions.get(0).getInput();
  }

  public String getTargetInput() {
    return conditions.isEmpty() ? "" : conditions.get(0).getTargetInput();
  }

  public String getTargetOption() {
    return conditions.isEmpty() ? "" : conditions.get(0).getTargetOption();
  }

  public Double computeTargetValue() {
    return conditions.isEmpty() ? null : conditions.get(0).computeTargetValue(this);
  }

  public FeatureFigure getComponent() {
    // The component is resolved lazily from componentId on the current graph and cached; without
    // an id or a live graph the result is null.
    if (component != null) return component;
    if (componentId == null) return null;
    Graph graph = getGraph();
    if (graph == null) return null;
    component = (FeatureFigure) graph.getComponentById(componentId);
    return component;
  }

  public void setComponent(FeatureFigure c) {
    this.component = c;
    // Keeps componentId in step with the component, so getNVPs can save the id.
    componentId = (c == null) ? null : c.getID();
  }

  public void setComponentId(Object id) {
    this.componentId = id;
  }

  public Object getComponentId() {
    return componentId;
  }

  public Ticker getTicker() {
    return ticker;
  }

  public double getLastValue() {
    return lastValue;
  }

  public void setLastValue(double value) {
    double oldValue = lastValue;
    lastValue = value;
    firePropertyChange("lastValue", oldValue, lastValue);
  }

  public void setFormattedLastTriggeredValue(String value) {
    formattedLastTriggeredValue = value;
  }

  public String getFormattedLastTriggeredValue() {
    return formattedLastTriggeredValue;
  }

  public void setLastTriggeredValue(double value) {
    lastTriggeredValue = value;
  }

  public double getLastTriggeredValue() {
    return lastTriggeredValue;
  }

  boolean isEquivalent(AlertHistory history) {
    // Suppresses history entries activated within a bar-size-dependent window: over 5000 ms is
    // never a duplicate, over 2000 ms is not one for linear bar sizes, and over 1000 ms is not one
    // otherwise. For example, 1500 ms apart counts only for a linear bar size.
    long diff = Math.abs(lastActivated- history.getActivated());
    if (diff > 5000) return false;     // ignore duplicates that were triggered over 5 seconds apart
    if (barSize != null && barSize.isLinear()) {
      if (diff > 2000) return false;
    }
    else {
      if (diff > 1000) return false;
    }

    if (isSignal()) {
      // Signals also need the same signal name, message and triggered value; plain alerts compare
      // instrument, name and bar size only.
      return isEqual(getInstrument(), history.getInstrument()) &&
          isEqual(signalName, history.getSignalName()) &&
          isEqual(barSize, history.getBarSize()) &&
          isEqual(name, history.getName()) &&
          isEqual(message, history.getMessage()) &&
          lastTriggeredValue == history.getLastValue();
    }
    return isEqual(getInstrument(), history.getInstrument()) &&
        isEqual(name, history.getName()) &&
        isEqual(barSize, history.getBarSize());
  }

  @Override
  public String toString() {
    if (isSignal()) return "Signal: " + getSymbolDisplay() + " " + format("barSize") + " " + getSignalName() + " " + getMessage() +  " Value: " + formattedLastTriggeredValue;
    else return "Alert: " + getSymbolDisplay() + " " + format("barSize") + " " + getName() + " Value: " + formattedLastTriggeredValue;
  }

  @Override
  public String formatPrice(float price) {
    // With a ticker the instrument's formatting is used; getInstrument() comes from the ticker, so
    // it is set in this case.
    return ticker == null ? super.formatPrice(price) : getInstrument().formatValue(price);
  }

  @Override
  public String format(String name) {
    // Cell text for the alert tables; "chart" and "cancel" are button columns whose text comes
    // from the converter, so they give "".
    if (CommonUtil.isBlank(name)) return "";
    switch (name) {
      case "chart": return "";
      case "cancel": return "";
      case "name": return getName();
      case "replay": return isReplay() ? "Y" : "N";
      case "orderName": return getOrderName();
      case "comments": return nullToEmpty(comments);
      // Falls back to the label when there is no signal name.
      case "signalName": return CommonUtil.isBlank(getSignalName()) ? nullToEmpty(getLabel()) : getSignalName();
      case "lastValue": return nullToEmpty(formattedLastValue);
      case "lastActivated": return lastActivated <= 0 ? "" : BarAggregator.formatTime(lastActivated, AppSettings.getDefaultTimeZone());
      case "expires": return expires <= 0 ? "" : BarAggregator.formatTime(expires, AppSettings.getDefaultTimeZone());
      case "barSize": return barSize == null ? "N/A" : barSize.toString();
      case "symbol": return getInstrument() == null ? "" : getInstrument().getSymbolDisplay();
      default: return super.format(name);
    }
  }

  public boolean isGlobal() {
    return global;
  }

  public void setGlobal(boolean global) {
    this.global = global;
  }

  public boolean isReplay() {
    return replay;
  }

  public void setGraph(Graph graph) {
    // Passing the current graph does nothing.
    if (graph == getGraph()) return;
    removeGraphListeners();
    Graph oldGraph = this.graph == null ? null : (Graph) this.graph.get();
    // A destroyed graph is treated like null. A live one also switches the instrument, which
    // replaces the ticker through setInstrument.
    if (graph == null || graph.isDestroyed()) {
      this.graph = null;
    }
    else {
      this.graph = new WeakReference<>(graph);
      setInstrument(graph.getInstrument());
    }

    // Listeners move from the old graph to the new one, as they were removed at the start of this
    // method.
    addGraphListeners();
    firePropertyChange("chart", oldGraph, graph);
  }

  private void addGraphListeners() {
    // Global alerts get no graph listeners. Only the first condition's input, plus its target
    // input when useTargetInput is set, is registered; removeGraphListeners mirrors this exactly.
    if (isGlobal() || conditions.isEmpty()) return;
    Graph graph = getGraph();
    if (graph == null) return;
    AlertCondition ac = conditions.get(0);
    graph.addAlertListener(ac.getInput(), this);
    if (ac.isUseTargetInput()) graph.addAlertListener(ac.getTargetInput(), this);
  }

  private void removeGraphListeners() {
    if (isGlobal() || conditions.isEmpty()) return;
    Graph graph = getGraph();
    if (graph == null) return;
    AlertCondition ac = conditions.get(0);
    graph.removeAlertListener(ac.getInput(), this);
    if (ac.isUseTargetInput()) graph.removeAlertListener(ac.getTargetInput(), this);
  }

  public Graph getGraph() {
    if (this.graph == null) return null;
    Graph graph = (Graph) this.graph.get();
    return (graph == null || graph.isDestroyed()) ? null : graph;
  }

  public MWOrder getOrder() {
    // A submitted order is hidden, so it is neither shown again nor saved by getNVPs.
    return orderSubmitted ? null : order;
  }

  public void setOrder(MWOrder order) {
    MWOrder old = this.order;
    // Assigning a new order re-arms the alert so doNotification can submit it.
    if (order != null && order.isNew()) orderSubmitted = false;
    this.order = order;
    firePropertyChange("order", old, order);
    firePropertyChange("orderName", null, getOrderName());
  }

  public boolean isClosePosition() {
    return closePosition;
  }

  public void setClosePosition(boolean closePosition) {
    boolean old = this.closePosition;
    this.closePosition = closePosition;
    // Turning close-position mode on re-arms trading in the same way.
    if (closePosition) orderSubmitted = false;
    firePropertyChange("closePosition", old, closePosition);
  }

  public String getCloseAcctId() {
    return closeAcctId;
  }

  public void setCloseAcctId(String closeAcctId) {
    this.closeAcctId = closeAcctId;
  }

  public MWInstrument getCloseInstr() {
    return closeInstr;
  }

  public void setCloseInstr(MWInstrument instr) {
    this.closeInstr = instr;
    if (closeInstr == getInstrument()) closeInstr = null;  // the alert's own instrument is used when no close instrument is set
  }

  public String getOrderName() {
    // For example, an action, the symbol, "@MKT" for market orders, or the order type and "@" plus
    // the formatted limit or stop price.
    if (order == null) return "";
    MWInstrument instr = order.getAcctInstrument();
    String name = order.getAction() + " " + instr.getSymbol();
    if (order.isMarket()) name += "@MKT";
    if (order.isLimit()) name += " " + order.getType() + "@" + instr.formatValue(order.getLimitPrice());
    else if (order.isStop()) name += " " + order.getType() + "@" + instr.formatValue(order.getStopPrice());
    return name;
  }

  public void setInstrument(MWInstrument instr) {
    // Switching instruments drops this alert's listener from the old ticker but does not add one
    // to the new ticker; listen() does that.
    if (ticker != null && ticker.getInstrument() == instr) return;
    if (ticker != null) ticker.removePropertyChangeListener(this);
    ticker = LiveTicker.get(instr);
  }

  public MWInstrument getInstrument() {
    return ticker == null ? null : ticker.getInstrument();
  }

  public void listen() {
    if (ticker == null) return;
    // Removing first keeps the listener from being registered twice when listen() is called again.
    ticker.removePropertyChangeListener(this);
    // Global alerts are moved onto the live ticker of their instrument before listening.
    if (isGlobal()) ticker = LiveTicker.get(ticker.getInstrument());
    ticker.addPropertyChangeListener(this);
    addGraphListeners();
    // Computes an initial last value so the UI shows it before the first event.
    updateLastValue();
  }

  public boolean isShowBtn() {
    // Null means the alert follows the application setting. The setter stores null when the value
    // equals the setting, so a later change to the setting also applies to this alert.
    return showBtn == null ? AppSettings.getSettings().isShowBtns() : showBtn;
  }

  public void setShowBtn(boolean b) {
    showBtn = b == AppSettings.getSettings().isShowBtns() ? null : b;
    firePropertyChange("showBtn", null, isShowBtn());
  }

  public boolean isShowLine() {
    return showLine == null ? AppSettings.getSettings().isShowLines() : showLine;
  }

  public void setShowLine(boolean b) {
    showLine = b == AppSettings.getSettings().isShowLines() ? null : b;
    firePropertyChange("showLine", null, isShowLine());
  }

  public boolean isShowLabel() {
    return showLabel == null ? AppSettings.getSettings().isShowLbls() : showLabel;
  }

  public void setShowLabel(boolean b) {
    boolean oldVal = isShowLabel();
    showLabel = b == AppSettings.getSettings().isShowLbls() ? null : b;
    firePropertyChange("showLabel", oldVal, isShowLabel());
  }

  public Enums$Align getAlign() {
    return align == null ? AppSettings.getSettings().getAlign() : align;
  }

  public void setAlign(Enums$Align align) {
    // Same rule as the show flags: an alignment equal to the application default is stored as
    // null.
    this.align = align == AppSettings.getSettings().getAlign() ? null : align;
  }

  /** Sets the color to use for this alert (null clears it) */
  public void setColor(Color c) {
    this.color = c;
    // The cached row format is dropped so getFormat rebuilds it with the new color.
    format = null;
  }

  public Color getColor() {
    return color;
  }

  /** Returns null if no color has been set */
  public RowFormat getFormat() {
    if (color == null) return null;
    if (format != null) return format;
    format = new RowFormat("");
    format.setBackground(UIUtil.toFxColor(color));
    return format;
  }

  @Override
  public FontStyle getStyle() {
    if (style != null) return style;
    style = new FontStyle(null, null, color, true);
    return style;
  }

  private List getPrevValues() {
    // Newest value first, as addPrevValue inserts at index 0.
    return prevValues.getAll();
  }

  private void addPrevValue(double value) {
    // Repeats of the newest value are skipped. For example, adding 3, 3, then 4 leaves [4, 3].
    if (prevValues.size() > 0 && ((Double) prevValues.get(0)).doubleValue() == value) return;  // don't add a new value if the latest value has the same value as this one
    prevValues.insert(0, value);
    // The cache is then cut back with BarCache.trim(5, 10) to keep its size bounded.
    prevValues.trim(5, 10);
  }

  private boolean hasPrevValues() {
    return prevValues.size() > 0;
  }

  private void clearPrevValues() {
    prevValues.clear();
  }

  /** Takes the settings of the alert's JSON (a copy of another alert) */
  public void applyJson(String json) {
    // Reads the JSON into this instance through fromJSON, replacing the condition list.
    fromJSONString(json);
  }

  /** Reads the alert from the XML of older settings */
  public void fromXmlString(String xml) {
    read(DomXmlUtil.parseElement(xml));
  }

  /**
   * Reads the older XML format, which holds one condition. Any exception is printed and reading
   * stops, leaving the fields set so far.
   */
  public void read(Element node) {
    try {
      double targetValue = 0;
      // The target value falls back to the triggerValue attribute and stays 0 when neither is
      // present.
      String targetValueStr = node.getAttribute("targetValue");
      if (CommonUtil.isBlank(targetValueStr)) targetValueStr = node.getAttribute("triggerValue");
      if (!CommonUtil.isBlank(targetValueStr)) targetValue = CommonUtil.parseDouble(targetValueStr);

      String targetOption = node.getAttribute("targetOption");
      // The fallback to triggerOption is keyed on the target option string, so files with only
      // triggerValue also read triggerOption.
      if (CommonUtil.isBlank(targetOption)) targetOption = node.getAttribute("triggerOption");
      boolean useTargetInput = false;
      String useTargetInputStr = node.getAttribute("useTargetInput");
      if (!CommonUtil.isBlank(useTargetInputStr)) useTargetInput = CommonUtil.toBoolean(useTargetInputStr);
      // The condition list is replaced by a single condition built from the attributes.
      conditions = CommonUtil.asList(new AlertCondition(
          node.getAttribute("input"),
          readCondition(node.getAttribute("condition")),
          targetValue,
          targetOption,
          node.getAttribute("targetInput"),
          useTargetInput));

      String expiresStr = node.getAttribute("expires");
      if (!CommonUtil.isBlank(expiresStr)) expires = CommonUtil.parseLong(expiresStr);

      String tzStr = node.getAttribute("timeZone");
      if (!CommonUtil.isBlank(tzStr)) timeZone = TimeZone.getTimeZone(tzStr);

      String usedtztxt = node.getAttribute("useDefaultTimeZone");
      if (!CommonUtil.isBlank(usedtztxt)) useDefaultTimeZone = CommonUtil.toBoolean(usedtztxt);

      String start = node.getAttribute("session1Start");
      if (!CommonUtil.isBlank(start)) session1Start = parseInt(start);
      String end = node.getAttribute("session1End");
      if (!CommonUtil.isBlank(end)) session1End = parseInt(end);
      String enabled = node.getAttribute("session1Enabled");
      if (!CommonUtil.isBlank(enabled)) session1Enabled = CommonUtil.toBoolean(enabled);

      start = node.getAttribute("session2Start");
      if (!CommonUtil.isBlank(start)) session2Start = parseInt(start);
      end = node.getAttribute("session2End");
      if (!CommonUtil.isBlank(end)) session2End = parseInt(end);
      enabled = node.getAttribute("session2Enabled");
      if (!CommonUtil.isBlank(enabled)) session2Enabled = CommonUtil.toBoolean(enabled);

      setTriggerMultiple(CommonUtil.toBoolean(node.getAttribute("triggerMultiple")));
      setShowAlert(CommonUtil.toBoolean(node.getAttribute("showAlert")));

      String componentIdStr = node.getAttribute("componentId");
      if (!CommonUtil.isBlank(componentIdStr)) {
        // Numeric ids become Integer and others stay String, matching fromJSON, so
        // getComponentById receives the same id type either way.
        if (CommonUtil.isInteger(componentIdStr))
          this.componentId = Integer.valueOf(componentIdStr);
        else
          this.componentId = componentIdStr;
      }

      String showBtnStr = node.getAttribute("showBtn");
      if (!CommonUtil.isBlank(showBtnStr)) this.showBtn = CommonUtil.toBoolean(showBtnStr);
      String showLineStr = node.getAttribute("showLine");
      if (!CommonUtil.isBlank(showLineStr)) this.showLine = CommonUtil.toBoolean(showLineStr);
      String showLbl = node.getAttribute("showLabel");
      if (!CommonUtil.isBlank(showLbl)) this.showLabel = CommonUtil.toBoolean(showLbl);
      String align = node.getAttribute("align");
      if (!CommonUtil.isBlank(align)) {
        try {
          this.align = Enums$Align.valueOf(align);
        }
        catch (Exception e) { // just ignore and use the default
        }
      }
      Element nameElem = DomXmlUtil.findChildElement("name", node);
      setName(DomXmlUtil.getNodeText(nameElem));

      Element labelElem = DomXmlUtil.findChildElement("label", node);
      if (labelElem != null) {
        setLabel(DomXmlUtil.getNodeText(labelElem));
      }

      Element commentsElem = DomXmlUtil.findChildElement("comments", node);
      if (commentsElem != null) {
        setComments(DomXmlUtil.getNodeText(commentsElem));
      }

      Element signalNameElem = DomXmlUtil.findChildElement("signalName", node);
      if (signalNameElem != null) {
        setSignalName(DomXmlUtil.getNodeText(signalNameElem));
      }

      Element snd = DomXmlUtil.findChildElement("sound", node);
      setPlaySound(CommonUtil.toBoolean(snd.getAttribute("enabled")));
      setUsePresetSound(CommonUtil.toBoolean(snd.getAttribute("presetSound")));
      if (!isBlank(snd.getAttribute("soundFile"))) {
        setSoundFile(new File(snd.getAttribute("soundFile")));
      }

      Element emailElem = DomXmlUtil.findChildElement("email", node);
      setSendEmail(CommonUtil.toBoolean(emailElem.getAttribute("enabled")));
      setEmailAddress(emailElem.getAttribute("emailAddress"));
      String attachImage = emailElem.getAttribute("attachImage");
      if (!CommonUtil.isBlank(attachImage)) setAttachImage(CommonUtil.toBoolean(attachImage));

      Element instrElem = DomXmlUtil.findChildElement("instrument", node);
      if (instrElem != null) {
        String symbol = instrElem.getAttribute("symbol");
        String exchange = instrElem.getAttribute("exchange");
        // The ticker is assigned directly, without a listener; listen() attaches it.
        MWInstrument instr = MWInstrument.get(symbol, exchange);
        if (instr != null) {
          this.ticker = LiveTicker.get(instr);
        }
        else CommonUtil.log.warning("Alert::readXML() instrument not found: " + symbol + ":" + exchange);
      }

      Element orderElem = DomXmlUtil.findChildElement("order", node);
      if (orderElem != null && FeatureFlags.hasTrade()) {
        try {
          setOrder(MWOrder.read(orderElem));
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      // Read the trade format with the attached limit and stop/trail orders
      Element tradeElem = DomXmlUtil.findChildElement("trade", node);
      if (tradeElem != null && FeatureFlags.hasTrade()) {
        Element orderElem2 = DomXmlUtil.findChildElement("order", tradeElem);
        if (orderElem2 != null) {
          try {
            MWOrder order = MWOrder.read(orderElem2);
            Element limitElem = DomXmlUtil.findChildElement("limit", tradeElem);
            if (limitElem != null) {
              order.setLimitOrder(MWOrder.read(DomXmlUtil.findChildElement("order", limitElem)));
            }
            Element stopElem = DomXmlUtil.findChildElement("stopTrail", tradeElem);
            if (stopElem != null) {
              order.setStopTrailOrder(MWOrder.read(DomXmlUtil.findChildElement("order", stopElem)));
            }
            setOrder(order);
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }

      // Old operators are mapped to crossing operators, so the stored name is regenerated to
      // match.
      if (isOldCondition(node.getAttribute("condition"))) {
        updateName();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private Enums$AlertOperator readCondition(String s) {
    // Blank gives CROSSES; GT/GTE map to CROSSES_ABOVE and LT/LTE to CROSSES_BELOW; other names go
    // to valueOf, and unknown ones log a warning and fall back to CROSSES.
    if (CommonUtil.isBlank(s)) return Enums$AlertOperator.CROSSES;

    if (CommonUtil.isOneOf(s, "GT", "GTE")) return Enums$AlertOperator.CROSSES_ABOVE;
    if (CommonUtil.isOneOf(s, "LT", "LTE")) return Enums$AlertOperator.CROSSES_BELOW;
    try {
      return Enums$AlertOperator.valueOf(s);
    }
    catch (Exception ex) {
      CommonUtil.log.warning("Alert::read() invalid condition: " + s);
      return Enums$AlertOperator.CROSSES;  // default
    }
  }

  private boolean isOldCondition(String s) {
    return CommonUtil.isOneOf(s, "GT", "GTE", "LT", "LTE");
  }

  @Override
  public List getNVPs() {
    // Builds the saved settings. The default argument given to boolNvp, intNvp and longNvp matches
    // the default fromJSON uses for the same key.
    List list = CommonUtil.asList();
    CommonUtil.addAll(list,
        strNvp("name", getName()),
        strNvp("signalName", getSignalName()),
        strNvp("label", getLabel()),
        strNvp("comments", getComments()),
        boolNvp("triggerMultiple", triggerMultiple, false),
        boolNvp("useDefaultTimeZone", useDefaultTimeZone, true)
    );
    list.add(objNvp("conditions", conditions));
    // An explicit time zone is saved only when the alert does not use the default one.
    if (!isUseDefaultTimeZone()) list.add(strNvp("timeZone", getTimeZone().getID()));
    CommonUtil.addAll(list,
        longNvp("expires", expires, -1),
        intNvp("start1", session1Start, 0),
        intNvp("end1", session1End, 0),
        boolNvp("session1Enabled", session1Enabled, false),
        intNvp("start2", session2Start, 0),
        intNvp("end2", session2End, 0),
        boolNvp("session2Enabled", session2Enabled, false),
        boolNvp("showAlert", isShowAlert(), true),
        objNvp("showBtn", showBtn),
        objNvp("showLine", showLine),
        objNvp("showLabel", showLabel),
        objNvp("align", align),
        objNvp("color", color)
    );
    // The live component's id takes priority over a stored id.
    if (component != null) list.add(objNvp("componentId", component.getID()));
    else if(componentId != null) list.add(objNvp("componentId", componentId));
    list.add(groupNvp("sound", nvpList(
        boolNvp("enabled", playSound),
        boolNvp("usePreset", usePresetSound),
        strNvp("file", getSoundFile() == null ? null : getSoundFile().getAbsolutePath())
    )));
    list.add(groupNvp("email", nvpList(
        boolNvp("enabled", sendEmail, false),
        strNvp("emailAddress", emailAddress),
        boolNvp("attachImage", attachImage)
    )));
    list.add(objNvp("instr", getInstrument()));
    list.add(boolNvp("closePosition", closePosition, false));
    list.add(strNvp("closeAcctId", closeAcctId));
    // Saved as the instrument key; fromJSON resolves it with MWInstrument.byKey.
    if (closeInstr != null) list.add(groupNvp("closeInstr", closeInstr.getKey()));
    MWOrder order = getOrder();
    // Only an unsubmitted new order is saved, together with its attached limit and stop/trail
    // orders.
    if (order != null && !isOrderSubmitted() && order.isNew()) {
      List list2 = order.getNVPs();
      list2.add(objNvp("limit", order.getLimitOrder()));
      list2.add(objNvp("stopTrail", order.getStopTrailOrder()));
      list.add(groupNvp("order", nvpList(list2)));
    }
    return list;
  }

  @Override
  public void fromJSON(JSONObject json) {
    // Accepts either the older single-condition fields (input, condition, targetValue...) or a
    // "conditions" array. The single-condition form wins when both are present.
    setName(json.str("name"));
    setSignalName(json.str("signalName"));
    setLabel(json.str("label"));
    setComments(json.str("comments"));
    conditions.clear();
    if (json.has("input")) {
      conditions =  CommonUtil.asList(new AlertCondition(
          json.str("input"),
          readCondition(json.str("condition")),
          json.getDouble("targetValue"),
          json.str("targetOption"),
          json.str("targetInput"),
          json.is("useTargetInput", false)));
    }
    else if (json.has("conditions")) {
      for (JSONObject ac : json.getObjList("conditions")) {
        conditions.add(new AlertCondition(ac));
      }
    }
    triggerMultiple = json.is("triggerMultiple", false);

    // Missing values fall back to the same defaults getNVPs uses, such as -1 for no expiry.
    expires = json.getLong("expires", -1);

    if (json.has("timeZone")) timeZone = TimeZone.getTimeZone(json.str("timeZone"));
    useDefaultTimeZone = json.is("useDefaultTimeZone", true);

    session1Start = json.getInt("start1", 0);
    session1End = json.getInt("end1", 0);
    session1Enabled = json.is("session1Enabled", false);

    session2Start = json.getInt("start2", 0);
    session2End = json.getInt("end2", 0);
    session2Enabled = json.is("session2Enabled", false);

    showAlert = json.is("showAlert", true);

    // The show flags stay null, following the application settings, unless the JSON has them.
    if (json.has("showBtn")) this.showBtn = json.is("showBtn");
    if (json.has("showLine")) this.showLine = json.is("showLine");
    if (json.has("showLabel")) this.showLabel = json.is("showLabel");

    if (json.has("color")) color = json.getColor("color");
    if (json.has("align")) {
      try {
        this.align = Enums$Align.valueOf(json.str("align"));
      }
      catch (Exception e) { // just ignore and use the default
      }
    }

    String componentIdStr = json.str("componentId");
    if (!CommonUtil.isBlank(componentIdStr)) {
      if (isInteger(componentIdStr))
        this.componentId = Integer.valueOf(componentIdStr);
      else
        this.componentId = componentIdStr;
    }

    JSONObject snd = json.obj("sound");
    if (snd != null) {
      setPlaySound(snd.is("enabled"));
      setUsePresetSound(snd.is("usePreset"));
      if (snd.has("file")) setSoundFile(new File(snd.str("file")));
    }

    JSONObject email = json.obj("email");
    if (email != null) {
      setSendEmail(email.is("enabled", false));
      setEmailAddress(email.str("emailAddress"));
      setAttachImage(email.is("attachImage"));
    }

    // The instrument is loaded only when the alert has none, so an alert created for a graph or
    // ticker keeps its own instrument.
    if (json.has("instr") && getInstrument() == null) {
      MWInstrument instr = MWInstrument.get(readInstrument(json, "instr"));
      LiveTicker ticker = null;
      if (instr != null) {
        ticker = LiveTicker.get(instr);
        if (this.ticker != ticker) {
          // The listener is removed from a replaced ticker; listen() attaches one to the new
          // ticker.
          if (this.ticker != null) this.ticker.removePropertyChangeListener(this);
          this.ticker = ticker;
        }
      }
      else CommonUtil.log.warning("Alert::fromJSON() instrument not found: " + json.obj("instr"));
    }

    closePosition = json.is("closePosition", false);
    closeAcctId = json.str("closeAcctId", null);
    if (json.has("closeInstr")) closeInstr = MWInstrument.byKey(json.str("closeInstr"));
    // The order is restored only with the trade feature; setOrder re-arms orderSubmitted for a new
    // order.
    if (json.has("order") && FeatureFlags.hasTrade()) {
      JSONObject ojson = json.obj("order");
      MWOrder order = new MWOrder(ojson);
      if (ojson.has("limit")) order.setLimitOrder(new MWOrder(ojson.obj("limit")));
      if (ojson.has("stopTrail")) order.setStopTrailOrder(new MWOrder(ojson.obj("stopTrail")));
      setOrder(order);
    }

    if (isOldCondition(json.str("condition"))) {
      updateName();
    }
  }

  /**
   * Zero or less means no expiry (see isExpired).
   */
  private long expires = -1;
  /**
   * Default session times: 9 * 60 * 60000 = 32,400,000 ms, and below 16 * 60 * 60000 = 57,600,000
   * ms.
   */
  private int session1Start = 9 * 60 * 60000; // milliseconds since midnight
  private int session1End = 16 * 60 * 60000; // milliseconds since midnight
  private boolean session1Enabled = false;
  private int session2Start = 9 * 60 * 60000; // milliseconds since midnight
  private int session2End = 16 * 60 * 60000; // milliseconds since midnight
  private boolean session2Enabled = false;
  private TimeZone timeZone;
  private boolean useDefaultTimeZone = true;
  /**
   * These notification defaults copy AppSettings when the instance is created.
   */
  private boolean showAlert = AppSettings.getSettings().isShowAlert();
  private boolean playSound = AppSettings.getSettings().isPlaySound();
  private boolean usePresetSound = AppSettings.getSettings().isPresetSound();
  private boolean sendEmail = AppSettings.getSettings().isSendEmail();
  private boolean attachImage = AppSettings.getSettings().isAttachImage();
  private String emailAddress = AppSettings.getDefaultEmail();  // If null then use the global setting
  private File soundFile = AppSettings.getSettings().getSoundFile();
  private String name;
  private String signalName;
  private String comments;
  private String label;
  private boolean signal = false;
  private String message;
  private BarSize barSize;
  private long lastActivated;
  private long lastLocation;  // when a graph alert or signal occurs we need to remember which bar it was triggered on
  private Ticker ticker;
  private boolean replay = false;
  private boolean global = false;
  private MWOrder order;
  private boolean closePosition = false;
  private String closeAcctId;
  private MWInstrument closeInstr;
  /**
   * Set when doNotification acts, and cleared by setOrder with a new order or by enabling
   * close-position mode.
   */
  private boolean orderSubmitted = false;
  private boolean triggerMultiple = false;
  /**
   * Cleared by fireAlert for single-shot alerts; propertyChange ignores events while it is false.
   */
  private boolean enabled = true;

  /**
   * Static, so the duplicate-warning rate limit is shared by all alerts.
   */
  private static long lastDupWarning = 0;

  private List<AlertCondition> conditions = new ArrayList<>();

  private FeatureFigure component;
  private Object componentId;
  private Boolean showBtn;
  private Boolean showLine;
  private Boolean showLabel;
  private Enums$Align align;
  private Color color = null;
  private RowFormat format = null;
  private FontStyle style;

  private WeakReference graph;

  /**
   * Recent input values, newest first, used by eval for crossing operators.
   */
  private BarCache prevValues = new BarCache();
  private double lastValue;
  private double lastTriggeredValue;
  private String formattedLastValue;
  private String formattedLastTriggeredValue = "";
  /**
   * Graph ids that have already fired, for the once-per-id rule in propertyChange.
   */
  private Set triggerHistory = new HashSet(1);
  /**
   * The last graph target, used to detect a threshold change that requires updateName.
   */
  private Double prevTarget;
  private Map targetValues = new HashMap(1);  // target (threshold) values keyed by the graph ids

  // Button columns for the alert tables
  public static final ColumnConverter converter = info -> {
    ColumnInfo ci = null;
    // Supplies the button columns "chart", "cancel" and "remove"; other properties return null.
    switch (info.getProperty()) {
      case "chart":
        // The label appears only when the row's alert or history entry has a live graph.
        ci = new ColumnInfo("chart", row -> {
          Object o = row.getItem();
          Graph graph = null;
          if (o instanceof AlertHistory) {
            graph = ((AlertHistory) o).getGraph();
          }
          else if (o instanceof Alert) {
            graph = ((Alert) o).getGraph();
          }
          if (graph == null) return null;
          return BarAggregator.formatText("LBL_CHART");
          }, 75, row -> Colors.getBuyBtnBlue(), row -> {
          Object o = row.getItem();
          Graph graph = null;
          if (o instanceof AlertHistory) {
            graph = ((AlertHistory) o).getGraph();
          }
          else if (o instanceof Alert) {
            graph = ((Alert) o).getGraph();
          }
          CompositeGraph cg = (graph == null || graph.isDestroyed()) ? null : graph.getCompositeGraph();
          if (cg == null) return null;
          // Clicking selects the composite graph in its ChartWindow, restores the window if it is
          // iconified, and brings it to the front.
          ChartWindow win = cg.getScene() != null && cg.getScene().getWindow() instanceof ChartWindow w ? w : null;
          if (win == null) return null;
          win.selectGraph(cg);
          if (win.isIconified()) {
            win.setIconified(false);
          }
          win.toFront();
          return null;
        });
        break;
      case "cancel":
        ci = new ColumnInfo("cancel", "", 30, row -> Colors.getCancelBtn(), row -> Colors.black, row -> "C", row -> {
          Alert alert = (Alert) row.getItem();
          Graph graph = alert.getGraph();
          // Global alerts, or alerts whose graph is gone, are removed from the directory. Graph
          // alerts are removed by deleting their AlertProxy figure, the first one found for this
          // alert.
          if (alert.isGlobal() || graph == null) {
            AlertDirectory.remove(alert);
          }
          else {
            List<Figure> figs = graph.getFigures();
            for (Figure f : figs) {
              if (f instanceof AlertProxy) {
                AlertProxy ap = (AlertProxy) f;
                if (ap.getAlert() == alert) {
                  graph.removeFigure(f);
                  break;
                }
              }
            }
          }
          return null;
        });
        break;
      case "remove":
        ci = new ColumnInfo("remove", "", 30, row -> Colors.getCancelBtn(), row -> Colors.black, row -> "X", row -> {
          // Deletes a history entry; this column expects AlertHistory rows.
          AlertDirectory.removeHistory((AlertHistory) row.getItem());
          return null;
        });
        break;
      default:
        ci = null;
        break;
    }
    return ci;
  };

}
