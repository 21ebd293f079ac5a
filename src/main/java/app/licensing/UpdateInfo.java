/*
 * Adds update details to a server reply: whether an update exists, its download and notes URLs,
 * version and build number.
 */
package app.licensing;

public class UpdateInfo extends ServerResponse {
	public boolean updateAvailable;
	public String url, notesUrl, version;
	public int buildNumber;
}
