/*
 * Lists the data-feed and broker connections the platform can use, each holding a display label,
 * company name, short code, website and demo links, a help value and three flags: rithmic, cqg and
 * cts. The constructors set these flags. isCompatible, getBaseService, is2DigitYear and
 * isSymbolUnique combine the flags with fixed sets of constants, so that several broker entries
 * that share one connection kind are treated as a single group. getService maps each constant onto
 * the SDK Service enum. read turns a stored string, including older keys and some display labels,
 * back into a constant.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.Enums.Service;

public enum Enums$ServiceType {
    /**
     * Constants built with the three-argument form use the label as their company name and store
     * empty strings for short name, website, demo link and help, with cts false.
     */
    GOOGLE("Google/Yahoo", false, false), 
    OANDA("OANDA", false, false),
    OANDAV20("OANDAV20", false, false), 
    /**
     * Full entries pass label, company name, short code, website, demo link, help value, then the
     * rithmic and cqg flags. A null demo link or help value stays null, unlike the empty strings
     * the short form stores, so getDemoUrl and getHelp can return either.
     */
    AMP("AMP Global Clearing - Rithmic", "AMP Global Clearing", "AMP", "https://www.ampfutures.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    AMP_CQG("AMP Global Clearing - CQG", "AMP Global Clearing", "AMP", "https://www.ampfutures.com/", "https://vip.ampfutures.com/melsanex-cqg", "HELP_CQG_GENERIC", false, true),
    BARCHART("BarChart", "BarChart", "BC", "https://www.barchart.com/register/realtime/form.php?ID=MW", null, null, false, false),
    BRIVATO("brivaTo", "brivaTo", "DX", "https://get.brivato.com/orders/new/melsanex", null, null, false, false),
    FENLABEX("FenlaBex", false, false), 
    QUOTE_MEDIA("QuoteMedia", false, false), 
    CALTAREX("caltaRex", false, false), 
    TRADE_STATION("TradeStation", false, false), 
    TRADEKING("TradeKing", false, false), 
    IB("Interactive Brokers", false, false),
    MEINTRADE("meinTrade.ch", false, false),
    OPTIMUS("Optimus Trading Group - Rithmic", "Optimus Trading Group", "OTG", "https://optimusfutures.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    OPTIMUS_CQG("Optimus Trading Group - CQG", "Optimus Trading Group", "OTG", "https://optimusfutures.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    TRADIER("Tradier", false, false),
    QUESTRADE("Questrade", false, false), 
    DEEP_DISCOUNT("Deep Discount Trading", "Deep Discount Trading", "DDT", "https://www.deepdiscounttrading.com", null, "HELP_RITHMIC_GENERIC", true, false),
    STAGE5_OEC("Stage Five Trading Corp", false, false),
    STAGE5_CQG("Stage Five Trading Corp - CQG", "Stage Five Trading Corp", "Stage5CQG", "https://stage5trading.com/", "https://stage5trading.com/web/s5demo/S5CQGDemoForm.html", "HELP_CQG_GENERIC", false, true),
    STAGE5("Stage Five Trading Corp - Rithmic", "Stage Five Trading Corp", "Stage5", "https://stage5trading.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    EMINI_FUTURES("Emini Futures Broker", "Emini Futures Broker", "EFB", "https://eminifuturesbroker.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    TF4L("Trade Futures 4 Less", "Trade Futures 4 Less", "TF4L", "https://tradefutures4less.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    TOP_STEP("Topstep", "Topstep", "TST", "https://www.topsteptrader.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    MES_CAPITAL("MES Capital", "MES Capital", "MES", "https://mescapitalgroup.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    TRADE_PRO_FUTURES("Trade Pro Futures", "Trade Pro Futures", "TP", "https://tradeprofutures.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    FOREX("FOREX.com", false, false),
    OEC("GAIN Futures", false, false),
    ATC("ATC Brokers", false, false),
    TDA("TD Ameritrade", false, false),
    TDA2("TD Ameritrade2", false, false),
    /**
     * Unlike most rithmic entries, this one passes an empty string rather than null as its demo
     * link.
     */
    RITHMIC("Rithmic", "Rithmic", "Rithmic", "https://www.rithmic.com", "", "HELP_RITHMIC", true, false),
    RWS("Rithmic WS", "Rithmic", "RWS", "https://www.rithmic.com", "", "HELP_RITHMIC_WS", true, false),
    /**
     * This is the only constant that uses the nine-argument form, and so the only one with the cts
     * flag set.
     */
    CTS("CTS", "CTS","CTS", "https://www.ctsfutures.com/", "", "HELP_CTS", false, false, true),
    DIRECTFX("DirectFX", "DirectFX", "DFX", "https://www.directfx.co.nz/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    BERKLEY_FUTURES("Berkley Futures", "Berkley Futures", "BF", "https://www.bfl.co.uk/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    TRADOVATE("Tradovate", "Tradovate", "TV", "https://www.tradovate.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    UNITED_FUTURES("United Futures - CQG", "United Futures", "UF", "https://www.unitedfutures.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    UNITED_FUTURES_RITHMIC("United Futures - Rithmic", "United Futures", "UFR", "https://www.unitedfutures.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    ZYTRADE("Zytrade", "Zytrade Futures", "ZT", "https://www.zytrade.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    GFF("GFF Brokers - Rithmic", "GFF Brokers", "GFFR", "https://www.gffbrokers.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    CANNON("Cannon Trading - Rithmic", "Cannon Trading", "CANNON", "https://www.cannontrading.com/", null, "HELP_RITHMIC_GENERIC", true, false),
    CANNON_CQG("Cannon Trading - CQG", "Cannon Trading", "CANNON", "https://www.cannontrading.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    ITG_CQG("ITG Futures - CQG", "ITG Futures", "ITG", "https://itg-futures.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    ITG_RITHMIC("ITG Futures - Rithmic", "ITG Futures", "ITG", "https://itg-futures.com/", "", "HELP_RITHMIC_GENERIC", true, false),
    EC_CQG("Edge Clear - CQG", "Edge Clear", "EC", "https://edgeclear.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    EC_RITHMIC("Edge Clear - Rithmic", "Edge Clear", "EC", "https://edgeclear.com/", "", "HELP_RITHMIC_GENERIC", true, false),
    IRB_CQG("IronBeam - CQG", "IronBeam", "IRB", "https://www.ironbeam.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    IRB_RITHMIC("IronBeam - Rithmic", "IronBeam", "IRB", "https://www.ironbeam.com/", "", "HELP_RITHMIC_GENERIC", true, false),
    DORMAN_CQG("Dorman Trading", "Dorman Trading", "Dorman", "https://www.dormantrading.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    DAW_CQG("DAW Trading", "DAW Trading", "DAW", "https://dawtradingdiv.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    DT("Discount Trading", "Discount Trading", "DT", "https://www.discounttrading.com/", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG_GENERIC", false, true),
    GFF_CQG("GFF Brokers - CQG", "GFF Brokers", "GFF", "https://www.gffbrokers.com/", "https://demo.cqgtrader.com/demorequest/sigma360/", "HELP_CQG_GENERIC", false, true),
    DITTO_TRADE("Ditto Trade", false, false), 
    CQG("CQG", "CQG", "CQG", "https://www.gartelix.com", "https://demo.cqgtrader.com/demorequest/melsanex/", "HELP_CQG", false, true),
    ELDERIO("Elderio Xenith", false, false), 
    EVVEREN("Money.Net", false, false),
    TRANSACT("TransAct Futures", false, false),
    DRIVE_WEALTH("TordaRia", false, false), 
    FXCM("FXCM", false, false),
    FXCM2("FXCM2", false, false),
    SAXO_BANK("Saxo Bank", false, false),
    CRYPTO_COMPARE("CryptoCompare", false, false),
    ZALVADEX("Zalvadex", false, false),
    GLOBAL_DATA_FEEDS("Global Data Feeds", false, false),
    TRUEDATA("TrueData", false, false),
    BITSTAMP("Bitstamp", "Bitstamp", "BS", "https://www.bitstamp.com", null, "HELP_BITSTAMP", false, false),
    BINANCE("Binance", "Binance", "BN", "https://www.binance.com", null, "HELP_BINANCE", false, false),
    BINANCE_FUTURES("Binance Futures", "Binance", "BF", "https://www.binance.com/en/futures", null, "HELP_BINANCE_FUTURES", false, false),
    KRAKEN("Kraken", "Kraken", "KN", "https://www.kraken.com", null, "HELP_KRAKEN", false, false),
    KRAKEN_FUTURES("Kraken Futures", "Kraken", "KF", "https://futures.kraken.com", null, "HELP_KRAKEN_FUTURES", false, false),
    COINBASE("Coinbase Pro", "Coinbase", "CB", "https://pro.coinbase.com/", null, "HELP_COINBASE_PRO", false, false),
    COINBASE_ADV("Coinbase", "Coinbase", "CB", "https://www.coinbase.com/", null, "HELP_COINBASE", false, false),
    IG("IG Markets", false, false);

    /**
     * The constructor assigns these fields, and no method here changes them afterwards.
     */
    private String label, companyName, websiteUrl, demoUrl, shortName;
    private String help;
    /**
     * These false initializers run before the constructor body, so the value passed by the
     * constructor always replaces them.
     */
    private boolean rithmic = false;
    private boolean cqg = false;
    private boolean cts = false;

    /**
     * Short form for entries that only need a label. companyName repeats the label, the other
     * texts become empty strings and cts is false.
     */
    Enums$ServiceType(String label, boolean rithmic, boolean cqg) {
        this(label, label, "", "", "", "", rithmic, cqg);
    }
    
    /**
     * Passes cts as false. Every constant except CTS reaches the full constructor through this
     * form or the short form.
     */
    Enums$ServiceType(String label, String companyName, String shortName, String websiteUrl, String demoUrl, String help, boolean rithmic, boolean cqg) {
    	this(label, companyName, shortName, websiteUrl, demoUrl, help, rithmic, cqg, false);
    }

    Enums$ServiceType(String label, String companyName, String shortName, String websiteUrl, String demoUrl, String help, boolean rithmic, boolean cqg, boolean cts) {
        this.label = label;
        this.shortName = shortName;
        this.companyName = companyName;
        this.websiteUrl = websiteUrl;
        this.demoUrl = demoUrl;
        this.help = help;
        this.rithmic = rithmic;
        this.cqg = cqg;
        this.cts = cts;
    }

    /**
     * Folds several entries onto one SDK value: OANDAV20 maps to OANDA, MEINTRADE to IB,
     * STAGE5_OEC to STAGE5, AMP_CQG to AMP, and both EC_CQG and EC_RITHMIC to EDGE_CLEAR.
     * Constants with no case, such as TDA2, FXCM2, IG, COINBASE_ADV and OPTIMUS_CQG, fall out of
     * the switch.
     */
    public Service getService() {
        switch (this) {
            case OANDA:
                return Service.OANDA;
            case OANDAV20:
                return Service.OANDA;
            case GOOGLE:
                return Service.GOOGLE;
            case FENLABEX:
                return Service.FENLABEX;
            case BRIVATO:
                return Service.BRIVATO;
            case TOP_STEP:
                return Service.TOP_STEP;
            case TF4L:
                return Service.TF4L;
            case EMINI_FUTURES:
                return Service.EMINI_FUTURES;
            case CALTAREX:
                return Service.CALTAREX;
            case TRADE_STATION:
                return Service.TRADE_STATION;
            case BARCHART:
                return Service.BARCHART;
            case TRADEKING:
                return Service.TRADEKING;
            case TRADIER:
                return Service.TRADIER;
            case IB:
                return Service.IB;
            case MEINTRADE:
                return Service.IB;
            case OPTIMUS:
                return Service.OPTIMUS;
            case QUESTRADE:
                return Service.QUESTRADE;
            case DEEP_DISCOUNT:
                return Service.DEEP_DISCOUNT;
            case OEC:
                return Service.OEC;
            case STAGE5:
                return Service.STAGE5;
            case STAGE5_OEC:
                return Service.STAGE5;
            case RITHMIC:
                return Service.RITHMIC;
            case CTS:
                return Service.CTS;
            case FOREX:
                return Service.FOREX;
            case ATC:
                return Service.ATC;
            case FXCM:
                return Service.FXCM;
            case TDA:
                return Service.TDA;
            case CQG:
                return Service.CQG;
            case AMP:
                return Service.AMP;
            case AMP_CQG:
                return Service.AMP;
            case DRIVE_WEALTH:
                return Service.DRIVE_WEALTH;
            case SAXO_BANK:
                return Service.SAXO_BANK;
            case DORMAN_CQG:
                return Service.DORMAN;
            case DAW_CQG:
                return Service.DAW;
            case DT:
                return Service.DT;
            case EC_CQG:
                return Service.EDGE_CLEAR;
            case EC_RITHMIC:
                return Service.EDGE_CLEAR;
            case DIRECTFX:
                return Service.DIRECTFX;
            case TRADE_PRO_FUTURES:
                return Service.TRADE_PRO_FUTURES;
            case CRYPTO_COMPARE:
                return Service.CRYPTO_COMPARE;
            case ZALVADEX:
                return Service.ZALVADEX;
            case BITSTAMP:
                return Service.BITSTAMP;
            case BINANCE:
                return Service.BINANCE;
            case BINANCE_FUTURES:
                return Service.BINANCE_FUTURES;
            case KRAKEN:
                return Service.KRAKEN;
            case KRAKEN_FUTURES:
                return Service.KRAKEN_FUTURES;
            case COINBASE:
                return Service.COINBASE;
            case GLOBAL_DATA_FEEDS:
                return Service.GLOBAL_DATA_FEEDS;
            case TRANSACT:
                return Service.TRANSACT;
            case EVVEREN:
                return Service.EVVEREN;
            case TRUEDATA:
                return Service.TRUEDATA;
            case ELDERIO:
                return Service.ELDERIO;
            case DITTO_TRADE:
                return Service.DITTO_TRADE;
        }
        // Every constant without a case above ends here, so callers must handle a null Service.
        return null;
    }
    
    public String getCompanyName() {
    	return companyName;
    }
    
    public String getWebsiteUrl() {
    	return websiteUrl;
    }
    
    /**
     * Null for entries that passed null, and empty for short-form entries and for full entries
     * such as RITHMIC that passed an empty string.
     */
    public String getDemoUrl() {
    	return demoUrl;
    }
    
    public String getShortName() {
    	return shortName;
    }
    
    /**
     * Returns the value exactly as passed, for example HELP_CQG_GENERIC for many cqg entries. It
     * is empty for short-form entries.
     */
    public String getHelp() {
    	return help;
    }

    public String getLabel() {
        return label;
    }
    
    /**
     * TDA2 reports TDA's constant name, so anything keyed by this value treats the two as one
     * entry. For example, TDA2.getName() gives "TDA" while TDA2.name() gives "TDA2".
     */
    public String getName() {
        if (this == TDA2) return TDA.name();
        return this.name();
    }
    
    /**
     * Returns the display label rather than the constant name, so passing toString output to
     * valueOf only works where the label happens to equal the name. read maps some labels back
     * explicitly.
     */
    @Override
    public String toString() {
        return label;
    }
    
    /**
     * True when this entry is among OEC, ELDERIO and STAGE5_OEC, as tested by CommonUtil.contains.
     */
    public boolean isWindowsOnly() {
        return CommonUtil.contains(this, OEC, ELDERIO, OEC, STAGE5_OEC);
    }
    
    /**
     * Checks an empty input first, then a fixed list of strings in order, and only then valueOf on
     * the constant name. Because the "OANDA" check comes first, the string "OANDA" yields OANDAV20
     * and never the OANDA constant. Likewise "ZEN_FUTURES" yields EMINI_FUTURES.
     */
    public static Enums$ServiceType read(String s) {
        if (CommonUtil.isEmpty(s)) return null;
        // These match display labels or older keys that valueOf would not accept, for example
        // "Interactive Brokers" for IB.
        if (CommonUtil.equals(s, "Interactive Brokers")) return IB; 
        if (CommonUtil.equals(s, "TD Ameritrade")) return TDA; 
        if (CommonUtil.equals(s, "FenlaBex")) return FENLABEX; 
        if (CommonUtil.equals(s, "BarChart")) return BARCHART; 
        if (CommonUtil.equals(s, "FXCM")) return FXCM;
        if (CommonUtil.equals(s, "ATC")) return ATC;
        if (CommonUtil.equals(s, "GAIN_FX")) return FOREX;
        if (CommonUtil.equals(s, "Forex")) return FOREX;
        if (CommonUtil.equals(s, "Forex (Auto EX)")) return FOREX;
        if (CommonUtil.equals(s, "Google/Yahoo")) return GOOGLE;
        if (CommonUtil.equals(s, "ZEN_FUTURES")) return EMINI_FUTURES;
        if (CommonUtil.equals(s, "MB_ALL_OS")) return TRADEKING;
        if (CommonUtil.equals(s, "MB_TRADING")) return TRADEKING;
        if (CommonUtil.equals(s, "OANDA")) return OANDAV20;
        // This key yields null directly, without reaching valueOf.
        if (CommonUtil.equals(s, "STOCKWATCH")) return null;
        // valueOf throws for a string that names no constant. The exception is printed and null is
        // returned instead of being passed to the caller.
        try { 
            return Enums$ServiceType.valueOf(s); 
        }
        catch(Exception e) {
        		e.printStackTrace();
        }
        return null; 
    }
    
    /**
     * MEINTRADE is grouped with IB for compatibility, base service and symbol handling.
     */
    public boolean isIB() {
        return this == IB || this == MEINTRADE;
    }
    
    /**
     * ATC and FXCM2 are grouped with FXCM. getBaseService and isSymbolUnique use this group.
     */
    public boolean isFXCM() {
        return this == FXCM || this == ATC || this == FXCM2;
    }
    
    /**
     * STAGE5_OEC is grouped with OEC.
     */
    public boolean isOEC() {
        return this == OEC || this == STAGE5_OEC;
    }

    public boolean isRithmic() {
        return rithmic;
    }

    public boolean isCQG() {
        return cqg;
    }
    
    public boolean isCTS() {
    	return cts;
    }
    
    /**
     * True for every entry with the cqg flag and for the six entries listed. For example, DIRECTFX
     * is true through its cqg flag, while RITHMIC is false because it has neither the flag nor a
     * place in the list.
     */
    public boolean is2DigitYear() {
    	if (isCQG()) return true;
    	if (CommonUtil.contains(this, FENLABEX, BARCHART, TRADE_STATION, ELDERIO, BRIVATO, CTS)) return true;
    	return false;
    }
    
    /**
     * Two entries are compatible when they are the same constant, or when both carry the rithmic
     * flag, both carry the cqg flag, both are in the IB group or both are in the OEC group. For
     * example, AMP and OPTIMUS match because both are rithmic, but AMP and AMP_CQG do not, even
     * though they share a company name. A null argument gives false.
     */
    public boolean isCompatible(Enums$ServiceType t2) {
        if (t2 == null) return false;
        if (t2 == this) return true;
        if (rithmic && t2.rithmic) return true; 
        if (cqg && t2.cqg) return true;
        if (isIB() && t2.isIB()) return true;
        if (isOEC() && t2.isOEC()) return true;
        return false;
    }

    /**
     * Maps a grouped entry to its group's representative. For example, TOP_STEP gives RITHMIC,
     * DIRECTFX gives CQG, ATC gives FXCM and MEINTRADE gives IB. No constant has both the cqg and
     * rithmic flags set, so the order of the checks does not change the result for the constants
     * listed. CTS, TDA2 and every other ungrouped entry return themselves.
     */
    public Enums$ServiceType getBaseService() {
        if (isCQG()) return Enums$ServiceType.CQG;
        if (isFXCM()) return Enums$ServiceType.FXCM;
        if (isOEC()) return Enums$ServiceType.OEC;
        if (isRithmic()) return Enums$ServiceType.RITHMIC;
        if (isIB()) return Enums$ServiceType.IB;
        return this;
    }
    
    /**
     * Unlike the instance method, a null on either side counts as compatible, so an unset type
     * matches any type.
     */
    public static boolean isCompatible(Enums$ServiceType type, Enums$ServiceType type2) {
        if (type == null || type2 == null) return true;
        return type.isCompatible(type2); 
    }
    
    /**
     * Entries in the cqg, OEC, FXCM or cts groups give true, and IB or rithmic entries give false.
     * Any other entry is true only if the list names it, so KRAKEN gives true while GOOGLE gives
     * false.
     */
    public boolean isSymbolUnique() {
        if (isCQG() || isOEC() || isFXCM() || isCTS()) return true;
        if (isIB() || isRithmic()) return false;        
        return CommonUtil.contains(this, OANDA, OANDAV20, BARCHART, IG, FENLABEX, BITSTAMP, BINANCE, BINANCE_FUTURES, 
            KRAKEN, KRAKEN_FUTURES, COINBASE, COINBASE_ADV, TDA, TRADE_STATION, TRADEKING, TRADIER, QUESTRADE, FOREX, ELDERIO, EVVEREN, DRIVE_WEALTH);
    }
}
