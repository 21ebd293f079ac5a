/*
 * Holds the application's process-wide state in static fields: licence and account data, window
 * and font choices, and a map of named preferences, plus one shared instance whose methods read
 * the application preference group. loadSettings gathers the licence text from several candidate
 * files, decrypts it when it is not XML, and parses it as JSON or XML into the fields. It then
 * runs loadSettingsFile, which reads settings.json for themes, window options and fonts before
 * applyFontSettings turns them into a style sheet. saveSettings writes settings.json and then the
 * encrypted licence text to every candidate location, one copy only after a scheduled delay.
 * Preferences live in the PREFS map behind small typed readers, and every write through pset
 * notifies the registered config listeners.
 */
package app.licensing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.StringResolver;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$FontIconSize;
import com.melsanex.platform.common.Enums$Module;
import com.melsanex.platform.common.Enums$WindowTheme;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.InterestRates;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.CustomBarTheme;
import com.melsanex.platform.common.themes.CustomChartTheme;
import com.melsanex.platform.databean.StudyNamespace;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.TextStyle;
import app.ui.StyleManager;
import settings.FontStyle;

import com.melsanex.platform.common.Enums$Speed;
import com.melsanex.platform.common.Enums$VAMethod;
import com.melsanex.platform.common.Enums$TradeHistoryDisplay;
import com.melsanex.platform.common.Enums$TemplateTitle;
import com.melsanex.platform.common.Enums$WheelAction;
import com.melsanex.platform.common.Enums$QuoteBoardColorMode;
import com.melsanex.platform.common.Enums$EmailMethod;
import com.melsanex.platform.common.Enums$TimeSpan;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.databean.ClockSettings;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;

import javax.swing.filechooser.FileSystemView;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * All state is static and shared by the whole process; the one INSTANCE created further down
 * exists only so callers can reach the instance accessors, which re-read the application
 * preference group on every call.
 */
public class AppSettings
{
  /**
   * Test mode widens which licence data may set the locale: readSettingsJson applies a saved
   * locale only in test mode or when isItgEdition holds.
   */
  public static boolean isTestMode() { return testMode; }
  public static void setTestMode(boolean testMode) { AppSettings.testMode = testMode; }

  /**
   * The partner-brand flag is read on every call by the brand path, URL, e-mail and product-name
   * getters and by the four menu checks, so changing it takes effect at the next call without any
   * reload.
   */
  public static boolean isPartnerBrand() { return partnerBrand; }
  public static void setPartnerBrand(boolean v) { partnerBrand = v; }

  public static String getSettingsOverride() { return settingsOverride; }
  public static void setSettingsOverride(String name) { settingsOverride = name; }


  public static boolean isPartnerBrandEnabled() { return partnerBrand; }

  //Brand paths
  public static String getBrandImagePath()
  {
    // Both image folders end with '/', so a file name can be appended directly.
    if (isPartnerBrand()) return "images/brand/edgeprox/";
    return "images/brand/";
  }

  //Website URLs
  public static String getFreeTrialUrl()		{ if (isPartnerBrand()) return "https://www.partner.example/pro/";  return "https://www.vendor.example/free_trial.htm"; }
  /**
   * Like the getter above, each URL getter tests isPartnerBrand afresh and returns one of two
   * fixed strings; nothing is cached.
   */
  public static String getDownloadUrl()   		{ if (isPartnerBrand()) return "https://www.partner.example/download.htm";  return "https://www.vendor.example/download.htm"; }
  public static String getVideosUrl()   		{ if (isPartnerBrand()) return "https://www.partner.example/pro/videos/";  return "https://support.vendor.example/videos/"; }
  public static String getKnowledgeBaseUrl()  	{ if (isPartnerBrand()) return "https://support.partner.example/portal/en/kb/pro";  return "https://support.vendor.example/knowledge-base/"; }
  public static String getContactUrl()   		{ if (isPartnerBrand()) return "https://www.partner.example/contact-us/";  return "https://www.vendor.example/company/contact.htm"; }
  public static String getWebsiteUrl()   		{ if (isPartnerBrand()) return "https://www.partner.example";  return "https://www.vendor.example"; }
  public static String getTutorialsUrl() 		{ if (isPartnerBrand()) return "https://www.partner.example/pro/tutorials/";  return "https://support.vendor.example/tutorials/"; }
  public static String getSupportUrl()   		{ if (isPartnerBrand()) return "https://support.partner.example/portal/en/home";  return "https://support.vendor.example/"; }
  public static String getPurchaseUrl()  		{ if (isPartnerBrand()) return "https://www.partner.example/pro/purchase/";  return "https://www.vendor.example/purchase.htm"; }

  public static String getSupportEmail() { if (isPartnerBrand()) return "support@partner.example"; return "support@vendor.example"; }

  //App Branding
  public static String getProductName()   		{ if (isPartnerBrand()) return "PartnerDesk";  return "ChartDesk"; }

  /**
   * loaded only ever goes from false to true here; applyFontSettings does nothing until markLoaded
   * has run, so calling loadSettings first leaves the style sheet and icon size unapplied until
   * applyFontSettings is called again.
   */
  public static boolean isLoaded() { return loaded; }
  public static void markLoaded() { loaded = true; }

  /**
   * The machine id is made lazily when empty: the current time in milliseconds, a colon and
   * CommonUtil.randomInt(0, 100000), e.g. "123456789:42". It stays in memory until saveSettings
   * writes it as "mid", and a later load replaces it with the saved value; if that value is empty,
   * the next call here makes a new one.
   */
  public static String getMachineId() { 
    if (CommonUtil.isEmpty(machineId))
      machineId = System.currentTimeMillis() + ":" + CommonUtil.randomInt(0, 100000);
    return machineId; }
  public static void setMachineId(String machineId) { AppSettings.machineId = machineId; }

  /**
   * Read from the "ec" entry of the licence data, JSON or XML alike, and written back under the
   * same key by saveSettings.
   */
  public static int getEditionCode() { return editionCode; }
  public static void setEditionCode(int editionCode) { AppSettings.editionCode = editionCode; }

  /**
   * Starts at 7 and is replaced by "uint" in JSON or "updateInterval" in XML; saveSettings writes
   * it back as "uint".
   */
  public static int getUpdateInterval() { return updateInterval; }
  public static void setUpdateInterval(int updateInterval) { AppSettings.updateInterval = updateInterval; }

  public static Date getLastUpdate() { return lastUpdate; }
  public static void setLastUpdate(Date lastUpdate) { AppSettings.lastUpdate = lastUpdate; }

  /**
   * Null-safe: after setEdition(null) this returns false rather than throwing.
   */
  public static boolean isItgEdition()
  {
    return edition != null && edition.isITG();
  }

  public static Enums$Edition getEdition() { return edition; }
  public static void setEdition(Enums$Edition edition) { AppSettings.edition = edition; }

  /**
   * Returns the live list. setModules replaces the list object itself, and readSettingsJson later
   * clears and refills whatever object is held, so a list passed in must be mutable; saveSettings
   * casts each element to Enums$Module.
   */
  public static List<Enums$Module> getModules() { return modules; }
  public static void setModules(List modules) { AppSettings.modules = modules; }

  /**
   * Same live-list rules as the modules: both readers clear and refill this object, and
   * saveSettings casts each element to StudyNamespace.
   */
  public static List<StudyNamespace> getNamespaces() { return (List<StudyNamespace>) namespaces; }
  public static void setNamespaces(List namespaces) { AppSettings.namespaces = namespaces; }

  public static boolean isSettingsRead() { return settingsRead; }
  public static void setSettingsRead(boolean settingsRead) { AppSettings.settingsRead = settingsRead; }

  /**
   * Read from "texp" in JSON or "trialExpires" in XML, starting at 0; saveSettings writes it back
   * as "texp".
   */
  public static long getTrialExpires() { return trialExpires; }
  public static void setTrialExpires(long trialExpires) { AppSettings.trialExpires = trialExpires; }

  /**
   * The JSON reader sets this on every load (a missing "exp" gives false); the XML reader changes
   * it only when a trialExpired value is present.
   */
  public static boolean isTrialExpired() { return trialExpired; }
  public static void setTrialExpired(boolean trialExpired) { AppSettings.trialExpired = trialExpired; }

  public static long getLeaseExpires() { return leaseExpires; }
  public static void setLeaseExpires(long leaseExpires) { AppSettings.leaseExpires = leaseExpires; }

  public static long getSupportExpires() { return supportExpires; }
  public static void setSupportExpires(long supportExpires) { AppSettings.supportExpires = supportExpires; }

  public static String getEmail() { return email; }
  public static void setEmail(String email) { AppSettings.email = email; }

  public static String getUpdatesInfo() { return updatesInfo; }
  public static void setUpdatesInfo(String updatesInfo) { AppSettings.updatesInfo = updatesInfo; }

  public static String getFullName() { return fullName; }
  public static void setFullName(String fullName) { AppSettings.fullName = fullName; }

  /**
   * Splits the normalized full name at its last space: "Ann Marie Lee" gives "Ann Marie". With no
   * space, or a space only at index 0, the whole string is returned, so a one-word name is both
   * first and last name; null or empty gives "".
   */
  public static String getFirstName()
  {
    String s = CommonUtil.normalize(getFullName());
    if (CommonUtil.isEmpty(s)) return "";
    int i = s.lastIndexOf(' ');
    if (i <= 0) return s;
    return s.substring(0, i);
  }

  /**
   * Mirror of getFirstName: the text after the last space, "Ann Marie Lee" giving "Lee", with the
   * same whole-string and empty-string fallbacks.
   */
  public static String getLastName() {
    String s = CommonUtil.normalize(getFullName());
    if (CommonUtil.isEmpty(s))
      return "";
    int i = s.lastIndexOf(' ');
    if (i <= 0)
      return s;
    return s.substring(i + 1);
  }

  /**
   * The cypher string is also returned unchanged by the getCypherAlias getters further down.
   */
  public static String getCypher() { return cypher; }
  public static void setCypher(String cypher) { AppSettings.cypher = cypher; }

  /**
   * The id is also returned unchanged by each getIdAlias getter further down.
   */
  public static String getId() { return id; }
  public static void setId(String id) { AppSettings.id = id; }

  public static String getSignature() { return signature; }
  public static void setSignature(String signature) { AppSettings.signature = signature; }

  /**
   * Starts at -1 and is replaced by "pid" in JSON or "profileId" in XML; saveSettings writes it as
   * "pid".
   */
  public static long getProfileId() { return profileId; }
  public static void setProfileId(long profileId) { AppSettings.profileId = profileId; }

  /**
   * licenseType starts as "TRIAL", so isTrial is true until licence data with another type is
   * read.
   */
  public static String getLicenseType() { return licenseType; }
  public static void setLicenseType(String licenseType) { AppSettings.licenseType = licenseType; }

  /**
   * displayLocale is stored before the English test, so for a locale whose language has no
   * three-letter code, where getISO3Language throws MissingResourceException, the locale is still
   * kept while englishLocale stays as it was. A null locale counts as English.
   */
  public static void setDisplayLocale(Locale locale)
  {
    displayLocale = locale;
    englishLocale = locale == null || CommonUtil.contains(locale.getISO3Language(), "ENG");
  }

  public static Locale getDisplayLocale() { return displayLocale; }
  public static boolean isEnglishLocale() { return englishLocale; }
  
  /**
   * locale is separate from displayLocale: it is what saveSettings writes as "locale" and what
   * readSettingsJson restores, where it also becomes StringResolver's default locale.
   */
  public static void setLocale(Locale locale) { AppSettings.locale = locale; }
  public static Locale getLocale() { return locale; }

  public static boolean isTrial() { return CommonUtil.equalsObj(licenseType, "TRIAL"); }

  /**
   * Read from "autoLogin" by the JSON reader only (false when absent) and written back with false
   * as its default.
   */
  public static boolean isAutoLogin() { return autoLogin; }
  public static void setAutoLogin(boolean autoLogin) { AppSettings.autoLogin = autoLogin; }

  /**
   * This flag and the six title and message strings below come from one nested object of the JSON
   * licence data, are read only when that object is present, and are written back as one nested
   * object by saveSettings; the flag starts true.
   */
  public static boolean isCqgEnabled() { return cqgEnabled; }
  public static void setCqgEnabled(boolean enabled) { AppSettings.cqgEnabled = enabled; }

  public static String getCqgTrialTitle() { return cqgTrialTitle; }
  public static void setCqgTrialTitle(String title) { AppSettings.cqgTrialTitle = title; }

  public static String getCqgTrialMsg() { return cqgTrialMsg; }
  public static void setCqgTrialMsg(String msg) { AppSettings.cqgTrialMsg = msg; }

  public static String getCqgWarningTitle() { return cqgWarningTitle; }
  public static void setCqgWarningTitle(String title) { AppSettings.cqgWarningTitle = title; }

  public static String getCqgWarningMsg() { return cqgWarningMsg; }
  public static void setCqgWarningMsg(String msg) { AppSettings.cqgWarningMsg = msg; }

  public static String getCqgConnectTitle() { return cqgConnectTitle; }
  public static void setCqgConnectTitle(String title) { AppSettings.cqgConnectTitle = title; }

  public static String getCqgConnectMsg() { return cqgConnectMsg; }
  public static void setCqgConnectMsg(String msg) { AppSettings.cqgConnectMsg = msg; }

  /**
   * The setter changes only this field; UIUtil.nativeWindows is copied from it in
   * loadSettingsFile, so a change reaches UIUtil only at the next load.
   */
  public static boolean isNativeWindows() { return nativeWindows; }
  public static void setNativeWindows(boolean nativeWindows) { AppSettings.nativeWindows = nativeWindows; }

  /**
   * Starts at 20; loadSettingsFile reads "maxLogFiles" with 20 as the fallback and
   * writeSettingsFile passes 20 as its default.
   */
  public static int getMaxLogFiles() { return maxLogFiles; }
  public static void setMaxLogFiles(int maxLogFiles) {AppSettings.maxLogFiles = maxLogFiles; }

  /**
   * Each of the four menu checks ANDs its stored flag with !isPartnerBrand, so under the partner
   * brand they return false whatever was set; all four flags start false.
   */
  public static boolean isTradeMenuEnabled() { return tradeMenuEnabled && !isPartnerBrand(); }
  public static void setTradeMenuEnabled(boolean tradeMenuEnabled) { AppSettings.tradeMenuEnabled = tradeMenuEnabled; }

  public static boolean isAlertsEnabled() { return alertsEnabled && !isPartnerBrand(); }
  public static void setAlertsEnabled(boolean alertsEnabled) { AppSettings.alertsEnabled = alertsEnabled; }

  public static boolean isOrderEntryEnabled() { return orderEntryEnabled && !isPartnerBrand(); }
  public static void setOrderEntryEnabled(boolean orderEntryEnabled) { AppSettings.orderEntryEnabled = orderEntryEnabled; }

  public static boolean isAccountMenuEnabled() { return accountMenuEnabled && !isPartnerBrand(); }
  public static void setAccountMenuEnabled(boolean accountMenuEnabled) { AppSettings.accountMenuEnabled = accountMenuEnabled; }

  /**
   * The location fields below are filled from licence entries of the same names by both readers
   * and written back unchanged by saveSettings.
   */
  public static String getCity() { return city; }
  public static void setCity(String city) { AppSettings.city = city; }

  public static String getRegion() { return region; }
  public static void setRegion(String region) { AppSettings.region = region; }

  public static String getRegionCode() { return regionCode; }
  public static void setRegionCode(String regionCode) { AppSettings.regionCode = regionCode; }

  public static String getCountryCode() { return countryCode; }
  public static void setCountryCode(String countryCode) { AppSettings.countryCode = countryCode; }

  public static String getCountry() { return country; }
  public static void setCountry(String country) { AppSettings.country = country; }

  /**
   * fontIconSize is null until loadSettingsFile reads or detects it; this getter maps null to
   * DEFAULT so applyFontSettings can switch on the result without a null check.
   */
  public static Enums$FontIconSize getFontIconSize() { return fontIconSize == null ? Enums$FontIconSize.DEFAULT : fontIconSize; }
  public static void setFontIconSize(Enums$FontIconSize fontIconSize) { AppSettings.fontIconSize = fontIconSize; }

  public static Enums$WindowTheme getWindowTheme() { return windowTheme; }
  /**
   * Null becomes DARK here, and loadSettingsFile applies the same fallback, so the field keeps
   * holding a theme.
   */
  public static void setWindowTheme(Enums$WindowTheme theme) { windowTheme = theme == null ? Enums$WindowTheme.DARK : theme; }

  /**
   * Null means the AppFonts default; the setter also drops the cached FontStyle so
   * getWatchListCellStyle builds a new one from the new font.
   */
  public static Font getWatchListCellFont() { return watchListCellFont == null ? AppFonts.largeFont14() : watchListCellFont; }
  public static void setWatchListCellFont(Font watchListCellFont) { AppSettings.watchListCellFont = watchListCellFont; watchListCellStyle = null; }

  /**
   * Cached: built from getWatchListCellFont on the first call after a font change and reused until
   * setWatchListCellFont clears it.
   */
  public static FontStyle getWatchListCellStyle()
  {
    if (watchListCellStyle != null) return watchListCellStyle;
    watchListCellStyle = new FontStyle(getWatchListCellFont());
    return watchListCellStyle;
  }

