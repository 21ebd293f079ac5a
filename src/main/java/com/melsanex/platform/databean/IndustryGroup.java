package com.melsanex.platform.databean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An industry group an instrument can be filed under, within one of the sectors (see Sector). The
 * groups follow the usual classification of listed companies into sectors and industry groups.
 */
public class IndustryGroup extends ObservableBean
{
  public IndustryGroup(String id, String name, String sectorId) {
    this.id = id;
    this.name = name;
    this.sectorId = sectorId;
  }

  public String getId() { return id; }
  public String getName() { return name; }
  public String getSectorId() { return sectorId; }
  /** The sector the group belongs to */
  public Sector getSector() { return Sector.get(sectorId); }

  @Override
  public boolean equals(Object o) { return o instanceof IndustryGroup && id.equals(((IndustryGroup)o).id); }
  @Override
  public int hashCode() { return id.hashCode(); }
  @Override
  public String toString() { return name; }

  private final String id, name, sectorId;

  private static final Map<String, IndustryGroup> groups = Collections.synchronizedMap(new LinkedHashMap<>());

  /** All groups, in sector order */
  public static List<IndustryGroup> getAll() {
    if (groups.isEmpty()) load();
    synchronized (groups) { return new ArrayList<>(groups.values()); }
  }

  /** The groups of the sector */
  public static List<IndustryGroup> getBySector(String sectorId) {
    List<IndustryGroup> l = new ArrayList<>();
    for (IndustryGroup g : getAll()) if (g.sectorId.equals(sectorId)) l.add(g);
    return l;
  }

  /** The group with the id, or null */
  public static IndustryGroup get(String id) {
    if (id == null) return null;
    if (groups.isEmpty()) load();
    return groups.get(id);
  }

  /** Sets up the groups (and the sectors when they are not yet) */
  public static void load() {
    if (Sector.getAll() == null || Sector.getAll().isEmpty()) Sector.load();
    groups.clear();
    register("ENERGY", "Energy", "ENERGY");
    register("MATERIALS", "Materials", "MATERIALS");
    register("CAPITAL_GOODS", "Capital Goods", "INDUSTRIALS");
    register("COMMERCIAL_PROFESSIONAL_SERVICES", "Commercial & Professional Services", "INDUSTRIALS");
    register("TRANSPORTATION", "Transportation", "INDUSTRIALS");
    register("AUTOMOBILES_COMPONENTS", "Automobiles & Components", "CONSUMER_DISCRETIONARY");
    register("CONSUMER_DURABLES_APPAREL", "Consumer Durables & Apparel", "CONSUMER_DISCRETIONARY");
    register("CONSUMER_SERVICES", "Consumer Services", "CONSUMER_DISCRETIONARY");
    register("RETAILING", "Retailing", "CONSUMER_DISCRETIONARY");
    register("FOOD_STAPLES_RETAILING", "Food & Staples Retailing", "CONSUMER_STAPLES");
    register("FOOD_BEVERAGE_TOBACCO", "Food, Beverage & Tobacco", "CONSUMER_STAPLES");
    register("HOUSEHOLD_PERSONAL_PRODUCTS", "Household & Personal Products", "CONSUMER_STAPLES");
    register("HEALTH_CARE_EQUIPMENT_SERVICES", "Health Care Equipment & Services", "HEALTH_CARE");
    register("PHARMA_BIOTECH_LIFE_SCIENCES", "Pharmaceuticals, Biotechnology & Life Sciences", "HEALTH_CARE");
    register("BANKS", "Banks", "FINANCIALS");
    register("DIVERSIFIED_FINANCIALS", "Diversified Financials", "FINANCIALS");
    register("INSURANCE", "Insurance", "FINANCIALS");
    register("SOFTWARE_SERVICES", "Software & Services", "INFORMATION_TECHNOLOGY");
    register("TECHNOLOGY_HARDWARE_EQUIPMENT", "Technology Hardware & Equipment", "INFORMATION_TECHNOLOGY");
    register("SEMICONDUCTORS", "Semiconductors & Semiconductor Equipment", "INFORMATION_TECHNOLOGY");
    register("MEDIA_ENTERTAINMENT", "Media & Entertainment", "COMMUNICATIONS");
    register("TELECOMMUNICATION_SERVICES", "Telecommunication Services", "TELECOMMUNICATION_SERVICES");
    register("UTILITIES", "Utilities", "UTILITIES");
    register("REAL_ESTATE", "Real Estate", "REAL_ESTATE");
  }

  private static void register(String id, String name, String sectorId) {
    groups.put(id, new IndustryGroup(id, name, sectorId));
  }
}
