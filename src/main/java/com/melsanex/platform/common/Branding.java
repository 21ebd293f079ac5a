package com.melsanex.platform.common;

import app.licensing.AppSettings;

/**
 * Texts that differ between the product and the partner brand.
 */
public class Branding
{
  /** The message key of the footer of the about box: the partner's own line, else the copyright */
  public static String getFooterKey()
  {
    return AppSettings.isPartnerBrand() ? "LBL_PARTNER_FOOTER" : "LBL_COPYRIGHT";
  }
}
