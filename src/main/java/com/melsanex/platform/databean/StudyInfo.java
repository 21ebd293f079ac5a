package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.StringResolver;

import app.datacontext.StudyFactory;

/**
 * <p>What the platform knows about a study class: its namespace and id, its names and menus,
 * and what it needs and supports, as declared in its StudyHeader</p>
 * The names are keys of the study's resource bundle. Two infos are the same study when their
 * unique ids ("namespace;id") are equal.
 */
public class StudyInfo implements Comparable<StudyInfo>
{
  public StudyInfo(String namespace, String id) {
    this.namespace = namespace;
    this.id = id;
  }

  public String getNamespace() { return namespace; }
  public String getID() { return id; }

  /** "namespace;id", the key the study is registered under */
  public String getUniqueID() { return namespace + ";" + id; }

  public Class getStudyClass() { return studyClass; }
  public void setStudyClass(Class c) { studyClass = c; }

  /** True if the study can be made: its class is known here or registered with the study factory */
  public boolean isSupported() {
    return studyClass != null || StudyFactory.getStudyInfoByKey(getUniqueID()) != null;
  }

  /** The localized name (the name key looked up in the study's resource bundle) */
  public String getName() { return localize(name); }
  public void setName(String name) { this.name = name; }

  /** The name key as declared */
  public String getNameKey() { return name; }

  private String localize(String key) {
    if (CommonUtil.isBlank(key) || CommonUtil.isBlank(resourceBundle)) return key;
    return StringResolver.getInstance(resourceBundle).format(key);
  }

  /** The number of trading sessions a strategy starts with */
  public int getSessions() { return sessions; }
  public void setSessions(int sessions) { this.sessions = sessions; }