  /**
   * Same pattern as the watch-list font: null means the AppFonts default, and the setter clears
   * the cached TextStyle.
   */
  public static Font getGroupFont() { return groupFont == null ? AppFonts.boldFont13() : groupFont; }
  public static void setGroupFont(Font groupFont) { AppSettings.groupFont = groupFont; groupTextStyle = null; }

  public static TextStyle getGroupTextStyle()
  {
    if (groupTextStyle != null) return groupTextStyle;
    groupTextStyle = new TextStyle(getGroupFont());
    return groupTextStyle;
  }

  /**
   * Unlike the chart fonts below, the quote-board and news-table setters store the font as given,
   * even when it equals the default.
   */
  public static Font getQuoteBoardFont() { return quoteBoardFont == null ? AppFonts.captionFont11() : quoteBoardFont; }
  public static void setQuoteBoardFont(Font quoteBoardFont) { AppSettings.quoteBoardFont = quoteBoardFont; }

  public static Font getNewsTableFont() { return newsTableFont == null ? AppFonts.sansSerifBoldFont12() : newsTableFont; }
  public static void setNewsTableFont(Font newsTableFont) { AppSettings.newsTableFont = newsTableFont; }

  /**
   * From here on each setter stores null when the font equals its AppFonts default, so the field
   * holds only a real override and the getter resolves null to that default. Choosing the default
   * again therefore clears the override, and writeSettingsFile is given the same default for each
   * of these fonts.
   */
  public static Font getVerticalAxisFont() { return verticalAxisFont == null ? AppFonts.toolFont13() : verticalAxisFont; }
  public static void setVerticalAxisFont(Font font) { verticalAxisFont = CommonUtil.equalsObj(font, AppFonts.toolFont13()) ? null : font; }

  public static Font getIndicatorFont() { return indicatorFont == null ? AppFonts.toolFont13() : indicatorFont; }
  public static void setIndicatorFont(Font font) { indicatorFont = CommonUtil.equalsObj(font, AppFonts.toolFont13()) ? null : font; }

  public static Font getRatioLabelFont() { return ratioLabelFont == null ? AppFonts.hintFont12() : ratioLabelFont; }
  public static void setRatioLabelFont(Font font) { ratioLabelFont = CommonUtil.equalsObj(font, AppFonts.hintFont12()) ? null : font; }

  public static Font getCommentFont() { return commentFont == null ? AppFonts.statusFont12() : commentFont; }
  public static void setCommentFont(Font font) { commentFont = CommonUtil.equalsObj(font, AppFonts.statusFont12()) ? null : font; }

  public static Font getInfoLabelFont() { return infoLabelFont == null ? AppFonts.captionFont12() : infoLabelFont; }
  public static void setInfoLabelFont(Font font) { infoLabelFont = CommonUtil.equalsObj(font, AppFonts.captionFont12()) ? null : font; }

  public static Font getTimeAxisFont() { return timeAxisFont == null ? AppFonts.tableFont13() : timeAxisFont; }
  public static void setTimeAxisFont(Font font) { timeAxisFont = CommonUtil.equalsObj(font, AppFonts.tableFont13()) ? null : font; }

  public static Font getBirdsEyeFont() { return birdsEyeFont == null ? AppFonts.listFont13() : birdsEyeFont; }
  public static void setBirdsEyeFont(Font font) { birdsEyeFont = CommonUtil.equalsObj(font, AppFonts.listFont13()) ? null : font; }

  public static Font getChartTitleFont() { return chartTitleFont == null ? AppFonts.titleFont13() : chartTitleFont; }
  public static void setChartTitleFont(Font font) { chartTitleFont = CommonUtil.equalsObj(font, AppFonts.titleFont13()) ? null : font; }

  public static Font getChartLabelFont() { return chartLabelFont == null ? AppFonts.titleFont12() : chartLabelFont; }
  public static void setChartLabelFont(Font font) { chartLabelFont = CommonUtil.equalsObj(font, AppFonts.titleFont12()) ? null : font; }

  public static Font getStudyLabelFont() { return studyLabelFont == null ? AppFonts.sectionFont12() : studyLabelFont; }
  public static void setStudyLabelFont(Font font) { studyLabelFont = CommonUtil.equalsObj(font, AppFonts.sectionFont12()) ? null : font; }

  public static Font getLegendFont() { return legendFont == null ? AppFonts.detailFont11() : legendFont; }
  public static void setLegendFont(Font font) { legendFont = CommonUtil.equalsObj(font, AppFonts.detailFont11()) ? null : font; }

  public static Font getHistLabelFont() { return histLabelFont == null ? AppFonts.headerFont13() : histLabelFont; }
  public static void setHistLabelFont(Font font) { histLabelFont = CommonUtil.equalsObj(font, AppFonts.headerFont13()) ? null : font; }

  public static Font getHistInfoFont() { return histInfoFont == null ? AppFonts.plainFont11() : histInfoFont; }
  public static void setHistInfoFont(Font font) { histInfoFont = CommonUtil.equalsObj(font, AppFonts.plainFont11()) ? null : font; }

  public static Font getHistArrowFont() { return histArrowFont == null ? AppFonts.smallBoldFont11() : histArrowFont; }
  public static void setHistArrowFont(Font font) { histArrowFont = CommonUtil.equalsObj(font, AppFonts.smallBoldFont11()) ? null : font; }

  public static Font getOrderLabelFont() { return orderLabelFont == null ? AppFonts.emphasisFont12Half() : orderLabelFont; }
  public static void setOrderLabelFont(Font font) { orderLabelFont = CommonUtil.equalsObj(font, AppFonts.emphasisFont12Half()) ? null : font; }

  public static Font getOrderBtnFont() { return orderBtnFont == null ? AppFonts.microFont11() : orderBtnFont; }
  public static void setOrderBtnFont(Font font) { orderBtnFont = CommonUtil.equalsObj(font, AppFonts.microFont11()) ? null : font; }

  public static Font getAlertLabelFont() { return alertLabelFont == null ? AppFonts.strongFont13() : alertLabelFont; }
  /**
   * Besides the null-for-default rule, this setter clears the cached TextStyle so
   * getAlertLabelTextStyle rebuilds it from the new font.
   */
  public static void setAlertLabelFont(Font font) { alertLabelFont = CommonUtil.equalsObj(font, AppFonts.strongFont13()) ? null : font; alertLabelTextStyle = null; }

  /**
   * Cached like the other styles; rebuilt only after setAlertLabelFont clears it.
   */
  public static TextStyle getAlertLabelTextStyle()
  {
    if (alertLabelTextStyle != null) return alertLabelTextStyle;
    alertLabelTextStyle = new TextStyle(getAlertLabelFont());
    return alertLabelTextStyle;
  }

  /**
   * Falls back to the default folder both when none is set and when the set folder no longer
   * exists on disk; the fallback is returned as a path and is not created here.
   */
  public static File getSdkExtDir()
  {
    if (sdkExtDir == null || !sdkExtDir.exists())
    {
      File defaultSdkExtDir = new File(CommonUtil.getAppDataDir(), getProductName() + " Extensions");
      return defaultSdkExtDir;
    }
    return sdkExtDir;
  }
  public static void setSdkExtDir(File dir) { sdkExtDir = dir; }
  /**
   * Tests only for null, so a set folder that has since been deleted reports as set while
   * getSdkExtDir returns the default.
   */
  public static boolean isSdkExtDirUnset() { return sdkExtDir == null; }
  /**
   * Built fresh on each call from getProductName, so the default folder name follows the current
   * brand.
   */
  public static File getDefaultSdkExtDir() { return new File(CommonUtil.getAppDataDir(), getProductName() + " Extensions"); }

  /**
   * Builds one style sheet from the chosen size and the font overrides and hands it to
   * StyleManager, after setting UIUtil's icon and font sizes. For MEDIUM, e.g., the sheet starts
   * with a 12pt root rule, icons become 20 and UIUtil's font size 14.0; DEFAULT adds no root rule,
   * keeps icons at 16 and passes -1.0.
   */
  public static void applyFontSettings()
  {
    // Until markLoaded runs this returns before touching UIUtil or StyleManager.
    if (!isLoaded()) return;

    String s = "";
    // Switching on the getter rather than the field avoids the NullPointerException a null enum
    // would raise in a switch.
    switch (getFontIconSize())
    {
      case DEFAULT:
        UIUtil.setIconSize(16);
        UIUtil.setFontSize(-1.0);
        break;
      case SMALL:
        s += ".root { -fx-font-size: 9pt; }\n";
        UIUtil.setIconSize(16);
        UIUtil.setFontSize(11.0);
        break;
      case MEDIUM:
        s += ".root { -fx-font-size: 12pt; }\n";
        UIUtil.setIconSize(20);
        UIUtil.setFontSize(14.0);
        break;
      case MED_LARGE:
        s += ".root { -fx-font-size: 14pt; }\n";
        UIUtil.setIconSize(24);
        UIUtil.setFontSize(16.0);
        break;
      case LARGE:
        s += ".root { -fx-font-size: 16pt; }\n";
        UIUtil.setIconSize(28);
        UIUtil.setFontSize(18.0);
        break;
      case EXTRA_LARGE:
        s += ".root { -fx-font-size: 20pt; }\n";
        UIUtil.setIconSize(32);
        UIUtil.setFontSize(22.0);
        break;
    }

    // These rules test the fields, not the getters, so a font left at its default adds no rule;
    // only these five fonts can reach the sheet, none of the chart fonts.
    if (watchListCellFont != null)
      s += ".watchlist { " + UIUtil.toCss(watchListCellFont) + " }\n";
    if (domFont != null)
      s += ".dom { " + UIUtil.toCss(domFont) + " }\n";
    // obnoViaFont is the font stored under "tsFont" and styled through the .time-sales class.
    if (obnoViaFont != null)
      s += ".time-sales { " + UIUtil.toCss(obnoViaFont) + " }\n";
    if (newsTableFont != null)
      s += ".news-table { " + UIUtil.toCss(newsTableFont) + " }\n";
    if (groupFont != null)
      s += ".group-label { " + UIUtil.toCss(groupFont) + " }\n";

    // The complete sheet is rebuilt on every call and passed over in one piece.
    StyleManager.getInstance().setCss(s);
  }

  /**
   * Each candidate file that exists overwrites the text read before it, so the last one present
   * wins: in falling precedence the SDK file (if longer than 300 characters), the workspace file,
   * the temp file, the temp backup, the desktop file and the parent-folder file. Only if none gave
   * text is a fallback file in the working folder read. The text is then parsed, and
   * loadSettingsFile runs whether or not any licence text was found.
   */
  public static void loadSettings()
  {
    File sdkSettingsFile = getSdkSettingsFile();
    File fileParentSettingsFile = getParentSettingsFile();
    File fileDesktopSettingsFile = getDesktopSettingsFile();
    File fileTempSettingsFileBackup = getTempSettingsBackupFile();
    File fileTempSettingsFile = getTempSettingsFile();
    File fileWorkspaceSettingsFile = getWorkspaceSettingsFile();

    String settings = null;

    //First try to load the parent folder settings file - will be working folder parent
    if (fileParentSettingsFile != null && fileParentSettingsFile.exists())
    {
      String txt = readSettingsFile(fileParentSettingsFile);
      settings = txt;
    }

    //after the parent folder one, try to load the desktop settings file
    if (fileDesktopSettingsFile != null && fileDesktopSettingsFile.exists())
    {
      String txt = readSettingsFile(fileDesktopSettingsFile);
      settings = txt;
    }

    //after the desktop one, try to load the temp backup settings file
    if (fileTempSettingsFileBackup != null && fileTempSettingsFileBackup.exists())
    {
      String txt = readSettingsFile(fileTempSettingsFileBackup);
      settings = txt;
    }

    //after the backup one, try to load the temp settings file
    if (fileTempSettingsFile != null && fileTempSettingsFile.exists())
    {
      String txt = readSettingsFile(fileTempSettingsFile);
      settings = txt;
    }

    //after the temp one, try to load the workspace settings file
    if (fileWorkspaceSettingsFile != null && fileWorkspaceSettingsFile.exists())
    {
      String txt = readSettingsFile(fileWorkspaceSettingsFile);
      settings = txt;
    }

    //after that, use the sdk settings file if it has more than 300 characters
    if (sdkSettingsFile != null && sdkSettingsFile.exists())
    {
      String txt = readSettingsFile(sdkSettingsFile);
      // A shorter or empty SDK file is ignored and the text from the earlier sources stays.
      if (!CommonUtil.isEmpty(txt) && txt.length() > 300)
        settings = txt;
    }

    if (CommonUtil.isEmpty(settings))
    {
      try
      {
        // The fallback name comes from BarAggregator.decode. This file is read with
        // CommonUtil.readFile directly, so unlike the other sources it is not passed through
        // SettingsCipher.decrypt.
        File f = new File(Workspace.getWorkingDir(), BarAggregator.decode("-ufrxkndr"));
        if (f.exists()) settings = CommonUtil.readFile(f);
      }
      catch (Exception ex) { CommonUtil.log.warning(Messages.format("E_READ_SETTINGS_FILE", ex.getMessage())); }
    }

    // Both parsers assign fields one by one, so an error part-way leaves the fields read so far
    // changed and the rest as they were; the catch below only logs it.
    if (!CommonUtil.isEmpty(settings))
    {
      try
      {
        // Callback2.isJson picks the parser; any text it rejects goes to the XML reader.
        boolean json = Callback2.isJson(settings);
        if (json)
        {
          JSONObject obj = new JSONObject(settings);
          readSettingsJson(obj);
        }
        else
          parseSettingsXml(settings);
      }
      catch (Throwable ex) { CommonUtil.log.warning(Messages.format("E_READ_SETTINGS", ex.getMessage())); }
    }
    //init the file settings
    loadSettingsFile();
  }

  /**
   * Copies the JSON licence entries into the static fields. The edition is read before the locale
   * check because isItgEdition depends on it, and modules and namespaces are cleared and refilled
   * rather than merged.
   */
  private static void readSettingsJson(JSONObject obj)
  {
    machineId = obj.str("mid");
    editionCode = obj.getInt("ec");
    // Two edition names are rewritten before valueOf, e.g. "TRADE" becomes "ORDER_FLOW"; any
    // failure in this line is swallowed and the edition keeps its earlier value, NONE at start.
    try { String s = obj.str("ed"); if (CommonUtil.equalsObj(s, "TRADE")) s = "ORDER_FLOW"; else if (CommonUtil.equalsObj(s, "ITG_TRADE")) s = "ITG_ORDER_FLOW"; edition = Enums$Edition.valueOf(s); } catch (Exception ex) {}
    // Unless test mode or isItgEdition holds and "locale" exists, the saved locale is ignored,
    // StringResolver's default becomes Locale.ROOT and the locale field keeps what it held.
    if ((isTestMode() || isItgEdition()) && obj.has("locale"))
    {
      locale = obj.getLocale("locale");
      StringResolver.setDefaultLocale(locale);
    }
    else StringResolver.setDefaultLocale(Locale.ROOT);
    // The entry is split on '|', "OFA_TRADE" is renamed "OFA_ALGOX", and each name valueOf rejects
    // is logged and skipped; e.g. "OFA_TRADE|XYZ" leaves OFA_ALGOX in the list and logs XYZ.
    modules.clear();
    for (String name : (List<String>)CommonUtil.split(obj.str("modules"), '|'))
    {
      if (CommonUtil.equalsObj(name, "OFA_TRADE"))
        name = "OFA_ALGOX";
      try { Enums$Module m = Enums$Module.valueOf(name); modules.add(m); }
      catch (Exception e) { CommonUtil.log.warning(Messages.format("INVALID_MODULE", name)); }
    }

    // Custom themes are registered only when "barThemes" is present, and then "chartThemes" is
    // read as well; the chosen chart and bar themes are looked up by id after all registrations,
    // so a saved choice can name a custom theme.
    if (obj.has("barThemes"))
    {
      for (JSONObject o : (List<JSONObject>)obj.getObjList("barThemes"))
        BarTheme.register(new CustomBarTheme(o));

      for (JSONObject o : (List<JSONObject>)obj.getObjList("chartThemes"))
        ChartTheme.register(new CustomChartTheme(o));

      BarAggregator.applyThemes(ChartTheme.getTheme(obj.str("chartTheme")), BarTheme.getTheme(obj.str("barTheme")));
    }

    // Each namespace entry becomes a StudyNamespace with its name and enabled flag; unlike the XML
    // reader, entries are not checked for an empty name.
    namespaces.clear();
    for (JSONObject o : (List<JSONObject>)obj.getObjList("namespaces"))
    {
      StudyNamespace ns = new StudyNamespace(o.str("name"), o.is("enabled"));
      namespaces.add(ns);
    }

    // The numeric entries use short keys ("uint", "texp", "lexp", "sexp") matching those
    // saveSettings writes; a key rename must be made on both sides.
    updateInterval = obj.getInt("uint");
    trialExpired = obj.is("exp", false);
    trialExpires = obj.getLong("texp");
    leaseExpires = obj.getLong("lexp");
    supportExpires = obj.getLong("sexp");

    email = obj.str("email");
    updatesInfo = obj.str("updates");
    fullName = obj.str("name");
    cypher = obj.str("cypher");
    id = obj.str("id");
    signature = obj.str("signature");
    profileId = obj.getLong("pid");
    licenseType = obj.str("lt");
    // A date that fails to parse prints a stack trace and keeps the earlier lastUpdate; the
    // remaining fields are still read.
    try { lastUpdate = CommonUtil.parseDate(obj.str("lupdt"), "yyyy-MM-dd"); } catch (Exception ex) { ex.printStackTrace(); }
    city = obj.str("city");
    regionCode = obj.str("regionCode");
    region = obj.str("region");
    countryCode = obj.str("countryCode");
    country = obj.str("country");
    // Interest rates are replaced only when "rates" is present; otherwise InterestRates keeps its
    // current data.
    if (obj.has("rates"))
      InterestRates.readRates(obj.str("rates"));
    autoLogin = obj.is("autoLogin", false);
    // Without the nested notification object the flag and its six strings keep their earlier
    // values.
    if (obj.has("cqg"))
    {
      JSONObject noti = obj.obj("cqg");
      cqgEnabled = noti.is("enabled");
      cqgTrialTitle = noti.str("trialTitle");
      cqgTrialMsg = noti.str("trialMsg");
      cqgConnectTitle = noti.str("connectTitle");
      cqgConnectMsg = noti.str("connectMsg");
      cqgWarningTitle = noti.str("warningTitle");
      cqgWarningMsg = noti.str("warningMsg");
    }
  }

