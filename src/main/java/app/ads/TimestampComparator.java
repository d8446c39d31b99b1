/*
 * Orders EventItem objects by startTime, earliest first.
 */
package app.ads;

import app.model.EventItem;

import java.util.Comparator;

/**
 * Timestamp ascending comparator.
 */
public final class TimestampComparator implements Comparator {
    public static final TimestampComparator INSTANCE = new TimestampComparator();

    @Override
    public final int compare(Object pred1, Object pred2) {
        EventItem p1 = (EventItem) pred1;
        EventItem p2 = (EventItem) pred2;
        long t1 = p1.startTime;
        long t2 = p2.startTime;
        // Compares directly rather than subtracting, so widely separated times cannot overflow;
        // equal times return 0 and keep their order in a stable sort.
        return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
    }
}
