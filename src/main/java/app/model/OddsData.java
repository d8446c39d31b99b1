/*
 * Parses the "markets" object, where each key maps to an array of market objects, each with a name
 * and a list of price strings. A missing "markets" object leaves the map empty. A key whose value
 * is not an array, or an entry that is not an object, throws JSONException.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Odds of one event, per market key ("ft", "btts", "uo", ...).
 */
public class OddsData {

    public static class OddsMarket {
        public String name;
        public List<String> odds = new ArrayList<>();

        public OddsMarket(JSONObject json) throws JSONException {
            name = json.optString("name");
            // A market without "odds" keeps an empty list rather than null.
            JSONArray array = json.optJSONArray("odds");
            for (int i = 0; array != null && i < array.length(); i++) {
                odds.add(array.getString(i));
            }
        }
    }

    /**
     * Being a LinkedHashMap, iteration follows the order in which keys() yielded the market keys.
     */
    public Map<String, ArrayList<OddsMarket>> markets = new LinkedHashMap<>();

    public OddsData(JSONObject json) throws JSONException {
        JSONObject object = json.optJSONObject("markets");
        if (object == null) return;
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray array = object.getJSONArray(key);
            ArrayList<OddsMarket> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new OddsMarket(array.getJSONObject(i)));
            }
            markets.put(key, list);
        }
    }
}
