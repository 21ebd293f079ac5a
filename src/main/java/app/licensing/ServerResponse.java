/*
 * Holds the data of a server reply: success flag, response code, a message, edition, and the lists
 * of modules and namespaces. validSignature starts true and stays so until a caller clears it.
 * toString leaves out the two lists.
 */
package app.licensing;

import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$Module;
import com.melsanex.platform.common.Enums$ResponseCode;
import com.melsanex.platform.databean.StudyNamespace;

import java.util.ArrayList;
import java.util.List;

public class ServerResponse {
	public Enums$ResponseCode responseCode;
	public boolean success;
	public boolean validSignature = true;
	public Message2 serverMessage;
	public Enums$Edition edition;
	public List<Enums$Module> products = new ArrayList<>();
	public List<StudyNamespace> features = new ArrayList<>();

	public String toString() {
		return "ServerResponse\n"+
				"success: "+success +"\n" +
				"ServerMessage: "+serverMessage +"\n" +
				"Response Code: "+responseCode +"\n" +
				"validSignature: "+validSignature +"\n" +
				"edition: "+edition;
	}
}
