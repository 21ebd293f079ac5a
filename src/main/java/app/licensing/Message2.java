package app.licensing;

import com.melsanex.platform.common.Enums$MessageType;

public class Message2 {
	public Enums$MessageType type;
	public String title;
	public String message;
	public boolean dismissed = false;
	public String toString() { return "Message()  type: "+type +" title: "+title+" message: "+message; }
}
