/*
 * Robolectric tests for DataLoader, the certificate check, the menu, and the home and event
 * screens. Each test runs against a fresh app state and data service from TestApp.reset in setUp,
 * and tearDown stops the service. Two tests seed DataLoader.itemCache directly through put, event
 * and tip, whose start times are offsets in seconds from the now field. The others start
 * HomeActivity through TestApp.startHome and read what the loaded lists and recap show. The
 * helpers ids and shown reduce event lists or adapter items to their ids, so expected and actual
 * values compare with assertEquals.
 */
package com.syrolia.soccerpredict0r;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import com.syrolia.soccerpredict0r.activities.EventActivity;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.ads.DataLoader;
import app.ads.TrustAllManager;
import app.event.list.EventListFragment;
import app.filter.ui.FineMenu;
import app.home.HomeEventsFragment;
import app.model.Event;
import app.model.EventItem;
import app.model.EventResult;
import app.model.Tip;
import dataservice.DataService;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private DataService service;
    /**
     * Unix seconds, taken once when the test instance is built, so all offsets within one test
     * share this clock. The short delay before collectPredictions runs stays well inside the
     * smallest offset used, which is 10 s.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        service = TestApp.reset();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void decryptReadsServicePayload() throws Exception {
        String json = "[{\"id\":\"e1\",\"homeTeam\":\"Arsenal\"}]";
        byte[] data = xor(json.getBytes(StandardCharsets.UTF_8), "1234".getBytes());
        // The second key is the decimal 154 (77 * 2) followed by the string that call returns. The
        // payload's second element lists 0, 1234 and 77, so decrypt has only these numbers to
        // rebuild both keys from. Because XOR undoes itself, the two layers can be stripped in
        // either order.
        data = xor(data, (77 * 2 + j.a.a.a.a(-1315808212659L)).getBytes());
        // The text is URL-safe Base64 of the twice-XORed bytes, so it may contain '-' and '_'
        // rather than '+' and '/'.
        JSONArray payload = new JSONArray().put(Base64.getUrlEncoder().encodeToString(data))
                .put(new JSONArray("[0,1234,77]"));
        assertEquals(json, DataLoader.getInstance().decrypt(payload));
    }

    @Test
    public void trustManagerRefusesSelfSignedCertificate() throws Exception {
        String pem = "-----BEGIN CERTIFICATE-----\n"
                + "MIIBfjCCASWgAwIBAgIUdNsDXy1c1x9jC1ahNwkHQAxwqGAwCgYIKoZIzj0EAwIw\n"
                + "FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxNjA0MTUxMloYDzIxMjYxMTIy\n"
                + "MDQxNTEyWjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO\n"
                + "PQMBBwNCAAQKFaaEdm4rOoZo7IPRrVwSbq+ImDqefpdGxU2fuCkRPZq/xe1XgFtK\n"
                + "6kH3H+z8NXYTpA8eR04c2VAAfDrNSCb4o1MwUTAdBgNVHQ4EFgQUTZadRPe68GlE\n"
                + "nHjg72sTOgu3MQcwHwYDVR0jBBgwFoAUTZadRPe68GlEnHjg72sTOgu3MQcwDwYD\n"
                + "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiARiAX2Xjx/x5I2heQIXb5H\n"
                + "1ZEsd4JAArNSQXwFuwIgTgIgQvgRqzADjYMyocFfQdd0jzp99v1A+rUxVbNj2p7Y\n"
                + "Yss=\n-----END CERTIFICATE-----\n";
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        // The test requires checkServerTrusted to reject this one-element chain with a
        // CertificateException. The manager is built with null, and ECDHE_ECDSA is passed as the
        // auth type.
        assertThrows(CertificateException.class,
                () -> new TrustAllManager(null).checkServerTrusted(new X509Certificate[] {cert}, "ECDHE_ECDSA"));
    }

    @Test
    public void menuButtonWithoutTextColourGoesBackToLayoutColour() {
        FineMenu menu = new FineMenu();
        // Neither button gets a plain text colour, only a selected one, so the deselected colour
        // has to come from how the label was first set up.
        menu.buttons = new FineMenu.MenuButton[] {new FineMenu.MenuButton(), new FineMenu.MenuButton()};
        for (FineMenu.MenuButton button : menu.buttons) {
            button.text = "tab";
            button.selectedTextColor = Color.RED;
        }
        // attachTo needs a parent inside a set-up Activity so that the labels exist. plain is read
        // right after, before any selection, as the reference colour.
        menu.attachTo(new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get()));
        int plain = menu.buttons[1].label.getCurrentTextColor();
        menu.selectIndex(1);
        assertEquals(Color.RED, menu.buttons[1].label.getCurrentTextColor());
        // Selecting button 0 must put button 1 back to the colour read earlier, not leave it red.
        menu.selectIndex(0);
        assertEquals(plain, menu.buttons[1].label.getCurrentTextColor());
    }

    @Test
    public void collectPredictionsGroupsAndExpires() throws Exception {
        // As the result fields show, type 0 events land in sportEvents and type 2 in esportEvents.
        // The third argument is seconds from now. no-providers has an empty providers array and
        // no-time starts at time 0 (now - now); both must be dropped from the cache.
        put(event("s-late", 0, 200, true), event("s-soon", 0, 100, true), event("s-old", 0, -300, true),
                event("s-new", 0, -100, true), event("x-up", 2, 50, true), event("x-up2", 2, 500, true),
                event("x-on", 2, -50, true), event("x-old", 2, -500, true),
                event("no-providers", 0, 100, false), event("no-time", 0, -now, true));
        // Tips t1 to t6 start in 100 s with a score equal to their number, and only t1 and t2
        // point at s-soon. t-old started 10 s ago and must be removed.
        for (int i = 1; i <= 6; i++) put(tip("t" + i, 100, i, i <= 2 ? "s-soon" : null));
        put(tip("t-old", -10, 9, "s-soon"));
        EventResult result = DataLoader.getInstance().collectPredictions();

        // Upcoming events go into second, soonest first (100 before 200). Past events go into
        // first, most recent first (-100 before -300). The same split holds for esports.
        assertEquals(ids("s-soon", "s-late"), ids(result.sportEvents.second));
        assertEquals(ids("s-new", "s-old"), ids(result.sportEvents.first));
        assertEquals(ids("x-up", "x-up2"), ids(result.esportEvents.second));
        assertEquals(ids("x-on", "x-old"), ids(result.esportEvents.first));
        assertFalse(DataLoader.itemCache.containsKey("no-providers"));
        assertFalse(DataLoader.itemCache.containsKey("no-time"));
        assertFalse(DataLoader.itemCache.containsKey("t-old"));
        // The cached event gets the ids of the tips that point at it. They are compared as sets,
        // so their order is not checked.
        List<String> tips = ((EventItem) DataLoader.itemCache.get("s-soon")).tipIds;
        assertEquals(new HashSet<>(ids("t1", "t2")), new HashSet<>(tips));
        // first counts the six tips left once t-old is dropped. second holds five of them by
        // descending score, so t1, with the lowest score, is left out.
        assertEquals(6, (int) result.featured.first);
        assertEquals(ids("t6", "t5", "t4", "t3", "t2"), ids(result.featured.second));
    }

    @Test
    public void listFiltersCombineSportLeagueAndQuery() {
        HomeActivity home = TestApp.startHome().get();
        // Page 0 of the home pager, and page 0 of its inner pager, give the upcoming-events list.
        EventListFragment upcoming = ((HomeEventsFragment) home.pagerAdapter.getFragment(0)).adapter.getFragment(0);
        home.selectedCategories.add(Event.SportType.SOCCER);
        home.selectedSports.addAll(Arrays.asList("Premier League", "NBA"));
        // performQuery reads the sets on HomeActivity at call time, so changing them first is
        // enough. With an empty query, only the category and league filters apply.
        upcoming.performQuery("");
        assertEquals(Arrays.asList("e1", "e2"), shown(upcoming.adapter.items));
        upcoming.performQuery("CHEL");
        assertEquals(Arrays.asList("e1"), shown(upcoming.adapter.items));
        home.selectedCategories.clear();
        home.selectedSports.clear();
        // With both filter sets cleared, the query alone decides, and basketball matches only e4.
        upcoming.performQuery("basketball");
        assertEquals(Arrays.asList("e4"), shown(upcoming.adapter.items));
    }

    @Test
    public void recapCountsEachPickedSide() {
        HomeActivity home = TestApp.startHome().get();
        EventActivity event = Robolectric.buildActivity(EventActivity.class,
                new Intent(home, EventActivity.class).putExtra("id", "e1")).setup().get();
        // Gives the event screen's loading one second of looper time before the recap is read.
        TestApp.idle(1000);
        // e1 picks: 1, 1, X, 1X, 2 -> home 3/5, draw 2/5, away 1/5 (a "1X" counts for both sides)
        ViewGroup recap = event.pagerAdapter.getFragment(0).getView().findViewById(R.id.outcome_recap_container);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recap.getChildCount(); i++) {
            rows.add(text(recap, i, R.id.outcome_label) + " " + text(recap, i, R.id.outcome_value));
        }
        // Each row is the label plus the value with two decimals. The shares are of five picks, so
        // they can add up to more than 100%.
        assertEquals(Arrays.asList("Arsenal 60.00%", home.getString(R.string.draw) + " 40.00%", "Chelsea 20.00%"), rows);
    }

    private static String text(ViewGroup parent, int child, int id) {
        return ((TextView) parent.getChildAt(child).findViewById(id)).getText().toString();
    }

    private static List<String> shown(List<Object> items) {
        List<String> out = new ArrayList<>();
        // Adapter entries that are not EventItem are skipped, so only event rows count.
        for (Object item : items) if (item instanceof EventItem) out.add(((EventItem) item).id);
        return out;
    }

    private static List<String> ids(Object... values) {
        List<String> out = new ArrayList<>();
        for (Object v : values) {
            // A List argument is expanded into the ids of its Events, in order, and a String is
            // kept as it is, so expected ids and result lists go through the same call. Any other
            // type fails the cast.
            if (v instanceof List) for (Object e : (List<?>) v) out.add(((Event) e).id);
            else out.add((String) v);
        }
        return out;
    }

    private static void put(Event... items) {
        // Keyed by id, so a later item with the same id replaces the earlier one.
        for (Event e : items) DataLoader.itemCache.put(e.id, e);
    }

    private EventItem event(String id, int type, long in, boolean providers) throws Exception {
        // With providers true, the event gets one provider entry with an empty percentages array;
        // with false, the array is empty.
        JSONObject json = new JSONObject().put("id", id).put("startTime", now + in)
                .put("providers", new JSONArray(providers ? "[{\"key\":\"P\",\"name\":\"1\",\"percentages\":[]}]" : "[]"));
        return new EventItem(type, json);
    }

    private Tip tip(String id, long in, double score, String eventId) throws Exception {
        // Every tip is built with type 1. A null eventId links it to no event.
        return new Tip(1, new JSONObject().put("id", id).put("startTime", now + in).put("score", score)
                .put("eventId", eventId));
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        // The key repeats every key.length bytes, so applying the same key twice gives the input
        // back.
        for (int i = 0; i < data.length; i++) out[i] = (byte) (data[i] ^ key[i % key.length]);
        return out;
    }
}
