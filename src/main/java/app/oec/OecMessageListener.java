/*
 * Receives each forwarded connector output line as a token list.
 */
package app.oec;

import java.util.List;

public interface OecMessageListener {
	public void onMessage(List message);
}
