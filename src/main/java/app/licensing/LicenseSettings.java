package app.licensing;

/**
 * The licence settings the chart windows check.
 */
public class LicenseSettings {
  private LicenseSettings() {}

  /** The id the licence server assigned to this installation. */
  public static String getIdAliasL() { return AppSettings.getIdAliasL(); }

  /** Whether the partner-branded edition is in use. */
  public static boolean isEdgeProxEnabled() { return AppSettings.isPartnerBrandEnabled(); }
}