  /**
   * Reads settings.json in the working folder for themes, window options, the size setting, fonts
   * and the SDK folder. With no file, only the size is detected from the screen before fonts are
   * applied; a read or parse error is logged and applyFontSettings still runs on whatever was
   * assigned.
   */
  public static void loadSettingsFile()
  {
    try
    {
      File file = new File(Workspace.getWorkingDir(), "settings.json");
      if (!file.exists())
      {
        detectDefaultFontIconSize();
        applyFontSettings();
        return;
      }
      String s = CommonUtil.readFile(file);
      JSONObject obj = new JSONObject(s);

      // Unlike readSettingsJson, both theme lists are read here without first checking for
      // "barThemes".
      for (JSONObject o : (List<JSONObject>)obj.getObjList("barThemes"))
        BarTheme.register(new CustomBarTheme(o));

      for (JSONObject o : (List<JSONObject>)obj.getObjList("chartThemes"))
        ChartTheme.register(new CustomChartTheme(o));

      BarAggregator.applyThemes(ChartTheme.getTheme(obj.str("chartTheme")), BarTheme.getTheme(obj.str("barTheme")));
      nativeWindows = obj.is("nativeWindows", false);
      // The setter for nativeWindows does not touch UIUtil, so this copy is what brings the two
      // into line.
      UIUtil.nativeWindows = nativeWindows;
      maxLogFiles = obj.getInt("maxLogFiles", 20);
      // An unknown or missing theme name is swallowed, leaving the previous theme, and DARK if
      // there was none.
      try { windowTheme = Enums$WindowTheme.valueOf(obj.str("windowTheme")); } catch(Exception ex) {}
      if (windowTheme == null)
        windowTheme = Enums$WindowTheme.DARK;
      // When "fontSize" is missing or unknown the field keeps its value, and only if that is null
      // is the size detected from the screen.
      try { fontIconSize = Enums$FontIconSize.valueOf(obj.str("fontSize")); } catch(Exception ex) {}
      if (fontIconSize == null) detectDefaultFontIconSize();

      // Each font is assigned straight from obj.getFont, bypassing the setters, so neither the
      // null-for-default rule nor the clearing of cached styles runs here.
      watchListCellFont = obj.getFont("watchListCellFont");
      quoteBoardFont = obj.getFont("quoteBoardFont");
      groupFont = obj.getFont("groupFont");
      newsTableFont = obj.getFont("newsTableFont");
      domFont = obj.getFont("domFont");
      // The key "tsFont" feeds obnoViaFont, the font applyFontSettings styles as .time-sales.
      obnoViaFont = obj.getFont("tsFont");
      verticalAxisFont = obj.getFont("verticalAxisFont");
      indicatorFont = obj.getFont("indicatorFont");
      ratioLabelFont = obj.getFont("ratioLabelFont");
      commentFont = obj.getFont("commentFont");
      infoLabelFont = obj.getFont("infoLabelFont");
      timeAxisFont = obj.getFont("timeAxisFont");
      birdsEyeFont = obj.getFont("birdsEyeFont");
      chartTitleFont = obj.getFont("chartTitleFont");
      chartLabelFont = obj.getFont("chartLabelFont");
      studyLabelFont = obj.getFont("studyLabelFont");
      legendFont = obj.getFont("legendFont");
      histLabelFont = obj.getFont("histLabelFont");
      histInfoFont = obj.getFont("histInfoFont");
      histArrowFont = obj.getFont("histArrowFont");
      orderLabelFont = obj.getFont("orderLabelFont");
      orderBtnFont = obj.getFont("orderBtnFont");
      alertLabelFont = obj.getFont("alertLabelFont");

      sdkExtDir = obj.getFile("sdkExtDir");
    }
    catch (Exception ex) { CommonUtil.log.warning(Messages.format("E_READ_SETTINGS_FILE", ex.getMessage())); }
    // Placed after the catch so the style sheet reflects whatever was read even when reading
    // stopped early.
    applyFontSettings();
  }

  /**
   * Picks the largest size whose DPI and screen-width thresholds are both exceeded, testing from
   * largest down. E.g. 192 DPI on a 3840-pixel-wide screen fails the 5000 and 4000 width tests and
   * lands on MED_LARGE (res > 135, width > 3000); 144 DPI at 2560 wide gives MEDIUM. The inputs
   * and the result are logged.
   */
  private static void detectDefaultFontIconSize()
  {
    int res = Toolkit.getDefaultToolkit().getScreenResolution();
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    if (res > 175 && dim.width > 5000)
      fontIconSize = Enums$FontIconSize.EXTRA_LARGE;
    else if (res > 155 && dim.width > 4000)
      fontIconSize = Enums$FontIconSize.LARGE;
    else if (res > 135 && dim.width > 3000)
      fontIconSize = Enums$FontIconSize.MED_LARGE;
    else if (res > 115 && dim.width > 2000)
      fontIconSize = Enums$FontIconSize.MEDIUM;
    else
      fontIconSize = Enums$FontIconSize.DEFAULT;
    CommonUtil.log.info(Messages.format("LOG_SET_DEFAULT_FONT_ICON", res, dim.width, dim.height, fontIconSize));
  }

  /**
   * Reads the XML form of the licence data. Theme registration and selection come first; unlike
   * the JSON reader, modules are appended without clearing the list, the locale default is set to
   * Locale.ROOT in every case, and the auto-login and notification entries are not read.
   */
  private static void parseSettingsXml(String settings) throws ParseException
  {
    Element root = DomXmlUtil.parseElement(settings);
    StringResolver.setDefaultLocale(Locale.ROOT);

    Element el = DomXmlUtil.findChildElement("bar_themes", root);
    if (el != null)
    {
      List<Element> themes = DomXmlUtil.getChildElementsByName("bar_theme", el);
      for (Element e : themes)
      {
        CustomBarTheme theme = new CustomBarTheme();
        theme.readXML(e);
        BarTheme.register(theme);
      }
    }

    el = DomXmlUtil.findChildElement("chart_themes", root);
    if (el != null)
    {
      List<Element> themes = DomXmlUtil.getChildElementsByName("chart_theme", el);
      for (Element e : themes)
      {
        CustomChartTheme theme = new CustomChartTheme();
        theme.readXML(e);
        ChartTheme.register(theme);
      }
    }

    // A chart theme named in the element is used only if it is registered; otherwise null is
    // passed to applyThemes, and the same holds for the bar theme below.
    ChartTheme theme1 = null;
    el = DomXmlUtil.findChildElement("chart_theme", root);
    if (el != null)
    {
      String t = CommonUtil.unescape(DomXmlUtil.getNodeText(el)).trim();
      if (!CommonUtil.isEmpty(t) && ChartTheme.getTheme(t) != null)
        theme1 = ChartTheme.getTheme(t);
    }

    BarTheme theme2 = null;
    el = DomXmlUtil.findChildElement("bar_theme", root);
    if (el != null)
    {
      String t = CommonUtil.unescape(DomXmlUtil.getNodeText(el)).trim();
      if (!CommonUtil.isEmpty(t) && BarTheme.getTheme(t) != null)
        theme2 = BarTheme.getTheme(t);
    }

    BarAggregator.applyThemes(theme1, theme2);

    // If this yields null or empty, getMachineId makes a new id on its next call.
    machineId = DomXmlUtil.getStringValue("mid", root);
    editionCode = DomXmlUtil.getIntValueOrZero("ec", root);

    {
      // The local variable shadows the static field, which is why the assignment names
      // AppSettings.edition; an invalid name is logged and the field keeps its value.
      String edition = DomXmlUtil.getStringValue("ed", root);
      if (!CommonUtil.isEmpty(edition))
      {
        try { if (CommonUtil.equalsObj(edition, "TRADE")) edition = "ORDER_FLOW"; else if (CommonUtil.equalsObj(edition, "ITG_TRADE")) edition = "ITG_ORDER_FLOW"; AppSettings.edition = Enums$Edition.valueOf(edition); } catch (Exception e) { CommonUtil.log.warning(Messages.format("INVALID_EDITION", edition)); }
      }
    }

    el = DomXmlUtil.findChildElement("modules", root);
    if (el != null)
    {
      // Names are split on '|' and appended to the list without clearing it first, so modules
      // already held stay.
      List<String> list = CommonUtil.split(DomXmlUtil.getNodeText(el), '|');
      if (!CommonUtil.isEmpty(list))
      {
        for (String name : list)
        {
          try
          {
            if (CommonUtil.equalsObj(name, "OFA_TRADE")) name = "OFA_ALGOX";
            Enums$Module m = Enums$Module.valueOf(name);
            modules.add(m);
          }
          catch (Exception e) { CommonUtil.log.warning(Messages.format("INVALID_MODULE", name)); }
        }
      }
    }

    // A namespace element is kept only when both its name and enabled attributes are non-empty;
    // others are skipped without a log entry.
    namespaces.clear();
    el = DomXmlUtil.findChildElement("namespaces", root);
    if (el != null)
    {
      List<Element> nsEls = DomXmlUtil.getChildElementsByName("namespace", el);
      for (Element e : nsEls)
      {
        if (e == null) continue;
        String name = e.getAttribute("name");
        String s = e.getAttribute("enabled");
        if (!CommonUtil.isEmpty(name) && !CommonUtil.isEmpty(s))
        {
          StudyNamespace ns = new StudyNamespace(name, CommonUtil.toBoolean(s));
          namespaces.add(ns);
        }
      }
    }
    updateInterval = DomXmlUtil.getIntValueOrZero("updateInterval", root);
    trialExpires = DomXmlUtil.getLongValueWithCommas("trialExpires", root);
    leaseExpires = DomXmlUtil.getLongValueWithCommas("leaseExpires", root);
    supportExpires = DomXmlUtil.getLongValueWithCommas("supportExpires", root);
    email = DomXmlUtil.getValueOrAttribute("email", root);
    updatesInfo = DomXmlUtil.getValueOrAttribute("updates", root);
    fullName = DomXmlUtil.getValueOrAttribute("name", root);
    cypher = DomXmlUtil.getValueOrAttribute("cypher", root);
    id = DomXmlUtil.getValueOrAttribute("id", root);
    signature = DomXmlUtil.getValueOrAttribute("signature", root);
    profileId = DomXmlUtil.getLongValueWithCommas("profileId", root);
    licenseType = DomXmlUtil.getValueOrAttribute("licenseType", root);
    // parseDate's ParseException is not caught here; it leaves the method, so trialExpired, the
    // location fields and the rates below stay as they were, and loadSettings logs the error.
    lastUpdate = CommonUtil.parseDate(DomXmlUtil.getStringValue("lastUpdate", root), "yyyy-MM-dd");
    // trialExpired changes only when a value is present.
    String s = DomXmlUtil.getValueOrAttribute("trialExpired", root);
    if (!CommonUtil.isEmpty(s))
      trialExpired = CommonUtil.toBoolean(s);
    city = DomXmlUtil.getValueOrAttribute("city", root);
    regionCode = DomXmlUtil.getValueOrAttribute("regionCode", root);
    region = DomXmlUtil.getValueOrAttribute("region", root);
    countryCode = DomXmlUtil.getValueOrAttribute("countryCode", root);
    country = DomXmlUtil.getValueOrAttribute("country", root);
    s = DomXmlUtil.getValueOrAttribute("rates", root);
    if (!CommonUtil.isEmpty(s))
      InterestRates.readRates(s);
  }

  /**
   * Text without "<settings>" is taken as encrypted and passed to SettingsCipher.decrypt. If
   * decryption fails the error is logged and the raw text is still returned, so text that decrypt
   * rejects reaches the parsers unchanged; a read failure returns null instead.
   */
  private static String readSettingsFile(File settingsFile)
  {
    String settings = null;
    try
    {
      settings = CommonUtil.readFile(settingsFile);
      if (settings.indexOf("<settings>") < 0)
      {
        try { settings = SettingsCipher.decrypt(settings); } catch (Throwable ex) { CommonUtil.log.warning(Messages.format("E_READ_SETTINGS_CONTENTS", ex.getMessage())); }
      }
      return settings;
    }
    catch (Throwable ex) { CommonUtil.log.warning(Messages.format("E_READ_SETTINGS_CONTENTS", ex.getMessage())); }
    return null;
  }

  /**
   * Writes the window, theme, font and SDK-folder settings, not the licence data, to the given
   * file. Theme ids are included only when not default, and each chart font is passed with its
   * AppFonts default, the same default its setter compares with. Exceptions from building or
   * writing reach the caller.
   */
  public static void writeSettingsFile(File settingsFile)
  {
    Callback2 cb = new EmptyListener();
    List list = CommonUtil.newList();

    //add chart theme
    if (!ChartTheme.isDefaultTheme())
      list.add(cb.putEntry("chartTheme", ChartTheme.getTheme().getID()));

    //add bar theme
    if (!BarTheme.isDefaultTheme())
      list.add(cb.putEntry("barTheme", BarTheme.getTheme().getId()));

    //add custom themes, window options, fonts and the sdk extension folder
    CommonUtil.addAll(list, cb.put("chartThemes", ChartTheme.getCustomThemes()), cb.put("barThemes", BarTheme.getCustomThemes()),
            cb.put("nativeWindows", nativeWindows, false), cb.put("maxLogFiles", maxLogFiles, 20), cb.put("windowTheme", windowTheme),
            cb.put("fontSize", fontIconSize),
            cb.put("watchListCellFont", watchListCellFont), cb.put("quoteBoardFont", quoteBoardFont), cb.put("groupFont", groupFont),
            cb.put("newsTableFont", newsTableFont), cb.put("domFont", domFont), cb.put("tsFont", obnoViaFont),
            cb.put("verticalAxisFont", verticalAxisFont, AppFonts.toolFont13()), cb.put("indicatorFont", indicatorFont, AppFonts.toolFont13()),
            cb.put("ratioLabelFont", ratioLabelFont, AppFonts.hintFont12()), cb.put("commentFont", commentFont, AppFonts.statusFont12()),
            cb.put("infoLabelFont", infoLabelFont, AppFonts.captionFont12()), cb.put("timeAxisFont", timeAxisFont, AppFonts.tableFont13()),
            cb.put("birdsEyeFont", birdsEyeFont, AppFonts.listFont13()), cb.put("chartTitleFont", chartTitleFont, AppFonts.titleFont13()),
            cb.put("chartLabelFont", chartLabelFont, AppFonts.titleFont12()), cb.put("studyLabelFont", studyLabelFont, AppFonts.sectionFont12()),
            cb.put("legendFont", legendFont, AppFonts.detailFont11()), cb.put("histLabelFont", histLabelFont, AppFonts.headerFont13()),
            cb.put("histInfoFont", histInfoFont, AppFonts.plainFont11()), cb.put("histArrowFont", histArrowFont, AppFonts.smallBoldFont11()),
            cb.put("orderLabelFont", orderLabelFont, AppFonts.emphasisFont12Half()), cb.put("orderBtnFont", orderBtnFont, AppFonts.microFont11()),
            cb.put("alertLabelFont", alertLabelFont, AppFonts.strongFont13()),
            cb.put("sdkExtDir", sdkExtDir)
    );
    // cb.build turns the collected entries into the file text, written in one call.
    CommonUtil.writeFile(settingsFile, cb.build(list));
  }

