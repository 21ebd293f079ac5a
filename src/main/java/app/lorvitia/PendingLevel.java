package app.lorvitia;

/** Represents a single level update to a book. */
class PendingLevel {

    /**
     * Priority 0 means none is set on the row.
     */
    PendingLevel(float price, float size, int priority) {
        this.price = price;
        this.size = size;
        this.priority = priority;
    }

    float price, size;
    int priority;
}
