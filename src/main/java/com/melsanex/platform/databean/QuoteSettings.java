/*
 * Quote display settings, built on the base `Settings` `get` and `is` lookups. Most flags are read
 * live on each call, but `bsGreen` and `showActiveContract` are cached in fields that `onChange`
 * refreshes.
 */
package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$Size;

public class QuoteSettings extends Settings {

  protected Settings.Definition getDefinition() { return def; }

  public Enums$Size getBSSize() {
  	return (Enums$Size)get("bsSize");
  }

  public boolean isBSGreen() {
  	return bsGreen;
  }

  public boolean isBSPrice() {
  	return is("bsPrice");
  }

  public boolean isBSSpread() {
  	return is("bsSpread");
  }

  public boolean isBSRoll() {
  	return is("bsRoll");
  }

  public boolean isShowActiveContract() {
	  return showActiveContract;
  }

  /**
   * Keeps the two cached flags in step with their keys; all other keys fall through untouched.
   */
  protected void onChange(String key, Object old, Object value) {
  	switch(key) {
  	case "bsGreen": bsGreen = is(key); break;
  	case "showActiveContract": showActiveContract = is(key); break;
  	}
	}

	/**
	 * These stay false until a change for their key reaches `onChange`.
	 */
	private boolean bsGreen = false;
	private boolean showActiveContract = false;

  /**
   * One definition object shared by every instance.
   */
  private static Settings.Definition def = new QuoteSettingsDefinition();
}
