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

public class AppSettings
{
  public static boolean isTestMode() { return testMode; }
  public static void setTestMode(boolean testMode) { AppSettings.testMode = testMode; }

  public static boolean isPartnerBrand() { return partnerBrand; }
  public static void setPartnerBrand(boolean v) { partnerBrand = v; }

  public static String getSettingsOverride() { return settingsOverride; }
  public static void setSettingsOverride(String name) { settingsOverride = name; }


  public static boolean isPartnerBrandEnabled() { return partnerBrand; }

  //Brand paths
  public static String getBrandImagePath()
  {
    if (isPartnerBrand()) return "images/brand/edgeprox/";
    return "images/brand/";
  }

  //Website URLs
  public static String getFreeTrialUrl()		{ if (isPartnerBrand()) return "https://www.partner.example/pro/";  return "https://www.vendor.example/free_trial.htm"; }
  public static String getDownloadUrl()   		{ if (isPartnerBrand()) return "https://www.partner.example/download.htm";  return "https://www.vendor.example/download.htm"; }
  public static String getVideosUrl()   		{ if (isPartnerBrand()) return "https://www.partner.example/pro/videos/";  return "https://support.vendor.example/videos/"; }
  public static String getKnowledgeBaseUrl()  	{ if (isPartnerBrand()) return "https://support.partner.example/portal/en/kb/pro";  return "https://support.vendor.example/knowledge-base/"; }
  public static String getContactUrl()   		{ if (isPartnerBrand()) return "https://www.partner.example/contact-us/";  return "https://www.vendor.example/company/contact.htm"; }
  public static String getWebsiteUrl()   		{ if (isPartnerBrand()) return "https://www.partner.example";  return "https://www.vendor.example"; }

  public static String getSupportEmail() { if (isPartnerBrand()) return "support@partner.example"; return "support@vendor.example"; }

  //App Branding
  public static String getProductName()   		{ if (isPartnerBrand()) return "PartnerDesk";  return "ChartDesk"; }

  public static boolean isLoaded() { return loaded; }
  public static void markLoaded() { loaded = true; }

  public static String getMachineId() { 
    if (CommonUtil.isEmpty(machineId))
      machineId = System.currentTimeMillis() + ":" + CommonUtil.randomInt(0, 100000);
    return machineId; }
  public static void setMachineId(String machineId) { AppSettings.machineId = machineId; }

  public static int getEditionCode() { return editionCode; }
  public static void setEditionCode(int editionCode) { AppSettings.editionCode = editionCode; }

  public static int getUpdateInterval() { return updateInterval; }
  public static void setUpdateInterval(int updateInterval) { AppSettings.updateInterval = updateInterval; }

  public static Date getLastUpdate() { return lastUpdate; }
  public static void setLastUpdate(Date lastUpdate) { AppSettings.lastUpdate = lastUpdate; }

  public static boolean isItgEdition()
  {
    return edition != null && edition.isITG();
  }

  public static Enums$Edition getEdition() { return edition; }
  public static void setEdition(Enums$Edition edition) { AppSettings.edition = edition; }

  public static List getModules() { return modules; }
  public static void setModules(List modules) { AppSettings.modules = modules; }

  public static List getNamespaces() { return namespaces; }
  public static void setNamespaces(List namespaces) { AppSettings.namespaces = namespaces; }

  public static boolean isSettingsRead() { return settingsRead; }
  public static void setSettingsRead(boolean settingsRead) { AppSettings.settingsRead = settingsRead; }

  public static long getTrialExpires() { return trialExpires; }
  public static void setTrialExpires(long trialExpires) { AppSettings.trialExpires = trialExpires; }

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

  public static String getFirstName()
  {
    String s = CommonUtil.normalize(getFullName());
    if (CommonUtil.isEmpty(s)) return "";
    int i = s.lastIndexOf(' ');
    if (i <= 0) return s;
    return s.substring(0, i);
  }

  public static String getLastName() {
    String s = CommonUtil.normalize(getFullName());
    if (CommonUtil.isEmpty(s))
      return "";
    int i = s.lastIndexOf(' ');
    if (i <= 0)
      return s;
    return s.substring(i + 1);
  }

  public static String getCypher() { return cypher; }
  public static void setCypher(String cypher) { AppSettings.cypher = cypher; }

  public static String getId() { return id; }
  public static void setId(String id) { AppSettings.id = id; }

  public static String getSignature() { return signature; }
  public static void setSignature(String signature) { AppSettings.signature = signature; }

  public static long getProfileId() { return profileId; }
  public static void setProfileId(long profileId) { AppSettings.profileId = profileId; }