  /**
   * Runs two independent steps, settings.json first and then the licence text; a failure in the
   * first is logged and does not stop the second.
   */
  public static void saveSettings()
  {
    try
    {
      File file = new File(Workspace.getWorkingDir(), "settings.json");
      writeSettingsFile(file);
    }
    catch (Exception ex) { CommonUtil.log.severe(Messages.format("E_WRITE_SETTINGS1", ex.getMessage())); }
    
    try
    {
      EmptyCallback cb = new EmptyCallback();
      // Keys here must match those readSettingsJson reads (e.g. "mid", "ec", "uint", "lupdt"),
      // since the same text is read back by it.
      List list = CommonUtil.newList(cb.put("locale", locale),
         cb.putString("mid", machineId),
         cb.put("ec", editionCode),
         cb.put("ed", edition),
         cb.put("texp", trialExpires),
         cb.put("exp", trialExpired, false),
         cb.put("lexp", leaseExpires),
         cb.put("sexp", supportExpires),
         cb.putString("email", email),
         cb.putString("updates", updatesInfo),
         cb.putString("name", fullName),
         cb.putString("cypher", cypher),
         cb.putString("signature", signature),
         cb.putText("rates", InterestRates.toJson()),
         cb.put("pid", profileId),
         cb.putString("id", id),
         cb.putString("lt", licenseType),
         cb.put("uint", updateInterval),
         cb.putString("lupdt", CommonUtil.formatDate(lastUpdate, "yyyy-MM-dd")),
         cb.putString("city", city),
         cb.putString("regionCode", regionCode),
         cb.putString("region", region),
         cb.putString("countryCode", countryCode),
         cb.putString("country", country),
         cb.put("autoLogin", autoLogin, false));

      // Modules are joined with '|' in list order, e.g. [A, B] becomes "A|B", the form both
      // readers split; an empty list writes no entry at all.
      if (!CommonUtil.isEmpty(modules))
      {
        String s = "";
        for (Enums$Module m : (List<Enums$Module>) modules)
        {
          if (!CommonUtil.isEmpty(s)) s += "|";
          s += m.name();
        }
        list.add(cb.putString("modules", s));
      }

      // Each namespace becomes an object with "name" and "enabled", matching readSettingsJson;
      // none are written when the list is empty.
      if (!CommonUtil.isEmpty(namespaces))
      {
        List l = CommonUtil.newList();
        for (StudyNamespace ns : (List<StudyNamespace>) namespaces)
        {
          l.add(cb.makeObject(cb.putString("name", ns.getName()),
            cb.put("enabled", ns.isEnabled())));
        }
        list.add(cb.put("namespaces", l));
      }

      //CQG settings
      list.add(cb.putText("cqg", cb.makeObject(cb.put("enabled", cqgEnabled),
        cb.putText("trialTitle", cqgTrialTitle),
        cb.putText("trialMsg", cqgTrialMsg),
        cb.putText("connectTitle", cqgConnectTitle),
        cb.putText("connectMsg", cqgConnectMsg),
        cb.putText("warningTitle", cqgWarningTitle),
        cb.putText("warningMsg", cqgWarningMsg))));

      // If encryption fails the error is logged and the unencrypted text is written to every
      // location.
      String s = cb.serialize(list);
      try { s = SettingsCipher.encrypt(s); } catch (Throwable ex) { CommonUtil.log.severe(Messages.format("E_ENCRYPT_SETTINGS", ex.getMessage())); }

      // The same text goes to five locations in turn, each of which loadSettings reads; the SDK
      // file is deleted now and rewritten later.
      File file = getWorkspaceSettingsFile();
      CommonUtil.writeTextFile(file, s);
      file = getTempSettingsFile();
      CommonUtil.writeTextFile(file, s);
      file = getTempSettingsBackupFile();
      CommonUtil.writeTextFile(file, s);
      file = getDesktopSettingsFile();
      CommonUtil.writeTextFile(file, s);
      file = getParentSettingsFile();
      CommonUtil.writeTextFile(file, s);
      file = getSdkSettingsFile();
      // Between this delete and the scheduled write the SDK file is absent, so a load in that
      // window takes its text from the other files.
      if (file.exists()) file.delete();

      // the sdk settings file is rewritten after a random delay of 2 to 5 minutes
      if (saveTask != null) saveTask.cancel(true);
      // The file and text are captured as finals for the lambda; a newer save cancels any pending
      // task before scheduling its own, so only the latest text is written.
      final File f = file;
      final String fs = s;
      // An absolute time is computed: now plus randomInt(2, 5) minutes, e.g. 3 gives 180000 ms
      // from now.
      long time = System.currentTimeMillis() + CommonUtil.randomInt(2, 5) * 60 * 1000;
      // The task clears saveTask after writing, so the next save finds nothing to cancel.
      saveTask = Globals.scheduleTask(() -> { CommonUtil.writeTextFile(f, fs); saveTask = null; }, time);
    }
    catch (Throwable ex) { CommonUtil.log.severe(Messages.format("E_WRITE_SETTINGS", ex.getMessage())); }
  }

  /**
   * Each of the six licence file getters takes its name from BarAggregator.decode and builds a new
   * File on every call.
   */
  private static File getWorkspaceSettingsFile()
  {
    return new File(Workspace.getWorkingDir(), BarAggregator.decode("-ege"));
  }

  /**
   * Returns null when no temp folder could be found; loadSettings then skips this source.
   */
  private static File getTempSettingsFile()
  {
    if (getSettingsTempDir() == null) return null;
    return new File(getSettingsTempDir(), BarAggregator.decode("-a468a90768]2efd"));
  }

  private static File getTempSettingsBackupFile()
  {
    if (getSettingsTempDir() == null) return null;
    return new File(getSettingsTempDir(), BarAggregator.decode("-fc]eri\\lx47<60/^0ddk"));
  }

  /**
   * Finds the system temp folder by creating and deleting a temp file and taking its parent, then
   * caches it; if creation fails the stack trace is printed, nothing is cached and the next call
   * tries again.
   */
  private static File getSettingsTempDir()
  {
    if (settingsTempDir != null) return settingsTempDir;
    try
    {
      File tempFile = File.createTempFile("temp-file-name", ".tmp");
      if (tempFile != null)
      {
        settingsTempDir = tempFile.getParentFile();
        tempFile.delete();
      }
    }
    catch (Exception e) { e.printStackTrace(); }
    return settingsTempDir;
  }

  private static File getDesktopSettingsFile()
  {
    // FileSystemView's default directory, the same folder getLastDirectory falls back to.
    File file = FileSystemView.getFileSystemView().getDefaultDirectory();
    return new File(file, BarAggregator.decode("-wtpccpm^pdp2faq"));
  }

  private static File getParentSettingsFile()
  {
    // Placed in the parent of the working folder.
    File file = Workspace.getWorkingDir().getParentFile();
    return new File(file, BarAggregator.decode("-uu_voolmalqx0ccf"));
  }
  
  private static File getSdkSettingsFile()
  {
    // Placed in the application data folder, beside the default SDK extension folder.
    return new File(CommonUtil.getAppDataDir(), BarAggregator.decode("-tfaipt\\gktr2zmi"));
  }

  /**
   * These four getters return cypher unchanged.
   */
  public static String getCypherAliasF(){return cypher;}
  public static String getCypherAliasG(){return cypher;}
  public static String getCypherAliasH(){return cypher;}
  public static String getCypherAliasI(){return cypher;}
  /**
   * Every getIdAlias getter from here down returns id unchanged.
   */
  public static String getIdAliasJ(){return id;}
  public static String getIdAliasK(){return id;}
  public static String getIdAliasL(){return id;}
  public static String getIdAliasM(){return id;}
  public static String getIdAliasN(){return id;}
  public static String getIdAliasO(){return id;}
  public static String getIdAliasP(){return id;}
  public static String getIdAliasQ(){return id;}
  public static String getIdAliasR(){return id;}
  public static String getIdAliasS(){return id;}
  public static String getIdAliasT(){return id;}
  public static String getIdAliasU(){return id;}
  public static String getIdAliasV(){return id;}
  public static String getIdAliasW(){return id;}
  public static String getIdAliasX(){return id;}
  public static String getIdAliasY(){return id;}
  public static String getIdAliasZ(){return id;}
  public static String getIdAliasaa(){return id;}
  public static String getIdAliasab(){return id;}
  public static String getIdAliasac(){return id;}
  public static String getIdAliasad(){return id;}
  public static String getIdAliasae(){return id;}
  public static String getIdAliasaf(){return id;}
  public static String getIdAliasag(){return id;}
  public static String getIdAliasah(){return id;}
  public static String getIdAliasai(){return id;}
  public static String getIdAliasaj(){return id;}
  public static String getIdAliasak(){return id;}
  public static String getIdAliasal(){return id;}
  public static String getIdAliasam(){return id;}
  public static String getIdAliasan(){return id;}
  public static String getIdAliasao(){return id;}
  public static String getIdAliasap(){return id;}
  public static String getIdAliasaq(){return id;}
  public static String getIdAliasar(){return id;}
  public static String getIdAliasas(){return id;}
  public static String getIdAliasat(){return id;}
  public static String getIdAliasau(){return id;}
  public static String getIdAliasav(){return id;}
  public static String getIdAliasaw(){return id;}
  public static String getIdAliasax(){return id;}
  public static String getIdAliasay(){return id;}
  public static String getIdAliasaz(){return id;}
  public static String getIdAliasaA(){return id;}
  public static String getIdAliasaB(){return id;}
  public static String getIdAliasaC(){return id;}
  public static String getIdAliasaD(){return id;}
  public static String getIdAliasaE(){return id;}
  public static String getIdAliasaF(){return id;}
  public static String getIdAliasaG(){return id;}
  public static String getIdAliasaH(){return id;}
  public static String getIdAliasaI(){return id;}
  public static String getIdAliasaJ(){return id;}
  public static String getIdAliasaK(){return id;}
  public static String getIdAliasaL(){return id;}
  public static String getIdAliasaM(){return id;}
  public static String getIdAliasaN(){return id;}
  public static String getIdAliasaO(){return id;}
  public static String getIdAliasaP(){return id;}
  public static String getIdAliasaQ(){return id;}
  public static String getIdAliasaR(){return id;}
  public static String getIdAliasaS(){return id;}
  public static String getIdAliasaT(){return id;}
  public static String getIdAliasaU(){return id;}
  public static String getIdAliasaV(){return id;}
  public static String getIdAliasaW(){return id;}
  public static String getIdAliasaX(){return id;}
  public static String getIdAliasaY(){return id;}
  public static String getIdAliasaZ(){return id;}
  public static String getIdAliasba(){return id;}
  public static String getIdAliasbb(){return id;}
  public static String getIdAliasbc(){return id;}
  public static String getIdAliasbd(){return id;}
  public static String getIdAliasbe(){return id;}
  public static String getIdAliasbf(){return id;}
  public static String getIdAliasbg(){return id;}
  public static String getIdAliasbh(){return id;}
  public static String getIdAliasbi(){return id;}
  public static String getIdAliasbj(){return id;}
  public static String getIdAliasbk(){return id;}
  public static String getIdAliasbl(){return id;}
  public static String getIdAliasbm(){return id;}
  public static String getIdAliasbn(){return id;}
  public static String getIdAliasbo(){return id;}
  public static String getIdAliasbp(){return id;}
  public static String getIdAliasbq(){return id;}
  public static String getIdAliasbr(){return id;}
  public static String getIdAliasbs(){return id;}
  public static String getIdAliasbt(){return id;}
  public static String getIdAliasbu(){return id;}
  public static String getIdAliasbv(){return id;}
  public static String getIdAliasbw(){return id;}
  public static String getIdAliasbx(){return id;}
  public static String getIdAliasby(){return id;}
  public static String getIdAliasbz(){return id;}
  public static String getIdAliasbA(){return id;}
  public static String getIdAliasbB(){return id;}
  public static String getIdAliasbC(){return id;}
  public static String getIdAliasbD(){return id;}

  // Placeholder key material
  public static byte[] getKeyBytes() { return new byte[]{(byte) (getKeyByte0()+22),
    (byte) (getKeyByte1()-13),
    (byte) (getKeyByte2()+5),
    (byte) (getKeyByte3()+3),
    (byte) (getKeyByte4()-8),
    (byte) (getKeyByte5()+2),
    (byte) (getKeyByte6()),
    (byte) (getKeyByte7()-9),
    (byte) (getKeyByte8()-10),
    (byte) (getKeyByte9()+13),
    (byte) (getKeyByte10()-4),
    (byte) (getKeyByte11()-3),
    (byte) (getKeyByte12()+3),
    (byte) (getKeyByte13()-7),
    (byte) (getKeyByte14()+4),
    (byte) (getKeyByte15()+8)};
  }

  /**
   * Each of these sixteen getters supplies one slot of getKeyBytes, which adds a fixed per-slot
   * offset and narrows the sum to a byte; changing any of them changes that slot.
   */
  private static byte getKeyByte0() { return 0; }
  private static byte getKeyByte1() { return 0;}
  private static byte getKeyByte2() { return 0; }
  private static byte getKeyByte3() { return 0;}
  private static byte getKeyByte4() { return 0; }
  private static byte getKeyByte5() { return 0;}
  private static byte getKeyByte6() { return 0; }
  private static byte getKeyByte7() { return 0;}
  private static byte getKeyByte8() { return 0; }
  private static byte getKeyByte9() { return 0;}
  private static byte getKeyByte10() { return 0; }
  private static byte getKeyByte11() { return 0;}
  private static byte getKeyByte12() { return 0; }
  private static byte getKeyByte13() { return 0;}
  private static byte getKeyByte14() { return 0;}
  private static byte getKeyByte15() { return 0;}

  private static boolean nativeWindows = false;

  private static String machineId = null;
  private static int editionCode = 0;
  /**
   * Starts at NONE rather than null.
   */
  private static Enums$Edition edition = Enums$Edition.NONE;
  private static long trialExpires = 0;
  private static boolean trialExpired = false;
  private static long leaseExpires = 0;
  private static long supportExpires = 0;
  /**
   * -1 until licence data supplies a profile id.
   */
  private static long profileId = -1;
  private static String email = null;
  private static String fullName = null;
  private static String licenseType = "TRIAL";
  /**
   * Raw mutable lists shared through getModules and getNamespaces; the readers clear and refill
   * these same objects.
   */
  private static List modules = new ArrayList();
  private static List namespaces = new ArrayList();
  private static int updateInterval = 7;
  private static Date lastUpdate = null;
  private static boolean settingsRead = false;

  /**
   * Holds the pending delayed write of the SDK file, or null when none is pending.
   */
  private static ScheduledFuture saveTask = null;

  private static String cypher = null;
  private static String id = null;
  private static String signature = null;

  private static Locale locale = null;
  private static Locale displayLocale = null;
  /**
   * true until setDisplayLocale decides otherwise.
   */
  private static boolean englishLocale = true;

  private static String city = null;
  private static String regionCode = null;
  private static String region = null;
  private static String countryCode = null;
  private static String country = null;

  private static String updatesInfo = null;

  /**
   * null means no size chosen yet; loadSettingsFile detects one from the screen in that case.
   */
  private static Enums$FontIconSize fontIconSize = null;
  private static Enums$WindowTheme windowTheme = Enums$WindowTheme.DARK;
  private static Font watchListCellFont = null;
  /**
   * The three cached styles are derived from their fonts and set back to null by the matching
   * setters.
   */
  private static FontStyle watchListCellStyle = null;
  private static TextStyle groupTextStyle = null;
  private static TextStyle alertLabelTextStyle = null;
  private static Font quoteBoardFont = null;
  private static Font groupFont = null;
  private static Font newsTableFont = null;
  private static Font domFont = null;
  private static Font obnoViaFont = null;

  /**
   * For each chart font below, null means the AppFonts default its getter returns.
   */
  private static Font verticalAxisFont = null;
  private static Font indicatorFont = null;
  private static Font ratioLabelFont = null;
  private static Font commentFont = null;
  private static Font infoLabelFont = null;
  private static Font timeAxisFont = null;
  private static Font birdsEyeFont = null;
  private static Font chartTitleFont = null;
  private static Font chartLabelFont = null;
  private static Font studyLabelFont = null;
  private static Font legendFont = null;
  private static Font histLabelFont = null;
  private static Font histInfoFont = null;
  private static Font histArrowFont = null;
  private static Font orderLabelFont = null;
  private static Font orderBtnFont = null;
  private static Font alertLabelFont = null;

  /**
   * null means the default extension folder is used.
   */
  private static File sdkExtDir = null;
  private static boolean tradeMenuEnabled = false;
  private static boolean alertsEnabled = false;
  private static boolean orderEntryEnabled = false;
  private static boolean accountMenuEnabled = false;

  /**
   * Starts true, before any licence data says otherwise.
   */
  private static boolean cqgEnabled = true;
  private static String cqgTrialTitle;
  private static String cqgTrialMsg;
  private static String cqgWarningTitle;
  private static String cqgWarningMsg;
  private static String cqgConnectTitle;
  private static String cqgConnectMsg;

  private static boolean testMode = false;
  private static boolean partnerBrand = false;

  private static boolean autoLogin = false;

  /**
   * Cached temp folder found by getSettingsTempDir.
   */
  private static File settingsTempDir = null;

  private static int maxLogFiles = 20;

  /**
   * Set once by markLoaded; gates applyFontSettings.
   */
  private static boolean loaded = false;

  private static String settingsOverride = null;

  // ---- application preferences ----

  /** The Elliott wave settings, which are also the application's general study settings. */
  public static com.melsanex.platform.databean.EWSettings getSettings() {
    // Created on the first call and reused after; the other settings objects below follow the same
    // lazy pattern, and saveSettings writes none of them.
    if (ewSettings == null) ewSettings = new com.melsanex.platform.databean.EWSettings();
    return ewSettings;
  }

  public static com.melsanex.platform.databean.EWSettings getEWSettings() { return getSettings(); }

  public static com.melsanex.platform.databean.ChartSettings getChartSettings() {
    if (chartSettings == null) chartSettings = new com.melsanex.platform.databean.ChartSettings();
    return chartSettings;
  }

  /** The platform's own flags and values, read by name. */
  public static com.melsanex.platform.databean.Settings getPreferences() {
    // preferences and defaults are two separate Settings objects, each made on first use.
    if (preferences == null) preferences = new com.melsanex.platform.databean.Settings();
    return preferences;
  }

