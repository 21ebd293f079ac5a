package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SymbolUtil {
	private static Map bySymbol = new LinkedHashMap();
	private static Map barchartSymbols = new LinkedHashMap();
	private static Map ctsSymbols = new LinkedHashMap();
	private static Map brivatoSymbols = new LinkedHashMap();
	private static Map cqgSymbols = new LinkedHashMap();
	private static Map tradeKingSymbols = new LinkedHashMap();
	private static Map tradeStationSymbols = new LinkedHashMap();
	private static Map fenlabexSymbols = new LinkedHashMap();
	private static Map oecSymbols = new LinkedHashMap();

  private static Map lookupCache = Collections.synchronizedMap(new HashMap());

  public static MWInstrument getNearestInstrument(String root, Enums.ServiceType source) {
    // CQG lists contracts under its own roots, so the root is translated before matching.
    if (source != null && source.isCQG())
      root = mapToCqgRoot(root);

    List<MWInstrument> contracts = getContractsByRoot(root, source);
  	if (CommonUtil.isEmpty(contracts)) return null;
  	MWInstrument next = contracts.get(0);
  	if (contracts.size() == 0) 
  		return next;

  	long now = ServiceManager.currentTime();
  	for(MWInstrument instr: contracts) {
  		long time = instr.getExpiryTime();
  		// 14 days = 14 * 86,400,000 ms = 1,209,600,000 ms.
  		if (time < now + 1209600000L) continue; // expires within the next 14 days
  		if (time < next.getExpiryTime())
  			next = instr;
  	}
  	return next;
  }

  /** Returns the underlying key for a contract: the instrument's underlying when set,
      otherwise the root derived from its symbol. */
  private static String getUnderlyingKey(MWInstrument instrument) {
    String underlying = instrument.getUnderlying();
    if (!CommonUtil.isNullOrEmpty(underlying))
      return underlying;
    return getRootSymbol(instrument.getSymbol());
  }

  public static List<MWInstrument> getContracts(MWInstrument instrument, Enums.ServiceType source) {
    String root = getUnderlyingKey(instrument);
    return getContractsByRoot(root, source);
  }

   // Futures contracts for a root sorted by expiry, supplemented from the symbol tables
	private static List<MWInstrument> getContractsByRoot(String root, Enums.ServiceType source) {
	  List<MWInstrument> list = CommonUtil.toList(new MWInstrument[0]);
    // Allowed month letters for this root, set by putLetters. Null or empty means every letter is
    // accepted.
    List<String> letters = (List<String>)lookupCache.get(root);

    List<MWInstrument> instruments = MWInstrument.getAll();
		for(MWInstrument instr: instruments) {
		  if (!instr.isFuture()) continue; // only futures
			if (instr.isExpiredStrict()) continue;
		  if (instr.getSourceType() != source) continue;
		  if (isAliasFuture(instr)) continue;
		  if (instr.getExpiryDate() == null) continue;

      // Contracts match on underlying key, so root must already be in the source's own form. That
      // is why CQG callers map it with mapToCqgRoot first.
      if (!CommonUtil.equal(getUnderlyingKey(instr), root)) continue;
		  // For Rithmic only contracts whose symbol differs from the root and passes
		  // hasLongYearSuffix are kept, so a bare root symbol is never listed as a contract.
		  if (source != null && source.isRithmic() && !(!instr.getSymbol().equals(root) && hasLongYearSuffix(instr.getSymbol()))) continue; // Rithmic: only symbols other than the root that pass the suffix check
		  if (!CommonUtil.isEmpty(letters) && !letters.contains(instr.getLetter())) continue; // if letters specified then only accept listed letters
		  if (list.contains(instr)) continue; // don't add twice
		  list.add(instr);
		}
		// Ascending expiry; the CQG de-duplication and the 62-day check below rely on this order.
		Collections.sort(list, (a,b)->Long.compare(a.getExpiryTime(), b.getExpiryTime()));

		if (source != null && source.isCQG()) {
		  // CQG may list the same contract under two symbol forms; drop the duplicate
		  List<String> processed = new ArrayList<>();
		  // Iterates over a copy because list is modified inside. Sorted by expiry first, so the
		  // first symbol form seen for a base name is recorded, and a later duplicate removes the
		  // contract whose upper-cased symbol equals the collapsed form.
		  for(MWInstrument i: new ArrayList<>(list)) {
        String baseName = fillYearDigit(i.getSymbol());
        if (processed.contains(baseName)) {
          String shortName = collapseYearSuffix(i.getSymbol());
          MWInstrument symbol = null;
          for (MWInstrument i2 : list) {
            if (CommonUtil.equal(i2.getSymbol().toUpperCase(), shortName)) {
              symbol = i2;
              break;
            }
          }
          if (symbol != null) {
            list.remove(symbol);
          }
        } else {
          processed.add(baseName);
        }
      }
    }

		// skip the lookup table if there are at least 5 contracts and the first one expired more than 62 days ago
		if (list.size() >= 5 && list.get(0).getExpiryTime() + 5356800000L < ServiceManager.currentTime()) {
		  return list; 
		}

		// supplement from the lookup table
    List<InstrumentSettings> symbols = symbolsForYears(root, source, ServiceManager.currentTime(), 2);
    for(InstrumentSettings settings: symbols) {
      MWInstrument instr = MWInstrument.byKey(settings.resolveInstrument(source).getKey());
      if (instr != null && instr.isExpiredStrict()) continue;
      if (settings.isExpired()) continue;
      if (!CommonUtil.isEmpty(letters) && !letters.contains(settings.getLetter())) continue; // if letters specified then skip others

      // make sure we dont have a duplicate
      boolean contains = false;
      for (MWInstrument instr2 : list) {
        if (CommonUtil.equal(settings.getSymbol(), instr2.getSymbol())) {
          contains = true; break;
        }
      }
      if (!contains) {
        // The service type is set before getInstrument so the created instrument carries the
        // requested source.
        settings.setServiceType(source);
        list.add(settings.getInstrument());
      }
    }
    // Re-sorted because table entries were appended after the sorted futures.
    Collections.sort(list, (a,b)->Long.compare(a.getExpiryTime(), b.getExpiryTime()));
		return list;
	}

  //------------

	public static MWInstrument getInstrument(String symbol, Enums.ServiceType dataType, boolean quick) {
    MWInstrument instr = MWInstrument.get(symbol, dataType);
    if (instr != null) return instr;

	  // Returns null when the symbol cannot be split. parts[0] is used as the root and parts[2] as
	  // the year.
	  String parts[] = splitSymbol(symbol);
	  if (parts == null) return null;
	  int year = parseYear(parts[2]);
    List<InstrumentSettings> settings = symbolsForService(parts[0], dataType, year);
    for(InstrumentSettings s: settings) {
       if (CommonUtil.equal(s.getSymbol(), symbol)) {
         instr = s.getInstrument();
         // With quick set, the instrument built from the table is also registered through
         // MWInstrument.create.
         if (quick) MWInstrument.create(instr);
         return instr;
       }
    }
    return null;
  }

	/**
	 * Returns instr unchanged for non-futures, contracts without an expiry date, alias futures or
	 * a null source. Returns null when no next contract is found.
	 */
	public static MWInstrument getNextContract2(MWInstrument instr, boolean extendedOnly) {
		if (instr == null || !instr.isFuture() || instr.getExpiryDate() == null || isAliasFuture(instr)) return instr;

		Enums.ServiceType source = instr.getSourceType();
    if (source == null) return instr;

    String root = getUnderlyingKey(instr);
		int year = getExpiryYear(instr.getSymbol(), instr.getExpiryDate());

    // This year's and next year's contracts are gathered so that the last contract of a year can
    // still roll into the following year.
    List<InstrumentSettings> contracts = new ArrayList();
		if (source.isCQG()) {
      contracts.addAll(getCqgContractsFor(root, year));
      contracts.addAll(getCqgContractsFor(root, year+1));
		} else if (source.isCTS()) {
      contracts.addAll(listCts(root, year));
      contracts.addAll(listCts(root, year+1));
    } else if (source.isOEC()) {
      contracts.addAll(listOec(root, year));
      contracts.addAll(listOec(root, year+1));
    } else if (source == Enums.ServiceType.TRADEKING) {
      contracts.addAll(listTradeking(root, year));
      contracts.addAll(listTradeking(root, year+1));
    } else if (source == Enums.ServiceType.FENLABEX) {
      contracts.addAll(getFenlabexContractsFor(root, year));
      contracts.addAll(getFenlabexContractsFor(root, year+1));
    } else if (source == Enums.ServiceType.BRIVATO) {
      contracts.addAll(listBrivato(root, year));
      contracts.addAll(listBrivato(root, year+1));
    } else if (source == Enums.ServiceType.BARCHART) {
      contracts.addAll(getBarchartContractsFor(root, year));
      contracts.addAll(getBarchartContractsFor(root, year+1));
    } else if (source == Enums.ServiceType.TRADE_STATION) {
      contracts.addAll(listTradeStation(root, year));
      contracts.addAll(listTradeStation(root, year+1));
    } else if (source.isIB()) {
      contracts.addAll(getIbContractsFor(root, year));
      contracts.addAll(getIbContractsFor(root, year+1));
    } else {
      contracts.addAll(getContractsForBase(root, year, source));
      contracts.addAll(getContractsForBase(root, year+1, source));
    }

    InstrumentSettings next = null;
    List<String> letters = (List<String>)lookupCache.get(root);
		// The loop stops before the last entry, so when the current symbol is the last contract
		// listed, no next contract is found and the method returns null.
		for(int i=0; i<contracts.size()-1; i++) {
		  InstrumentSettings nextSettings = contracts.get(i);

      if (CommonUtil.equal(nextSettings.getSymbol(), instr.getSymbol())) {
        // The entry right after the matching symbol is the candidate. If letters are set, it keeps
        // stepping until a listed letter is found, or sets next to null when the list runs out.
        i++;
        next = contracts.get(i);
        if (!CommonUtil.isEmpty(letters)) {
          // if letters specified then only accept listed letters
          while (!letters.contains(next.getLetter())) {
            i++;
            if (i < contracts.size())
              next = contracts.get(i);
            else {
              next = null;
              break;
            }
          }
        }
        break;
      }
		}

		if (next == null) {
			System.err.println("SymbolUtil::getNextContract() next not found! " + instr);
			return null;
		}

		// Unless extendedOnly is set, an already registered instrument for the next symbol takes
		// precedence over a newly resolved one.
		if (!extendedOnly) {
      instr = MWInstrument.get(next.getSymbol(), source); // return the existing instrument if there is one
      if (instr != null) return instr;
    }

    return next.resolveInstrument(source);
	}

	/** Maps the roots YC and YW to XC and XW */
	private static String remapLegacyRoot(String root) {
		if (root == null) return null;
		switch (root) {
			case "YW": return "XW";
			case "YC": return "XC";
		}
		return root;
	}

	/** Removes / \ * @ # from a symbol and replaces : with - */
	private static String stripInvalidChars(String s) {
		return CommonUtil.replace(CommonUtil.replace(CommonUtil.replace(CommonUtil.replace(
			CommonUtil.replace(CommonUtil.replace(s, "/", ""), "\\", ""), "*", ""), "@", ""), "#", ""), ":", "-");
  }

	/** Get a list of all contracts for a contract given a start / end time */
  public static List getContractsInRange(MWInstrument instr, long earliestTime, long latestTime) {
    String root = getUnderlyingKey(instr);
    // IB futures: derive the root from the symbol length
    if (instr.isIB() && instr.isFuture()) {
      String sym = instr.getSymbol();
      if (sym.length() == 5)
        root = sym.substring(0, 3);
      else if (sym.length() < 3)
        root = sym;
      else
        root = sym.substring(0, 2);
    }
    root = stripInvalidChars(root);

    int minYear = CommonUtil.toYear(earliestTime);
    int maxYear = CommonUtil.toYear(latestTime);

    if (!isKnownBase(root)) return Collections.emptyList();

    // Covers one year more than the span, e.g. when earliest and latest fall in the same year, 2
    // years are listed.
    List<InstrumentSettings> all = symbolsForYears(root, instr.getSourceType(), earliestTime, maxYear - minYear + 2);
    for (InstrumentSettings s : all)
      s.setServiceType(instr.getSourceType());

    // With live CQG access, unexpired contracts come from the symbol tables and expired ones come
    // from the CQG tables.
    if (!ServiceManager.isReplayed(instr) && ServiceManager.hasCqgAccess(instr)) {
        for (InstrumentSettings settings : new ArrayList<>(all))
            if (settings.isExpired()) all.remove(settings);

        root = mapToCqgRoot(root);
        List<InstrumentSettings> cqg = new ArrayList<>();
        for(int year = maxYear; year >= minYear; year--)
            cqg.addAll(getCqgContractsFor(root, year));
        for (InstrumentSettings settings : new ArrayList<>(cqg)) {
            if (!settings.isExpired()) {
                cqg.remove(settings);
            } else settings.setServiceType(Enums.ServiceType.CQG);
        }
        all.addAll(cqg);
    }

    // latest expiration first
    Collections.sort(all, (a, b)->b.getExpiration().compareTo(a.getExpiration()));

    List<String> letters = (List<String>)lookupCache.get(root);
    // Iterates over a copy so entries can be removed from all while looping.
    for (InstrumentSettings s : new ArrayList<>(all)) {
      if (!CommonUtil.isEmpty(letters) && !letters.contains(s.getLetter())) {
        all.remove(s); continue;
      }

      // Drop contracts expiring more than 21 days (1,814,400,000 ms) after the given instrument.
      if (s.getExpiration().getTime() > instr.getExpiryTime() + 1814400000L)
            all.remove(s);
    }

    return all;
  }

	public static MWInstrument toCqgInstrument(MWInstrument instr) {
	    if (instr.getSourceType().isCQG()) return instr;

    String sym = getUnderlyingKey(instr);
    sym = CommonUtil.replace(sym, "/", "");
    sym = CommonUtil.replace(sym, "\\", "");
    sym = CommonUtil.replace(sym, "*", "");
    sym = CommonUtil.replace(sym, "@", "");
    sym = CommonUtil.replace(sym, "#", "");
    sym = CommonUtil.replace(sym, ":", "-");

    sym = mapToCqgRoot(sym);
    int year = getExpiryYear(instr.getSymbol(), instr.getExpiryDate());
    // CQG symbol is the mapped root, then the month letter, then the expiry digits from
    // formatExpiryDigits(year, true).
    String cqgSymbol = sym + instr.getLetter() + formatExpiryDigits(year, true);
    MWInstrument instr2 = MWInstrument.get(cqgSymbol, Enums.ServiceType.CQG);
    if (instr2 != null)return instr2;

    // look up in the CQG contract table
    ContractSeries series = (ContractSeries)cqgSymbols.get(sym);
    if (series != null) {
      List<InstrumentSettings> list = series.listInstruments(year, Enums.ServiceType.CQG);
      for(InstrumentSettings settings: list) {
        if (CommonUtil.equal(settings.getSymbol(), cqgSymbol))
          return settings.resolveInstrument(Enums.ServiceType.CQG);
      }
    }
    // Unmapped contracts come back unchanged, so callers see a non-CQG source type.
    CommonUtil.log.warning("SymbolUtil::toCQG() unmapped symbol: " + sym + " " + instr.getSymbol() + " " + instr.getType());
    return instr;
  }

  public static String getContractName2(String root) {
		ContractSeries contract = (ContractSeries)bySymbol.get(root);
		if (contract == null)
			contract = (ContractSeries)oecSymbols.get(remapLegacyRoot(root));
  	// Returns an empty string when neither table knows the root.
  	return contract == null ? "" : contract.description;
  }

  /** Maps a futures root to its CQG root; other roots are returned unchanged */
  public static String mapToCqgRoot(String root) {
		// Null or empty roots are returned as given. Several aliases share one CQG root (e.g.
		// "A6", "6A" and "AD" all give "DA6"), and "DD" and "FDAX" both give "DD".
		if (CommonUtil.isNullOrEmpty(root)) return root;
		switch(root) {
			case "A6": case "6A": case "AD": return "DA6";
			case "B6": case "6B": case "BP": return "BP6";
			case "C6": case "6C": case "D6": return "CA6";
			case "E6": case "6E": return "EU6";
			case "J6": case "6J": return "JY6";
			case "6L": return "BR6";
			case "N6": case "6N": return "NE6";
			case "S6": case "6S": return "SF6";

			case "ES": return "EP";
			case "LE": return "GLE";
			case "SI": return "SIE";
			case "QC": return "MQC";
			case "HG": return "CPE";
			case "GC": return "GCE";
			case "NQ": return "ENQ";

			case "DD": return "DD";

			case "SP": return "SPA";

			case "ZC": return "ZCE";
			case "ZL": return "ZLE";
			case "ZM": return "ZME";
			case "ZO": return "ZOE";
			case "ZR": return "ZRE";
			case "ZS": return "ZSE";
			case "XB": return "XB";
			case "ZW": return "ZWA";

			case "CC": return "CCE";
			case "CT": return "CTE";
			case "KC": return "KCE";
			case "OJ": return "OJE";
			case "SB": return "SBE";
			case "DX": return "DXE";

			case "ZB": return "USA";
			case "UB": case "UD": return "ULA";
			case "ZF": return "FVA";
			case "ZN": return "TYA";
			case "ZT": return "TUA";

			case "CL": return "CLE";
			case "MCL": return "MCLE";
			case "BB": return "QO";
			case "QM": return "NMQ";
			case "HO": return "HOE";
			case "NG": return "NGE";
			case "QR": case "TF": return "RTY";
			case "KW": return "KWE";
			case "EW": return "EMD";
			case "TN": return "TNA";
			case "ETH": return "ETHR";

			case "10Y": return "Z10Y";

			case "FDAX": return "DD";
			case "FDXM": return "FDXM";
			case "FDXS": return "FDXS";
			case "FESX": return "DSX";
			case "FSXE": return "FSXE";

			case "FGBL": return "DB";
			case "FGBM": return "DL";
			case "FGBS": return "DG";
			case "FGBX": return "FGBX";
			case "FESB": return "ESB";
		}
  	return root;
  }

  ///////////////////////////////////

	private static void putLetters(List<String> roots, List<String> letters) {
  	// Every root shares the same letters list instance.
  	for(String root: roots)
  		lookupCache.put(root, letters);
  }

  private static ContractSeries createContract(String cbotRoot, String cbotExchange, double tick, double tickPrice, String name, Enums.FuturesCategory cat, DateResolver dateResolver, Month ... months) {
  	ContractSeries contract = new ContractSeries(null, cbotRoot, cbotExchange, tick, tickPrice, name, cat, dateResolver, months);
  	// A later series with the same root replaces this entry.
  	bySymbol.put(contract.root, contract);
  	return contract;
  }

  private static void registerContract(ContractSeries contract) {
  	oecSymbols.put(contract.root, contract);
  }

  // Registers the service symbols, using the contract root as the CTS symbol
  private static void registerSymbolsWithCts(ContractSeries contract, String barchart, String tradeStation, String fenlabex, String oec, String tradeKing, String brivato, String cqg) {
  	registerSymbols(contract, barchart, tradeStation, fenlabex, oec, tradeKing, brivato, cqg, contract.root);
  }

  /**
   * Each non-empty service symbol gets its own series from forService, keyed by that service
   * symbol. Empty symbols are skipped.
   */
  private static void registerSymbols(ContractSeries contract, String barchart, String tradeStation, String fenlabex, String oec, String tradeKing, String brivato, String cqg, String cts) {
    if (!CommonUtil.isNullOrEmpty(barchart)) {
      ContractSeries c2 = contract.forService(Enums.ServiceType.BARCHART, barchart);
      barchartSymbols.put(barchart, c2);
  	}
    if (!CommonUtil.isNullOrEmpty(tradeStation)){
      ContractSeries c2 = contract.forService(Enums.ServiceType.TRADE_STATION, tradeStation);
      tradeStationSymbols.put(tradeStation, c2);
  	}
  	if (!CommonUtil.isNullOrEmpty(fenlabex)) {
      ContractSeries c2 = contract.forService(Enums.ServiceType.FENLABEX, fenlabex);
      fenlabexSymbols.put(fenlabex, c2);
  	}
  	if (!CommonUtil.isNullOrEmpty(oec)) {
      ContractSeries c2 = contract.forService(Enums.ServiceType.OEC, oec);
  		oecSymbols.put(oec, c2);
  	}
  	if (!CommonUtil.isNullOrEmpty(tradeKing)) {
      ContractSeries c2 = contract.forService(Enums.ServiceType.TRADEKING, tradeKing);
      tradeKingSymbols.put(tradeKing, c2);
  	}
  	if (!CommonUtil.isNullOrEmpty(brivato)) {
      ContractSeries c2 = contract.forService(Enums.ServiceType.BRIVATO, brivato);
      // The brivato series uses the converted exchange code and is keyed with invalid characters
      // stripped.
      c2.exchange = toExchangeCode(contract.exchange);
      brivatoSymbols.put(stripInvalidChars(brivato), c2);
  	}
    if (!CommonUtil.isNullOrEmpty(cqg)) {
      ContractSeries c2 = contract.forService(Enums.ServiceType.CQG, cqg);
      cqgSymbols.put(cqg, c2);
    }
    if (!CommonUtil.isNullOrEmpty(cts)) {
      String ctsExchange = contract.exchange;
      // A CTS symbol may carry its own exchange before ':', e.g. "X:ABC" gives exchange "X" and
      // symbol "ABC". A leading ':' at index 0 is not taken as a prefix.
      if (cts.indexOf(':') > 0) {// symbol may be prefixed with its own exchange and ':'
        ctsExchange = cts.substring(0, cts.indexOf(':'));
        cts = cts.substring(cts.indexOf(':') + 1);
      }
      // From here on contract refers to the CTS series, so the table row and cache entry below use
      // that series' root.
      contract = contract.forService(Enums.ServiceType.CTS, cts);
      contract.exchange = ctsExchange;
      ctsSymbols.put(cts, contract);
    }

    // update the contract table
    contractTable.add(CommonUtil.toList(new String[] { contract.root, barchart, fenlabex, oec, tradeKing, brivato, cqg, cts }));

  	// update the contract cache
    Map map = Collections.synchronizedMap(new HashMap());
  	if (!CommonUtil.isNullOrEmpty(barchart)) map.put(Enums.ServiceType.BARCHART, barchart);
  	if (!CommonUtil.isNullOrEmpty(tradeStation)) map.put(Enums.ServiceType.TRADE_STATION, tradeStation);
  	if (!CommonUtil.isNullOrEmpty(fenlabex)) map.put(Enums.ServiceType.FENLABEX, fenlabex);
  	if (!CommonUtil.isNullOrEmpty(oec)) map.put(Enums.ServiceType.OEC, oec);
  	if (!CommonUtil.isNullOrEmpty(tradeKing)) map.put(Enums.ServiceType.TRADEKING, tradeKing);
  	if (!CommonUtil.isNullOrEmpty(brivato)) map.put(Enums.ServiceType.BRIVATO, brivato);
  	if (!CommonUtil.isNullOrEmpty(cqg)) map.put(Enums.ServiceType.CQG, cqg);
    if (!CommonUtil.isNullOrEmpty(cts)) map.put(Enums.ServiceType.CTS, cts);
  	contractCache.put(contract.root, map);
  }

	// service symbols registered per contract root
	private static List contractTable = Collections.synchronizedList(new ArrayList());
	private static Map contractCache = Collections.synchronizedMap(new HashMap());
}
