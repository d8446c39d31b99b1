package app.ads;

import app.ads.model.ScheduledItem;

import java.util.Comparator;

/**
 * Timestamp ascending comparator.
 */
public final class TimestampComparator implements Comparator {
    public static final TimestampComparator INSTANCE = new TimestampComparator();

    @Override
    public final int compare(Object pred1, Object pred2) {
        ScheduledItem p1 = (ScheduledItem) pred1;
        ScheduledItem p2 = (ScheduledItem) pred2;
        DataLoader instance = DataLoader.instance;
        long t1 = p1.timestamp;
        long t2 = p2.timestamp;
        // Explicit comparison, like Long.compare, avoids the overflow of casting t1 - t2 to int.
        // Equal timestamps give 0.
        return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
    }
}