  /** The defaults new windows take, read by name. */
  public static com.melsanex.platform.databean.Settings getDefaults() {
    if (defaults == null) defaults = new com.melsanex.platform.databean.Settings();
    return defaults;
  }

  /** Makes the time and sales settings' values the defaults new windows take (see getDefaults). */
  public static void saveDefaults(obnovia.ObnoViaSettings settings) {
    // A null argument is ignored. Each entry of settings.toJson() is copied into the defaults,
    // overwriting keys of the same name and leaving the others, and listeners then hear of a
    // general change.
    if (settings == null) return;
    for (java.util.Map.Entry<String, Object> e : settings.toJson().entrySet()) getDefaults().set(e.getKey(), e.getValue());
    fireConfigChanged(null);
  }

  public static com.melsanex.platform.databean.HistDataSettings getHistDataSettings() {
    if (histDataSettings == null) histDataSettings = new com.melsanex.platform.databean.HistDataSettings();
    return histDataSettings;
  }

  public static com.melsanex.platform.databean.GeneralSettings getGeneralSettings() {
    if (generalSettings == null) generalSettings = new com.melsanex.platform.databean.GeneralSettings();
    return generalSettings;
  }

  public static com.melsanex.platform.databean.HarmonicSettings getHarmonicSettings() {
    if (harmonicSettings == null) harmonicSettings = new com.melsanex.platform.databean.HarmonicSettings();
    return harmonicSettings;
  }

  public static com.melsanex.platform.databean.AlertSettings getAlertSettings() {
    if (alertSettings == null) alertSettings = new com.melsanex.platform.databean.AlertSettings();
    return alertSettings;
  }

  public static com.melsanex.platform.databean.ReplaySettings getDefaultReplaySettings() {
    if (replaySettings == null) replaySettings = new com.melsanex.platform.databean.ReplaySettings();
    return replaySettings;
  }

  /** The zone times are shown in: the system's zone unless another was chosen. */
  public static java.util.TimeZone getDefaultTimeZone() {
    // With no zone chosen the system default is read on every call, so it follows changes made
    // through TimeZone.setDefault.
    return defaultTimeZone == null ? java.util.TimeZone.getDefault() : defaultTimeZone;
  }

  /**
   * Passing null returns to the system zone; listeners are told of a general change.
   */
  public static void setDefaultTimeZone(java.util.TimeZone tz) { defaultTimeZone = tz; fireConfigChanged(null); }

  public static java.util.TimeZone getTimeZone() { return getDefaultTimeZone(); }

  /** The bar sizes offered in the bar size lists: at first the standard ones, then as kept with the preferences (PreferencesStore). */
  public static List getBarSizes() { return barSizes; }

  /**
   * The bar sizes offered for an instrument (an instrument narrows none) or, given a list of bar
   * sizes, those; the application's when the list is empty.
   */
  public static List<com.melsanex.platform.sdk.common.BarSize> getBarSizes(Object instrumentOrDefaults) {
    // Only a non-empty List argument is returned as is; an instrument, null or an empty list gives
    // the application's list, e.g. getBarSizes(Collections.emptyList()) returns the same object as
    // getBarSizes().
    if (instrumentOrDefaults instanceof List && !((List)instrumentOrDefaults).isEmpty()) return (List)instrumentOrDefaults;
    return barSizes;
  }

  /** The bar sizes offered for the instrument in the bar size lists. */
  public static List<com.melsanex.platform.sdk.common.BarSize> barSizesFor(com.melsanex.platform.databean.MWInstrument instrument) {
    // Passes the instrument to getBarSizes(Object), which returns the application's list unless
    // handed a non-empty List.
    return getBarSizes(instrument);
  }

  /**
   * The contents are replaced in place, so anyone holding the list from getBarSizes sees the new
   * sizes; a null argument fails in the ArrayList constructor before anything is cleared.
   */
  public static void setBarSizes(List sizes) {
    sizes = new ArrayList(sizes); // it may be this list (a bar size tab removes one from it)
    barSizes.clear();
    barSizes.addAll(sizes);
    fireConfigChanged(null);
  }

  public static List getCustomTools() { return customTools; }

  /**
   * Replaces the contents in place and tells listeners of a general change; setToolGroups below
   * works the same way.
   */
  public static void setCustomTools(List tools) {
    customTools.clear();
    customTools.addAll(tools);
    fireConfigChanged(null);
  }

  public static List getToolGroups() { return toolGroups; }

  public static void setToolGroups(List groups) {
    toolGroups.clear();
    toolGroups.addAll(groups);
    fireConfigChanged(null);
  }

  /** The address alerts are e-mailed to when an alert names none: the licensee's. */
  public static String getDefaultEmail() { return defaultEmail != null ? defaultEmail : email; }

  /**
   * Setting null returns getDefaultEmail to the licensee's address from the licence data.
   */
  public static void setDefaultEmail(String s) { defaultEmail = s; }

  public static com.melsanex.platform.common.Enums$LinkType getDefaultLinkType() { return defaultLinkType; }

  public static void setDefaultLinkType(com.melsanex.platform.common.Enums$LinkType type) { defaultLinkType = type; }

  /** The link type chosen for each kind of window. */
  public static java.util.Map getLinkTypes() { return linkTypes; }

  /** The partner brand is the EdgeProx edition of the product. */
  public static boolean isEdgeProx() { return isPartnerBrand(); }

  /**
   * Unlike the setters below it, this one does not notify config listeners.
   */
  public static boolean isTickerTapeEnabled() { return tickerTapeEnabled; }
  public static void setTickerTapeEnabled(boolean v) { tickerTapeEnabled = v; }

  public static boolean isNewsEnabled() { return newsEnabled; }
  /**
   * Each of these display setters tells listeners of a general change straight away.
   */
  public static void setNewsEnabled(boolean v) { newsEnabled = v; fireConfigChanged(null); }

  public static boolean isShowTradeIndicators() { return showTradeIndicators; }
  public static void setShowTradeIndicators(boolean v) { showTradeIndicators = v; fireConfigChanged(null); }

  public static boolean isShowTradeLines() { return showTradeLines; }
  public static void setShowTradeLines(boolean v) { showTradeLines = v; fireConfigChanged(null); }

  public static boolean isShowTradeLabels() { return showTradeLabels; }
  public static void setShowTradeLabels(boolean v) { showTradeLabels = v; fireConfigChanged(null); }

  public static boolean isShowTradeHoverInfo() { return showTradeHoverInfo; }
  public static void setShowTradeHoverInfo(boolean v) { showTradeHoverInfo = v; fireConfigChanged(null); }

  public static String getActiveChartTemplateName() { return activeChartTemplateName; }
  public static void setActiveChartTemplateName(String name) { activeChartTemplateName = name; }
  /**
   * True for any non-empty name; null and "" both count as no template.
   */
  public static boolean hasActiveChartTemplate() { return !CommonUtil.isEmpty(activeChartTemplateName); }

  /** The folder the last file was chosen in; the user's documents folder at first. */
  public static File getLastDirectory() {
    // A stored folder is used only while it still exists as a directory; otherwise the
    // FileSystemView default is fetched afresh.
    return lastDirectory != null && lastDirectory.isDirectory() ? lastDirectory : FileSystemView.getFileSystemView().getDefaultDirectory();
  }

  public static void setLastDirectory(File dir) { lastDirectory = dir; }

  /** Milliseconds the mouse rests on a chart before its hover popup shows. */
  public static int getHoverPopupDelay() { return hoverPopupDelay; }
  public static void setHoverPopupDelay(int ms) { hoverPopupDelay = ms; }

  /**
   * Both methods read the same field, so the default and the current state cannot differ; the same
   * holds for the auto-scale pair below.
   */
  public static boolean isCrossHairEnabled() { return crossHairEnabled; }
  public static boolean isCrossHairDefault() { return crossHairEnabled; }
  public static void setCrossHairEnabled(boolean v) { crossHairEnabled = v; }

  public static boolean isAutoScale() { return autoScale; }
  public static boolean isAutoScaleDefault() { return autoScale; }
  public static void setAutoScale(boolean v) { autoScale = v; }

  public static boolean isSmoothScaling() { return smoothScaling; }
  public static boolean isVolumeDisabled() { return volumeDisabled; }
  public static boolean isChartTemplatesEnabled() { return chartTemplatesEnabled; }

  /** Bars a chart loads at least. */
  public static int getMinBars() { return minBars; }
  public static int getDefaultBarWidth() { return defaultBarWidth; }
  public static int getDefaultBarSpacing() { return defaultBarSpacing; }
  public static int getStudyHeight() { return studyHeight; }
  public static int getMinStudyHeight() { return minStudyHeight; }
  public static int getMinGraphHeight() { return minGraphHeight; }
  public static int getMinDockHeight() { return minDockHeight; }
  public static int getDefaultTopPadding() { return defaultTopPadding; }
  public static int getDefaultBottomPadding() { return defaultBottomPadding; }
  public static double getFixedScale() { return fixedScale; }
  public static double getFixedScaleBase() { return fixedScaleBase; }

  /** The host of the chart web application; a setting (app.host) points it at another host. */
  public static String getAppHost() { return System.getProperty("app.host", "localhost"); }

  // ---- settings listeners ----

  private static final List<com.melsanex.platform.common.ConfigListener> configListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /**
   * Null and duplicate listeners are ignored; the copy-on-write list lets listeners add or remove
   * themselves during a notification, since each pass iterates a snapshot.
   */
  public static void addConfigListener(com.melsanex.platform.common.ConfigListener l) { if (l != null && !configListeners.contains(l)) configListeners.add(l); }

  public static void removeConfigListener(com.melsanex.platform.common.ConfigListener l) { configListeners.remove(l); }

  /** Tells the listeners that the settings of the option changed; null for settings in general. */
  public static void fireConfigChanged(com.melsanex.platform.common.Enums$ConfigOption option) {
    // Listeners are called in registration order on the caller's thread; an exception from one
    // stops the rest and reaches the caller, e.g. a setter that fires changes.
    for (com.melsanex.platform.common.ConfigListener l : configListeners) l.updated(option);
  }

  private static com.melsanex.platform.databean.EWSettings ewSettings;
  private static com.melsanex.platform.databean.ChartSettings chartSettings;
  private static com.melsanex.platform.databean.Settings preferences;
  private static com.melsanex.platform.databean.Settings defaults;
  private static com.melsanex.platform.databean.HistDataSettings histDataSettings;
  private static com.melsanex.platform.databean.GeneralSettings generalSettings;
  private static com.melsanex.platform.databean.HarmonicSettings harmonicSettings;
  private static com.melsanex.platform.databean.AlertSettings alertSettings;
  private static com.melsanex.platform.databean.ReplaySettings replaySettings;
  private static java.util.TimeZone defaultTimeZone;
  /**
   * Filled once by the static block just below from the standard minute counts; being final, only
   * its contents change, through setBarSizes. The block must follow this declaration, since static
   * initializers run in text order.
   */
  private static final List barSizes = new ArrayList();
  static { for (int minutes : com.melsanex.platform.service.srvc.ServiceDefinition.STANDARD_BAR_SIZES) barSizes.add(com.melsanex.platform.sdk.common.BarSize.getBarSize(minutes)); }
  private static final List customTools = new ArrayList();
  private static final List toolGroups = new ArrayList();
  private static String defaultEmail;
  private static com.melsanex.platform.common.Enums$LinkType defaultLinkType = com.melsanex.platform.common.Enums$LinkType.INSTRUMENT; // linked charts share the instrument
  private static final java.util.Map linkTypes = new java.util.HashMap();
  private static boolean tickerTapeEnabled = true;
  private static boolean newsEnabled = true;
  private static boolean showTradeIndicators = true;
  private static boolean showTradeLines = true;
  private static boolean showTradeLabels = true;
  private static boolean showTradeHoverInfo = true;
  private static String activeChartTemplateName;
  private static File lastDirectory;
  /**
   * 2000 ms, i.e. two seconds.
   */
  private static int hoverPopupDelay = 2000;
  private static boolean crossHairEnabled = false;
  private static boolean autoScale = true;
  private static boolean smoothScaling = true;
  private static boolean volumeDisabled = false;
  private static boolean chartTemplatesEnabled = true;
  private static int minBars = 50;
  private static int defaultBarWidth = 7;
  private static int defaultBarSpacing = 2;
  private static int studyHeight = 150;
  private static int minStudyHeight = 50;
  private static int minGraphHeight = 50;
  private static int minDockHeight = 100;
  private static int defaultTopPadding = 5;
  private static int defaultBottomPadding = 5;
  private static double fixedScale = 1.0;
  private static double fixedScaleBase = 0.0;

  // ---- preferences set in the preference pages ----

