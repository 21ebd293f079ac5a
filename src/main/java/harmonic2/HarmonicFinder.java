package harmonic2;

import app.swing.DataContext2;

import com.melsanex.platform.common.Enums$HarmonicScanPattern;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Finds the harmonic patterns a scan asks for in a window of bars (see HarmonicScanner), as a set
 * sorted best first.
 */
public class HarmonicFinder {
  private HarmonicFinder() {}

  public static SortedSet<HarmonicPattern> findPatterns(DataContext2 ctx, Enums$HarmonicScanPattern scan) {
    // Patterns that score the same are all kept: ties are ordered by identity, not merged.
    SortedSet<HarmonicPattern> set = new TreeSet<>((a, b) -> {
      int c = a.compareTo(b);
      return c != 0 ? c : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
    });
    set.addAll(HarmonicScanner.scan(ctx, scan));
    return set;
  }
}
