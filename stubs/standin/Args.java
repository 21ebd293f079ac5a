// The command line of a stand-in server of stubs/standin:
//   --port N            the port it listens on, on this machine's loopback (0: any free port)
//   --user NAME         the user (or API key) it logs in; any other is refused
//   --password TEXT     that user's password (or API secret)
//   --passphrase TEXT   the third secret of the families that log in with one (default "passphrase")
//   --interval MS       milliseconds between two price steps (default 500)
//   --exchange NAME     the exchange the instruments are listed on, where the family names one (default CME)
//   SYMBOL=FILE         an instrument and its bars, a file in the program's CSV bar format
//   SYMBOL=PRICE        an instrument quoted around a start price
package standin;

import java.io.IOException;
import java.net.InetAddress;

public class Args {
  public int port;
  public String user = "user", password = "password", passphrase = "passphrase";
  public long interval = 500;
  public String exchange = "CME";
  public final Market market = new Market();

  public static Args parse(String... args) throws IOException {
    Args a = options(args);
    if (a.market.instruments().isEmpty()) throw new IllegalArgumentException("no instrument: give SYMBOL=FILE or SYMBOL=PRICE");
    return a;
  }

  /** The command line with no instrument required (for a stand-in without a market) */
  public static Args options(String... args) throws IOException {
    Args a = new Args();
    for (int i = 0; i < args.length; i++) {
      switch (args[i]) {
        case "--port": a.port = Integer.parseInt(args[++i]); break;
        case "--user": a.user = args[++i]; break;
        case "--password": a.password = args[++i]; break;
        case "--passphrase": a.passphrase = args[++i]; break;
        case "--interval": a.interval = Long.parseLong(args[++i]); break;
        case "--exchange": a.exchange = args[++i]; break;
        default:
          if (!args[i].contains("=")) throw new IllegalArgumentException("not an option or SYMBOL=FILE: " + args[i]);
          a.market.add(args[i]);
      }
    }
    return a;
  }

  /** Whether the user and password are the ones the stand-in logs in */
  public boolean accepts(String user, String password) {
    return this.user.equals(user) && this.password.equals(password);
  }

  /** The loopback address, where every stand-in listens */
  public static InetAddress loopback() { return InetAddress.getLoopbackAddress(); }
}
