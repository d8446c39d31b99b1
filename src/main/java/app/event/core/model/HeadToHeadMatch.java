/*
 * Parses one head-to-head entry from JSON. A missing "score" array, or one with fewer than two
 * integers, throws JSONException. A missing date becomes 0 and a missing home becomes an empty
 * string.
 */
package app.event.core.model;

import androidx.core.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A past meeting of the two teams: score (home first), date in seconds and the home team's name.
 */
public class HeadToHeadMatch {

    public Pair<Integer, Integer> score;
    public int date;
    public String home;

    public HeadToHeadMatch(JSONObject json) throws JSONException {
        JSONArray s = json.getJSONArray("score");
        score = new Pair<>(s.getInt(0), s.getInt(1));
        date = json.optInt("date");
        home = json.optString("home");
    }
}
