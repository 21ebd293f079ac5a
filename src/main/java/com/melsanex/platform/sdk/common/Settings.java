package com.melsanex.platform.sdk.common;

import com.melsanex.platform.sdk.common.Enums.PositionType;
import com.melsanex.platform.sdk.common.Enums.TIF;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The settings of a study or strategy: the setting values plus the options of a strategy (entry
 * and exit behaviour, trading sessions, time in force and lots).
 */
public class Settings extends SettingsBase
{
  public Settings() {}

  public Settings(SettingsDescriptor descriptor)
  {
    super(descriptor);
  }

  /** @return the setting as a boolean, null when it is not set or not a boolean */
  public Boolean getBoolean(String name)
  {
    Object val = get(name);
    if (val instanceof Boolean) return (Boolean)val;
    if (val instanceof String) return Boolean.valueOf(((String)val).trim());
    return null;
  }

  public boolean isBarUpdates() { return barUpdates; }
  public void setBarUpdates(boolean barUpdates) { this.barUpdates = barUpdates; }
  public boolean isUseAccountPosition() { return useAccountPosition; }
  public void setUseAccountPosition(boolean useAccountPosition) { this.useAccountPosition = useAccountPosition; }
  public boolean isAutoEntry() { return autoEntry; }
  public void setAutoEntry(boolean autoEntry) { this.autoEntry = autoEntry; }
  public PositionType getPositionType() { return positionType; }
  public void setPositionType(PositionType positionType) { this.positionType = positionType; }
  public boolean isEnterOnActivate() { return enterOnActivate; }
  public void setEnterOnActivate(boolean enterOnActivate) { this.enterOnActivate = enterOnActivate; }
  public boolean isCloseOnDeactivate() { return closeOnDeactivate; }
  public void setCloseOnDeactivate(boolean closeOnDeactivate) { this.closeOnDeactivate = closeOnDeactivate; }
  public boolean isEnterOnSessionStart() { return enterOnSessionStart; }
  public void setEnterOnSessionStart(boolean enterOnSessionStart) { this.enterOnSessionStart = enterOnSessionStart; }
  public boolean isCloseOnSessionEnd() { return closeOnSessionEnd; }
  public void setCloseOnSessionEnd(boolean closeOnSessionEnd) { this.closeOnSessionEnd = closeOnSessionEnd; }
  /** @return true if signals may trigger orders outside of the trading hours */
  public boolean isTriggerOTH() { return triggerOTH; }
  public void setTriggerOTH(boolean triggerOTH) { this.triggerOTH = triggerOTH; }
  public TIF getTimeInForce() { return timeInForce; }
  public void setTimeInForce(TIF timeInForce) { this.timeInForce = timeInForce; }
  public int getTradeLots() { return tradeLots; }
  public void setTradeLots(int tradeLots) { this.tradeLots = tradeLots; }
  /** @return the time zone of the trading sessions, null for the time zone of the platform */
  public TimeZone getTimeZone() { return timeZone; }
  public void setTimeZone(TimeZone timeZone) { this.timeZone = timeZone; }

  /** @return true if any setting holds an instrument (the study uses more than one instrument) */
  public boolean hasInstruments() { return !getInstruments().isEmpty(); }

  /** @return the trading sessions of a strategy */
  public List<TimeFrame> getSessions() { return sessions; }
  public void addSession(TimeFrame session) { if (session != null) sessions.add(session); }
  public void clearSessions() { sessions.clear(); }

  /** @return the names of the settings shown in the tool bar of the study */
  public List<String> getTbEditorNames() { return tbEditorNames; }
  public void setTbEditorNames(List<String> names) { tbEditorNames = names == null ? new ArrayList<>() : new ArrayList<>(names); }

  @Override
  public void update(SettingsBase s)
  {
    if (s instanceof Settings && s != this) {
      Settings st = (Settings)s;
      barUpdates = st.barUpdates;
      useAccountPosition = st.useAccountPosition;
      autoEntry = st.autoEntry;
      positionType = st.positionType;
      enterOnActivate = st.enterOnActivate;
      closeOnDeactivate = st.closeOnDeactivate;
      enterOnSessionStart = st.enterOnSessionStart;
      closeOnSessionEnd = st.closeOnSessionEnd;
      triggerOTH = st.triggerOTH;
      timeInForce = st.timeInForce;
      tradeLots = st.tradeLots;
      timeZone = st.timeZone;
      sessions = new ArrayList<>();
      for (TimeFrame tf : st.sessions) sessions.add(tf.clone());
      tbEditorNames = new ArrayList<>(st.tbEditorNames);
    }
    super.update(s);
  }

  @Override
  public Settings clone()
  {
    Settings s = (Settings)super.clone();
    s.sessions = new ArrayList<>();
    for (TimeFrame tf : sessions) s.sessions.add(tf.clone());
    s.tbEditorNames = new ArrayList<>(tbEditorNames);
    return s;
  }

  private boolean barUpdates;
  private boolean useAccountPosition;
  private boolean autoEntry = true;
  private PositionType positionType = PositionType.BOTH;
  private boolean enterOnActivate = true;
  private boolean closeOnDeactivate = true;
  private boolean enterOnSessionStart = true;
  private boolean closeOnSessionEnd = true;
  private boolean triggerOTH;
  private TIF timeInForce = TIF.DAY;
  private int tradeLots = 1;
  private TimeZone timeZone;
  private List<TimeFrame> sessions = new ArrayList<>();
  private List<String> tbEditorNames = new ArrayList<>();
}
