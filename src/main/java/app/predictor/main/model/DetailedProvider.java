/*
 * Extends Provider with three optional predictions, read after the base fields. A key that is
 * missing or JSON null leaves its field null.
 */
package app.predictor.main.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A provider that also predicts under/over (0 = under), goal/no goal (0 = goal) or the correct
 * score (home, away). Each is null when the provider gives none.
 */
public class DetailedProvider extends Provider {

    public Integer overUnder;
    public Integer goalNoGoal;
    public int[] correctScore;

    public DetailedProvider(JSONObject json) throws JSONException {
        super(json);
        overUnder = json.isNull("overUnder") ? null : json.getInt("overUnder");
        goalNoGoal = json.isNull("goalNoGoal") ? null : json.getInt("goalNoGoal");
        JSONArray cs = json.optJSONArray("correctScore");
        if (cs != null) {
            // Only the first two entries are read; for example, [2, 1] gives {2, 1}. A one-entry
            // array throws JSONException.
            correctScore = new int[] { cs.getInt(0), cs.getInt(1) };
        }
    }
}
