/*
 * Plain holder whose constructor stores the three pairs as given, with no copies or null checks.
 * Its pairs are android.util.Pair, not the androidx Pair the JSON models use, so a value built
 * with one type does not fit the other.
 */
package app.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists built from the cached items. In each event pair, first = started, second = upcoming;
 * featured holds the total tip count and the top tips.
 */
public class EventResult {

    public Pair<ArrayList<EventItem>, ArrayList<EventItem>> sportEvents;
    public Pair<ArrayList<EventItem>, ArrayList<EventItem>> esportEvents;
    public Pair<Integer, List<Tip>> featured;

    public EventResult(Pair<ArrayList<EventItem>, ArrayList<EventItem>> sport,
                       Pair<ArrayList<EventItem>, ArrayList<EventItem>> esport,
                       Pair<Integer, List<Tip>> featured) {
        this.sportEvents = sport;
        this.esportEvents = esport;
        this.featured = featured;
    }
}
