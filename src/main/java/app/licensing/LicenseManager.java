package app.licensing;

import com.melsanex.common.CommonUtil;

/**
 * Keeps the licence in use known to the licence server while the application runs.
 */
public class LicenseManager {
  private LicenseManager() {}

  /**
   * Checks the licence with the server again. A refusal ends the licence in use, as a refused
   * check at start does.
   */
  public static void refreshLicense() {
    License license = License.getInstance();
    if (license == null) return;
    ServerResponse r = LicenseServer.validate(license);
    if (r == null || !r.success || !r.validSignature) {
      CommonUtil.logger.warning("LicenseManager::refreshLicense() licence refused: " + (r == null ? "no answer" : r.responseCode));
      License.setInstance(null);
    }
  }

  /** Gives the licence back to the server as the application closes. */
  public static void releaseLicense() {
    if (License.getInstance() != null) LicenseServer.release();
  }
}
