/*
 * Builds a standings table from JSON in two levels. The group constructor reads its name and walks
 * the "teams" array, creating one TeamStanding per object. Each TeamStanding then walks its own
 * "stats" array of pairs. A missing array leaves its list empty, while a malformed entry throws
 * JSONException and aborts the whole group.
 */
package app.event.core.model;

import androidx.core.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One standings table (a league or a group) with its team rows.
 */
public class StandingsGroup {

    public static class TeamStanding {
        public int position;
        public String name;
        /** Column key and value, e.g. ("points", 42). */
        public List<Pair<String, Integer>> stats = new ArrayList<>();

        public TeamStanding(JSONObject json) throws JSONException {
            position = json.optInt("position");
            name = json.optString("name");
            JSONArray array = json.optJSONArray("stats");
            // Each stat entry must be a two-element array of a string and an int. For example,
            // ["points", 42] becomes the pair ("points", 42), and a shorter entry throws.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONArray stat = array.getJSONArray(i);
                stats.add(new Pair<>(stat.getString(0), stat.getInt(1)));
            }
        }
    }

    public String name;
    public List<TeamStanding> teams = new ArrayList<>();

    public StandingsGroup(JSONObject json) throws JSONException {
        name = json.optString("name");
        JSONArray array = json.optJSONArray("teams");
        for (int i = 0; array != null && i < array.length(); i++) {
            teams.add(new TeamStanding(array.getJSONObject(i)));
        }
    }
}
