package app.datacontext;

/**
 * Sets up the context the studies run in when the workspace is loaded: the third party jars kept
 * beside the studies, then the studies themselves.
 */
public class ContextLoader
{
  private static boolean jarsLoaded = false;

  /** The jars are added once; the studies are loaded as StudyFactory.loadStudies does (force: even when auto load is off). */
  public static synchronized void setup(boolean force)
  {
    if (!jarsLoaded) {
      StudyFactory.loadThirdPartyJars();
      jarsLoaded = true;
    }
    StudyFactory.loadStudies(force);
  }
}
