package app.lorvitia;

import com.melsanex.platform.databean.LiveTicker;

/**
 * One queued change to the quotes or the book of an instrument. The name is the instrument key the
 * dispatcher finds the ticker by; apply is run for that ticker and for every other ticker of the
 * same symbol.
 */
public abstract class BookAction {
    private final String name;

    protected BookAction(String name) {
        this.name = name;
    }

    /** The key of the instrument the change is for. */
    public String getKey() {
        return name;
    }

    /** True for changes that rebuild whole levels and so need the full book, not only the top. */
    public boolean needsFullBook() {
        return false;
    }

    public abstract void apply(LiveTicker ticker);
}
