/*
 * Abstract base that parses the fields shared by EventItem and Tip. Subclasses call this
 * constructor first and then read their own keys. Only "id" is required, and its absence throws
 * JSONException. Other missing strings become empty, and a missing startTime becomes 0.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields common to events and tips. Times are seconds since the epoch.
 */
public abstract class Event {

    public enum SportType {
        SOCCER, BASKETBALL, TENNIS, ICE_HOKEY, VOLLEYBALL, HANDBALL, COUNTER_STRIKE, DOTA_2, LEAGUE_OF_LEGENDS
    }

    public String id;
    public int type;
    public long startTime;
    /** Null when the item names no (known) sport type. */
    public SportType sportType;
    public String sport;
    public String category;
    public String categoryName;
    public String tournamentName;
    /** Logo key, null when absent. */
    public String logoResource;
    public String homeTeam;
    public String awayTeam;

    public Event(int type, JSONObject json) throws JSONException {
        this.type = type;
        id = json.getString("id");
        startTime = json.optLong("startTime");
        if (!json.isNull("sportType")) {
            try {
                // valueOf needs the exact constant name, such as "SOCCER". Any other text, for
                // example "soccer", is caught and leaves sportType null.
                sportType = SportType.valueOf(json.getString("sportType"));
            } catch (IllegalArgumentException e) {
                sportType = null;
            }
        }
        sport = json.optString("sport");
        category = json.optString("category");
        categoryName = json.optString("categoryName");
        tournamentName = json.optString("tournamentName");
        // isNull is true both for a missing key and for JSON null, so either case leaves
        // logoResource null.
        logoResource = json.isNull("logo") ? null : json.getString("logo");
        homeTeam = json.optString("homeTeam");
        awayTeam = json.optString("awayTeam");
    }
}
