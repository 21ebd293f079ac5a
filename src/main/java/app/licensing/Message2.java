package app.licensing;

import com.melsanex.platform.common.Enums$MessageType;

/**
 * dismissed and modal start false. toString leaves out dismissed, modal and level.
 */
public class Message2 {
	public Enums$MessageType type;
	public String title;
	public String message;
	public boolean dismissed = false;
	/** True when the message must be acknowledged in a dialog before startup goes on */
	public boolean modal = false;
	/** How serious the message is; shown as information when not given */
	public Enums$MessageType level = Enums$MessageType.INFO;
	public String toString() { return "Message()  type: "+type +" title: "+title+" message: "+message; }
}
