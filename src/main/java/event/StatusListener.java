package event;

/**
 * A listener a connection host tells about its status (srvc.ConnectionHost.addStatusListener).
 */
public interface StatusListener {
}