  public boolean isOverlay() { return overlay; }
  public void setOverlay(boolean b) { overlay = b; }
  public boolean isUnderlayByDefault() { return underlayByDefault; }
  public void setUnderlayByDefault(boolean b) { underlayByDefault = b; }
  public boolean isSecured() { return secured; }
  public void setSecured(boolean b) { secured = b; }
  public boolean isStrategy() { return strategy; }
  public void setStrategy(boolean b) { strategy = b; }
  public boolean isRequiresVolume() { return requiresVolume; }
  public void setRequiresVolume(boolean b) { requiresVolume = b; }
  public boolean isMultipleInstruments() { return multipleInstruments; }
  public void setMultipleInstruments(boolean b) { multipleInstruments = b; }
  public boolean isRequiresBidAskHistory() { return requiresBidAskHistory; }
  public void setRequiresBidAskHistory(boolean b) { requiresBidAskHistory = b; }
  public boolean isSupportsGraphOverlay() { return supportsGraphOverlay; }
  public void setSupportsGraphOverlay(boolean b) { supportsGraphOverlay = b; }
  public boolean isSupportsSignals() { return supportsSignals; }
  /** True for a study that gives trade signals */
  public boolean isSignal() { return isSupportsSignals(); }
  public void setSupportsSignals(boolean b) { supportsSignals = b; }
  public boolean isRequiresBarUpdates() { return requiresBarUpdates; }
  public void setRequiresBarUpdates(boolean b) { requiresBarUpdates = b; }
  public boolean isBarUpdatesByDefault() { return barUpdatesByDefault; }
  public void setBarUpdatesByDefault(boolean b) { barUpdatesByDefault = b; }
  public boolean isSupportsBarUpdates() { return supportsBarUpdates; }
  public void setSupportsBarUpdates(boolean b) { supportsBarUpdates = b; }
  public boolean isAllowTickAggregate() { return allowTickAggregate; }
  public void setAllowTickAggregate(boolean b) { allowTickAggregate = b; }
  public boolean isAllowTickFilter() { return allowTickFilter; }
  public void setAllowTickFilter(boolean b) { allowTickFilter = b; }
  public boolean isRequiresUseAccountPosition() { return requiresUseAccountPosition; }
  public void setRequiresUseAccountPosition(boolean b) { requiresUseAccountPosition = b; }
  public boolean isSupportsUseAccountPosition() { return supportsUseAccountPosition; }
  public void setSupportsUseAccountPosition(boolean b) { supportsUseAccountPosition = b; }
  public boolean isSupportsAutoEntry() { return autoEntry; }
  public void setAutoEntry(boolean b) { autoEntry = b; }
  public boolean isManualEntry() { return manualEntry; }
  public void setManualEntry(boolean b) { manualEntry = b; }
  public boolean isSupportsLongShort() { return supportsLongShort; }
  public void setSupportsLongShort(boolean b) { supportsLongShort = b; }
  public boolean isShowTradeOptions() { return showTradeOptions; }
  public void setShowTradeOptions(boolean b) { showTradeOptions = b; }
  public boolean isSupportsTradeLots() { return supportsTradeLots; }
  public void setSupportsTradeLots(boolean b) { supportsTradeLots = b; }
  public boolean isSupportsPositionType() { return supportsPositionType; }
  public void setSupportsPositionType(boolean b) { supportsPositionType = b; }
  public boolean isSupportsEnterOnActivate() { return supportsEnterOnActivate; }
  public void setSupportsEnterOnActivate(boolean b) { supportsEnterOnActivate = b; }
  public boolean isSupportsCloseOnDeactivate() { return supportsCloseOnDeactivate; }
  public void setSupportsCloseOnDeactivate(boolean b) { supportsCloseOnDeactivate = b; }
  public boolean isSupportsSessions() { return supportsSessions; }
  public void setSupportsSessions(boolean b) { supportsSessions = b; }
  public boolean isSupportsEnterOnSessionStart() { return supportsEnterOnSessionStart; }
  public void setSupportsEnterOnSessionStart(boolean b) { supportsEnterOnSessionStart = b; }
  public boolean isSupportsCloseOnSessionEnd() { return supportsCloseOnSessionEnd; }
  public void setSupportsCloseOnSessionEnd(boolean b) { supportsCloseOnSessionEnd = b; }
  public boolean isSupportsTIF() { return supportsTIF; }
  public void setSupportsTIF(boolean b) { supportsTIF = b; }
  public boolean isComponentStrategy() { return componentStrategy; }
  public void setComponentStrategy(boolean b) { componentStrategy = b; }
  public String getResourceBundle() { return resourceBundle; }
  public void setResourceBundle(String s) { resourceBundle = s; }
  public String getDescription() { return description; }
  public void setDescription(String s) { description = s; }
  public String getGraphLabel() { return graphLabel; }
  public void setGraphLabel(String s) { graphLabel = s; }
  public String getTabName() { return tabName; }
  public void setTabName(String s) { tabName = s; }
  public String getMenu() { return menu; }
  public void setMenu(String s) { menu = s; }
  public String getMenu2() { return menu2; }
  public void setMenu2(String s) { menu2 = s; }
  public String getMenu3() { return menu3; }
  public void setMenu3(String s) { menu3 = s; }
  public String getHelpLink() { return helpLink; }
  public void setHelpLink(String s) { helpLink = s; }

  @Override
  public boolean equals(Object o) {
    return o instanceof StudyInfo && CommonUtil.isEqual(getUniqueID(), ((StudyInfo)o).getUniqueID());
  }

  @Override
  public int hashCode() { return getUniqueID().hashCode(); }

  /** Ordered by name (as the study lists show them), then by unique id */
  @Override
  public int compareTo(StudyInfo o) {
    int c = String.valueOf(getName()).compareTo(String.valueOf(o.getName()));
    return c != 0 ? c : getUniqueID().compareTo(o.getUniqueID());
  }

  @Override
  public String toString() { return getName(); }

  private final String namespace, id;
  private String name;
  private Class studyClass;
  private int sessions;
  private boolean overlay, underlayByDefault, secured, strategy, requiresVolume, multipleInstruments, requiresBidAskHistory, supportsGraphOverlay, supportsSignals, requiresBarUpdates, barUpdatesByDefault, supportsBarUpdates, allowTickAggregate, allowTickFilter, requiresUseAccountPosition, supportsUseAccountPosition, autoEntry, manualEntry, supportsLongShort, showTradeOptions, supportsTradeLots, supportsPositionType, supportsEnterOnActivate, supportsCloseOnDeactivate, supportsSessions, supportsEnterOnSessionStart, supportsCloseOnSessionEnd, supportsTIF, componentStrategy;
  private String resourceBundle, description, graphLabel, tabName, menu, menu2, menu3, helpLink;
}