  public static boolean isUseLastPrice() { return pb("useLastPrice", true); }
  /**
   * Each preference getter reads PREFS by key and falls back to its default when the key is
   * missing or holds another type: a String "true" under "greenBuy" still gives false, since pb
   * accepts only a Boolean.
   */
  public static boolean isGreenBuy() { return pb("greenBuy", false); }
  public static boolean isShowQuantity() { return pb("showQuantity", true); }
  /**
   * Preference setters go through pset: they notify listeners of a general change but write
   * nothing to disk.
   */
  public static void setShowQuantity(boolean v) { pset("showQuantity", v); }
  public static boolean isShowPips() { return pb("showPips", false); }
  public static void setShowPips(boolean v) { pset("showPips", v); }
  public static boolean isShowSrcLines() { return pb("showSrcLines", true); }
  public static boolean isShowRangeLines() { return pb("showRangeLines", true); }
  public static boolean isBarUpdatesByDefault() { return pb("barUpdatesByDefault", true); }
  public static boolean isUseAccountPositionByDefault() { return pb("useAccountPositionByDefault", false); }
  public static boolean isLinkingEnabled() { return pb("linkingEnabled", true); }
  public static boolean isBranded() { return pb("branded", false); }
  public static boolean isToolBarEnabled() { return pb("toolBarEnabled", true); }
  /**
   * These toolbar keys spell "ToolBar" and are separate from the "Toolbar" keys further down (e.g.
   * "leftToolBarEnabled" versus "leftToolbarEnabled"); the hasLeftToolBar-style methods read the
   * latter.
   */
  public static boolean isToolBar2Enabled() { return pb("toolBar2Enabled", false); }
  public static boolean isLeftToolBarEnabled() { return pb("leftToolBarEnabled", false); }
  public static boolean isRightToolBarEnabled() { return pb("rightToolBarEnabled", false); }
  public static boolean isBottomToolBarEnabled() { return pb("bottomToolBarEnabled", false); }
  /**
   * A separate key from "linkingEnabled", so both methods can return true at once.
   */
  public static boolean isLinkingDisabled() { return pb("linkingDisabled", false); }
  public static boolean isLive() { return pb("live", true); }
  public static boolean isAutoComplete() { return pb("autoComplete", true); }
  public static void setAutoComplete(boolean v) { pset("autoComplete", v); }
  public static boolean isAllInstruments() { return pb("allInstruments", false); }
  public static void setAllInstruments(boolean v) { pset("allInstruments", v); }
  public static boolean isGoogleExtData() { return pb("googleExtData", false); }
  /**
   * Boxed Boolean setters accept null, which pset turns into removing the key; the getter above
   * then returns its default false.
   */
  public static void setGoogleExtData(Boolean v) { pset("googleExtData", v); }
  public static boolean isIbTickDataEnabled() { return pb("ibTickDataEnabled", false); }
  public static void setIbTickDataEnabled(Boolean v) { pset("ibTickDataEnabled", v); }
  public static boolean isUseForwardContracts() { return pb("useForwardContracts", false); }
  public static void setUseForwardContracts(Boolean v) { pset("useForwardContracts", v); }
  public static boolean isRatioShowSourceLines() { return pb("ratioShowSourceLines", true); }
  public static void setRatioShowSourceLines(boolean v) { pset("ratioShowSourceLines", v); }
  public static boolean isRatioShowRange() { return pb("ratioShowRange", true); }
  public static void setRatioShowRange(boolean v) { pset("ratioShowRange", v); }
  public static boolean isRatioVerticalResize() { return pb("ratioVerticalResize", false); }
  public static void setRatioVerticalResize(boolean v) { pset("ratioVerticalResize", v); }
  /**
   * Three separate keys touch green buy colouring, "buySellGreen", "greenBuy" and "greenBuyColor";
   * each getter reads only its own.
   */
  public static boolean isBuySellGreen() { return pb("buySellGreen", false); }
  public static boolean isUseDefaultActiveChartColor() { return pb("useDefaultActiveChartColor", true); }
  public static void setUseDefaultActiveChartColor(Boolean v) { pset("useDefaultActiveChartColor", v); }
  public static boolean isUseDefaultActiveColor() { return pb("useDefaultActiveColor", true); }
  public static void setUseDefaultActiveColor(Boolean v) { pset("useDefaultActiveColor", v); }
  public static boolean isTopToolbarEnabled() { return pb("topToolbarEnabled", true); }
  public static void setTopToolbarEnabled(boolean v) { pset("topToolbarEnabled", v); }
  public static boolean isTop2ToolbarEnabled() { return pb("top2ToolbarEnabled", false); }
  public static void setTop2ToolbarEnabled(boolean v) { pset("top2ToolbarEnabled", v); }
  public static boolean isBottomToolbarEnabled() { return pb("bottomToolbarEnabled", false); }
  public static void setBottomToolbarEnabled(boolean v) { pset("bottomToolbarEnabled", v); }
  public static boolean isLeftToolbarEnabled() { return pb("leftToolbarEnabled", false); }
  public static void setLeftToolbarEnabled(boolean v) { pset("leftToolbarEnabled", v); }
  public static boolean isRightToolbarEnabled() { return pb("rightToolbarEnabled", false); }
  public static void setRightToolbarEnabled(boolean v) { pset("rightToolbarEnabled", v); }
  public static boolean isBsSelectorToolbarEnabled() { return pb("bsSelectorToolbarEnabled", true); }
  public static void setBsSelectorToolbarEnabled(boolean v) { pset("bsSelectorToolbarEnabled", v); }
  public static boolean isUseDefaultLink() { return pb("useDefaultLink", true); }
  public static void setUseDefaultLink(boolean v) { pset("useDefaultLink", v); }
  public static boolean isUseDefaultTemplate() { return pb("useDefaultTemplate", false); }
  public static void setUseDefaultTemplate(boolean v) { pset("useDefaultTemplate", v); }
  public static boolean isOverwriteStudies() { return pb("overwriteStudies", false); }
  public static void setOverwriteStudies(boolean v) { pset("overwriteStudies", v); }
  public static boolean isConfirmOverwriteStudies() { return pb("confirmOverwriteStudies", true); }
  public static void setConfirmOverwriteStudies(boolean v) { pset("confirmOverwriteStudies", v); }
  public static boolean isUseDefaultScanner() { return pb("useDefaultScanner", false); }
  public static void setUseDefaultScanner(boolean v) { pset("useDefaultScanner", v); }
  public static boolean isLinkTemplates() { return pb("linkTemplates", false); }
  public static void setLinkTemplates(boolean v) { pset("linkTemplates", v); }
  /**
   * The preference key "defaultTimeZone" is unrelated to the defaultTimeZone field behind
   * getDefaultTimeZone.
   */
  public static boolean isDefaultTimeZone() { return pb("defaultTimeZone", true); }
  public static boolean isInvertWheel() { return pb("invertWheel", false); }
  public static void setInvertWheel(boolean v) { pset("invertWheel", v); }
  public static boolean isInvertAltWheel() { return pb("invertAltWheel", false); }
  public static void setInvertAltWheel(boolean v) { pset("invertAltWheel", v); }
  public static boolean isInvertShiftWheel() { return pb("invertShiftWheel", false); }
  public static void setInvertShiftWheel(boolean v) { pset("invertShiftWheel", v); }
  public static boolean isMouseWheelEnabled() { return pb("mouseWheelEnabled", true); }
  public static void setMouseWheelEnabled(boolean v) { pset("mouseWheelEnabled", v); }
  /**
   * Stored under "showTickerTape", separate from the tickerTapeEnabled field and its accessors.
   */
  public static boolean isShowTickerTape() { return pb("showTickerTape", false); }
  public static void setShowTickerTape(Boolean v) { pset("showTickerTape", v); }
  public static boolean isTickerTapeShowChange() { return pb("tickerTapeShowChange", true); }
  public static void setTickerTapeShowChange(Boolean v) { pset("tickerTapeShowChange", v); }
  public static boolean isTickerTapeShowChangePer() { return pb("tickerTapeShowChangePer", true); }
  public static void setTickerTapeShowChangePer(Boolean v) { pset("tickerTapeShowChangePer", v); }
  public static boolean isShowPrice() { return pb("showPrice", true); }
  public static void setShowPrice(boolean v) { pset("showPrice", v); }
  public static boolean isShowPnl() { return pb("showPnl", true); }
  public static void setShowPnl(boolean v) { pset("showPnl", v); }
  public static boolean isShowHover() { return pb("showHover", true); }
  public static void setShowHover(boolean v) { pset("showHover", v); }
  public static boolean isShowLabels() { return pb("showLabels", true); }
  public static void setShowLabels(boolean v) { pset("showLabels", v); }
  public static boolean isAutoSave() { return pb("autoSave", true); }
  public static void setAutoSave(Boolean v) { pset("autoSave", v); }
  public static boolean isCommonMapping() { return pb("commonMapping", true); }
  public static void setCommonMapping(Boolean v) { pset("commonMapping", v); }
  public static boolean isOAuthBrowserLogin() { return pb("oAuthBrowserLogin", false); }
  public static void setOAuthBrowserLogin(Boolean v) { pset("oAuthBrowserLogin", v); }
  public static boolean isAllowOddLotTicks() { return pb("allowOddLotTicks", false); }
  public static void setAllowOddLotTicks(Boolean v) { pset("allowOddLotTicks", v); }
  public static boolean isFilterNtrf() { return pb("filterNtrf", false); }
  public static void setFilterNtrf(Boolean v) { pset("filterNtrf", v); }
  public static boolean isRithmicMboEnabled() { return pb("rithmicMboEnabled", false); }
  public static void setRithmicMboEnabled(Boolean v) { pset("rithmicMboEnabled", v); }
  public static boolean isRithmicMapDelayed() { return pb("rithmicMapDelayed", false); }
  public static void setRithmicMapDelayed(Boolean v) { pset("rithmicMapDelayed", v); }
  public static boolean isCqgMboEnabled() { return pb("cqgMboEnabled", false); }
  public static void setCqgMboEnabled(Boolean v) { pset("cqgMboEnabled", v); }
  public static boolean isFilterBadTicks() { return pb("filterBadTicks", true); }
  public static void setFilterBadTicks(Boolean v) { pset("filterBadTicks", v); }
  public static boolean isPlLastPrice() { return pb("plLastPrice", false); }
  public static void setPlLastPrice(boolean v) { pset("plLastPrice", v); }
  public static boolean isChangeSettle() { return pb("changeSettle", true); }
  public static void setChangeSettle(boolean v) { pset("changeSettle", v); }
  public static boolean isConfirmExit() { return pb("confirmExit", true); }
  public static void setConfirmExit(Boolean v) { pset("confirmExit", v); }
  public static boolean isNewsInBrowser() { return pb("newsInBrowser", false); }
  public static void setNewsInBrowser(Boolean v) { pset("newsInBrowser", v); }
  public static boolean isLinkStackedCharts() { return pb("linkStackedCharts", false); }
  public static void setLinkStackedCharts(Boolean v) { pset("linkStackedCharts", v); }
  public static boolean isCompactShowTabs() { return pb("compactShowTabs", true); }
  public static void setCompactShowTabs(Boolean v) { pset("compactShowTabs", v); }
  public static boolean isCompactShowPages() { return pb("compactShowPages", true); }
  public static void setCompactShowPages(Boolean v) { pset("compactShowPages", v); }
  public static boolean isCompactShowMenubar() { return pb("compactShowMenubar", true); }
  public static void setCompactShowMenubar(Boolean v) { pset("compactShowMenubar", v); }
  public static boolean isCompactShowToolbar() { return pb("compactShowToolbar", true); }
  public static void setCompactShowToolbar(Boolean v) { pset("compactShowToolbar", v); }
  public static boolean isCompactShowStatusBar() { return pb("compactShowStatusBar", true); }
  public static void setCompactShowStatusBar(Boolean v) { pset("compactShowStatusBar", v); }
  public static boolean isRatioFiltering() { return pb("ratioFiltering", true); }
  public static boolean isLimitLevels() { return pb("limitLevels", false); }
  public static boolean isHistoryEnabled() { return pb("historyEnabled", true); }
  public static boolean isRangeTickOperationEnabled() { return pb("rangeTickOperationEnabled", false); }
  public static boolean isColorUpGreen() { return pb("colorUpGreen", true); }
  public static boolean isGreenBuyColor() { return pb("greenBuyColor", false); }
  public static boolean isHistoryHover() { return pb("historyHover", true); }
  public static boolean isHistoryLines() { return pb("historyLines", true); }
  public static boolean isHistoryLabels() { return pb("historyLabels", true); }
  public static boolean isHistoryIndicators() { return pb("historyIndicators", true); }
  public static boolean isShowAvgPrice() { return pb("showAvgPrice", true); }
  public static boolean isShowPL() { return pb("showPL", true); }
  public static boolean isShowChange() { return pb("showChange", true); }
  public static boolean isShowPercent() { return pb("showPercent", true); }
  public static boolean isGreenScheme() { return pb("greenScheme", true); }
  public static boolean isThemeHighlight() { return pb("themeHighlight", true); }
  public static boolean isThemeActiveStation() { return pb("themeActiveStation", true); }
  public static boolean isSyncTabs() { return pb("syncTabs", false); }
  public static boolean isShowOverwriteWarning() { return pb("showOverwriteWarning", true); }
  public static void setShowOverwriteWarning(boolean v) { pset("showOverwriteWarning", v); }
  /**
   * pi accepts any Number and narrows it with intValue, so a stored 2.9 reads as 2 and a Long
   * beyond int range wraps.
   */
  public static int getTickHistorySize() { return pi("tickHistorySize", 2000); }
  public static int getMaxTickHistory() { return pi("maxTickHistory", 100000); }
  public static int getSnapshotInterval() { return pi("snapshotInterval", 1000); }
  public static int getSnapshotLimit() { return pi("snapshotLimit", 500); }
  public static int getDefaultHeight() { return pi("defaultHeight", 150); }
  public static int getPriceTopPadding() { return pi("priceTopPadding", 5); }
  public static int getPriceBottomPadding() { return pi("priceBottomPadding", 5); }
  public static int getStudyPaneHeight() { return pi("studyPaneHeight", 150); }
  public static int getStudyPaneMinHeight() { return pi("studyPaneMinHeight", 50); }
  public static int getStudyLogMaxEntries() { return pi("studyLogMaxEntries", 1000); }
  public static int getMaxHistory() { return pi("maxHistory", 1000); }
  public static void setMaxHistory(int v) { pset("maxHistory", v); }
  public static int getAutoSaveInterval() { return pi("autoSaveInterval", 60); }
  public static void setAutoSaveInterval(int v) { pset("autoSaveInterval", v); }
  public static int getGooglePollInterval() { return pi("googlePollInterval", 30); }
  public static void setGooglePollInterval(int v) { pset("googlePollInterval", v); }
  public static int getFxcmPollInterval() { return pi("fxcmPollInterval", 1000); }
  public static void setFxcmPollInterval(int v) { pset("fxcmPollInterval", v); }
  public static int getTickHistoryLimit() { return pi("tickHistoryLimit", 100000); }
  public static void setTickHistoryLimit(int v) { pset("tickHistoryLimit", v); }
  public static int getDomHistoryLimit() { return pi("domHistoryLimit", 1000); }
  public static void setDomHistoryLimit(int v) { pset("domHistoryLimit", v); }
  public static int getDomSnapshotInterval() { return pi("domSnapshotInterval", 250); }
  public static void setDomSnapshotInterval(int v) { pset("domSnapshotInterval", v); }
  public static int getMaxJournalEntries() { return pi("maxJournalEntries", 1000); }
  public static void setMaxJournalEntries(int v) { pset("maxJournalEntries", v); }
  public static int getUiUpdateInterval() { return pi("uiUpdateInterval", 250); }
  public static void setUiUpdateInterval(int v) { pset("uiUpdateInterval", v); }
  public static int getMaxHistorySize() { return pi("maxHistorySize", 500); }
  public static int getMaxBackups() { return pi("maxBackups", 10); }
  public static void setMaxBackups(int n) { pset("maxBackups", n); }
  /**
   * po returns the stored value only if it is already an instance of the given type; an enum saved
   * by name, e.g. the String "FAST", is ignored and MEDIUM returned.
   */
  public static Enums$Speed getTickerSpeed() { return po("tickerSpeed", Enums$Speed.class, Enums$Speed.MEDIUM); }
  public static Enums$VAMethod getDefaultVAMethod() { return po("defaultVAMethod", Enums$VAMethod.class, Enums$VAMethod.STANDARD); }
  public static Enums$VAMethod getVaMethod() { return po("vaMethod", Enums$VAMethod.class, Enums$VAMethod.STANDARD); }
  public static void setVaMethod(Enums$VAMethod v) { pset("vaMethod", v); }
  public static Enums$TradeHistoryDisplay getDefaultTradeHistoryDisplay() { return po("defaultTradeHistoryDisplay", Enums$TradeHistoryDisplay.class, Enums$TradeHistoryDisplay.PRICE_LABEL); }
  public static Enums$TradeHistoryDisplay getTradeHistoryDisplay() { return po("tradeHistoryDisplay", Enums$TradeHistoryDisplay.class, Enums$TradeHistoryDisplay.PRICE_LABEL); }
  public static void setTradeHistoryDisplay(Enums$TradeHistoryDisplay v) { pset("tradeHistoryDisplay", v); }
  public static Enums$TemplateTitle getTemplateTitle() { return po("templateTitle", Enums$TemplateTitle.class, Enums$TemplateTitle.NONE); }
  public static void setTemplateTitle(Enums$TemplateTitle v) { pset("templateTitle", v); }
  public static Enums$WheelAction getWheelAction() { return po("wheelAction", Enums$WheelAction.class, Enums$WheelAction.SCROLL); }
  public static void setWheelAction(Enums$WheelAction v) { pset("wheelAction", v); }
  public static Enums$WheelAction getAltWheelAction() { return po("altWheelAction", Enums$WheelAction.class, Enums$WheelAction.ZOOM); }
  public static void setAltWheelAction(Enums$WheelAction v) { pset("altWheelAction", v); }
  public static Enums$WheelAction getShiftWheelAction() { return po("shiftWheelAction", Enums$WheelAction.class, Enums$WheelAction.SCROLL); }
  public static void setShiftWheelAction(Enums$WheelAction v) { pset("shiftWheelAction", v); }
  public static Enums$Speed getTickerTapeSpeed() { return po("tickerTapeSpeed", Enums$Speed.class, Enums$Speed.MEDIUM); }
  public static void setTickerTapeSpeed(Enums$Speed v) { pset("tickerTapeSpeed", v); }
  public static Enums$QuoteBoardColorMode getQuoteBoardColorMode() { return po("quoteBoardColorMode", Enums$QuoteBoardColorMode.class, Enums$QuoteBoardColorMode.DELTA); }
  public static void setQuoteBoardColorMode(Enums$QuoteBoardColorMode v) { pset("quoteBoardColorMode", v); }
  public static Enums$EmailMethod getEmailMethod() { return po("emailMethod", Enums$EmailMethod.class, Enums$EmailMethod.NONE); }
  public static Enums$TimeSpan getDefaultTimeSpan() { return po("defaultTimeSpan", Enums$TimeSpan.class, Enums$TimeSpan.ONE_DAY); }
  public static Enums$Tool getDefaultTool() { return po("defaultTool", Enums$Tool.class, Enums$Tool.SELECT_TOOL); }
  public static com.melsanex.platform.sdk.common.Enums.BarData getDefaultBarData() { return po("defaultBarData", com.melsanex.platform.sdk.common.Enums.BarData.class, com.melsanex.platform.sdk.common.Enums.BarData.PRICE); }
  /**
   * Defaults built on the working folder are made fresh on each call, so they follow a change of
   * working folder.
   */
  public static File getTemplateDirectory() { return po("templateDirectory", File.class, new File(Workspace.getWorkingDir(), "templates")); }
  public static void setTemplateDirectory(File v) { pset("templateDirectory", v); }
  public static File getDefaultDirectory() { return po("defaultDirectory", File.class, FileSystemView.getFileSystemView().getDefaultDirectory()); }
  public static void setDefaultDirectory(File v) { pset("defaultDirectory", v); }
  public static File getSoundDirectory() { return po("soundDirectory", File.class, new File(Workspace.getWorkingDir(), "sounds")); }
  public static void setSoundDirectory(File v) { pset("soundDirectory", v); }
  /**
   * Falls back through getLastDirectory, so it ends at the FileSystemView default when nothing is
   * stored.
   */
  public static File getLastDataDirectory() { return po("lastDataDirectory", File.class, getLastDirectory()); }
  public static void setLastDataDirectory(File v) { pset("lastDataDirectory", v); }
  public static File getAltDataDirectory() { return po("altDataDirectory", File.class, getLastDirectory()); }
  public static File getHomeDirectory() { return po("homeDirectory", File.class, new File(System.getProperty("user.home"))); }
  public static File getBackupDir() { return po("backupDir", File.class, new File(Workspace.getWorkingDir(), "backup")); }
  public static void setBackupDir(File v) { pset("backupDir", v); }
  /**
   * Two-level fallback: "backupDirectory", then "backupDir", then the working folder's backup
   * subfolder; setBackupDir therefore moves both unless "backupDirectory" is stored.
   */
  public static File getBackupDirectory() { return po("backupDirectory", File.class, getBackupDir()); }
  public static File getExportDir() { return po("exportDir", File.class, getLastDirectory()); }
  public static void setExportDir(File v) { pset("exportDir", v); }
  public static File getImportDirectory() { return po("importDirectory", File.class, getLastDirectory()); }
  public static File getWatchListDir() { return po("watchListDir", File.class, getLastDirectory()); }
  public static void setWatchListDir(File v) { pset("watchListDir", v); }
  public static String getDefaultTemplate() { return po("defaultTemplate", String.class, null); }
  public static void setDefaultTemplate(String v) { pset("defaultTemplate", v); }
  /**
   * Falls back to getDefaultTemplate, which itself may be null.
   */
  public static String getDefaultTemplateId() { return po("defaultTemplateId", String.class, getDefaultTemplate()); }
  public static Font getTickerTapeFont() { return po("tickerTapeFont", Font.class, new Font(Font.SANS_SERIF, Font.PLAIN, 12)); }
  public static void setTickerTapeFont(Font v) { pset("tickerTapeFont", v); }
  /**
   * Falls back to the ticker-tape font, and from there to a new plain 12-point sans-serif font.
   */
  public static Font getTickerFont() { return po("tickerFont", Font.class, getTickerTapeFont()); }
  /**
   * These colour getters return null when nothing is stored, so callers must supply their own
   * colour.
   */
  public static Color getActiveChartColor() { return po("activeChartColor", Color.class, null); }
  public static void setActiveChartColor(Color v) { pset("activeChartColor", v); }
  public static Color getActiveColor() { return po("activeColor", Color.class, null); }
  public static void setActiveColor(Color v) { pset("activeColor", v); }
  public static Color getHighlightColor() { return po("highlightColor", Color.class, null); }
  public static Color getActiveStationColor() { return po("activeStationColor", Color.class, null); }
  public static Color getDefaultColor1() { return po("defaultColor1", Color.class, Color.BLUE); }
  public static Color getDefaultColor2() { return po("defaultColor2", Color.class, Color.RED); }
  public static String getBrand() { return po("brand", String.class, null); }
  /**
   * The fallback calls getMachineId, which may create and keep a new machine id as a side effect.
   */
  public static String getIdAlias() { return po("idAlias", String.class, getMachineId()); }
  public static ClockSettings getClockSettings() {
    ClockSettings cs = po("clockSettings", ClockSettings.class, null);
    // A new ClockSettings is stored with PREFS.put directly, not pset, so creating it sends no
    // change notice; later calls return the same object.
    if (cs == null) { cs = new ClockSettings(); PREFS.put("clockSettings", cs); }
    return cs;
  }
  public static void setClockSettings(ClockSettings v) { pset("clockSettings", v); }

