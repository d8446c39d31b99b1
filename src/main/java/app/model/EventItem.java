/*
 * Parses an event from JSON on top of Event's shared fields: providers, odds, votes, links, both
 * teams' recent form, past meetings and two streak tables. Each provider object becomes a
 * DetailedProvider when it carries any under/over, goal/no goal or correct-score key, and a plain
 * Provider otherwise. A missing array leaves its list empty. The exception is odds, which stays
 * null so that "no odds" differs from an empty array; getOdds hides that null from callers.
 */
package app.model;

import androidx.core.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.event.core.model.HeadToHeadMatch;
import app.predictor.main.model.DetailedProvider;
import app.predictor.main.model.Provider;

/**
 * A sport (type 0) or esport (type 2) event with its providers' predictions and statistics.
 */
public class EventItem extends Event {

    public String league;
    /** Ids of the tips on this event; filled by DataLoader.collectPredictions. */
    public ArrayList<String> tipIds = new ArrayList<>();
    public ArrayList<Provider> providers = new ArrayList<>();
    /** 1X2 prices (2 or 3 entries), null when the event has none. */
    public ArrayList<String> odds;
    public ArrayList<Integer> votes = new ArrayList<>();
    public String oddsUrl;
    public String standingsUrl;
    public ArrayList<Pair<Integer, Integer>> homePerformance = new ArrayList<>();
    public ArrayList<Pair<Integer, Integer>> awayPerformance = new ArrayList<>();
    public ArrayList<HeadToHeadMatch> headToHead = new ArrayList<>();
    public LinkedHashMap<String, ArrayList<Pair<String, String>>> headToHeadStreaks = new LinkedHashMap<>();
    public LinkedHashMap<String, ArrayList<Pair<String, String>>> teamStreaks = new LinkedHashMap<>();

    public EventItem(int type, JSONObject json) throws JSONException {
        super(type, json);
        league = json.optString("league");

        JSONArray array = json.optJSONArray("providers");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject p = array.getJSONObject(i);
            // has is true even when the key's value is JSON null. So {"overUnder": null} still
            // yields a DetailedProvider, whose overUnder then stays null.
            boolean detailed = p.has("overUnder") || p.has("goalNoGoal") || p.has("correctScore");
            providers.add(detailed ? new DetailedProvider(p) : new Provider(p));
        }

        // A missing "odds" key leaves odds null, while an empty array gives an empty list.
        array = json.optJSONArray("odds");
        if (array != null) {
            odds = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                odds.add(array.getString(i));
            }
        }

        array = json.optJSONArray("votes");
        for (int i = 0; array != null && i < array.length(); i++) {
            votes.add(array.getInt(i));
        }

        // isNull covers both a missing key and JSON null; either case leaves the link null.
        oddsUrl = json.isNull("oddsUrl") ? null : json.getString("oddsUrl");
        standingsUrl = json.isNull("standingsUrl") ? null : json.getString("standingsUrl");

        readPerformance(json.optJSONArray("homePerformance"), homePerformance);
        readPerformance(json.optJSONArray("awayPerformance"), awayPerformance);

        array = json.optJSONArray("headToHead");
        for (int i = 0; array != null && i < array.length(); i++) {
            headToHead.add(new HeadToHeadMatch(array.getJSONObject(i)));
        }

        readStreaks(json.optJSONObject("headToHeadStreaks"), headToHeadStreaks);
        readStreaks(json.optJSONObject("teamStreaks"), teamStreaks);
    }

    /**
     * This is 0 until ids are added to tipIds, since the JSON is never read for them.
     */
    public int getTipsCount() {
        return tipIds.size();
    }

    /** The 1X2 prices; an empty list when the event has none. */
    public List<String> getOdds() {
        // When odds is null, a fresh empty list is returned on each call, so anything added to it
        // is lost. When odds exists, the field itself is returned, so changes reach the event.
        return odds != null ? odds : new ArrayList<>();
    }

    /**
     * Each entry must be a two-integer array; for example, [2, 1] becomes the pair (2, 1). A null
     * array adds nothing, and a shorter entry throws JSONException.
     */
    private static void readPerformance(JSONArray array, ArrayList<Pair<Integer, Integer>> out) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONArray pair = array.getJSONArray(i);
            out.add(new Pair<>(pair.getInt(0), pair.getInt(1)));
        }
    }

    /**
     * Each key maps to an array of two-string rows; for example, {"k": [["a", "b"]]} gives "k"
     * mapped to [(a, b)]. The LinkedHashMap keeps the keys in the order keys() yields them. A
     * value that is not an array of arrays throws JSONException.
     */
    private static void readStreaks(JSONObject object, LinkedHashMap<String, ArrayList<Pair<String, String>>> out) throws JSONException {
        if (object == null) return;
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray rows = object.getJSONArray(key);
            ArrayList<Pair<String, String>> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                list.add(new Pair<>(row.getString(0), row.getString(1)));
            }
            out.put(key, list);
        }
    }
}
