/*
 * Describes the settings of a clock display. A shared static descriptor lists a time zone, a time
 * format, two font styles and a location text, each with a default. Instances are built on that
 * descriptor, and onUpdated copies the stored values into typed fields that the getters return.
 */
package com.melsanex.platform.databean;

import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$ClockTimeFormat;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.EnabledDependency;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.StringDescriptor;

import settings.FontDescriptor2;
import settings.FontStyle;
import settings.SettingDescriptor2;
import descriptors.TimeZoneDescriptor;
import descriptors.TimeZoneValue;

public class ClockSettings extends SettingsBase {
	static SettingsDescriptor desc = new SettingsDescriptor();
	static {
		init();
	}

	/**
	 * Clears and refills the shared descriptor, so its labels and default fonts and colours come
	 * from Messages, AppFonts and Colors as they are at the time of the call.
	 */
	static void init() {
		desc.clear();
		SettingTab tab = desc.addTab(Messages.get("TAB_GENERAL"));
		tab.addGroup("")
				.addRows(new SettingDescriptor[] { new TimeZoneDescriptor("tz", Messages.get("LBL_TIME_ZONE"), new TimeZoneValue(null, false), true),
						new SettingDescriptor2("format", Messages.get("LBL_TIME_FORMAT"), Enums$ClockTimeFormat.HH_MM_SS),
						new FontDescriptor2("clockStyle", "LBL_CLOCK_FONT", new FontStyle(AppFonts.displayFont32(), Colors.text(), Colors.base(), false), true, true, null, true),
						new FontDescriptor2("locStyle", "LBL_LOC_FONT", new FontStyle(AppFonts.displayFont22(), Colors.text(), null, false), true, false, null, true),
						new StringDescriptor("locText", Messages.get("LBL_LOCATION_TEXT"), "", 200, false, true) });

		desc.addDependency(new EnabledDependency("locStyle", "locText"));
	}

	public ClockSettings() {
		super(desc);
		// Runs init again after super(desc), which rebuilds the static descriptor that every
		// instance shares.
		init();
	}

	/**
	 * Until this has run, every getter returns null.
	 */
	protected void onUpdated() {
		tz = (TimeZoneValue) get("tz");
		clockStyle = (FontStyle) get("clockStyle");
		locStyle = (FontStyle) get("locStyle");
		locText = (String) get("locText");
		format = (Enums$ClockTimeFormat) getEnum("format");
	}

	@Override
	public ClockSettings clone() {
		return (ClockSettings) super.clone();
	}

	public TimeZoneValue getTz() {
		return tz;
	}

	public FontStyle getClockStyle() {
		return clockStyle;
	}

	public FontStyle getLocStyle() {
		return locStyle;
	}

	public String getLocText() {
		return locText;
	}

	public Enums$ClockTimeFormat getFormat() {
		return format;
	}

	private TimeZoneValue tz;
	private FontStyle clockStyle;
	private FontStyle locStyle;
	private String locText;
	private Enums$ClockTimeFormat format;
}