  // ---- preference groups ----

  private static final java.util.Map<String, PreferenceSet> GROUPS = new java.util.concurrent.ConcurrentHashMap<>();

  /** The named preference group, made (with the given defaults and its saved values, see PreferencesStore) on first use */
  public static PreferenceSet getGroup(String name, Object... defaults) {
    // computeIfAbsent makes a group once per name; defaults passed on later calls are ignored, so
    // the first caller's defaults win. Because ConcurrentHashMap forbids updating the map from
    // inside its mapping function, PreferencesStore.read must not reach getGroup for another name.
    return GROUPS.computeIfAbsent(name, n -> {
      java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
      // Defaults come in key, value pairs and a trailing odd element is dropped; e.g.
      // ("tabBarSize", true, "tabWLCount", true) gives {tabBarSize=true, tabWLCount=true}, with
      // keys passed through String.valueOf.
      for (int i = 0; i + 1 < defaults.length; i += 2) m.put(String.valueOf(defaults[i]), defaults[i + 1]);
      return com.melsanex.platform.common.PreferencesStore.read(new PreferenceSet(n, m));
    });
  }

  /** The preference groups made so far */
  public static java.util.Collection<PreferenceSet> getGroups() { return GROUPS.values(); }

  /**
   * The only instance; its accessors hold no state and delegate to the application group on each
   * call.
   */
  private static final AppSettings INSTANCE = new AppSettings();

  /** The application's settings as an object; its instance accessors read the application group */
  public static AppSettings getInstance() { return INSTANCE; }
  /**
   * Both return the same single instance as getInstance.
   */
  public static AppSettings get() { return INSTANCE; }
  public static AppSettings getCurrent() { return INSTANCE; }

  /** The application's own preferences, read by name */
  public static PreferenceSet getApplicationSettings() { return getGroup("application"); }

  /**
   * Each instance accessor fetches the application group afresh and asks it; the PreferenceSet
   * methods supply the values and their defaults.
   */
  public boolean isRestartDaily() { return getApplicationSettings().isRestartDaily(); }
  public boolean isStudySimpleTitle() { return getApplicationSettings().isStudySimpleTitle(); }
  public boolean isRangeAllowGaps() { return getApplicationSettings().isRangeAllowGaps(); }
  public boolean isDoubleCrossHair() { return getApplicationSettings().isDoubleCrossHair(); }
  public boolean isSolidCrossHair() { return getApplicationSettings().isSolidCrossHair(); }
  public boolean isGlobalCrossHair() { return getApplicationSettings().isGlobalCrossHair(); }
  public boolean isStackLabels() { return getApplicationSettings().isStackLabels(); }
  public boolean isShowOrigin() { return getApplicationSettings().isShowOrigin(); }
  public boolean isShowName() { return getApplicationSettings().isShowName(); }
  public boolean isSaveLiveTS() { return getApplicationSettings().isSaveLiveTS(); }
  public boolean isNoFuturePoints() { return getApplicationSettings().isNoFuturePoints(); }
  public boolean isDeactivateWarning() { return getApplicationSettings().isDeactivateWarning(); }
  public boolean isMaskAccount() { return getApplicationSettings().isMaskAccount(); }
  public int getMaskChars() { return getApplicationSettings().getMaskChars(); }
  public int getLabelInset() { return getApplicationSettings().getLabelInset(); }
  public int getObnoViaRowLimit() { return getApplicationSettings().getObnoViaRowLimit(); }
  public int getPriceAxisSpacing() { return getApplicationSettings().getPriceAxisSpacing(); }
  public int getPriceBarSpacing() { return getApplicationSettings().getPriceBarSpacing(); }
  public com.melsanex.platform.common.Enums$AxisStyle getAxisStyle() { return getApplicationSettings().getAxisStyle(); }
  public Color getBackgroundColor() { return getApplicationSettings().getBackgroundColor(); }
  public Color getSelectionColor() { return getApplicationSettings().getSelectionColor(); }
  public Color getTableBackground() { return getApplicationSettings().getTableBackground(); }
  public Color getTableAltBackground() { return getApplicationSettings().getTableAltBackground(); }
  public Color getTableHeaderBackground() { return getApplicationSettings().getTableHeaderBackground(); }
  public Color getTableSelectedBackground() { return getApplicationSettings().getTableSelectedBackground(); }
  public <T> T getDegree(Object degree) { return getApplicationSettings().getDegree(degree); }
  /**
   * Reads the ratios group rather than the application group.
   */
  public <T> T getRatioSet(Object type) { return getRatioSettings().getRatioSet(type); }
  /** A copy of the settings new order books start with */
  public orderbook.OrderBookSettings getOrderBookSettings() {
    // Returns a clone of the stored order-book defaults, or a new default object when none is
    // stored, so a caller's edits do not change the stored defaults.
    Object v = PREFS.get("orderBookSettings");
    return v instanceof orderbook.OrderBookSettings ? ((orderbook.OrderBookSettings)v).clone() : new orderbook.OrderBookSettings();
  }

  /** Makes the settings the ones new order books start with */
  public static void set(orderbook.OrderBookSettings defaults) { pset("orderBookSettings", defaults); }
  /** A copy of the settings new DOM panels start with */
  public app.dom.ComponentFactory getDomSettings() {
    // Same clone-or-new rule as the order-book settings, for the stored DOM settings.
    Object v = PREFS.get("domSettings");
    return v instanceof app.dom.ComponentFactory ? ((app.dom.ComponentFactory)v).clone() : new app.dom.ComponentFactory();
  }

  /** Makes the settings the ones new DOM panels start with */
  public static void setDefault(app.dom.ComponentFactory defaults) { pset("domSettings", defaults); }
  /** The application preferences as one JSON string */
  public String toJsonStr() { return getApplicationSettings().toJsonStr(); }
  /**
   * Returns the same group as getAlertDefaults.
   */
  public static PreferenceSet resolve() { return getGroup("alertDefaults"); }
  public static boolean is(String key) { return getApplicationSettings().is(key); }

  public static PreferenceSet getDisplaySettings() { return getGroup("display"); }
  /**
   * The default timeLabels=true applies only if this is the first request for "ratios"; an earlier
   * getGroup("ratios") without it creates the group without that default.
   */
  public static PreferenceSet getRatioSettings() { return getGroup("ratios", "timeLabels", true); }
  public static PreferenceSet getAlertDefaults() { return getGroup("alertDefaults"); }
  public static PreferenceSet getAlertPrefs() { return getGroup("alertPrefs"); }
  public static PreferenceSet getTradeSettings() { return getGroup("trades"); }
  public static PreferenceSet getTradePrefs() { return getGroup("tradePrefs"); }
  public static PreferenceSet getGraphSettings() { return getGroup("graph"); }
  public static PreferenceSet getWaveSettings() { return getGroup("wave"); }
  /**
   * Starts with showRenkoTails true and showHRenkoTails false, again only when this call creates
   * the group.
   */
  public static PreferenceSet getRenkoSettings() { return getGroup("renko", "showRenkoTails", true, "showHRenkoTails", false); }
  /** The console's tab placement is that of the dock preferences */
  public static PreferenceSet getConsoleSettings() { return getDockSettings(); }
  public static PreferenceSet getFeatureSettings() { return getGroup("features", "buttons", true); }
  public static PreferenceSet getGlobalSettings() { return getGroup("global"); }
  public static PreferenceSet getTabSettings() { return getGroup("tabs", "tabBarSize", true, "tabWLCount", true); }
  public static PreferenceSet getColorSettings() { return getGroup("colors"); }
  public static PreferenceSet getUserSettings() { return getGroup("user"); }
  public static PreferenceSet getDataSettings() { return getGroup("data"); }
  public static PreferenceSet getTradingSettings() { return getGroup("trading"); }
  public static PreferenceSet getDegreeSettings() { return getGroup("degrees"); }
  public static PreferenceSet getPointFigureSettings() { return getGroup("pointFigure"); }
  public static PreferenceSet getMouseSettings() { return getGroup("mouse"); }
  public static PreferenceSet getPreferencesSettings() { return getGroup("preferences"); }
  /** The dock preferences: the chart tab layout and grid, with the defaults of ChartSettingsDefinition */
  public static PreferenceSet getDockSettings() {
    // Built with a ChartSettingsDefinition instead of a defaults map but stored in the same GROUPS
    // map under "dock", so whichever of this method or getGroup("dock") runs first decides the
    // group's defaults.
    return GROUPS.computeIfAbsent("dock", n -> com.melsanex.platform.common.PreferencesStore.read(new PreferenceSet(n, new com.melsanex.platform.databean.ChartSettingsDefinition())));
  }
  /** The order options the order preferences page edits (its settings panel lays them out by their descriptor) */
  public static com.melsanex.platform.sdk.common.Settings getOrderOptions() {
    // Made on first use with a new SettingsDescriptor and reused after.
    if (orderOptions == null) orderOptions = new com.melsanex.platform.sdk.common.Settings(new com.melsanex.platform.sdk.common.desc.SettingsDescriptor());
    return orderOptions;
  }
  private static com.melsanex.platform.sdk.common.Settings orderOptions;
  public static settings.DrawSettings getDrawSettings() {
    if (drawSettings == null) drawSettings = new settings.DrawSettings();
    return drawSettings;
  }
  private static settings.DrawSettings drawSettings;

  /** All of the application's preferences by name */
  public static java.util.Map getSettingsMap() { return PREFS; }

  public static com.melsanex.platform.ui.table.TableSettings getTableSettings() {
    if (tableSettings == null) tableSettings = new com.melsanex.platform.ui.table.TableSettings();
    return tableSettings;
  }

  public static com.melsanex.platform.databean.ChartSettings getDefaultSettings() { return getChartSettings(); }
  public static com.melsanex.platform.databean.ChartSettings getChartDefaults() { return getChartSettings(); }
  public static ChartTheme getTheme() { return ChartTheme.getTheme(); }

  /** Settings whose kind the caller names by the type it takes them as; null until one is stored */
  @SuppressWarnings("unchecked")
  public static <T> T getStrategyPanelSettings() { return (T)PREFS.get("strategyPanelSettings"); }
  /** The workspace's schedule of page exports, as Startup and the preferences keep it */
  public static com.melsanex.platform.databean.PageExportSchedule getPageExportSchedule() { return com.melsanex.platform.databean.PageExportSchedule.get(); }
  /**
   * These getters cast whatever PREFS holds to the caller's type, so a mismatch surfaces as a
   * ClassCastException at the caller's assignment; they give null when nothing is stored.
   */
  @SuppressWarnings("unchecked")
  public static <T> T getDefaultGuide() { return (T)PREFS.get("defaultGuide"); }
  @SuppressWarnings("unchecked")
  public static <T> T getDefaultImageLocation() { return (T)PREFS.get("defaultImageLocation"); }
  @SuppressWarnings("unchecked")
  public static <T> T getDefaultSize() { return (T)PREFS.get("defaultSize"); }
  @SuppressWarnings("unchecked")
  public static <T> T getStudyLogLevel() { return (T)PREFS.get("studyLogLevel"); }
  /** Whether applying a template replaces the chart's studies, when the user is not asked */
  public static boolean getDefaultOverwrite() { return pb("defaultOverwrite", false); }
  @SuppressWarnings("unchecked")
  /** The settings the analyses of new charts start from (e.g. whether they open untitled) */
  public static com.melsanex.platform.databean.ChartSettings getCurrentAnalysis() { return getChartSettings(); }

  // ---- saving and reloading ----

  /** Saves the settings of the option (all of them: they share one file) */
  public static void saveConfig(com.melsanex.platform.common.Enums$ConfigOption option) { saveSettings(); fireConfigChanged(option); }
  /**
   * Saves without notifying listeners, unlike saveConfig(option).
   */
  public static void saveConfig() { saveSettings(); }

  /** Writes the settings to the file as well as to their own */
  public static void saveConfig(File file) {
    // Saves, then copies settings.json over the given file; the copy is skipped when the file is
    // null, is settings.json itself, or settings.json does not exist. Only settings.json is
    // copied, not the licence text.
    saveSettings();
    File own = new File(Workspace.getWorkingDir(), "settings.json");
    if (file != null && own.isFile() && !own.equals(file)) {
      try { java.nio.file.Files.copy(own.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING); }
      catch (Exception ex) { CommonUtil.logger.warning("AppSettings::saveConfig() " + ex.getMessage()); }
    }
  }

  public static void saveSetting(com.melsanex.platform.common.Enums$ConfigOption option) { saveConfig(option); }
  /** Writes the settings and the preferences the preference pages edit (PreferencesStore, the stencils and custom components, the simulated account) */
  public static void flush() {
    // Order: the settings and licence files first, then the preference store, the component
    // library and, only if a simulated account exists, the account.
    saveSettings();
    com.melsanex.platform.common.PreferencesStore.save();
    com.melsanex.platform.ui.draw.component.ComponentLibrary.save();
    if (com.melsanex.platform.databean.Account.getSimulatedAccount() != null) com.melsanex.platform.databean.Account.save(); // the simulated account's settings
  }
  /**
   * These reload and notify methods write nothing; each only tells the listeners, with null
   * meaning a general change.
   */
  public static void reloadConfig() { fireConfigChanged(null); }
  public static void reloadConfigOption(com.melsanex.platform.common.Enums$ConfigOption option) { fireConfigChanged(option); }
  public static void resetOption(com.melsanex.platform.common.Enums$ConfigOption option) { fireConfigChanged(option); }
  public static void refreshSettings() { fireConfigChanged(null); }
  public static void configChanged(com.melsanex.platform.common.Enums$ConfigOption option) { fireConfigChanged(option); }
  public static void notifyConfigChanged(com.melsanex.platform.common.Enums$ConfigOption option) { fireConfigChanged(option); }
  public static void notifyChanged(com.melsanex.platform.common.Enums$ConfigOption option) { fireConfigChanged(option); }
  public static void notifyChange(com.melsanex.platform.common.Enums$ConfigOption option) { fireConfigChanged(option); }
  public static void notifyOptionChanged(com.melsanex.platform.common.Enums$ConfigOption option) { fireConfigChanged(option); }

  /** Reads the settings of a workspace backup; replace drops the ones the backup does not hold */
  public static void restoreConfig(Element elem, boolean replace) {
    // The JSON is parsed before PREFS is cleared, so text that fails to parse leaves PREFS
    // untouched and the error is logged. With replace false, stored keys are overwritten and
    // others kept.
    if (elem == null) return;
    String text = elem.getTextContent();
    if (CommonUtil.isBlank(text)) return;
    try {
      JSONObject json = new JSONObject(text.trim());
      if (replace) PREFS.clear();
      for (String k : json.keySet()) PREFS.put(k, json.get(k));
      fireConfigChanged(null);
    }
    catch (Exception ex) { CommonUtil.logger.warning("AppSettings::restoreConfig() " + ex.getMessage()); }
  }

  /** Windows and actions that follow the settings (those that are config listeners) */
  public static void addListener(Object l) { if (l instanceof com.melsanex.platform.common.ConfigListener) addConfigListener((com.melsanex.platform.common.ConfigListener)l); }
  /**
   * Objects that are not ConfigListeners are ignored, as in addListener.
   */
  public static void removeListener(Object l) { if (l instanceof com.melsanex.platform.common.ConfigListener) removeConfigListener((com.melsanex.platform.common.ConfigListener)l); }

  // ---- licence ----

  /** The licence is checked by the licence server only, which refuses every request here */
  public static boolean verify() { return false; }
  /**
   * Both checks return false in every case, so any caller gating on them takes its failing branch.
   */
  public static boolean validate() { return false; }
  /**
   * May create the machine id, as getMachineId does when it is empty.
   */
  public static String getId2() { return getMachineId(); }
  /**
   * Stores the current time in milliseconds and notifies listeners; nothing is saved to disk.
   */
  public static void markCheckComplete() { pset("lastUpdateCheck", System.currentTimeMillis()); }

