/*
 * Keeps a fixed set of market sectors as observable beans, each with an id and a display name.
 * load clears and refills a static list and a synchronized id-to-sector map, going through
 * register for each of the twelve sectors. Until load has run, get returns null for any id. A
 * later call to load replaces every instance with new ones. Equality depends on the name alone.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sector extends ObservableBean {
    public String getName() {
        return name;
    }
    public void setName(String name) {
        String prev = this.name;
        this.name = name;
        // Only the name fires a change event; setId fires none.
        firePropertyChange("name", prev, name);
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * The id is ignored, so two sectors with the same name are equal. A non-Sector argument fails
     * the cast, and the caught exception yields false.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        try {
            Sector other = (Sector) obj;
            return CommonUtil.equal((Object) other.name, (Object) name);
        } catch (Exception exc) {
            return false;
        }
    }

    @Override
    public Object getProperty(String name) {
        switch (name) {
            case "name": return this.name;
            case "id": return this.id;
        }
        return super.getProperty(name);
    }

    @Override
    public String format(String name) {
        switch (name) {
            case "name": return this.name;
            case "id": return this.id;
        }
        return super.format(name);
    }

    /**
     * Lists and combo boxes show the display name. It is null until setName is called.
     */
    public String toString() {
        return name;
    }
    private String name;
    private String id;

    private static BarCache all = new BarCache();
    /**
     * Raw-typed map from id to Sector, filled only by register.
     */
    private static Map idMap = Collections.synchronizedMap(new HashMap());

    public static List getAll() {
        return all.getItems();
    }

    public static Sector get(String id) {
        return (Sector)idMap.get(id);
    }

    /**
     * Both stores are cleared first, so calling load again does not duplicate entries.
     */
    public static void load() {
        all.clear();
        idMap.clear();

        register("COMMUNICATIONS", "Communications");
        register("CONSUMER_DISCRETIONARY", "Consumer Discretionary");
        register("CONSUMER_STAPLES", "Consumer Staples");
        register("ENERGY", "Energy");
        register("FINANCIALS", "Financials");
        register("HEALTH_CARE", "Health Care");
        register("INDUSTRIALS", "Industrials");
        register("INFORMATION_TECHNOLOGY", "Information Technology");
        register("MATERIALS", "Materials");
        register("REAL_ESTATE", "Real Estate");
        register("TELECOMMUNICATION_SERVICES", "Telecommunication Services");
        register("UTILITIES", "Utilities");
    }

    /**
     * The map key is read back through getId after setId, so an entry is reachable through get
     * under exactly the id passed here.
     */
    private static void register(String id, String name) {
        Sector sector = new Sector();
        sector.setId(id);
        sector.setName(name);
        all.add(sector);
        idMap.put(sector.getId(), sector);
    }
}
