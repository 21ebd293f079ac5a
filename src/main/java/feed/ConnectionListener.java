package feed;

/**
 * The listener a provider's connection options carry (srvc.ConnectionOptions): the party told
 * about the connection the options open.
 */
public interface ConnectionListener {
}
