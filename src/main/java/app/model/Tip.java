/*
 * Reads the tip-only keys after Event's constructor has parsed the shared ones. Every key here is
 * optional: missing strings become empty, a missing score becomes 0, and a missing or JSON-null
 * eventId becomes null.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tipster's tip (type 1 listed, type 3 kept but unused), with the attributes of its event.
 */
public class Tip extends Event {

    public String status;
    public float score;
    /** Id of the event this tip is on, null when absent. */
    public String eventId;
    public String url;
    public String text;
    public String tipsterName;
    public String source;
    public String tipsterYield;

    public Tip(int type, JSONObject json) throws JSONException {
        super(type, json);
        status = json.optString("status");
        score = (float) json.optDouble("score", 0);
        eventId = json.isNull("eventId") ? null : json.getString("eventId");
        url = json.optString("url");
        text = json.optString("text");
        tipsterName = json.optString("tipsterName");
        source = json.optString("source");
        tipsterYield = json.optString("tipsterYield");
    }

    /**
     * Tips of one event share this key: the event id, or the teams and start time when the tip
     * names no event.
     */
    public String getGroupKey() {
        // For example, with no eventId, teams "A" and "B" and startTime 1700000000 give
        // "A|B|1700000000". Two such tips fall in one group only when all three parts match
        // exactly.
        return eventId != null ? eventId : homeTeam + "|" + awayTeam + "|" + startTime;
    }
}