  public static String getLicenseType() { return licenseType; }
  public static void setLicenseType(String licenseType) { AppSettings.licenseType = licenseType; }

  public static void setDisplayLocale(Locale locale)
  {
    displayLocale = locale;
    englishLocale = locale == null || CommonUtil.contains(locale.getISO3Language(), "ENG");
  }

  public static Locale getDisplayLocale() { return displayLocale; }
  public static boolean isEnglishLocale() { return englishLocale; }
  
  public static void setLocale(Locale locale) { AppSettings.locale = locale; }
  public static Locale getLocale() { return locale; }

  public static boolean isTrial() { return CommonUtil.equalsObj(licenseType, "TRIAL"); }

  public static boolean isAutoLogin() { return autoLogin; }
  public static void setAutoLogin(boolean autoLogin) { AppSettings.autoLogin = autoLogin; }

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

  public static boolean isNativeWindows() { return nativeWindows; }
  public static void setNativeWindows(boolean nativeWindows) { AppSettings.nativeWindows = nativeWindows; }

  public static int getMaxLogFiles() { return maxLogFiles; }
  public static void setMaxLogFiles(int maxLogFiles) {AppSettings.maxLogFiles = maxLogFiles; }

  public static boolean isTradeMenuEnabled() { return tradeMenuEnabled && !isPartnerBrand(); }
  public static void setTradeMenuEnabled(boolean tradeMenuEnabled) { AppSettings.tradeMenuEnabled = tradeMenuEnabled; }

  public static boolean isAlertsEnabled() { return alertsEnabled && !isPartnerBrand(); }
  public static void setAlertsEnabled(boolean alertsEnabled) { AppSettings.alertsEnabled = alertsEnabled; }

  public static boolean isOrderEntryEnabled() { return orderEntryEnabled && !isPartnerBrand(); }
  public static void setOrderEntryEnabled(boolean orderEntryEnabled) { AppSettings.orderEntryEnabled = orderEntryEnabled; }

  public static boolean isAccountMenuEnabled() { return accountMenuEnabled && !isPartnerBrand(); }
  public static void setAccountMenuEnabled(boolean accountMenuEnabled) { AppSettings.accountMenuEnabled = accountMenuEnabled; }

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

  public static Enums$FontIconSize getFontIconSize() { return fontIconSize == null ? Enums$FontIconSize.DEFAULT : fontIconSize; }
  public static void setFontIconSize(Enums$FontIconSize fontIconSize) { AppSettings.fontIconSize = fontIconSize; }

  public static Enums$WindowTheme getWindowTheme() { return windowTheme; }
  public static void setWindowTheme(Enums$WindowTheme theme) { windowTheme = theme == null ? Enums$WindowTheme.DARK : theme; }

  public static Font getWatchListCellFont() { return watchListCellFont == null ? AppFonts.largeFont14() : watchListCellFont; }
  public static void setWatchListCellFont(Font watchListCellFont) { AppSettings.watchListCellFont = watchListCellFont; watchListCellStyle = null; }

  public static FontStyle getWatchListCellStyle()
  {
    if (watchListCellStyle != null) return watchListCellStyle;
    watchListCellStyle = new FontStyle(getWatchListCellFont());
    return watchListCellStyle;
  }

  public static Font getGroupFont() { return groupFont == null ? AppFonts.boldFont13() : groupFont; }
  public static void setGroupFont(Font groupFont) { AppSettings.groupFont = groupFont; groupTextStyle = null; }

  public static TextStyle getGroupTextStyle()
  {
    if (groupTextStyle != null) return groupTextStyle;
    groupTextStyle = new TextStyle(getGroupFont());
    return groupTextStyle;
  }

  public static Font getQuoteBoardFont() { return quoteBoardFont == null ? AppFonts.captionFont11() : quoteBoardFont; }
  public static void setQuoteBoardFont(Font quoteBoardFont) { AppSettings.quoteBoardFont = quoteBoardFont; }

  public static Font getNewsTableFont() { return newsTableFont == null ? AppFonts.sansSerifBoldFont12() : newsTableFont; }
  public static void setNewsTableFont(Font newsTableFont) { AppSettings.newsTableFont = newsTableFont; }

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
  public static void setAlertLabelFont(Font font) { alertLabelFont = CommonUtil.equalsObj(font, AppFonts.strongFont13()) ? null : font; alertLabelTextStyle = null; }

