package com.melsanex.platform.service;
import com.melsanex.common.Util;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$Symbol;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class SymbolUtil {

    private static Map barchartSymbols = new LinkedHashMap<>();
    private static Map symbolMap = new LinkedHashMap<>();
    private static Map symbolCache = new LinkedHashMap<>();
    private static Map symbolLookup = new LinkedHashMap<>();

    private static String monthCode(String sym, Date date) {
        // A null date yields an empty letter, so callers get only whatever follows it.
        if (date == null) return "";
        return monthLetter(sym, Util.get(Util.MONTH, date));
    }

    // Futures month letter for a zero based month; CL is coded one month ahead
    private static String monthLetter(String sym, int month) {
        // Months past 11 after the shift are wrapped back by 11, so the switch below still
        // receives a value in 0..11.
        if (Util.in(sym, new String[]{"CL"}) && ++month>11) month -= 11;
        switch(month) {
            case 0: return "F";
            case 1: return "G";
            case 2: return "H";
            case 3: return "J";
            case 4: return "K";
            case 5: return "M";
            case 6: return "N";
            case 7: return "Q";
            case 8: return "U";
            case 9: return "V";
            case 10: return "X";
            case 11: return "Z";
        }
        return "";
    }

    /**
     * Month letter followed by the last digit of the year, e.g. zero based month 2 in a year
     * ending in 5 gives "H5".
     */
    private static String contractCode(String sym, Date date) {
        return monthCode(sym, date) + Util.getYear(date)%10;
    }

    private static String yearDigitMonthCode(String sym, Date date) {
        String month = monthLetter(sym, Util.getMonth(date)+1);
        return Util.getYear(date)%10 + month;
    }

    /**
     * stype must not be null, since it is dereferenced for every service type.
     */
    public static String toServiceSymbol(String sym, Enums$ServiceType stype) {
        if (stype == Enums$ServiceType.ELDERIO) {
            // The symbol is upper cased here, so every ELDERIO result, suffixed or not, comes
            // back in upper case.
            sym = sym.toUpperCase();
            // NASDAQ
            if (Util.in(sym.toUpperCase(), new String[]{"BIDU", "COST", "DECK", "FSLR", "LULU", "NFLX", "QCOM", "SBUX", "SHLD", "SNDK", "TXN", "WYNN", "QQQ",
                        "AAPL", "MSFT", "EBAY", "GOOG", "GOOGL", "CSCO", "INTC", "YHOO", "AMZN"}))
                return sym+".O";
            // NYSE
            if (Util.in(sym.toUpperCase(), new String[]{"AEO", "BTU", "CSX", "DE", "FCX", "FDX", "GS", "HAL", "HD", "HES", "KO", "LOW", "PBR", "PHM", "POT", "RIG",
                        "UA", "VLO", "XOM", "AXP", "BAC", "CAT", "USB", "IBM", "HPQ", "WMT", "JCP", "DIS", "GE", "MCD", "MAN", "C", "F", "TM", "HMC", "ORCL"}))
                return sym+".N";
            // The three common spellings of each Berkshire class map to one service spelling; the
            // IB block below does the same with a space form.
            if (Util.in(sym.toUpperCase(), new String[]{"BRK.A", "BRK A", "BRKA"}))
                return "BRKa";
            if (Util.in(sym.toUpperCase(), new String[]{"BRK.B", "BRK B", "BRKB"}))
                return "BRKb";
        }
        if (stype.isIB()) {
            if (Util.in(sym.toUpperCase(), new String[]{"BRK.A", "BRK A", "BRKA"}))
                return "BRK A";
            if (Util.in(sym.toUpperCase(), new String[]{"BRK.B", "BRK B", "BRKB"}))
                return "BRK B";
        }
        // Share class dots become slashes for these feeds, e.g. "BRK.B" becomes "BRK/B".
        if ((stype == Enums$ServiceType.TRADIER || stype == Enums$ServiceType.BRIVATO) && sym.indexOf('.') >= 0)
            sym = Util.replace(sym, ".", "/");
        return sym;
    }

    /**
     * Each service names the same index differently. Unmatched services get the default branch,
     * and FTSE is known only to ELDERIO and GOOGLE, so callers must handle a null result.
     */
    public static String getIndexSymbol(Enums$Symbol s, Enums$ServiceType stype) {
        switch(s) {
        case SP500:
            switch(stype) {
            case FENLABEX:
                return "SPX.XO";
            case CALTAREX:
                return "$SPX";
            case ELDERIO:
                return ".SPX";
            case BARCHART:
                return "$SPX";
            case TRADE_STATION:
                return "$INX";
            case GOOGLE:
                return ".INX";
            case DITTO_TRADE:
                return "$SPX";
            case MEINTRADE:
            case IB:
                return "SPX";
            case TRADEKING:
                return "$SPX";
            case TDA:
                return "$SPX.X";
            default:
                return "$SPX";
            }
        case DJIA:
            switch(stype) {
            case FENLABEX:
                return "INDU.X";
            case CALTAREX:
                return "$INDU";
            case ELDERIO:
                return ".DJI";
            case BARCHART:
                return "$DOWI";
            case TRADE_STATION:
                return "$INDU";
            case GOOGLE:
                return ".DJI";
            case DITTO_TRADE:
                return "$INDU";
            case MEINTRADE:
            case IB:
                return "INDU";
            case TRADEKING:
                return "$DJI";
            case TDA:
                return "$DJI";
            default:
                return "$INDU";
            }
        case DJT:
            switch(stype) {
            case FENLABEX:
                return "TRAN.X";
            case ELDERIO:
                return ".DJT";
            case BARCHART:
                return "$DOWT";
            case TRADE_STATION:
                return "$TRAN";
            case GOOGLE:
                return ".DJT";
            case MEINTRADE:
            case IB:
                return "DTX";
            case TRADEKING:
                return "$TRAN";
            case TDA:
                return "$DJT";
            default:
                return "$DTX";
            }
        case NASDAQ_100:
            switch(stype) {
            case FENLABEX:
                return "NDX.X";
            case CALTAREX:
                return "$NDX";
            case ELDERIO:
                return ".NDX";
            case BARCHART:
                return "$IUXX";
            case GOOGLE:
                return ".NDX";
            case MEINTRADE:
            case IB:
                return "NDX";
            case TRADEKING:
                return "$NDX";
            case TDA:
                return "$NDX.X";
            default:
                return "$NDX";
            }
        case NASDAQ_COMP:
            switch(stype) {
            case FENLABEX:
                return "COMPX.X";
            case CALTAREX:
                return "$COMPQ";
            case ELDERIO:
                return ".IXIC";
            case BARCHART:
                return "$NASX";
            case TRADE_STATION:
                return "$COMPX";
            case GOOGLE:
                return ".IXIC";
            case DITTO_TRADE:
                return "$COMPQ";
            case MEINTRADE:
            case IB:
                return "COMP";
            case TRADEKING:
                return "$COMPQ";
            case TDA:
                return "$COMPX";
            default:
                return "$COMPQ";
            }
        case FTSE:
            switch(stype) {
            case ELDERIO:
                return ".FTSE";
            case GOOGLE:
                return ".FTSE";
            default:
                return null;
            }
        }
        return null;
    }

    public static double getMinTick(String symbol, Enums$InstrumentType type) {
        // A missing type, and any type other than the three below, falls back to a tick of .01.
        if (type == null) return .01;
        switch(type) {
        case CASH: return getForexMinTick(symbol);
        // Futures ticks are keyed by the root symbol, so the contract month and year must be
        // dropped first.
        case FUTURE: return getTickSize(getRootSymbol(symbol));
        case CRYPTO_CURRENCY: return getCryptoMinTick(symbol);
        }
        return .01;
    }

    public static double getForexMinTick(String sym) {
        String orgSym = sym;
        sym = Util.normalize(sym);
        // "=R" must go before the lone "=" below; otherwise "EURUSD=R" would become "EURUSDR",
        // fail the length check and fall back to the default.
        sym = Util.replace(sym, "=R", "");
        sym = Util.replace(sym, "^", "");
        sym = Util.replace(sym, "+", "");
        sym = Util.replace(sym, "/", "");
        sym = Util.replace(sym, "=", "");
        if (sym.startsWith("DR")) sym = sym.substring(2);
        if (sym.indexOf(' ')>0) sym = sym.substring(0, sym.indexOf(' '));
        if (sym.indexOf('@')>0) sym = sym.substring(0, sym.indexOf('@'));
        // A trailing dotted suffix is cut only on longer symbols: "EURUSD.X" (8 chars) becomes
        // "EURUSD", while "EUR.USD" (7 chars) keeps both halves and loses just the dot on the next
        // line.
        if (sym.indexOf('.')>0 && sym.length() >= 8) sym = sym.substring(0, sym.lastIndexOf('.'));
        sym = Util.replace(sym, ".", "");
        // A bare three letter code is taken as quoted against USD, so "JPY" becomes "USDJPY".
        if (sym.length() == 3) sym = "USD" + sym;

        // Anything that is not exactly six letters after stripping is logged and priced at five
        // decimals rather than rejected.
        if (sym.length() != 6) {
            Util.LOG.warning("SymbolUtil::getFOREXMinTick() invalid symbol: "+orgSym+" sym<"+sym+">");
            return .00001;
        }
        sym = sym.intern();

        if (Util.in(sym, new String[]{"USDHKD", "USDZAR", "USDSGD", "USDTRY", "USDCZK", "GBPHKD", "GBPZAR", "GBPSGD", "GBPTRY", "GBPCZK",
                    "CADHKD", "CADZAR", "CADSGD", "CADTRY", "CADCZK", "AUDHKD", "AUDZAR", "AUDSGD", "AUDTRY", "AUDCZK", "EURHKD", "EURZAR", "EURSGD", "EURTRY", "EURCZK", "CHFHKD", "CHFZAR"})) {
            return .000001;
        }
        // The lists below are checked in order, and the first match decides the tick; unmatched
        // pairs fall through to five decimals.
        if (Util.in(sym, new String[]{"USDHUF", "USDCNY", "EURHUF", "GBPHUF", "CADHUF", "AUDHUF", "TRYJPY"})) return .0001;

        if (Util.in(sym, new String[]{"USDJPY", "EURJPY", "GBPJPY", "CADJPY", "AUDJPY", "USDTHB", "USDINR", "HKDJPY", "ZARJPY", "SGDJPY", "SEKJPY", "NZDJPY", "CHFJPY"}))
            return .001;
        if (Util.in(sym, new String[]{"XAGJPY", "XAUJPY"})) return .1;
        if (Util.in(sym, new String[]{"XAUXAG", "XAUUSD", "XAUAUD", "XAUGBP", "XAUEUR", "XAUCAD", "XAUHKD", "XAUNZD", "XAUSGD", "XAUCHF"})) return .001;

        return .00001;
    }

    public static double getForexPipSize(String sym) {
        // A pip is ten minimum ticks, e.g. .00001 gives .0001 and a JPY pair's .001 gives .01.
        return getForexMinTick(sym)*10;
    }

    public static double getCryptoMinTick(String sym) {
        sym = Util.normalize(sym);
        // Separators are stripped so "BTC/USD" and "^BTCUSD" both match the "BTCUSD" case.
        sym = Util.replace(sym, "/", "");
        sym = Util.replace(sym, "^", "");
        if (Util.isEmpty(sym)) return .01;
        switch(sym) {
        case "BTCUSD":
        case "BTCEUR":
        case "BTCGBP":
        case "BTCJPY":
        case "BTCCAD":
        case "BTCAUD":
            return .01;

        case "BTGUSD":
        case "BT2USD":
        case "BCHUSD":
        case "BCHEUR":
        case "BCHGBP":
        case "BCHJPY":
        case "BCHCAD":
        case "BCHAUD":
            return .01;

        case "BTGBTC":
        case "BT2BTC":
            return .00001;

        case "BCHBTC":
            return .0001;

        case "ETHBTC":
        case "LTCBTC":
        case "XMRBTC":
        case "ZECBTC":
        case "DASHBTC":
            return .00001;

        case "DOGEUSD":
        case "DOGEUSDT":
        case "DOGEEUR":
        case "DOGECAD":
        case "DOGEAUD":
        case "DOGEBUSD":
        case "DOGEUSDC":
            return .00001;

        case "XRPBTC":
        case "XLMBTC":
        case "WAVESBTC":
        case "OMGBTC":
        case "ETPBTC":
        case "NXTBTC":
        case "DATBTC":
        case "STXBTC":
        case "XEMBTC":
        case "XVGBTC":
            return .00000001;

        case "USDTBTC":
            return .000000001;

        case "NEOBTC":
        case "SANBTC":
        case "ETCBTC":
        case "LSKBTC":
        case "REPBTC":
        case "DOGEETH":
            return .000001;

        case "IOTBTC":
        case "EOSBTC":
        case "STRATBTC":
        case "CVCBTC":
        case "DOGEBTC":
            return .0000001;

        case "ETHUSD":
        case "ETHEUR":
        case "ETHGBP":
        case "ETHJPY":
        case "ETHCAD":
        case "ETHAUD":
            return .01;

        case "LTCUSD":
        case "LTCEUR":
        case "LTCCAD":
        case "LTCAUD":
            return .01;

        case "XMRUSD":
        case "XMREUR":
        case "XMRGBP":
            return .01;

        case "ZECUSD":
        case "ZECEUR":
            return .01;

        case "DASHUSD":
        case "DASHEUR":
        case "DASHGBP":
            return .01;

        case "XRPUSD":
        case "XRPEUR":
        case "IOTUSD":
        case "USDTUSD":
        case "CVCUSD":
            return .0001;

        case "NEOUSD":
        case "WAVESUSD":
        case "OMGUSD":
        case "EOSUSD":
        case "ETPUSD":
        case "SANUSD":
        case "STRATUSD":
        case "ETCUSD":
            return  .01;

        case "XLMUSD":
        case "NXTUSD":
        case "DATUSD":
        case "STXUSD":
        case "EXMUSD":
        case "REPUSD":
            return .0001;

        case "LSKUSD":
            return .01;

        case "XVGUSD":
            return .000001;

        case "PTOYBTC":
            return .00000001;
        }

        // Unlisted pairs return 0, not a default tick, so callers must treat 0 as unknown.
        return 0;
    }
}
