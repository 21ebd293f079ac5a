package com.melsanex.platform.common;

/**
 * The pairs of orders an OCO bracket can be made of.
 */
public enum Enums$OCOType {
    LMT_STP,
    LMT_LMT,
    STP_STP;

    /** The short label of the pair shown on the bracket chooser button, e.g. "LMT/STP" */
    public String getShortLabel() {
        return name().replace('_', '/');
    }

    /**
     * The pairs the account's service can place: those with a stop need a service that takes stop
     * orders. All pairs without an account or service.
     */
    public static java.util.List<Enums$OCOType> getTypes(com.melsanex.platform.databean.Account account) {
        java.util.List<Enums$OCOType> list = new java.util.ArrayList<>();
        com.melsanex.platform.service.srvc.ServiceDefinition sd = account == null || account.getServiceType() == null ? null : com.melsanex.platform.service.ServiceManager.getDescriptor(account.getServiceType());
        for (Enums$OCOType t : values()) {
            if (t != LMT_LMT && sd != null && !sd.supportsStopOrders()) continue;
            list.add(t);
        }
        return list;
    }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "OCO_TYPE_" plus the constant name. */
    private String label = Enums.localize("OCO_TYPE_" + this.name());
}
