/*
 * Decides which licensed capabilities the application may use. A static initializer fills two
 * lookup tables: one maps each edition to its set of features, the other maps each add-on module
 * to the features it unlocks. Higher editions are built by copying a lower edition's set and then
 * adding or removing entries. Nearly every check funnels into isFeatureAllowed, which grants a
 * feature when the current edition's set contains it or when any current module's set does. The
 * edition and modules come from the license, falling back to the app settings when the license
 * supplies none, and a few checks memoize their answers in static Boolean fields until resetCache
 * clears them.
 */
package com.melsanex.platform.common;

import app.licensing.AppSettings;
import app.licensing.License;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.ServiceManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeatureFlags {
  /**
   * Maps an Enums$Edition to a HashSet of Enums$Feature. It is filled only inside the static
   * initializer, through addEditionFeature, removeEditionFeature and direct puts of copied sets.
   * An edition with no entry grants nothing through this table.
   */
  private static Map editionFeatures = new HashMap();
  /**
   * Maps an Enums$Module to a HashSet of Enums$Feature. isFeatureAllowed consults it for every
   * module in the current list, so a user's features are the union of the edition set and all
   * module sets.
   */
  private static Map moduleFeatures = new HashMap();
  /**
   * The memoized answers use the same rule: null means not yet computed. Once the value is set,
   * the matching has... method returns it without reading the license again until resetCache nulls
   * it. watermarkCached has no initializer, but a static reference field starts as null, so it
   * behaves like the others.
   */
  private static Boolean advDomCached = null;
  private static Boolean aspenCached = null;
  private static Boolean linkingCached = null;
  private static Boolean watermarkCached;
  private static Boolean ofaDeltaCached = null;
  private static Boolean edgeproxCached = null;

  /**
   * Creates the edition's set on first use, so editions need no prior registration. Adding a
   * feature that is already present leaves the set unchanged. Because this changes the set stored
   * in the map, an edition copied from this one earlier does not see the addition.
   */
  private static void addEditionFeature(Enums$Edition edition, Enums$Feature feature) {
    Set s = (Set)editionFeatures.get(edition);
    if (s == null) {
      s = new HashSet();
      editionFeatures.put(edition, s);
    }
    s.add(feature);
  }

  /**
   * Like addEditionFeature, it registers an empty set for an edition that has no entry yet.
   * Removing from an unknown edition therefore leaves that edition in the map with no features.
   * Removing an absent feature does nothing.
   */
  private static void removeEditionFeature(Enums$Edition edition, Enums$Feature feature) {
    Set s = (Set)editionFeatures.get(edition);
    if (s == null) {
      s = new HashSet();
      editionFeatures.put(edition, s);
    }
    s.remove(feature);
  }

  /**
   * Module counterpart of addEditionFeature. It creates the set on first use and ignores
   * duplicates, and no module set is ever copied, so the order of these calls does not matter.
   */
  private static void addModuleFeature(Enums$Module module, Enums$Feature feature) {
    Set s = (Set)moduleFeatures.get(module);
    if (s == null) {
      s = new HashSet();
      moduleFeatures.put(module, s);
    }
    s.add(feature);
  }

  /**
   * Call this after the license or app settings change the edition or modules. Without it,
   * hasOfaDelta, hasWatermark, hasLinking, hasEdgeprox, hasMultiInstrument, hasAdvDom,
   * hasBarSchemes and hasAspen keep the answer from their first call. The remaining checks read
   * the edition and modules on every call and need no reset.
   */
  public static void resetCache() {
    // Clear cached flags so they are recalculated
    barSchemesCached = null;
    multiInstrumentCached = null;
    advDomCached = null;
    aspenCached = null;
    linkingCached = null;
    watermarkCached = null;
    ofaDeltaCached = null;
    edgeproxCached = null;
  }

  /**
   * Not cached, so it reflects the current license on each call. hasOfaTrade and hasStrategies
   * both require it.
   */
  public static boolean hasTrade() {
    return hasFeature(Enums$Feature.TRADE);
  }

  public static boolean hasLiveTrade() {
    return hasFeature(Enums$Feature.LIVE_TRADE);
  }

  public static boolean hasSdkTickData() {
    return hasFeature(Enums$Feature.SDK_TICK_DATA);
  }

  public static boolean hasAnalysisPack() {
    return hasFeature(Enums$Feature.ANALYSIS_PACK);
  }

  public static boolean hasTick() {
    return hasFeature(Enums$Feature.TICK);
  }

  public static boolean hasRenko() {
    return hasFeature(Enums$Feature.RENKO);
  }

  public static boolean hasOfa() {
    return hasFeature(Enums$Feature.OFA);
  }

  public static boolean hasOfaAdvProfile() {
    return hasFeature(Enums$Feature.OFA_ADV_PROFILE);
  }

  /**
   * Cached until resetCache. In the tables below, only the OFA_DELTA module grants this feature;
   * no edition set contains it.
   */
  public static boolean hasOfaDelta() {
    if (ofaDeltaCached != null) return ofaDeltaCached;
    ofaDeltaCached = hasFeature(Enums$Feature.OFA_DELTA);
    return ofaDeltaCached;
  }

  /**
   * Needs both OFA_TRADE, which only the OFA_ALGOX module grants, and hasTrade. For example, an
   * ANALYST edition with OFA_ALGOX but no TRADE or TSU_TRADE module returns false, because
   * ANALYST's set has no TRADE.
   */
  public static boolean hasOfaTrade() {
    return hasFeature(Enums$Feature.OFA_TRADE) && hasTrade();
  }

  public static boolean hasPointAndFigure() {
    return hasFeature(Enums$Feature.POINT_AND_FIGURE);
  }

  public static boolean hasSecondBars() {
    return hasFeature(Enums$Feature.SECOND_BARS);
  }

  public static boolean hasRange() {
    return hasFeature(Enums$Feature.RANGE);
  }

  public static boolean hasAlerts() {
    return hasFeature(Enums$Feature.ALERTS);
  }

  public static boolean hasStudyOnStudy() {
    return hasFeature(Enums$Feature.STUDY_ON_STUDY);
  }

  /**
   * Full ALERTS also passes this basic check, so callers asking for basic alerts never need a
   * second test for the full feature.
   */
  public static boolean hasBasicAlerts() {
    return hasFeature(Enums$Feature.BASIC_ALERTS) || hasFeature(Enums$Feature.ALERTS);
  }

  /**
   * The ServiceManager check runs only when the feature is granted, because && stops at the first
   * false. OPTION_CHAIN is added only to PROFESSIONAL, so it reaches just that edition and the
   * editions copied from it or from its copies.
   */
  public static boolean hasOptionChain() {
    return hasFeature(Enums$Feature.OPTION_CHAIN) && ServiceManager.isOptionChainSupported();
  }

  /**
   * Gives exactly the same answer as hasTrade.
   */
  public static boolean hasTradeFeature() {
      return hasFeature(Enums$Feature.TRADE);
  }

  public static boolean hasPriceSquare() {
    return hasFeature(Enums$Feature.PRICE_SQUARE);
  }

  public static boolean hasCustomContinuous() {
    return hasFeature(Enums$Feature.CUSTOM_CONTINUOUS);
  }

  public static boolean hasCustomInstrument() {
    return hasFeature(Enums$Feature.CUSTOM_INSTRUMENT);
  }

  public static boolean hasNews() {
    return hasFeature(Enums$Feature.NEWS);
  }
  
  /**
   * Cached until resetCache. WATERMARK is granted by PROFESSIONAL (and the editions copied from
   * it) and by the ADV_CHARTS module.
   */
  public static boolean hasWatermark() {
    if (watermarkCached != null) return watermarkCached;
    watermarkCached = hasFeature(Enums$Feature.WATERMARK);
    return watermarkCached;
  }

  public static boolean hasAdvRatios() {
    return hasFeature(Enums$Feature.ADV_RATIOS);
  }
  
  /**
   * Either feature counts, and the combined answer is cached. For example, CHARTS grants only
   * BASIC_LINKING, yet this returns true for a CHARTS user.
   */
  public static boolean hasLinking() {
    if (linkingCached != null) return linkingCached;
    linkingCached = hasFeature(Enums$Feature.LINKING) || hasFeature(Enums$Feature.BASIC_LINKING);
    return linkingCached;
  }

  /**
   * AppSettings.isEdgeProx() is checked before the cache on every call. When it reports true, the
   * method returns true without reading or filling the cache; otherwise the first license answer
   * is kept. In the tables here, only the EDGEPROX module grants the EDGEPROX feature.
   */
  public static boolean hasEdgeprox() {
    if (AppSettings.isEdgeProx()) return true;
    if (edgeproxCached != null) return edgeproxCached;
    edgeproxCached = hasFeature(Enums$Feature.EDGEPROX);
    return edgeproxCached;
  }
  
  /**
   * OANDA is rejected first, because the settings fallback below could otherwise grant the
   * feature. The last step retests with the settings edition and modules even when the license
   * named an edition. For example: license edition CHARTS, settings edition PROFESSIONAL.
   * hasFeature finds no MULTI_SERVICE in CHARTS, but the retest finds it in PROFESSIONAL, so the
   * result is true. No module grants MULTI_SERVICE, so only the edition decides.
   */
  public static boolean hasMultiService() {
    if (isOandaEdition()) return false;
    if (hasFeature(Enums$Feature.MULTI_SERVICE)) return true;
    return isFeatureAllowed(Enums$Feature.MULTI_SERVICE, AppSettings.getEdition(), AppSettings.getModules());
  }

  public static boolean hasCloudWs() {
    return hasFeature(Enums$Feature.CLOUD_WS);
  }

  /**
   * True when any one of the twelve listed features is granted. The checks run in order and stop
   * at the first match, each rereading the edition and modules. For example, CHARTS has none of
   * the drawing packs but grants BASIC_COMPONENTS, so it passes.
   */
  public static boolean hasComponentPack() {
    return hasFeature(Enums$Feature.ADV_FIBONACCI) || hasFeature(Enums$Feature.GENERAL_COMPONENTS) || hasFeature(Enums$Feature.COMMENTARY)
        || hasFeature(Enums$Feature.MARKERS) || hasFeature(Enums$Feature.GANN) || hasFeature(Enums$Feature.ADV_GANN)
        || hasFeature(Enums$Feature.AUTO_HARMONIC) || hasFeature(Enums$Feature.HARMONIC) || hasFeature(Enums$Feature.BASIC_COMPONENTS)
        || hasFeature(Enums$Feature.TSU_CHARTS_COMPONENTS) || hasFeature(Enums$Feature.TSU_FIB_COMPONENTS)
        || hasFeature(Enums$Feature.ELLIOTT_WAVE);
  }

  public static boolean hasMarketDepth() {
    return hasFeature(Enums$Feature.MARKET_DEPTH);
  }

  /**
   * Declared here beside its getter rather than at the top. As with the other caches, null means
   * not yet computed, and resetCache clears it.
   */
  private static Boolean multiInstrumentCached = null;
  /**
   * Cached until resetCache. STANDARD grants MULTI_INSTRUMENT, and so does every edition copied
   * from STANDARD directly or through ORDER_FLOW; so does the ADV_CHARTS module.
   */
  public static boolean hasMultiInstrument() {
    if (multiInstrumentCached != null) return multiInstrumentCached;
    multiInstrumentCached = hasFeature(Enums$Feature.MULTI_INSTRUMENT);
    return multiInstrumentCached;
  }

  /**
   * Either level of templates counts here. hasBasicTemplatesOnly tells the two apart.
   */
  public static boolean hasTemplates() {
    return hasFeature(Enums$Feature.TEMPLATES) || hasFeature(Enums$Feature.BASIC_TEMPLATES);
  }

  public static boolean hasDesktops() {
    return hasFeature(Enums$Feature.DESKTOPS);
  }

  public static boolean hasQuoteSheets() {
    return hasFeature(Enums$Feature.QUOTE_SHEETS);
  }

  public static boolean hasPages() {
    return hasFeature(Enums$Feature.PAGES);
  }

  public static boolean hasDom() {
    return hasFeature(Enums$Feature.DOM);
  }

  /**
   * Cached until resetCache; hasDetailedDom delegates here, so it shares this cache. ADV_DOM comes
   * from ORDER_FLOW and the editions copied from it, from PROFESSIONAL, and from the ADV_TRADE and
   * TSU_TRADE modules.
   */
  public static boolean hasAdvDom() {
    if (advDomCached != null) return advDomCached;
    advDomCached = hasFeature(Enums$Feature.ADV_DOM);
    return advDomCached;
  }

  /** The detailed (order by order) depth of market comes with the advanced DOM */
  public static boolean hasDetailedDom() { return hasAdvDom(); }

  public static boolean hasTradeReport() {
    return hasFeature(Enums$Feature.TRADE_REPORT);
  }

  public static boolean hasObnoVia() {
    return hasFeature(Enums$Feature.TIME_SALES);
  }

  public static boolean hasRegression() {
    return hasFeature(Enums$Feature.REGRESSION);
  }

  /**
   * Advanced Fibonacci implies the plain check. For example, the ASPEN module grants ADV_FIBONACCI
   * without FIBONACCI, and a user with it still passes.
   */
  public static boolean hasFibonacci() {
    return hasFeature(Enums$Feature.FIBONACCI) || hasFeature(Enums$Feature.ADV_FIBONACCI);
  }

  public static boolean hasAdvFibonacci() {
    return hasFeature(Enums$Feature.ADV_FIBONACCI);
  }

  /**
   * Only ADV_FIBONACCI or GANN counts. A license granting only ADV_GANN fails here, although
   * hasGann would accept it.
   */
  public static boolean hasAdvFibonacciOrGann() {
    return hasFeature(Enums$Feature.ADV_FIBONACCI) || hasFeature(Enums$Feature.GANN);
  }

  /**
   * Tests the same ELLIOTT_WAVE feature as hasWaveAnalysis.
   */
  public static boolean hasSyneRel() {
    return hasFeature(Enums$Feature.ELLIOTT_WAVE);
  }

  public static boolean hasAutoLabel() {
    return hasFeature(Enums$Feature.AUTO_LABEL);
  }

  /**
   * The GANN module grants both GANN and ADV_GANN, so either source satisfies this.
   */
  public static boolean hasGann() {
    return hasFeature(Enums$Feature.GANN) || hasFeature(Enums$Feature.ADV_GANN);
  }
  
  public static boolean hasHarmonic() {
    return hasFeature(Enums$Feature.HARMONIC);
  }

  public static boolean hasMarkers() {
    return hasFeature(Enums$Feature.MARKERS);
  }

  public static boolean hasCommentary() {
    return hasFeature(Enums$Feature.COMMENTARY);
  }

  public static boolean hasGeneralComponents() {
    return hasFeature(Enums$Feature.GENERAL_COMPONENTS);
  }

  public static boolean hasVisibility() {
    return hasFeature(Enums$Feature.VISIBILITY);
  }

  public static boolean hasStudyBarSize() {
    return hasFeature(Enums$Feature.STUDY_BAR_SIZE);
  }

  private static Boolean barSchemesCached = null;
  /**
   * Cached until resetCache. BAR_SCHEMES is granted by COMMUNITY, by STANDARD and its copies, and
   * again by PROFESSIONAL.
   */
  public static boolean hasBarSchemes() {
    if (barSchemesCached != null) return barSchemesCached;
    barSchemesCached = hasFeature(Enums$Feature.BAR_SCHEMES);
    return barSchemesCached;
  }

  public static boolean hasReplay() {
    return hasFeature(Enums$Feature.REPLAY);
  }

  public static boolean hasAdvReplay() {
    return hasFeature(Enums$Feature.ADV_REPLAY);
  }

  public static boolean hasHurstCycles() {
    return hasFeature(Enums$Feature.HURST_CYCLES);
  }

  public static boolean hasScan() {
    return hasFeature(Enums$Feature.SCAN);
  }

  public static boolean hasScanEw() {
    return hasFeature(Enums$Feature.SCAN_EW);
  }

  public static boolean hasCustomColumns() {
    return hasFeature(Enums$Feature.CUSTOM_COLUMNS);
  }

  public static boolean hasGauges() {
    return hasFeature(Enums$Feature.GAUGES);
  }

  public static boolean hasCustomTradePanel() {
    return hasFeature(Enums$Feature.CUSTOM_TRADE_PANEL);
  }

  /**
   * hasTrade is tested first, so the STRATEGIES lookup is skipped when trading is missing.
   * STRATEGY grants both TRADE (inherited from STANDARD) and STRATEGIES, so it passes;
   * PROFESSIONAL and ULTIMATE inherit both.
   */
  public static boolean hasStrategies() {
    return hasTrade() && hasFeature(Enums$Feature.STRATEGIES);
  }

  public static boolean hasBacktest() {
    return hasFeature(Enums$Feature.BACKTEST);
  }

  public static boolean hasScanHarmonic() {
    return hasFeature(Enums$Feature.SCAN_HARMONIC);
  }

  public static boolean hasScanStudy() {
    return hasFeature(Enums$Feature.SCAN_STUDY);
  }

  /**
   * Asks License.hasModule directly instead of going through currentModules. A module listed only
   * in the app settings therefore does not count here, unlike in hasFeature. The answer is cached
   * until resetCache.
   */
  public static boolean hasAspen() {
    if (aspenCached != null) return aspenCached;
    aspenCached = License.hasModule(Enums$Module.ASPEN);
    return aspenCached;
  }  
  /**
   * Any non-trial run is unrestricted. A trial is unrestricted only for the TA or
   * ULTIMATE_TRIAL_PLUS edition. For example, a trial of ULTIMATE returns false, and a trial of
   * ULTIMATE_TRIAL_PLUS returns true.
   */
  public static boolean isUnrestricted() {
    return !AppSettings.isTrial() || isTaEdition() || currentEdition() == Enums$Edition.ULTIMATE_TRIAL_PLUS;
  }
  
  public static boolean isTaEdition() {
    return currentEdition() == Enums$Edition.TA;
  }
  
  /**
   * hasMultiService uses this to refuse multi-service before its settings fallback.
   */
  public static boolean isOandaEdition() {
    return currentEdition() == Enums$Edition.OANDA;
  }
  
  /**
   * The license edition wins unless it is null or NONE; then the settings edition is used
   * unchecked. A null edition matches nothing in editionFeatures, since the map holds no null key,
   * so only modules could grant features.
   */
  private static Enums$Edition currentEdition() {
    Enums$Edition edition = License.getLicenseEdition();
    if (edition == null || edition == Enums$Edition.NONE) edition = AppSettings.getEdition();
    return edition;
  }

  /**
   * License modules replace the settings modules entirely rather than merging with them. For
   * example, license [GANN] with settings [ADV_FIB] consults only GANN. size() is called directly
   * on the license list, so that call must return a list, not null.
   */
  private static List currentModules() {
    List list = License.getLicenseModules();
    if (list.size() > 0) return list;
    return AppSettings.getModules();
  }

  /**
   * Reads the license module directly and is not cached. DIAMOND appears in no table here, so only
   * the license decides it.
   */
  public static boolean hasDiamond() {
    return License.hasModule(Enums$Module.DIAMOND);
  }
  
  /**
   * A null or empty argument yields true. The loop stops at the first feature not granted and
   * rereads the edition and modules for each feature. A null element counts as granted, because
   * isFeatureAllowed returns true for a null feature.
   */
  public static boolean hasAllFeatures(Enums$Feature ... features) {
    if (features == null || features.length == 0) return true;
    for(Enums$Feature feature : features) {
      if (!isFeatureAllowed(feature, currentEdition(), currentModules())) return false;
    }
    return true;
  }

  /**
   * Central check behind almost every method above. It is uncached, so it always uses the current
   * license and settings.
   */
  public static boolean hasFeature(Enums$Feature feature) {
    return isFeatureAllowed(feature, currentEdition(), currentModules());
  }

  public static boolean hasCustomComponents() {
    return hasFeature(Enums$Feature.CUSTOM_COMPONENTS);
  }

  /**
   * For example, CHARTS grants BASIC_TEMPLATES without TEMPLATES, so this is true for CHARTS.
   * CHARTS_PLUS adds TEMPLATES, making it false there.
   */
  public static boolean hasBasicTemplatesOnly() {
    return hasFeature(Enums$Feature.BASIC_TEMPLATES) && !hasFeature(Enums$Feature.TEMPLATES);
  }

  /**
   * Public so callers can test any edition and module combination; hasMultiService uses this to
   * test the settings values. The edition set is checked first, then each module in list order,
   * and the first match returns true. For example, TICK with STANDARD and [ADV_TRADE]: STANDARD
   * lacks TICK, but ADV_TRADE's set has it, so the result is true. Elements are cast to
   * Enums$Module, so an element of another type throws ClassCastException.
   */
  public static boolean isFeatureAllowed(Enums$Feature feature, Enums$Edition edition, List modules) {
    if (feature == null) return true;
    Set s = (Set)editionFeatures.get(edition);
    if (s != null && s.contains(feature)) return true;
    
    if (!CommonUtil.isEmpty(modules)) {
      for(Enums$Module module : (List<Enums$Module>)modules) {
        s = (Set)moduleFeatures.get(module);
        if (s != null && s.contains(feature)) return true;
      }
    }
    return false;
  }
  
  
  /**
   * Three routes grant this. The first is a licensed TSU_EXTENSIONS module, which also needs
   * hasTemplates. The second applies when the license lists no modules and the settings list
   * includes TSU_EXTENSIONS; this route does not require templates. The third is a TSU_CHARTS or
   * TSU_EXTREME edition.
   */
  public static boolean hasTsuExtensions() {
    if (License.hasModule(Enums$Module.TSU_EXTENSIONS) && hasTemplates()) return true;

    // Without licensed modules, TSU extensions may also come from the app settings modules
    if (License.getLicenseModules().size() == 0 && !CommonUtil.isEmpty(AppSettings.getModules()) &&
        AppSettings.getModules().contains(Enums$Module.TSU_EXTENSIONS)) return true;
    // The last route ignores modules: either of the two editions qualifies on its own.
    Enums$Edition edition = currentEdition();
    if (edition == null || edition == Enums$Edition.NONE) edition = AppSettings.getEdition();
    return edition == Enums$Edition.TSU_CHARTS || edition == Enums$Edition.TSU_EXTREME;
  }

  static {
    ///////////////////////////////////////////////////////////////////////////////////
    // ANALYST
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.SDK_TICK_DATA);
    // Order inside this block matters. Copying an edition snapshots its set, so the source must be
    // complete before the copy, and later additions to the source never reach the copy. Copying an
    // edition with no entry would pass null to the HashSet constructor, which throws
    // NullPointerException and fails class initialization.
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.NEWS);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.ALL_STUDIES);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.FORK);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.CHANNEL);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.TREND_LINE);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.STUDY_BAR_SIZE);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.STUDY);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.GUIDE);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.BASIC_COMPONENTS);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.CLOUD_WS);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.BASIC_TEMPLATES);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.CUSTOM_COMPONENTS);
    addEditionFeature(Enums$Edition.ANALYST, Enums$Feature.COMPONENT_TEMPLATES);
    
    ///////////////////////////////////////////////////////////////////////////////////
    // CHARTS
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.SDK_TICK_DATA);
    // CHARTS is the only edition given BASIC_LINKING. Through it, hasLinking is true for CHARTS
    // and for CHARTS_PLUS, which copies it.
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.NEWS);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.BASIC_STUDIES);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.FORK);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.CHANNEL);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.SUPPORT_RESIST);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.PRICE_LABEL);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.TREND_LINE);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.STUDY);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.BOX);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.ELLIPSE);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.EXPANSION);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.BASIC_COMPONENTS);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.BASIC_TEMPLATES);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.BASIC_LINKING);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.GUIDE);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.CLOUD_WS);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.CUSTOM_COMPONENTS);
    addEditionFeature(Enums$Edition.CHARTS, Enums$Feature.COMPONENT_TEMPLATES);
    
    ///////////////////////////////////////////////////////////////////////////////////
    // TSU_CHARTS
    editionFeatures.put(Enums$Edition.TSU_CHARTS, new HashSet((Set)editionFeatures.get(Enums$Edition.ANALYST)));
    // TSU_CHARTS starts as its own copy of ANALYST, so these additions leave ANALYST unchanged.
    // BASIC_COMPONENTS is already in the copy, so adding it again changes nothing.
    addEditionFeature(Enums$Edition.TSU_CHARTS, Enums$Feature.EXPANSION);
    addEditionFeature(Enums$Edition.TSU_CHARTS, Enums$Feature.REPLAY);
    addEditionFeature(Enums$Edition.TSU_CHARTS, Enums$Feature.ADV_REPLAY);
    addEditionFeature(Enums$Edition.TSU_CHARTS, Enums$Feature.TEMPLATES);
    addEditionFeature(Enums$Edition.TSU_CHARTS, Enums$Feature.TSU_CHARTS_COMPONENTS);
    addEditionFeature(Enums$Edition.TSU_CHARTS, Enums$Feature.PRICE_LABEL);
    addEditionFeature(Enums$Edition.TSU_CHARTS, Enums$Feature.BASIC_COMPONENTS);
    addEditionFeature(Enums$Edition.TSU_CHARTS, Enums$Feature.BOX);
    addEditionFeature(Enums$Edition.TSU_CHARTS, Enums$Feature.ELLIPSE);
    
    ///////////////////////////////////////////////////////////////////////////////////
    // CHARTS_PLUS
    editionFeatures.put(Enums$Edition.CHARTS_PLUS, new HashSet((Set)editionFeatures.get(Enums$Edition.CHARTS)));
    // With TEMPLATES added, hasBasicTemplatesOnly becomes false for CHARTS_PLUS while it stays
    // true for CHARTS.
    addEditionFeature(Enums$Edition.CHARTS_PLUS, Enums$Feature.ALL_STUDIES);
    addEditionFeature(Enums$Edition.CHARTS_PLUS, Enums$Feature.REPLAY);
    addEditionFeature(Enums$Edition.CHARTS_PLUS, Enums$Feature.ADV_REPLAY);
    addEditionFeature(Enums$Edition.CHARTS_PLUS, Enums$Feature.TEMPLATES);
    addEditionFeature(Enums$Edition.CHARTS_PLUS, Enums$Feature.STUDY_BAR_SIZE);
    
    // These module entries sit among the edition entries, but their position has no effect because
    // module sets are never copied. TSU_CHARTS and TSU_EXTREME also receive TSU_CHARTS_COMPONENTS
    // directly as editions.
    addModuleFeature(Enums$Module.TSU_EXTENSIONS, Enums$Feature.TSU_CHARTS_COMPONENTS);
    addModuleFeature(Enums$Module.TSU_FIB, Enums$Feature.TSU_FIB_COMPONENTS);
    
    ///////////////////////////////////////////////////////////////////////////////////
    // COMMUNITY
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.REPLAY);
    // COMMUNITY is built from scratch rather than copied. It includes TRADE, so hasTrade is true
    // for it, while hasStrategies stays false because it lacks STRATEGIES.
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.DATA_IMPORT);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.TRADE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.BASIC_COMPONENTS);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.BASIC_ALERTS);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.STANDARD_STUDIES);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.NEWS);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.FORK);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.CHANNEL);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.TREND_LINE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.STUDY);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.GUIDE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.TEMPLATES);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.EXPANSION);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.SUPPORT_RESIST);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.LINKING);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.HEIKIN_ASHI);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.PERCENT_CHANGE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.BAR_SCHEMES);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.PRICE_SQUARE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.DISJOINT_RATIO);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.COMMENTARY);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.MARKERS);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.VISIBILITY);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.GENERAL_COMPONENTS);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.REGRESSION);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.ARROW);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.WEDGE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.PRICE_LABEL);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.TIME_LABEL);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.CYCLE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.AUTO_LINE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.BOX);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.ELLIPSE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.POLYGON);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.ZONE);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.PROFIT_LOSS);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.RANGE_CMP);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.PAGES);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.FIBONACCI);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.BASIC_TEMPLATES);
    addEditionFeature(Enums$Edition.COMMUNITY, Enums$Feature.CUSTOM_CONTINUOUS);
    
    ///////////////////////////////////////////////////////////////////////////////////
    // STANDARD
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.PRICE_SQUARE);
    // STANDARD is also built from scratch. It is the base for the four copies and EW_LITE below,
    // and for ORDER_FLOW, through which STRATEGY, PROFESSIONAL, ULTIMATE and their copies descend.
    // Anything added to STANDARD here spreads to all of them.
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.BASIC_TEMPLATES);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.BASIC_COMPONENTS);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.BASIC_ALERTS);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.STANDARD_STUDIES);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.NEWS);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.FORK);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.CHANNEL);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.TREND_LINE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.GUIDE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.TEMPLATES);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.REPLAY);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.ADV_REPLAY);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.EXPANSION);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.SUPPORT_RESIST);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.PRICE_LABEL);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.STUDY_BAR_SIZE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.STUDY);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.MULTI_INSTRUMENT);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.LINKING);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.DATA_EXPORT);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.DATA_IMPORT);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.HEIKIN_ASHI);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.PERCENT_CHANGE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.BAR_SCHEMES);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.DISJOINT_RATIO);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.COMMENTARY);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.MARKERS);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.VISIBILITY);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.GENERAL_COMPONENTS);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.HARMONIC);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.GANN);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.REGRESSION);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.ARROW);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.WEDGE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.PRICE_LABEL);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.TIME_LABEL);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.CYCLE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.AUTO_LINE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.BOX);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.ELLIPSE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.POLYGON);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.ZONE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.PROFIT_LOSS);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.RANGE_CMP);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.PAGES);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.FIBONACCI);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.SDK_TICK_DATA);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.CLOUD_WS);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.TRADE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.DOM);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.TIME_SALES);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.LIVE_TRADE);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.CUSTOM_COMPONENTS);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.COMPONENT_TEMPLATES);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.CUSTOM_CONTINUOUS);
    addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.TRADE_REPORT);
    
    // Extra features in test mode
    if (AppSettings.isTestMode()) {
      // This runs before the copies below, so in test mode every edition derived from STANDARD
      // also gets DEV_ONLY. The flag is read once, when the class initializes; resetCache does not
      // rebuild the tables, so later changes to test mode have no effect.
      addEditionFeature(Enums$Edition.STANDARD, Enums$Feature.DEV_ONLY);
    }
    
    // Each copy gets its own HashSet, so a change to one copy or to STANDARD afterwards leaves the
    // others as they are.
    editionFeatures.put(Enums$Edition.ITG_STANDARD, new HashSet((Set)editionFeatures.get(Enums$Edition.STANDARD)));
    editionFeatures.put(Enums$Edition.ZT_STANDARD, new HashSet((Set)editionFeatures.get(Enums$Edition.STANDARD)));
    editionFeatures.put(Enums$Edition.SIGMA_STANDARD, new HashSet((Set)editionFeatures.get(Enums$Edition.STANDARD)));
    editionFeatures.put(Enums$Edition.EDGEPROX_LITE, new HashSet((Set)editionFeatures.get(Enums$Edition.STANDARD)));

    editionFeatures.put(Enums$Edition.EW_LITE, new HashSet((Set)editionFeatures.get(Enums$Edition.STANDARD)));
    // ELLIOTT_WAVE here makes hasSyneRel and hasWaveAnalysis true for EW_LITE. Because EW_LITE
    // also inherits CHANNEL from STANDARD, hasWaveChannels is true as well.
    addEditionFeature(Enums$Edition.EW_LITE, Enums$Feature.ELLIOTT_WAVE);
    addEditionFeature(Enums$Edition.EW_LITE, Enums$Feature.AUTO_LABEL);
    addEditionFeature(Enums$Edition.EW_LITE, Enums$Feature.EW_MARKERS);
    addEditionFeature(Enums$Edition.EW_LITE, Enums$Feature.ANALYSIS_PACK);    
    
    ///////////////////////////////////////////////////////////////////////////////////
    // ORDER FLOW
    editionFeatures.put(Enums$Edition.ORDER_FLOW, new HashSet((Set)editionFeatures.get(Enums$Edition.STANDARD)));
    // FIBONACCI is already present from STANDARD, so adding it again leaves the ORDER_FLOW set
    // unchanged.
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.VOLUME_PROFILE);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.ADV_DOM);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.AUTO_TRAIL);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.TICK);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.RANGE);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.RENKO);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.POINT_AND_FIGURE);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.SECOND_BARS);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.VOLUME);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.MARKET_DEPTH);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.FIBONACCI);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.ALL_STUDIES);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.VWAP);
    addEditionFeature(Enums$Edition.ORDER_FLOW, Enums$Feature.COPY_TRADE);
    
    // Add ORDER_FLOW features to variants
    editionFeatures.put(Enums$Edition.ITG_ORDER_FLOW, new HashSet((Set)editionFeatures.get(Enums$Edition.ORDER_FLOW)));
    // The variants are copied after all ORDER_FLOW additions, so each holds the complete
    // ORDER_FLOW set. Only ORDER_FLOW_PLUS receives anything extra.
    editionFeatures.put(Enums$Edition.EDGEPROX, new HashSet((Set)editionFeatures.get(Enums$Edition.ORDER_FLOW)));
    editionFeatures.put(Enums$Edition.SIGMA_ORDER_FLOW, new HashSet((Set)editionFeatures.get(Enums$Edition.ORDER_FLOW)));
    editionFeatures.put(Enums$Edition.DOM_ORDER_FLOW, new HashSet((Set)editionFeatures.get(Enums$Edition.ORDER_FLOW)));
    editionFeatures.put(Enums$Edition.ORDER_FLOW_PLUS, new HashSet((Set)editionFeatures.get(Enums$Edition.ORDER_FLOW)));
    addEditionFeature(Enums$Edition.ORDER_FLOW_PLUS, Enums$Feature.STUDY_ON_STUDY);
    
    ///////////////////////////////////////////////////////////////////////////////////
    // ASPEN
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.COMPONENTS);
    // hasAspen does not use this table; it checks the license module directly. These entries
    // matter only for hasFeature and the checks built on it.
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.ELLIOTT_WAVE);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.ADV_FIBONACCI);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.ADV_RATIOS);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.BASIC_ALERTS);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.ALERTS);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.STUDY_ON_STUDY);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.LINKING);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.QUOTE_SHEETS);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.PAGES);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.ASPEN_PL);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.PERCENT_CHANGE);
    addModuleFeature(Enums$Module.ASPEN, Enums$Feature.TIMELINE);
    
    ///////////////////////////////////////////////////////////////////////////////////
    // STRATEGY
    editionFeatures.put(Enums$Edition.STRATEGY, new HashSet((Set)editionFeatures.get(Enums$Edition.ORDER_FLOW)));
    // Get rid of Harmonic and Gann which were included at the ORDER_FLOW level
    removeEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.HARMONIC);
    // The removals act on STRATEGY's own copy, so ORDER_FLOW and its variants keep HARMONIC and
    // GANN. A STRATEGY user with the GANN or GARTLEY module still gets them through that module.
    removeEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.GANN);
    // Add strategy specific features
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.STRATEGIES);
    // PAGES, DATA_EXPORT, DATA_IMPORT, HEIKIN_ASHI and BASIC_ALERTS are already inherited from
    // STANDARD, so re-adding them changes nothing. STRATEGIES and BACKTEST are new at this level.
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.BACKTEST);
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.TRADE_MGR);
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.PAGES);
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.DATA_EXPORT);
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.DATA_IMPORT);
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.HEIKIN_ASHI);
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.BASIC_ALERTS);
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.ALERTS);
    addEditionFeature(Enums$Edition.STRATEGY, Enums$Feature.STUDY_ON_STUDY);
    
    ///////////////////////////////////////////////////////////////////////////////////
    // PRO
    editionFeatures.put(Enums$Edition.PROFESSIONAL, new HashSet((Set)editionFeatures.get(Enums$Edition.STRATEGY)));
    // PROFESSIONAL restores HARMONIC and GANN, which STRATEGY removed, and keeps STRATEGIES and
    // BACKTEST from it. MULTI_SERVICE is added only here, so hasMultiService depends on an edition
    // derived from this set.
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.HARMONIC);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.GANN);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.ADV_GANN);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.ADV_FIBONACCI);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.ADV_RATIOS);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.ALERTS);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.STUDY_ON_STUDY);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.BAR_SCHEMES);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.DESKTOPS);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.COMMENTARY);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.COMPONENTS);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.GENERAL_COMPONENTS);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.DATA_EXPORT);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.HEIKIN_ASHI);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.PERCENT_CHANGE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.LINKING);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.MARKERS);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.REGRESSION);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.QUOTE_SHEETS);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.TEMPLATES);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.VISIBILITY);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.WATERMARK);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.ADV_DOM);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.TIME_SALES);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.OPTION_CHAIN);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.PRICE_SQUARE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.MULTI_SERVICE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.SCAN);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.SCAN_STUDY);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.CUSTOM_INSTRUMENT);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.CUSTOM_TOOLS);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.TOOL_GROUPS);
    
    // Entries that repeat earlier lines of this block, or features inherited from STANDARD, leave
    // the set unchanged; HashSet keeps one entry per feature.
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.TIME_LABEL);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.CYCLE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.WEDGE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.PRICE_RANGE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.TIME_RANGE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.ARROW);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.AUTO_LINE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.BOX);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.ELLIPSE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.POLYGON);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.ZONE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.DISJOINT_RATIO);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.RATIO_GRID);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.TIMELINE);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.CUSTOM_COLUMNS);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.GAUGES);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.CUSTOM_TRADE_PANEL);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.ANALYSIS_PACK);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.AUTO_HARMONIC);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.HARMONIC);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.SCAN_HARMONIC);
    addEditionFeature(Enums$Edition.PROFESSIONAL, Enums$Feature.HARMONIC_STUDY);
    
    // ITG Pro
    editionFeatures.put(Enums$Edition.ITG_PRO, new HashSet((Set)editionFeatures.get(Enums$Edition.PROFESSIONAL)));
    
    ///////////////////////////////////////////////////////////////////////////////////
    // DOM PROFESSIONAL
    editionFeatures.put(Enums$Edition.DOM_PROFESSIONAL, new HashSet((Set)editionFeatures.get(Enums$Edition.PROFESSIONAL)));
    
    ///////////////////////////////////////////////////////////////////////////////////
    // ULTIMATE
    editionFeatures.put(Enums$Edition.ULTIMATE, new HashSet((Set)editionFeatures.get(Enums$Edition.PROFESSIONAL)));
    // SCAN, STRATEGIES and BACKTEST are already inherited from PROFESSIONAL. The new entries are
    // AUTO_LABEL, SCAN_EW, ELLIOTT_WAVE, EW_MARKERS and HURST_CYCLES, and the copies below (TA,
    // ITG_ULTIMATE, ULTIMATE_TRIAL_PLUS, TSU_EXTREME and OANDA) receive them too.
    addEditionFeature(Enums$Edition.ULTIMATE, Enums$Feature.AUTO_LABEL);
    addEditionFeature(Enums$Edition.ULTIMATE, Enums$Feature.SCAN);
    addEditionFeature(Enums$Edition.ULTIMATE, Enums$Feature.SCAN_EW);
    addEditionFeature(Enums$Edition.ULTIMATE, Enums$Feature.ELLIOTT_WAVE);
    addEditionFeature(Enums$Edition.ULTIMATE, Enums$Feature.EW_MARKERS);
    addEditionFeature(Enums$Edition.ULTIMATE, Enums$Feature.STRATEGIES);
    addEditionFeature(Enums$Edition.ULTIMATE, Enums$Feature.BACKTEST);
    addEditionFeature(Enums$Edition.ULTIMATE, Enums$Feature.HURST_CYCLES);
    
    // ULTIMATE_TRIAL_PLUS
    editionFeatures.put(Enums$Edition.ULTIMATE_TRIAL_PLUS, new HashSet((Set)editionFeatures.get(Enums$Edition.ULTIMATE)));
    
    // TA
    editionFeatures.put(Enums$Edition.TA, new HashSet((Set)editionFeatures.get(Enums$Edition.ULTIMATE)));
    
    // ITG_ULTIMATE
    editionFeatures.put(Enums$Edition.ITG_ULTIMATE, new HashSet((Set)editionFeatures.get(Enums$Edition.ULTIMATE)));
    
    // TSU_EXTREME
    editionFeatures.put(Enums$Edition.TSU_EXTREME, new HashSet((Set)editionFeatures.get(Enums$Edition.ULTIMATE)));
    // The extra TSU_CHARTS_COMPONENTS entry is one of the features hasComponentPack counts.
    addEditionFeature(Enums$Edition.TSU_EXTREME, Enums$Feature.TSU_CHARTS_COMPONENTS);
    
    // OANDA - same as ULTIMATE without multi-service
    Set s = new HashSet((Set)editionFeatures.get(Enums$Edition.ULTIMATE));
    // Built in a local set so MULTI_SERVICE is gone before the map holds it, while ULTIMATE keeps
    // its own entry.
    s.remove(Enums$Feature.MULTI_SERVICE);
    editionFeatures.put(Enums$Edition.OANDA, s);
    
    ///////////////////////////////////////////////////////////////////////////////////
    // Specific modules
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.MULTI_INSTRUMENT);
    // Module features add to whatever the edition grants. For example, a CHARTS user with
    // ADV_CHARTS gains MULTI_INSTRUMENT, TEMPLATES and LINKING, which CHARTS alone lacks.
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.BASIC_ALERTS);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.ALERTS);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.STUDY_ON_STUDY);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.DESKTOPS);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.QUOTE_SHEETS);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.PAGES);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.WATERMARK);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.LINKING);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.TEMPLATES);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.REPLAY);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.ADV_REPLAY);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.HEIKIN_ASHI);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.PERCENT_CHANGE);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.RANGE);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.RANGE_CMP);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.PROFIT_LOSS);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.TICK);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.SECOND_BARS);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.RENKO);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.POINT_AND_FIGURE);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.VOLUME);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.DATA_EXPORT);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.DATA_IMPORT);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.SDK_TICK_DATA);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.VISIBILITY);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.STUDY_BAR_SIZE);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.ALL_STUDIES);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.CUSTOM_TOOLS);
    addModuleFeature(Enums$Module.ADV_CHARTS, Enums$Feature.TOOL_GROUPS);
    
    // Because ADV_FIB grants both FIBONACCI and ADV_FIBONACCI, hasFibonacci, hasAdvFibonacci and
    // hasAdvFibonacciOrGann all hold for a user with this module.
    addModuleFeature(Enums$Module.ADV_FIB, Enums$Feature.ADV_FIBONACCI);
    addModuleFeature(Enums$Module.ADV_FIB, Enums$Feature.ADV_RATIOS);
    addModuleFeature(Enums$Module.ADV_FIB, Enums$Feature.FIBONACCI);
    addModuleFeature(Enums$Module.ADV_FIB, Enums$Feature.DISJOINT_RATIO);
    addModuleFeature(Enums$Module.ADV_FIB, Enums$Feature.RATIO_GRID);
    addModuleFeature(Enums$Module.ADV_FIB, Enums$Feature.TIMELINE);
    addModuleFeature(Enums$Module.ADV_FIB, Enums$Feature.WEDGE);
    addModuleFeature(Enums$Module.ADV_FIB, Enums$Feature.TIME_RANGE);
    addModuleFeature(Enums$Module.ADV_FIB, Enums$Feature.RANGE_CMP);
    
    addModuleFeature(Enums$Module.ADV_COMMENTARY, Enums$Feature.COMMENTARY);
    addModuleFeature(Enums$Module.ADV_COMMENTARY, Enums$Feature.MARKERS);
    addModuleFeature(Enums$Module.ADV_COMMENTARY, Enums$Feature.ARROW);
    addModuleFeature(Enums$Module.ADV_COMMENTARY, Enums$Feature.BOX);
    addModuleFeature(Enums$Module.ADV_COMMENTARY, Enums$Feature.ELLIPSE);
    
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.GENERAL_COMPONENTS);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.REGRESSION);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.ARROW);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.WEDGE);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.PRICE_LABEL);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.PRICE_RANGE);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.TIME_RANGE);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.TIME_LABEL);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.CYCLE);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.AUTO_LINE);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.BOX);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.ELLIPSE);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.POLYGON);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.ZONE);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.RATIO_GRID);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.TIMELINE);
    addModuleFeature(Enums$Module.GENERAL_ANALYSIS, Enums$Feature.VOLUME_PROFILE);
    
    // The TRADE module lets an edition without TRADE, such as ANALYST or CHARTS, pass hasTrade. It
    // thereby meets the trade requirement of hasStrategies and hasOfaTrade.
    addModuleFeature(Enums$Module.TRADE, Enums$Feature.TRADE);
    addModuleFeature(Enums$Module.TRADE, Enums$Feature.LIVE_TRADE);
    
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.MARKET_DEPTH);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.AUTO_TRAIL);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.RANGE);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.SECOND_BARS);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.TICK);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.VOLUME);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.RENKO);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.POINT_AND_FIGURE);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.REPLAY);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.ADV_REPLAY);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.ADV_DOM);
    addModuleFeature(Enums$Module.ADV_TRADE, Enums$Feature.TIME_SALES);
    
    // TSU_TRADE grants the TRADE module's two features plus all twelve ADV_TRADE features, so this
    // one module covers both.
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.TRADE);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.LIVE_TRADE);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.MARKET_DEPTH);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.AUTO_TRAIL);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.RANGE);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.SECOND_BARS);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.TICK);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.VOLUME);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.RENKO);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.POINT_AND_FIGURE);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.REPLAY);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.ADV_REPLAY);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.ADV_DOM);
    addModuleFeature(Enums$Module.TSU_TRADE, Enums$Feature.TIME_SALES);
    
    // GARTLEY does not grant SCAN_HARMONIC. Only PROFESSIONAL and the editions derived from it
    // have that feature.
    addModuleFeature(Enums$Module.GARTLEY, Enums$Feature.HARMONIC);
    addModuleFeature(Enums$Module.GARTLEY, Enums$Feature.AUTO_HARMONIC);
    addModuleFeature(Enums$Module.GARTLEY, Enums$Feature.HARMONIC_STUDY);
    
    addModuleFeature(Enums$Module.GANN, Enums$Feature.GANN);
    addModuleFeature(Enums$Module.GANN, Enums$Feature.ADV_GANN);
    addModuleFeature(Enums$Module.GANN, Enums$Feature.PRICE_SQUARE);
    addModuleFeature(Enums$Module.GANN, Enums$Feature.DISJOINT_RATIO);
    addModuleFeature(Enums$Module.GANN, Enums$Feature.RATIO_GRID);
    addModuleFeature(Enums$Module.GANN, Enums$Feature.TIMELINE);
    addModuleFeature(Enums$Module.GANN, Enums$Feature.TIME_RANGE);
    addModuleFeature(Enums$Module.GANN, Enums$Feature.WEDGE);
    addModuleFeature(Enums$Module.GANN, Enums$Feature.RANGE_CMP);
    
    addModuleFeature(Enums$Module.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE);
    addModuleFeature(Enums$Module.ELLIOTT_WAVE, Enums$Feature.EW_MARKERS);
    
    addModuleFeature(Enums$Module.AUTO_LABEL, Enums$Feature.AUTO_LABEL);
    
    // Each order-flow module maps to the one feature of the same name, except OFA_ALGOX, which
    // grants OFA_TRADE.
    addModuleFeature(Enums$Module.OFA, Enums$Feature.OFA);
    
    addModuleFeature(Enums$Module.OFA_ADV_PROFILE, Enums$Feature.OFA_ADV_PROFILE);
    
    addModuleFeature(Enums$Module.OFA_DELTA, Enums$Feature.OFA_DELTA);
    
    addModuleFeature(Enums$Module.OFA_ALGOX, Enums$Feature.OFA_TRADE);
    
    // This is the only table entry for the EDGEPROX feature; hasEdgeprox can also return true
    // through AppSettings.isEdgeProx().
    addModuleFeature(Enums$Module.EDGEPROX, Enums$Feature.EDGEPROX);
  }

  // Names some callers use for the flags above (same licence checks)

  /** Same as hasScan */
  public static boolean isScannerEnabled() { return hasScan(); }
  /** Same as hasScanEw */
  public static boolean isSyneRelScanEnabled() { return hasScanEw(); }
  /** Same as hasScanHarmonic */
  public static boolean isHarmonicScanEnabled() { return hasScanHarmonic(); }
  /** Same as hasScanStudy */
  public static boolean isStudyScanEnabled() { return hasScanStudy(); }
  /** Same as hasBasicTemplatesOnly */
  public static boolean hasOnlyBasicTemplates() { return hasBasicTemplatesOnly(); }
  /** Same as hasBarSchemes */
  public static boolean isBarSchemesAvailable() { return hasBarSchemes(); }
  /** Same as hasTrade */
  public static boolean isTradingEnabled() { return hasTrade(); }
  /** Same as hasDom */
  public static boolean isDomAvailable() { return hasDom(); }
  /** Same as hasLinking */
  public static boolean isLinkingAvailable() { return hasLinking(); }
  /** Same as hasSecondBars */
  public static boolean isSubMinuteEnabled() { return hasSecondBars(); }
  /** True when any of the bar types not based on time is licensed (tick, range, renko, point and figure) */
  public static boolean hasNonLinearBars() { return hasTick() || hasRange() || hasRenko() || hasPointAndFigure(); }

  /** The partner (EdgeProx) brand runs: its own theme and defaults */
  public static boolean isPartnerEdition() { return AppSettings.isPartnerBrand(); }
  /** The partner brand's default files override the standard ones */
  public static boolean hasPartnerDefaults() { return isPartnerEdition(); }
  /** The licensed edition is one of the ITG editions */
  public static boolean isItg() { return currentEdition() != null && currentEdition().isITG(); }
  /** Wave analysis (Elliott wave figures and their actions) */
  public static boolean hasWaveAnalysis() { return hasFeature(Enums$Feature.ELLIOTT_WAVE); }
  /** The wave figure's own menu */
  public static boolean isWaveMenuEnabled() { return hasWaveAnalysis(); }
  /** Channels drawn along impulse waves */
  public static boolean hasWaveChannels() { return hasWaveAnalysis() && hasFeature(Enums$Feature.CHANNEL); }
  /** Hiding waves by degree (the chart's visibility settings) */
  public static boolean isWaveHidingEnabled() { return hasWaveAnalysis() && hasVisibility(); }
  /** Ratio analysis on waves (the advanced ratios) */
  public static boolean hasRatioAnalysis() { return hasAdvRatios(); }
  /** Same as hasRatioAnalysis */
  public static boolean isRatioAnalysisEnabled() { return hasRatioAnalysis(); }
  /** Hiding components below a bar size */
  public static boolean hasHideBelow() { return hasVisibility(); }
  /** Studies on other instruments than the chart's */
  public static boolean hasInstrumentStudies() { return hasMultiInstrument(); }
  /** Same as hasInstrumentStudies */
  public static boolean isStudyInstrumentsEnabled() { return hasInstrumentStudies(); }
  /** Selecting a volume profile on the chart (advanced order flow profiles) */
  public static boolean isProfileSelectionEnabled() { return hasOfaAdvProfile(); }
  /** Order flow delta signals painted on the bars */
  public static boolean isSignalsEnabled() { return hasOfaDelta(); }
}
