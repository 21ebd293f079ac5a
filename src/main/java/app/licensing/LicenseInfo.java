package app.licensing;

import com.melsanex.platform.common.Enums$Edition;

/**
 * What is known of the licence in use: the key from the licence file and what the licence
 * server reported for it.
 */
public class LicenseInfo {
  private LicenseInfo() {}

  /** The licence key; null without a licence. */
  public static String getKey() { return License.getLicenseKeyValue(); }

  public static String getLicenseKey() { return getKey(); }

  /** The edition the licence server granted. */
  public static Enums$Edition getEdition() { return AppSettings.getEdition(); }

  /** The id the licence server assigned to this installation. */
  public static String getIdAlias() { return AppSettings.getId(); }

  public static String getUpdatesInfo() { return AppSettings.getUpdatesInfo(); }

  /** Whether the licence is for the partner-branded edition. */
  public static boolean isEdgeProx() { return AppSettings.isPartnerBrand(); }
}
