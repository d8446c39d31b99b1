/*
 * Parses one provider entry, with every key optional. Missing text fields become empty strings,
 * and a missing "percentages" array leaves the list empty. A present array is copied in order, for
 * example [45, 30, 25] with the draw or [60, 40] without it.
 */
package app.predictor.main.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One provider's prediction on an event: key (provider name, also its key in the "providers"
 * preferences), outcome (the 1/X/2 pick, sent as "name"), link (its page) and the 1/(X)/2
 * percentages (may be empty).
 */
public class Provider {

    public String key;
    public String outcome;
    public String link;
    public ArrayList<Integer> percentages = new ArrayList<>();

    public Provider(JSONObject json) throws JSONException {
        key = json.optString("key");
        // The JSON "name" key feeds outcome, not key.
        outcome = json.optString("name");
        link = json.optString("link");
        JSONArray array = json.optJSONArray("percentages");
        for (int i = 0; array != null && i < array.length(); i++) {
            percentages.add(array.getInt(i));
        }
    }
}
