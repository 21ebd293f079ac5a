/*
 * Describes one configured service as four connection roles (primary/broker, real-time,
 * historical, news), each a ConnectionInfo, plus a name, an id and a googleStocks flag.
 * setPrimaryInfo fills any empty role with the primary connection. fromJSON and read first make
 * the first connection with a known descriptor the primary, then reassign roles from each
 * connection's services text. getNVPs writes the reverse: one group per distinct connection,
 * tagged with a services string that fromJSON parses back. The grouping compares roles by
 * reference, so roles that share one ConnectionInfo object are written as a single group.
 */
package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ServiceInfo implements Callback2, NonObservable, PropertyBean {
    /**
     * Only read fills this cache. It holds one instance per distinct connection so that equal
     * service elements end up sharing one ConnectionInfo.
     */
    private BarCache connections = new BarCache();
    private String name;
    private boolean googleStocks = false;
    /**
     * Starts as the creation time in milliseconds written in radix 32. fromJSON always overwrites
     * it, and read overwrites it when a non-empty id attribute is present.
     */
    private String id = Long.toUnsignedString(System.currentTimeMillis(), 32);
    private ConnectionInfo primaryInfo;
    private ConnectionInfo realTimeInfo;
    private ConnectionInfo historicalInfo;
    private ConnectionInfo newsInfo;

    public ServiceInfo(JSONObject settings) {
        fromJSON(settings);
    }

    public ServiceInfo() {
    }

    /**
     * Copies the name, the flag and the four role references, so both objects share the same
     * ConnectionInfo instances afterwards. This id and the connections cache are left as they
     * were.
     */
    public void updateFrom(ServiceInfo other) {
        this.name = other.name;
        this.googleStocks = other.googleStocks;
        this.primaryInfo = other.primaryInfo;
        this.realTimeInfo = other.realTimeInfo;
        this.historicalInfo = other.historicalInfo;
        this.newsInfo = other.newsInfo;
    }

    /**
     * Both name and service use the fallback getters, so an unnamed service shows its primary
     * service name in the name column.
     */
    public String format(String column) {
        switch (column) {
            case "name":
                return getName();
            case "service":
                return getService();
            default:
                return CommonUtil.formatValue(getProperty(column));
        }
    }

    /** The name the service is shown under (as getName) */
    public String getDisplayName() { return getName(); }

    /**
     * An explicit name wins. Otherwise the name comes from the primary connection's descriptor,
     * and it is "" when there is no primary connection or descriptor.
     */
    public String getName() {
        if (!CommonUtil.isEmpty(name)) return name;

        if (primaryInfo == null || primaryInfo.getDescriptor() == null) return "";
        return primaryInfo.getDescriptor().getServiceName();
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /**
     * Built from the resolved name, so an unnamed service's connection ID uses the primary's
     * service name. The type is null when there is no primary connection.
     */
    public ConnectionID getConnectionID() {
        return ConnectionID.get(getName(), getId(), primaryInfo == null ? null : primaryInfo.getType());
    }

    /** The name of the primary connection's service (as getService gives it) */
    public String getServiceName() { return getService(); }

    public String getService() {
        if (primaryInfo == null || primaryInfo.getDescriptor() == null) return "";
        return primaryInfo.getDescriptor().getServiceName();
    }

    public Enums$ServiceType getType() {
        return primaryInfo == null ? null : primaryInfo.getType();
    }

    public ConnectionInfo getPrimaryInfo() {
        return primaryInfo;
    }
    /**
     * Fills only roles that are still null, so real-time or historical connections chosen earlier
     * are kept. News is filled only if the primary's descriptor supports news. Passing null clears
     * the primary but leaves the other roles untouched.
     */
    public void setPrimaryInfo(ConnectionInfo info) {
        primaryInfo = info;
        if (primaryInfo == null) return;

        if (realTimeInfo == null) realTimeInfo = primaryInfo;
        if (historicalInfo == null) historicalInfo = primaryInfo;
        if (newsInfo == null && primaryInfo.getDescriptor().supportsNews()) newsInfo = primaryInfo;
    }
    public ConnectionInfo getRealTimeInfo() {
        return realTimeInfo;
    }
    public void setRealTimeInfo(ConnectionInfo info) {
        realTimeInfo = info;
    }
    public ConnectionInfo getHistoricalInfo() {
        return historicalInfo;
    }
    public void setHistoricalInfo(ConnectionInfo info) {
        historicalInfo = info;
    }
    public ConnectionInfo getNewsInfo() {
        return newsInfo;
    }
    public void setNewsInfo(ConnectionInfo info) {
        newsInfo = info;
    }
    public boolean isGoogleStocks() {
        return googleStocks;
    }
    public void setGoogleStocks(boolean googleStocks) {
        this.googleStocks = googleStocks;
    }

    /**
     * Groups are written in the order primary, real-time, historical, news. Each connection
     * appears once, and its services string lists every role it covers.
     */
    @Override
    public List getNVPs() {
        List list = CommonUtil.toList(stringField("name", getName()),
                stringField("id", getId()),
                booleanField("googleStocks", googleStocks, false));

        List infoL = CommonUtil.toList();

        if (primaryInfo != null) {
            String services = "BROKER";
            ServiceDefinition descriptor = ServiceManager.getDescriptor(primaryInfo.getType());
            // A null role counts as served by the primary. For example, with primary P, real-time
            // null, historical H, news null and news supported by P, this group gets
            // BROKER|REALTIME|NEWS and H gets its own HISTORICAL group.
            if (realTimeInfo == primaryInfo || realTimeInfo == null) services += "|REALTIME";
            if (historicalInfo == primaryInfo || historicalInfo == null) services += "|HISTORICAL";
            if (descriptor.supportsNews() && (newsInfo == primaryInfo || newsInfo == null) ) services += "|NEWS";

            List subList = primaryInfo.getNVPs();
            subList.add(stringNvp("services", services));
            infoL.add(nvpGroup(subList));
        }

        // A separate real-time connection also claims historical or news when those roles point at
        // this same instance.
        if (realTimeInfo != null && realTimeInfo != primaryInfo) {
            String services = "REALTIME";
            ServiceDefinition descriptor = ServiceManager.getDescriptor(realTimeInfo.getType());
            if (historicalInfo == realTimeInfo) services += "|HISTORICAL";
            if (descriptor.supportsNews() && newsInfo == realTimeInfo) services += "|NEWS";

            List subList = realTimeInfo.getNVPs();
            subList.add(stringNvp("services", services));
            infoL.add(nvpGroup(subList));
        }

        // This skips a historical connection already listed under the primary or real-time group.
        if (historicalInfo != null && !CommonUtil.equalsAny(historicalInfo, primaryInfo, realTimeInfo)) {
            String services = "HISTORICAL";
            ServiceDefinition descriptor = ServiceManager.getDescriptor(historicalInfo.getType());
            if (descriptor.supportsNews() && newsInfo == historicalInfo) services += "|NEWS";

            List subList = historicalInfo.getNVPs();
            subList.add(stringNvp("services", services));
            infoL.add(nvpGroup(subList));
        }

        // A distinct news connection is written only if its own descriptor supports news.
        // Otherwise no group is saved for it.
        if (newsInfo != null && !CommonUtil.equalsAny(newsInfo, primaryInfo, realTimeInfo, historicalInfo)) {
            if (newsInfo.getDescriptor().supportsNews()) {
                List subList = newsInfo.getNVPs();
                subList.add(stringNvp("services", "NEWS"));
                infoL.add(nvpGroup(subList));
            }
        }

        list.add(listField("connections", infoL));

        return list;
    }

    /**
     * Roles are not reset before parsing. The connections cache is not filled here, unlike in
     * read.
     */
    @Override
    public void fromJSON(JSONObject settings) {
        name = settings.str("name");
        id = settings.str("id");
        googleStocks = settings.is("googleStocks", false);
        for (JSONObject json2 : settings.getObjList("connections")) {
            ConnectionInfo info = new ConnectionInfo(json2);
            ServiceDefinition def = info.getDescriptor();
            if (def == null) {
                CommonUtil.log.warning("ServiceInfo::fromJSON() descriptor not found: " + info.getType());
                continue;
            }
            // The first usable connection becomes primary through setPrimaryInfo, which fills
            // every empty role. The services flags below then override roles, so a later BROKER
            // entry replaces the primary without refilling the other roles.
            if (primaryInfo == null) setPrimaryInfo(info);
            String services = json2.str("services");
            // These are substring tests. For example, the value BROKER|REALTIME assigns this
            // connection to both the primary and the real-time role.
            if (services.indexOf("BROKER") >= 0) primaryInfo = info;
            if (services.indexOf("REALTIME") >= 0) realTimeInfo = info;
            if (services.indexOf("HISTORICAL") >= 0) historicalInfo = info;
            if (services.indexOf("NEWS") >= 0) {
                if (def.supportsNews()) newsInfo = info;
            }
        }
    }

    /**
     * Returns false only when a non-broker element has no service children. It returns true
     * otherwise, even when a connection is skipped because its descriptor is unknown.
     */
    public boolean read(Element ele) {
        if (ele.getNodeName().equals("broker")) {
            // A single broker element: one connection serves every service
            ConnectionInfo info = new ConnectionInfo(Enums$ServiceType.read(DomXmlUtil.getValueOrAttribute("provider", ele)),
                    DomXmlUtil.getValueOrAttribute("username", ele),
                    DomXmlUtil.getValueOrAttribute("server", ele),
                    DomXmlUtil.getIntValueOrZero("port", ele),
                    DomXmlUtil.getIntegerValueWithCommas("connectionType", ele));
            // An unknown provider is logged, no role is assigned, and the element is still
            // reported as read.
            if (info.getDescriptor() == null) {
                CommonUtil.log.warning("ServiceInfo::read() descriptor not found: " + info.getType());
                return true;
            }
            // An empty password is not applied, so the connection keeps whatever password its
            // constructor set.
            String option = DomXmlUtil.getValueOrAttribute("password", ele);
            if (!CommonUtil.isEmpty(option)) info.setPassword(option);
            primaryInfo = info;
            realTimeInfo = info;
            historicalInfo = info;
            if (info.getDescriptor().supportsNews()) newsInfo = info;
            return true;
        }
        // Attributes override the current values only when they are non-empty, so a missing id
        // keeps the generated one.
        String option = ele.getAttribute("googleStocks");
        if (!CommonUtil.isEmpty(option)) googleStocks = CommonUtil.toBoolean((Object) option);
        option = ele.getAttribute("name");
        if (!CommonUtil.isEmpty(option)) name = option;
        option = ele.getAttribute("id");
        if (!CommonUtil.isEmpty(option)) id = option;
        List<Element> infos = DomXmlUtil.getChildElementsByName("service", ele);
        // The service children are required, unlike the name, id and googleStocks attributes.
        if (CommonUtil.isEmpty(infos)) {
            CommonUtil.log.warning("ServiceInfo::read() no services defined!");
            return false;
        }
        for (Element ele2 : infos) {
            ConnectionInfo info = readInfo(ele2);
            ServiceDefinition def = ServiceManager.getDescriptor(info.getType());
            if (def == null) {
                CommonUtil.log.warning("ServiceInfo::read() descriptor not found: " + info.getType());
                continue;
            }
            // setPrimaryInfo runs with the freshly read instance, before the cache lookup below.
            if (primaryInfo == null) setPrimaryInfo(info);

            // When an equal connection was already read, this switches to that cached instance.
            // Roles assigned from several service elements then point at one object, and getNVPs
            // writes that object as one group.
            if (connections.contains(info)) {
                for (ConnectionInfo existingInfo : (List<ConnectionInfo>) connections.getItems()) {
                    if (existingInfo.equals(info)) {
                        info = existingInfo;
                    }
                }
            } else {
                connections.add(info);
            }
            // Uses the same substring matching as fromJSON, so the services strings written by
            // getNVPs can be read here as well.
            String services = ele2.getAttribute("services");
            if (services.indexOf("BROKER") >= 0) primaryInfo = info;
            if (services.indexOf("REALTIME") >= 0) realTimeInfo = info;
            if (services.indexOf("HISTORICAL") >= 0) historicalInfo = info;
            if (services.indexOf("NEWS") >= 0) {
                if (def.supportsNews()) newsInfo = info;
            }
        }
        return true;
    }

    /**
     * Reads the same fields as the broker branch but uses a type element instead of provider.
     * clientId (parsed with toInt) and password are applied only when non-empty.
     */
    private ConnectionInfo readInfo(Element ele) {
        ConnectionInfo info = new ConnectionInfo(Enums$ServiceType.read(DomXmlUtil.getStringValue("type", ele)),
                DomXmlUtil.getStringValue("username", ele),
                DomXmlUtil.getStringValue("server", ele),
                DomXmlUtil.getIntValueOrZero("port", ele),
                DomXmlUtil.getIntegerValueWithCommas("connectionType", ele));
        String option = DomXmlUtil.getStringValue("clientId", ele);
        if (!CommonUtil.isEmpty(option)) info.setClientId(CommonUtil.toInt(option));
        option = DomXmlUtil.getStringValue("password", ele);
        if (!CommonUtil.isEmpty(option)) info.setPassword(option);
        return info;
    }

    /**
     * Compares the resolved name, the flag and all four roles through CommonUtil.equal. The id and
     * the connections cache are ignored. A non-ServiceInfo argument fails the cast and returns
     * false.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        try {
            ServiceInfo other = (ServiceInfo) obj;
            if (!CommonUtil.equal((Object) getName(), (Object) other.getName())) return false;
            if (googleStocks != other.googleStocks) return false;
            if (!CommonUtil.equal(primaryInfo, other.primaryInfo)) return false;
            if (!CommonUtil.equal(realTimeInfo, other.realTimeInfo)) return false;
            if (!CommonUtil.equal(historicalInfo, other.historicalInfo)) return false;
            if (!CommonUtil.equal(newsInfo, other.newsInfo)) return false;
            return true;
        } catch (Exception exc) {
            return false;
        }
    }
    /**
     * Each role is cloned on its own, while the shallow copy from super.clone shares the
     * connections cache with the original. Any failure during cloning returns null.
     */
    public ServiceInfo clone() {
        try {
            ServiceInfo clone = (ServiceInfo)super.clone();
            clone.primaryInfo = primaryInfo == null ? null : primaryInfo.clone();
            clone.realTimeInfo = realTimeInfo == null ? null : realTimeInfo.clone();
            clone.historicalInfo = historicalInfo == null ? null : historicalInfo.clone();
            clone.newsInfo =  newsInfo == null ? null : newsInfo.clone();
            clone.id = id;
            return clone;
        } catch (Exception exc) {
            return null;
        }
    }
}