  // ---- bar sizes and instruments ----

  /** The bar size new charts of the instrument open with, in minutes */
  public static int getDefaultBarSize(com.melsanex.platform.databean.MWInstrument instr) { return pi("defaultBarSize", 1440); }
  /**
   * The instrument is ignored by all these aliases; each returns the "defaultBarSize" preference,
   * or 1440 minutes, i.e. 24 hours, when unset.
   */
  public static int getDefaultBarMinutes(com.melsanex.platform.databean.MWInstrument instr) { return getDefaultBarSize(instr); }
  public static int getDefaultBarSizeValue(com.melsanex.platform.databean.MWInstrument instr) { return getDefaultBarSize(instr); }
  public static int getDefaultIntervalMinutes(com.melsanex.platform.databean.MWInstrument instr) { return getDefaultBarSize(instr); }
  public static int getDefaultInterval(com.melsanex.platform.databean.MWInstrument instr) { return getDefaultBarSize(instr); }
  public static int getBarSizeMinutes(com.melsanex.platform.databean.MWInstrument instr) { return getDefaultBarSize(instr); }

  public static com.melsanex.platform.sdk.common.Enums.BarSizeType[] getBarSizeTypes(com.melsanex.platform.databean.MWInstrument instr) {
    // All bar size types regardless of instrument; values() returns a new array on each call, so
    // callers may change it freely.
    return com.melsanex.platform.sdk.common.Enums.BarSizeType.values();
  }

  /** The bar sizes the bar size selector offers */
  public static List getSelectorBarSizes(com.melsanex.platform.databean.MWInstrument instr) {
    // Returns a copy, either of the stored list or of the application's bar sizes, so changing the
    // result changes nothing stored.
    Object v = PREFS.get("selectorBarSizes");
    return v instanceof List ? new ArrayList((List)v) : new ArrayList(getBarSizes());
  }

  /**
   * Stores a copy; null removes the key so the getter falls back to the application's bar sizes.
   */
  public static void setSelectorBarSizes(List sizes) { pset("selectorBarSizes", sizes == null ? null : new ArrayList(sizes)); }

  /** The roll settings of instruments that have none of their own */
  public static com.melsanex.platform.databean.RollSettings getDefaultRollSettings(com.melsanex.platform.databean.MWInstrument instr) {
    // A null instrument, a symbol with no entry, or an entry that is not a RollSettings all give
    // the global group's roll settings.
    Object v = instr == null ? null : getSymbolRollSettings().get(instr.getSymbol());
    return v instanceof com.melsanex.platform.databean.RollSettings ? (com.melsanex.platform.databean.RollSettings)v : getGlobalSettings().getRollSettings();
  }

  /** The roll settings by symbol */
  public static java.util.Map getSymbolRollSettings() { return symbolRollSettings; }
  /**
   * Both aliases return the same live map as getSymbolRollSettings.
   */
  public static java.util.Map getDefaultSymbolRollSettings() { return symbolRollSettings; }
  public static java.util.Map getDefaultSymbol() { return symbolRollSettings; }

  /**
   * Replaces the contents in place, and null just empties the map; being a ConcurrentHashMap, it
   * rejects null keys or values in the given map with a NullPointerException, after the clear.
   */
  public static void setSymbolSettings(java.util.Map map) {
    symbolRollSettings.clear();
    if (map != null) symbolRollSettings.putAll(map);
  }

  /**
   * Both default to 0 when unset or not a Number.
   */
  public static double getRangeHigh() { return pd("rangeHigh", 0); }
  public static double getRangeLow() { return pd("rangeLow", 0); }

  // ---- formats ----

  public static java.text.DateFormat getTimeFormat() { return new java.text.SimpleDateFormat(is24HourTime() ? "HH:mm:ss" : "h:mm:ss a"); }
  /**
   * Each format getter builds a new SimpleDateFormat, so callers never share one instance.
   */
  public static java.text.DateFormat getDateFormat() { return new java.text.SimpleDateFormat("yyyy-MM-dd"); }
  /**
   * The 24-hour preference defaults to true, giving "yyyy-MM-dd HH:mm:ss"; with it off the pattern
   * becomes "yyyy-MM-dd h:mm:ss a".
   */
  public static java.text.DateFormat getDateTimeFormat() { return new java.text.SimpleDateFormat(is24HourTime() ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd h:mm:ss a"); }
  /**
   * Both names read the same "use24HourClock" key.
   */
  public static boolean is24HourTime() { return is24HourClock(); }
  public static boolean is24HourClock() { return pb("use24HourClock", true); }
  public static void setUse24HourClock(Boolean v) { pset("use24HourClock", v); }

  // ---- toolbars ----

  public static boolean showMenuBarInFullScreen() { return pb("fullScreenMenuBar", true); }
  public static boolean showToolBarsInFullScreen() { return pb("fullScreenToolBars", true); }
  public static boolean showStatusBarInFullScreen() { return pb("fullScreenStatusBar", true); }
  /**
   * These has methods read the "Toolbar" keys (e.g. "top2ToolbarEnabled"), not the "ToolBar" ones
   * further up.
   */
  public static boolean hasToolBar2() { return isTop2ToolbarEnabled(); }
  public static boolean hasLeftToolBar() { return isLeftToolbarEnabled(); }
  public static boolean hasRightToolBar() { return isRightToolbarEnabled(); }
  public static boolean hasBottomToolBar() { return isBottomToolbarEnabled(); }
  public static boolean hasTickerTape() { return isShowTickerTape(); }

  /** The actions of a toolbar; the top one holds the default tools at first, the others none */
  public static List getTopToolbar() { return list("topToolbar", getDefaultTopToolbar()); }
  /**
   * A stored list is returned live, while the defaults are new lists on each call; the setters
   * below store copies, and null removes the key so the default returns.
   */
  public static List getTop2Toolbar() { return list("top2Toolbar", getDefaultToolbar()); }
  public static List getLeftToolbar() { return list("leftToolbar", getDefaultToolbar()); }
  public static List getRightToolbar() { return list("rightToolbar", getDefaultToolbar()); }
  public static List getBottomToolbar() { return list("bottomToolbar", getDefaultToolbar()); }
  public static List getBsSelectorToolbar() { return list("bsSelectorToolbar", getDefaultBsSelectorToolbar()); }
  public static void setTopToolbar(List l) { pset("topToolbar", l == null ? null : new ArrayList(l)); }
  public static void setTop2Toolbar(List l) { pset("top2Toolbar", l == null ? null : new ArrayList(l)); }
  public static void setLeftToolbar(List l) { pset("leftToolbar", l == null ? null : new ArrayList(l)); }
  public static void setRightToolbar(List l) { pset("rightToolbar", l == null ? null : new ArrayList(l)); }
  public static void setBottomToolbar(List l) { pset("bottomToolbar", l == null ? null : new ArrayList(l)); }
  public static void setBsSelectorToolbar(List l) { pset("bsSelectorToolbar", l == null ? null : new ArrayList(l)); }

  /**
   * A new list of the four starting tools on each call, in this order.
   */
  public static List getDefaultTopToolbar() {
    List l = new ArrayList();
    for (com.melsanex.platform.common.Enums$Tool t : new com.melsanex.platform.common.Enums$Tool[] {
        com.melsanex.platform.common.Enums$Tool.SELECT_TOOL, com.melsanex.platform.common.Enums$Tool.DRAG_TOOL,
        com.melsanex.platform.common.Enums$Tool.LINE_TOOL, com.melsanex.platform.common.Enums$Tool.HORIZONTAL_LINE_TOOL }) l.add(t);
    return l;
  }

  /**
   * The other toolbars start empty.
   */
  public static List getDefaultToolbar() { return new ArrayList(); }
  public static List getDefaultBsSelectorToolbar() { return new ArrayList(); }

  /** The actions of the chart toolbar's action list */
  public static List<app.tools.ActionItem> getActionList() { return (List<app.tools.ActionItem>)list("actionList", new ArrayList()); }
  /**
   * True once the stored action list has at least one entry.
   */
  public static boolean hasActionList() { return !getActionList().isEmpty(); }

  // ---- ticker tape ----

  public static List getTickers() { return getTickerTapeSymbols(); }
  /**
   * Ticker symbols live under "tickerTapeSymbols"; getTickers returns the same list.
   */
  public static List getTickerTapeSymbols() { return list("tickerTapeSymbols", new ArrayList()); }
  public static void setTickerTapeSymbols(List l) { pset("tickerTapeSymbols", l == null ? null : new ArrayList(l)); }
  public static List getTickerColumns() { return list("tickerColumns", new ArrayList()); }

  // ---- studies, templates and labels ----

  private static final List recentStudies = new java.util.concurrent.CopyOnWriteArrayList();
  /**
   * A concurrent set of the studies currently being edited, kept in memory only.
   */
  private static final java.util.Set editedStudies = java.util.concurrent.ConcurrentHashMap.newKeySet();

  public static List getRecentStudies() { return recentStudies; }

  /** Puts the study first in the recent studies (ten are kept) */
  public static void addRecentStudy(Object info) {
    // Moves an existing entry to the front rather than duplicating it, then trims to ten. E.g.
    // adding K to A..J puts K first and drops J; adding C moves C to the front and the size stays
    // ten. The list lives in memory only and no listener hears of changes.
    if (info == null) return;
    recentStudies.remove(info);
    recentStudies.add(0, info);
    while (recentStudies.size() > 10) recentStudies.remove(recentStudies.size() - 1);
  }

  /**
   * All three aliases do the same as addRecentStudy.
   */
  public static void addRecent(Object info) { addRecentStudy(info); }
  public static void markUsed(Object info) { addRecentStudy(info); }
  public static void setLastStudy(Object info) { addRecentStudy(info); }
  /**
   * Begin and end calls add and remove the study from the edited set; null is ignored, and
   * isStudyEdited is false for null.
   */
  public static void beginStudyEdit(Object info) { if (info != null) editedStudies.add(info); }
  public static void endStudyEdit(Object info) { if (info != null) editedStudies.remove(info); }
  public static boolean isStudyEdited(Object info) { return info != null && editedStudies.contains(info); }

  public static void setTemplateLoaded(boolean b) { pset("templateLoaded", b); }

  public static List getChartLabels() { return list("chartLabels", new ArrayList()); }
  public static void setChartLabels(List l) { pset("chartLabels", l == null ? null : new ArrayList(l)); }
  public static List getDefaultLabels() { return getChartLabels(); }
  /** Makes the labels the default chart labels (those of charts without their own) and saves them */
  public static void saveDefaultLabels(List labels) {
    // Stores a copy of the labels, notifying listeners, and then runs saveSettings.
    setChartLabels(labels);
    saveSettings();
  }
  public static List getSearchFields() { return list("searchFields", new ArrayList()); }
  public static void setSearchFields(List l) { pset("searchFields", l == null ? null : new ArrayList(l)); }
  public static List getDefaultColumns() { return list("defaultColumns", new ArrayList()); }
  public static List getReplayAccounts() { return list("replayAccounts", new ArrayList()); }

  private static final List recentFlags = new java.util.concurrent.CopyOnWriteArrayList();
  public static List<String> getRecentFlags() { return recentFlags; }
  /**
   * Same move-to-front, trim-to-ten rule as addRecentStudy, applied to flag ids.
   */
  public static void addRecentFlag(String id) {
    if (id == null) return;
    recentFlags.remove(id);
    recentFlags.add(0, id);
    while (recentFlags.size() > 10) recentFlags.remove(recentFlags.size() - 1);
  }

  /**
   * Empty or null addresses are ignored, as are null files in recordSoundFile.
   */
  public static void recordEmail(String address) { if (!CommonUtil.isEmpty(address)) pset("lastEmail", address); }
  public static void recordSoundFile(File f) { if (f != null) pset("lastSoundFile", f); }

  /**
   * Keys carry the instrument id, e.g. "imageName.X1" for id "X1"; a null id gives the key
   * "imageName.null".
   */
  public static String getLastImageName(String instrumentId) { return (String)PREFS.get("imageName." + instrumentId); }
  public static void setLastImageName(String instrumentId, String name) { pset("imageName." + instrumentId, name); }
  public static void setSaveDirectory(File dir) { setLastDirectory(dir); }
  public static void setExportDirectory(File dir) { setExportDir(dir); }
  public static void setLastDir(File dir) { setLastDirectory(dir); }
  public static void setLastBackupDirectory(File dir) { setBackupDir(dir); }
  public static void setLastImportDirectory(File dir) { pset("importDirectory", dir); }
  /**
   * A null instrument maps to the key "analysisDirectory." with an empty suffix, shared by every
   * such call; the instrument directory keys below follow the same rule.
   */
  public static void setAnalysisDirectory(com.melsanex.platform.databean.MWInstrument instr, File dir) { pset("analysisDirectory." + (instr == null ? "" : instr.getSymbol()), dir); }
  /** The folder analyses of the instrument were last exported to or imported from; null when none was */
  public static File getAnalysisDirectory(com.melsanex.platform.databean.MWInstrument instr) { return po("analysisDirectory." + (instr == null ? "" : instr.getSymbol()), File.class, null); }
  /** The folder a file of the instrument (e.g. a chart image) was last saved to; null when none was */
  public static File getInstrumentDirectory(com.melsanex.platform.databean.MWInstrument instr) { return po("instrumentDirectory." + (instr == null ? "" : instr.getSymbol()), File.class, null); }
  public static void setInstrumentDirectory(com.melsanex.platform.databean.MWInstrument instr, File dir) { pset("instrumentDirectory." + (instr == null ? "" : instr.getSymbol()), dir); }

  /**
   * Reads the "deleteExistingAnalyses" key the setter below writes.
   */
  public static boolean deleteAnalysesSetting() { return pb("deleteExistingAnalyses", false); }
  public static void setDeleteExistingAnalyses(boolean b) { pset("deleteExistingAnalyses", b); }

  // ---- other values ----

  public static boolean useSettlePrice() { return isChangeSettle(); }
  /**
   * These short names forward to the preference getters they call; throttleInterval and
   * getUpdateThrottleMillis widen the int to long.
   */
  public static boolean useGreenUp() { return isColorUpGreen(); }
  public static boolean useExternalBrowser() { return isNewsInBrowser(); }
  public static long throttleInterval() { return getUiUpdateInterval(); }
  public static long getUpdateThrottleMillis() { return getUiUpdateInterval(); }
  public static void setOpraEnabled(boolean b) { pset("opraEnabled", b); }
  public static void setStationSize(javafx.geometry.Dimension2D size) { pset("stationSize", size); }


  /**
   * Setters for the history keys that isHistoryHover and its three neighbours read.
   */
  public static void setHistoryHover(boolean v) { pset("historyHover", v); }
  public static void setHistoryLines(boolean v) { pset("historyLines", v); }
  public static void setHistoryLabels(boolean v) { pset("historyLabels", v); }
  public static void setHistoryIndicators(boolean v) { pset("historyIndicators", v); }
  /** The EdgeProx edition is the partner brand */
  public static void setEdgeProx(boolean v) { setPartnerBrand(v); }

  /** The settings new option chains start with; null until saved from an option chain */
  public static com.melsanex.platform.databean.Settings getOptionChainDefaults() { return po("optionChainDefaults", com.melsanex.platform.databean.Settings.class, null); }
  public static void setOptionChainDefaults(com.melsanex.platform.databean.Settings s) { pset("optionChainDefaults", s); }

  // ---- storage ----

  private static final java.util.Map<String, Object> PREFS = new java.util.concurrent.ConcurrentHashMap<>();
  /**
   * Roll settings by symbol; ConcurrentHashMap rejects null keys and values.
   */
  private static final java.util.Map symbolRollSettings = new java.util.concurrent.ConcurrentHashMap();
  private static com.melsanex.platform.ui.table.TableSettings tableSettings;

  /**
   * pb, pi and pd return the default for a missing key or a value of the wrong type; pd, e.g.,
   * turns a stored Integer 3 into 3.0.
   */
  private static boolean pb(String k, boolean d) { Object v = PREFS.get(k); return v instanceof Boolean ? (Boolean)v : d; }
  private static int pi(String k, int d) { Object v = PREFS.get(k); return v instanceof Number ? ((Number)v).intValue() : d; }
  private static double pd(String k, double d) { Object v = PREFS.get(k); return v instanceof Number ? ((Number)v).doubleValue() : d; }

  /**
   * type.isInstance(null) is false, so a missing key gives the default; an instance of a subclass
   * of the type is accepted.
   */
  private static <T> T po(String k, Class<T> type, T d) {
    Object v = PREFS.get(k);
    return type.isInstance(v) ? type.cast(v) : d;
  }

  /**
   * Returns the stored list itself, not a copy, so callers that change it change the stored
   * preference without any notice.
   */
  private static List list(String k, List d) {
    Object v = PREFS.get(k);
    return v instanceof List ? (List)v : d;
  }

  /** Stores the value (null forgets it) and tells the listeners */
  private static void pset(String k, Object v) {
    // Null removes the key because ConcurrentHashMap rejects null values; listeners hear of a
    // general change even when the value is the same as before. Nothing is written to disk here.
    if (v == null) PREFS.remove(k); else PREFS.put(k, v);
    fireConfigChanged(null);
  }
}
