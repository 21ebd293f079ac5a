/*
 * Holds one signal's alert options (on/off, bar-size scope, interval, alert, sound and email
 * choices, and color) and converts them to and from JSON. getNVPs writes each field with the same
 * default that fromJSON uses when the key is absent. Alert flags and the email address are taken
 * from AppSettings when an instance is built, but fromJSON replaces them with fixed defaults.
 * update copies another instance's fields into this one, and clone makes a shallow copy.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Identifiable;
import app.licensing.AppSettings;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.sdk.common.BarSize;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class SignalSettings implements Identifiable, SettingsJsonUtil {
    public SignalSettings() {
    }
    public SignalSettings(JSONObject settings) {
        fromJSON(settings);
    }
    private String key;
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean isAllBarSizes() {
        return allBarSizes;
    }
    public void setAllBarSizes(boolean allBarSizes) {
        this.allBarSizes = allBarSizes;
    }
    public void setBarSize(BarSize barSize) {
        this.barSize = barSize;
    }
    public BarSize getBarSize() {
        return barSize;
    }
    public void setInterval(int v) {
        interval = v;
    }
    public int getInterval() {
        return interval;
    }
    public boolean isShowAlert() {
        return showAlert;
    }
    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }
    public boolean isPlaySound() {
        return playSound;
    }
    public void setPlaySound(boolean playSound) {
        this.playSound = playSound;
    }
    public boolean isUsePresetSound() {
        return usePresetSound;
    }
    public void setUsePresetSound(boolean usePresetSound) {
        this.usePresetSound = usePresetSound;
    }
    public File getSoundFile() {
        return soundFile;
    }
    public void setSoundFile(File soundFile) {
        this.soundFile = soundFile;
    }
    public boolean isSendEmail() {
        return sendEmail;
    }
    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }
    public boolean isAttachImage() {
        return attachImage;
    }
    public void setAttachImage(boolean attachImage) {
        this.attachImage = attachImage;
    }
    public String getEmailAddress() {
        return emailAddress;
    }
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
    public boolean isUseDefaultEmail() {
        return useDefaultEmail;
    }
    public void setUseDefaultEmail(boolean useDefaultEmail) {
        this.useDefaultEmail = useDefaultEmail;
    }
    public Color getColor() {
        return color;
    }
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * The defaults given here match those in fromJSON, so a field equal to its default reads back
     * the same even if it is left out of the output.
     */
    @Override
    public List getNVPs() {
        return CommonUtil.toList(
                stringField("key", key),
                booleanField("enabled", enabled, true),
                booleanField("allBarSizes", allBarSizes, true),
                barSizeField("barSize", barSize),
                intField("interval", interval, 0),
                booleanField("showAlert", showAlert, true),
                booleanField("playSound", playSound, true),
                booleanField("usePresetSound", usePresetSound, true),
                fileField("soundFile", soundFile),
                booleanField("sendEmail", sendEmail, false),
                booleanField("attachImage", attachImage, false),
                stringField("emailAddress", emailAddress),
                booleanField("useDefaultEmail", useDefaultEmail),
                colorField("color", color)
                );
    }

    public void fromJSON(JSONObject settings) {
        key = settings.str("key");
        // Missing keys take fixed defaults that can differ from a new instance's values: enabled
        // reads as true here although the field starts false, and the alert flags do not consult
        // AppSettings.
        enabled = settings.is("enabled", true);
        allBarSizes = settings.is("allBarSizes", true);
        barSize = readBarSize(settings, "barSize");
        interval = settings.getInt("interval", 0);
        showAlert = settings.is("showAlert", true);
        playSound = settings.is("playSound", true);
        usePresetSound = settings.is("usePresetSound", true);
        soundFile = settings.getFile("soundFile");
        sendEmail = settings.is("sendEmail", false);
        attachImage = settings.is("attachImage", false);
        emailAddress = settings.str("emailAddress");
        // The flag has no explicit default, like its write in getNVPs.
        useDefaultEmail = settings.is("useDefaultEmail");
        color = settings.getColor("color");
        // A stored address that differs from the app's default email forces the flag off, whatever
        // was saved. An empty address, or one equal to the default, keeps the saved flag.
        if (!CommonUtil.isEmpty(emailAddress) && !CommonUtil.equal((Object) emailAddress, (Object) AppSettings.getDefaultEmail())) {
            useDefaultEmail = false;
        }
    }

    /**
     * A shallow copy. File and Color values are immutable, so sharing them is harmless. A failed
     * clone returns null instead of throwing.
     */
    public SignalSettings clone() {
        try {
            return (SignalSettings)super.clone();
        } catch (Exception exc) {
            return null;
        }
    }

    /**
     * barSize is compared by reference and the other objects with CommonUtil.equal.
     * useDefaultEmail is not part of the comparison.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof SignalSettings)) return false;
        SignalSettings other = (SignalSettings)obj;
        return (enabled == other.enabled && allBarSizes == other.allBarSizes && showAlert == other.showAlert && playSound == other.playSound && 
            usePresetSound == other.usePresetSound && sendEmail == other.sendEmail && attachImage == other.attachImage && barSize == other.barSize && 
            interval == other.interval && CommonUtil.equal(color, other.color) &&
            CommonUtil.equal((Object) emailAddress, (Object) other.emailAddress) && CommonUtil.equal((Object) key, (Object) other.key) &&
            CommonUtil.equal((Object) soundFile, (Object) other.soundFile));
    }

    /**
     * Built only from the fields equals compares with ==, so equal settings share a hash code.
     */
    public int hashCode() {
        return Objects.hash(enabled, allBarSizes, showAlert, playSound, usePresetSound, sendEmail,
            attachImage, System.identityHashCode(barSize), interval);
    }

    /**
     * A null argument leaves this object unchanged. Objects such as barSize, soundFile and color
     * are copied by reference.
     */
    public void update(SignalSettings other) {
        if (other == null) return;
        key = other.key;
        enabled = other.enabled;
        allBarSizes = other.allBarSizes;
        showAlert = other.showAlert;
        playSound = other.playSound;
        usePresetSound = other.usePresetSound;
        sendEmail = other.sendEmail;
        emailAddress = other.emailAddress;
        attachImage = other.attachImage;
        barSize = other.barSize;
        interval = other.interval;
        soundFile = other.soundFile;
        color = other.color;
    }

    /**
     * A new instance starts disabled and covering every bar size.
     */
    private boolean enabled = false;
    private boolean allBarSizes = true;
    /**
     * These read AppSettings each time an instance is constructed, so settings built at different
     * times can start with different values.
     */
    private boolean showAlert = AppSettings.getAlertDefaults().isShowAlert();
    private boolean playSound = AppSettings.getAlertDefaults().isPlaySound();
    private boolean usePresetSound = true;
    private boolean sendEmail = AppSettings.getAlertDefaults().isSendEmail();
    private boolean attachImage = AppSettings.getAlertDefaults().isAttachImage();
    /**
     * Starts as the app default email, the value fromJSON compares against when deciding
     * useDefaultEmail.
     */
    private String emailAddress = AppSettings.getDefaultEmail();
    private boolean useDefaultEmail = false;
    private BarSize barSize = null;
    private int interval;
    private File soundFile;
    private Color color;
}
