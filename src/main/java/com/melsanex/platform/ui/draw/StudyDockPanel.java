/*
 * A dockable console panel for one study graph. Its title comes from the study, and it has an icon
 * action that opens the study's settings and an action that turns off study grouping on the
 * composite graph. The panel can also report an active strategy so that a caller can stop the
 * action that asked.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.sdk.study.Plot;
import com.melsanex.platform.ui.console.dock.ConsoleDockable;

import app.chart3.StudyGraph;
import app.datacontext.StudyWrapper;
import app.datacontext.StudyWrapper2;

@SuppressWarnings("serial")
public class StudyDockPanel extends ConsoleDockable {
  private StudyGraph studyContext;

  public StudyDockPanel(StudyGraph studyContext) {
    super(studyContext.getNameCache());
    this.studyContext = studyContext;
    refreshTitle();
    addIconAction("EDIT_STUDY", Enums$Icon.PENCIL, e->GlobalActions.showStudySettings(studyContext));
    addAction(Action.UNGROUP_STUDIES, e->studyContext.getCompositeGraph().getGroupStudiesProperty().set(false));
  }

  public StudyGraph getContext() { return studyContext; }
  public StudyGraph getStudyGraph() { return studyContext; }
  public StudyGraph getGraph() { return studyContext; }

  /**
   * If the long-names setting is on or the study has no plot, the title is the study name.
   * Otherwise it is the plot's tab name when that is not empty, else the study info's tab name.
   * With no study, the title stays as it was.
   */
  public void refreshTitle() {
    String name = "";
    StudyWrapper2 study = studyContext.getStudy();
    if(study == null) return;
    Plot location = study.getPlot();
    if(AppSettings.getSettings().is("studyDockLongNames") || location == null) name = study.getStudyName();
    else {
      location.getTabName();
      if(!CommonUtil.isNullOrEmpty(location.getTabName())) name = location.getTabName();
      else name = study.getStudyInfo().getTabName();
    }
    setTitle(name);
  }

  @Override
  public boolean checkActiveStrategy() {
    if(!studyContext.isStrategy2()) return false;
    StudyWrapper2 study = studyContext.getStudy();
    if((study instanceof StudyWrapper) && ((StudyWrapper)study).isActive2()) {
      getWindow().showMessage("TITLE_ACTIVE_STRATEGY", "MSG_ACTIVE_STRATEGY");
      return true;
    }
    return false;
  }
}
