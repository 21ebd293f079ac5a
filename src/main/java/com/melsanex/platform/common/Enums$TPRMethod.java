/*
 * Four methods, each carrying a short code (U, D, UD or R) returned by getShortCode, and a display
 * label localized from key TPR_METHOD_ plus its name.
 */
package com.melsanex.platform.common;

public enum Enums$TPRMethod {
    UP("U"), DOWN("D"), UP_DOWN("UD"), ROUND("R");
    
    String shortCode;
    Enums$TPRMethod(String shortCode) {
        this.shortCode = shortCode;
    }
    
    public String getShortCode() {
        return shortCode;
    }
    
    @Override
    public String toString() {
        return label;
    }
    
    String label = Enums.localize("TPR_METHOD_" + this.name());
}
