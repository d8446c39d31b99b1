/*
 * Built from one Tip. The constructor copies that tip's event fields under the group's own names:
 * tournamentName to leagueName, categoryName to countryName and sport to sportName. It does not
 * add the tip itself, so tips starts empty and is filled by the caller.
 */
package app.model;

import java.util.ArrayList;

/**
 * Header row of the tipsters tab: the event attributes of its first tip and the tips under it.
 */
public class EventGroup {

    public ArrayList<Tip> tips = new ArrayList<>();
    public long startTime;
    public String leagueName;
    public String countryName;
    public String sportName;
    public Event.SportType sportType;
    public String category;
    public String homeTeam;
    public String awayTeam;

    public EventGroup(Tip tip) {
        startTime = tip.startTime;
        leagueName = tip.tournamentName;
        countryName = tip.categoryName;
        sportName = tip.sport;
        sportType = tip.sportType;
        category = tip.category;
        homeTeam = tip.homeTeam;
        awayTeam = tip.awayTeam;
    }
}
