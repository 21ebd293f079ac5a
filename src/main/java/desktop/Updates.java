package desktop;

import app.licensing.UpdateInfo;

/**
 * Whether a newer version of the program is available: the last update check said so with a
 * signature the program could verify.
 */
public final class Updates
{
  private static volatile UpdateInfo latest;

  private Updates() { }

  /** Records the result of an update check */
  public static void setLatest(UpdateInfo info) { latest = info; }

  public static UpdateInfo getLatest() { return latest; }

  public static boolean isAvailable()
  {
    UpdateInfo info = latest;
    return info != null && info.updateAvailable && info.validSignature;
  }
}
