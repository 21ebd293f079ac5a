package com.melsanex.platform.databean;

import app.datacontext.StudyFactory;

import com.melsanex.platform.common.Enums$LogType;
import com.melsanex.platform.sdk.study.Study;

/**
 * One message a study wrote to the study log: when, how severe, which study (its id and label as
 * they were then) and the text. Shown in the study log window (columns time, type, study,
 * message).
 */
public class StudyLogEntry implements PropertyBean, NonObservable
{
  private final long time = System.currentTimeMillis();
  private final Enums$LogType type;
  private final String message, studyID, studyLabel;

  public StudyLogEntry(Study study, Enums$LogType type, String message)
  {
    this.type = type;
    this.message = message;
    StudyInfo si = study == null ? null : StudyFactory.getStudyInfo(study);
    studyID = si == null ? null : si.getUniqueID();
    studyLabel = study == null ? null : study.getLabel();
  }

  public long getTime() { return time; }
  public Enums$LogType getType() { return type; }
  public String getMessage() { return message; }
  /** The unique id of the study's info (namespace;id), or null for messages of no study */
  public String getStudyID() { return studyID; }
  public String getStudyLabel() { return studyLabel; }

  @Override
  public Object getProperty(String name)
  {
    switch (name) {
      case "time": return time;
      case "type": return type;
      case "study": return studyLabel;
      case "message": return message;
      default: return PropertyBean.super.getProperty(name);
    }
  }
}
