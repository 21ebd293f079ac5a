package app.datacontext;

import com.melsanex.platform.databean.StudyInfo;

/**
 * Told by the StudyFactory when a study class is registered, e.g. after the studies directory was
 * reloaded, so a holder of a study of that class can make a new instance of it.
 */
public interface IntegerParameter
{
  public void studyClassLoaded(StudyInfo info);
}