  public static TextStyle getAlertLabelTextStyle()
  {
    if (alertLabelTextStyle != null) return alertLabelTextStyle;
    alertLabelTextStyle = new TextStyle(getAlertLabelFont());
    return alertLabelTextStyle;
  }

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
  public static boolean isSdkExtDirUnset() { return sdkExtDir == null; }
  public static File getDefaultSdkExtDir() { return new File(CommonUtil.getAppDataDir(), getProductName() + " Extensions"); }

  public static void applyFontSettings()
  {
    if (!isLoaded()) return;

    String s = "";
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

    if (watchListCellFont != null)
      s += ".watchlist { " + UIUtil.toCss(watchListCellFont) + " }\n";
    if (domFont != null)
      s += ".dom { " + UIUtil.toCss(domFont) + " }\n";
    if (obnoViaFont != null)
      s += ".time-sales { " + UIUtil.toCss(obnoViaFont) + " }\n";
    if (newsTableFont != null)
      s += ".news-table { " + UIUtil.toCss(newsTableFont) + " }\n";
    if (groupFont != null)
      s += ".group-label { " + UIUtil.toCss(groupFont) + " }\n";

    StyleManager.getInstance().setCss(s);
  }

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
      if (!CommonUtil.isEmpty(txt) && txt.length() > 300)
        settings = txt;
    }

    if (CommonUtil.isEmpty(settings))
    {
      try
      {
        File f = new File(Workspace.getWorkingDir(), BarAggregator.decode("-ufrxkndr"));
        if (f.exists()) settings = CommonUtil.readFile(f);
      }
      catch (Exception ex) { CommonUtil.log.warning(Messages.format("E_READ_SETTINGS_FILE", ex.getMessage())); }
    }

    if (!CommonUtil.isEmpty(settings))
    {
      try
      {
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

  private static void readSettingsJson(JSONObject obj)
  {
    machineId = obj.str("mid");
    editionCode = obj.getInt("ec");
    try { String s = obj.str("ed"); if (CommonUtil.equalsObj(s, "TRADE")) s = "ORDER_FLOW"; else if (CommonUtil.equalsObj(s, "ITG_TRADE")) s = "ITG_ORDER_FLOW"; edition = Enums$Edition.valueOf(s); } catch (Exception ex) {}
    if ((isTestMode() || isItgEdition()) && obj.has("locale"))
    {
      locale = obj.getLocale("locale");
      StringResolver.setDefaultLocale(locale);
    }
    else StringResolver.setDefaultLocale(Locale.ROOT);
    modules.clear();
    for (String name : (List<String>)CommonUtil.split(obj.str("modules"), '|'))
    {
      if (CommonUtil.equalsObj(name, "OFA_TRADE"))
        name = "OFA_ALGOX";
      try { Enums$Module m = Enums$Module.valueOf(name); modules.add(m); }
      catch (Exception e) { CommonUtil.log.warning(Messages.format("INVALID_MODULE", name)); }
    }

    if (obj.has("barThemes"))
    {
      for (JSONObject o : (List<JSONObject>)obj.getObjList("barThemes"))
        BarTheme.register(new CustomBarTheme(o));

      for (JSONObject o : (List<JSONObject>)obj.getObjList("chartThemes"))
        ChartTheme.register(new CustomChartTheme(o));

      BarAggregator.applyThemes(ChartTheme.getTheme(obj.str("chartTheme")), BarTheme.getTheme(obj.str("barTheme")));
    }

    namespaces.clear();
    for (JSONObject o : (List<JSONObject>)obj.getObjList("namespaces"))
    {
      StudyNamespace ns = new StudyNamespace(o.str("name"), o.is("enabled"));
      namespaces.add(ns);
    }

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
    try { lastUpdate = CommonUtil.parseDate(obj.str("lupdt"), "yyyy-MM-dd"); } catch (Exception ex) { ex.printStackTrace(); }
    city = obj.str("city");
    regionCode = obj.str("regionCode");
    region = obj.str("region");
    countryCode = obj.str("countryCode");
    country = obj.str("country");
    if (obj.has("rates"))
      InterestRates.readRates(obj.str("rates"));
    autoLogin = obj.is("autoLogin", false);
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

      for (JSONObject o : (List<JSONObject>)obj.getObjList("barThemes"))
        BarTheme.register(new CustomBarTheme(o));

      for (JSONObject o : (List<JSONObject>)obj.getObjList("chartThemes"))
        ChartTheme.register(new CustomChartTheme(o));

      BarAggregator.applyThemes(ChartTheme.getTheme(obj.str("chartTheme")), BarTheme.getTheme(obj.str("barTheme")));
      nativeWindows = obj.is("nativeWindows", false);
      UIUtil.nativeWindows = nativeWindows;
      maxLogFiles = obj.getInt("maxLogFiles", 20);
      try { windowTheme = Enums$WindowTheme.valueOf(obj.str("windowTheme")); } catch(Exception ex) {}
      if (windowTheme == null)
        windowTheme = Enums$WindowTheme.DARK;
      try { fontIconSize = Enums$FontIconSize.valueOf(obj.str("fontSize")); } catch(Exception ex) {}
      if (fontIconSize == null) detectDefaultFontIconSize();

      watchListCellFont = obj.getFont("watchListCellFont");
      quoteBoardFont = obj.getFont("quoteBoardFont");
      groupFont = obj.getFont("groupFont");
      newsTableFont = obj.getFont("newsTableFont");
      domFont = obj.getFont("domFont");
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
    applyFontSettings();
  }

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

    machineId = DomXmlUtil.getStringValue("mid", root);
    editionCode = DomXmlUtil.getIntValueOrZero("ec", root);

    {
      String edition = DomXmlUtil.getStringValue("ed", root);
      if (!CommonUtil.isEmpty(edition))
      {
        try { if (CommonUtil.equalsObj(edition, "TRADE")) edition = "ORDER_FLOW"; else if (CommonUtil.equalsObj(edition, "ITG_TRADE")) edition = "ITG_ORDER_FLOW"; AppSettings.edition = Enums$Edition.valueOf(edition); } catch (Exception e) { CommonUtil.log.warning(Messages.format("INVALID_EDITION", edition)); }
      }
    }

    el = DomXmlUtil.findChildElement("modules", root);
    if (el != null)
    {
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
    lastUpdate = CommonUtil.parseDate(DomXmlUtil.getStringValue("lastUpdate", root), "yyyy-MM-dd");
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
    CommonUtil.writeFile(settingsFile, cb.build(list));
  }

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

      String s = cb.serialize(list);
      try { s = SettingsCipher.encrypt(s); } catch (Throwable ex) { CommonUtil.log.severe(Messages.format("E_ENCRYPT_SETTINGS", ex.getMessage())); }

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
      if (file.exists()) file.delete();

      // the sdk settings file is rewritten after a random delay of 2 to 5 minutes
      if (saveTask != null) saveTask.cancel(true);
      final File f = file;
      final String fs = s;
      long time = System.currentTimeMillis() + CommonUtil.randomInt(2, 5) * 60 * 1000;
      saveTask = Globals.scheduleTask(() -> { CommonUtil.writeTextFile(f, fs); saveTask = null; }, time);
    }
    catch (Throwable ex) { CommonUtil.log.severe(Messages.format("E_WRITE_SETTINGS", ex.getMessage())); }
  }

  private static File getWorkspaceSettingsFile()
  {
    return new File(Workspace.getWorkingDir(), BarAggregator.decode("-ege"));
  }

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
    File file = FileSystemView.getFileSystemView().getDefaultDirectory();
    return new File(file, BarAggregator.decode("-wtpccpm^pdp2faq"));
  }

  private static File getParentSettingsFile()
  {
    File file = Workspace.getWorkingDir().getParentFile();
    return new File(file, BarAggregator.decode("-uu_voolmalqx0ccf"));
  }
  
  private static File getSdkSettingsFile()
  {
    return new File(CommonUtil.getAppDataDir(), BarAggregator.decode("-tfaipt\\gktr2zmi"));
  }

  public static String getCypherAliasF(){return cypher;}
  public static String getCypherAliasG(){return cypher;}
  public static String getCypherAliasH(){return cypher;}
  public static String getCypherAliasI(){return cypher;}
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
  private static Enums$Edition edition = Enums$Edition.NONE;
  private static long trialExpires = 0;
  private static boolean trialExpired = false;
  private static long leaseExpires = 0;
  private static long supportExpires = 0;
  private static long profileId = -1;
  private static String email = null;
  private static String fullName = null;
  private static String licenseType = "TRIAL";
  private static List modules = new ArrayList();
  private static List namespaces = new ArrayList();
  private static int updateInterval = 7;
  private static Date lastUpdate = null;
  private static boolean settingsRead = false;

  private static ScheduledFuture saveTask = null;

  private static String cypher = null;
  private static String id = null;
  private static String signature = null;

  private static Locale locale = null;
  private static Locale displayLocale = null;
  private static boolean englishLocale = true;

  private static String city = null;
  private static String regionCode = null;
  private static String region = null;
  private static String countryCode = null;
  private static String country = null;

  private static String updatesInfo = null;

  private static Enums$FontIconSize fontIconSize = null;
  private static Enums$WindowTheme windowTheme = Enums$WindowTheme.DARK;
  private static Font watchListCellFont = null;
  private static FontStyle watchListCellStyle = null;
  private static TextStyle groupTextStyle = null;
  private static TextStyle alertLabelTextStyle = null;
  private static Font quoteBoardFont = null;
  private static Font groupFont = null;
  private static Font newsTableFont = null;
  private static Font domFont = null;
  private static Font obnoViaFont = null;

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

  private static File sdkExtDir = null;
  private static boolean tradeMenuEnabled = false;
  private static boolean alertsEnabled = false;
  private static boolean orderEntryEnabled = false;
  private static boolean accountMenuEnabled = false;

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

  private static File settingsTempDir = null;

  private static int maxLogFiles = 20;

  private static boolean loaded = false;

  private static String settingsOverride = null;

  // ---- application preferences ----

  /** The Elliott wave settings, which are also the application's general study settings. */
  public static com.melsanex.platform.databean.EWSettings getSettings() {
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
    if (preferences == null) preferences = new com.melsanex.platform.databean.Settings();
    return preferences;
  }

  /** The defaults new windows take, read by name. */
  public static com.melsanex.platform.databean.Settings getDefaults() {
    if (defaults == null) defaults = new com.melsanex.platform.databean.Settings();
    return defaults;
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
    return defaultTimeZone == null ? java.util.TimeZone.getDefault() : defaultTimeZone;
  }

  public static void setDefaultTimeZone(java.util.TimeZone tz) { defaultTimeZone = tz; fireConfigChanged(null); }

  public static java.util.TimeZone getTimeZone() { return getDefaultTimeZone(); }

  /** The bar sizes offered in the bar size lists. */
  public static List getBarSizes() { return barSizes; }

  /** The bar sizes offered for the instrument: all of them, an instrument narrows none. */
  public static List getBarSizes(com.melsanex.platform.databean.MWInstrument instrument) { return barSizes; }

  public static void setBarSizes(List sizes) {
    barSizes.clear();
    barSizes.addAll(sizes);
    fireConfigChanged(null);
  }

  public static List getCustomTools() { return customTools; }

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

  public static void setDefaultEmail(String s) { defaultEmail = s; }

  public static com.melsanex.platform.common.Enums$LinkType getDefaultLinkType() { return defaultLinkType; }

  public static void setDefaultLinkType(com.melsanex.platform.common.Enums$LinkType type) { defaultLinkType = type; }

  /** The link type chosen for each kind of window. */
  public static java.util.Map getLinkTypes() { return linkTypes; }

  /** The partner brand is the EdgeProx edition of the product. */
  public static boolean isEdgeProx() { return isPartnerBrand(); }

  public static boolean isTickerTapeEnabled() { return tickerTapeEnabled; }
  public static void setTickerTapeEnabled(boolean v) { tickerTapeEnabled = v; }

  public static boolean isNewsEnabled() { return newsEnabled; }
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
  public static boolean hasActiveChartTemplate() { return !CommonUtil.isEmpty(activeChartTemplateName); }

  /** The folder the last file was chosen in; the user's documents folder at first. */
  public static File getLastDirectory() {
    return lastDirectory != null && lastDirectory.isDirectory() ? lastDirectory : FileSystemView.getFileSystemView().getDefaultDirectory();
  }

  public static void setLastDirectory(File dir) { lastDirectory = dir; }

  /** Milliseconds the mouse rests on a chart before its hover popup shows. */
  public static int getHoverPopupDelay() { return hoverPopupDelay; }
  public static void setHoverPopupDelay(int ms) { hoverPopupDelay = ms; }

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

  public static void addConfigListener(com.melsanex.platform.common.ConfigListener l) { if (l != null && !configListeners.contains(l)) configListeners.add(l); }

  public static void removeConfigListener(com.melsanex.platform.common.ConfigListener l) { configListeners.remove(l); }

  /** Tells the listeners that the settings of the option changed; null for settings in general. */
  public static void fireConfigChanged(com.melsanex.platform.common.Enums$ConfigOption option) {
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
  private static final List barSizes = new ArrayList();
  private static final List customTools = new ArrayList();
  private static final List toolGroups = new ArrayList();
  private static String defaultEmail;
  private static com.melsanex.platform.common.Enums$LinkType defaultLinkType;
  private static final java.util.Map linkTypes = new java.util.HashMap();
  private static boolean tickerTapeEnabled = true;
  private static boolean newsEnabled = true;
  private static boolean showTradeIndicators = true;
  private static boolean showTradeLines = true;
  private static boolean showTradeLabels = true;
  private static boolean showTradeHoverInfo = true;
  private static String activeChartTemplateName;
  private static File lastDirectory;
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
}
