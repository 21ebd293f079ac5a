/*
 * Gives the symbol browser a fixed set of currency-pair and index groups, followed by futures
 * groups built from the active contract list, and a default list of symbols. The fixed groups come
 * out in the order they are added, not sorted: USD, EUR, GBP, CFDs, AUD, then CAD. The eight
 * futures groups come after them, each built from the same contract list with a different
 * category. The default list mixes pairs and index symbols.
 */
package brokerage;

import com.melsanex.platform.common.Enums$FuturesCategory;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.SymbolUtil;

import java.util.ArrayList;
import java.util.List;

public class DirectFxInstruments extends CqgBrokerService {

  public DirectFxInstruments() {
    super(Enums$ServiceType.DIRECTFX);
  }

  @Override
  public List getSymbolCategories() {
    List groups = new ArrayList();
    groups.add(new EntryList("USD Pairs", "DRUSDCAD", "DRUSDJPY", "DRUSDCHF", "DRUSDHKD", "DRUSDSGD", "DRUSDTRY"));
    groups.add(new EntryList("EUR Pairs", "DREURAUD", "DREURCAD", "DREURCHF", "DREURGBP", "DREURJPY", "DREURNZD", "DREURUSD"));
    groups.add(new EntryList("GBP Pairs", "DRGBPAUD", "DRGBPCAD", "DRGBPCHF", "DRGBPJPY", "DRGBPNZD", "DRGBPUSD"));
    groups.add(new EntryList("CFDs", "ESP35", "EUSTX500", "FRA40", "GER30", "HKO33", "JPN225", "NAS100",
        "SPX500", "UK100", "US30"));
    groups.add(new EntryList("AUD Pairs", "DRAUDCAD", "DRAUDCHF", "DRAUDJPY", "DRAUDNZD", "DRAUDUSD"));
    groups.add(new EntryList("CAD Pairs", "DRCADCHF", "DRCADJPY"));
    // Futures Symbols
    List contracts = SymbolUtil.getActiveCqgContracts();
    groups.add(createCategory("Indices", contracts, Enums$FuturesCategory.INDEX));
    groups.add(createCategory("Energies", contracts, Enums$FuturesCategory.ENERGY));
    groups.add(createCategory("Grains", contracts, Enums$FuturesCategory.GRAIN));
    groups.add(createCategory("Metals", contracts, Enums$FuturesCategory.METAL));
    groups.add(createCategory("Currencies", contracts, Enums$FuturesCategory.CURRENCY));
    groups.add(createCategory("Financials", contracts, Enums$FuturesCategory.FINANCIAL));
    groups.add(createCategory("Meats", contracts, Enums$FuturesCategory.MEAT));
    groups.add(createCategory("Softs", contracts, Enums$FuturesCategory.SOFT));
    return groups;
  }

  @Override
  public String[] getDefaultSymbols() {
    // DRXAUUSD is among the defaults even though none of the fixed groups above lists it.
    return new String[] {"DRAUDUSD", "DREURUSD", "SPX500", "NAS100", "UK100", "US30", "DRXAUUSD", "DRGBPUSD",
        "DREURGBP", "DRUSDJPY", "DRUSDCAD", "DREURCHF", "DRUSDCHF"};
  }
}
