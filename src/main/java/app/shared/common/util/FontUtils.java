/*
 * Stateless static helpers that share no fields. They cover dp conversion and typefaces, and
 * openUrl for browser links. They map sport and logo keys to ARGB colours, drawables and names;
 * the icon setters pair one fixed drawable with the mapped colour as a tint. The rest are the
 * version code, whole-file UTF-8 read and write, and addVoteRow, which inflates and appends one
 * vote row per call.
 */
package app.shared.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrolia.soccerpredict0r.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.model.Event;
import support.app.AppTheme;

/**
 * The app's static helpers: units, system typefaces, links, sport colours / drawables / names,
 * version code, cache files and the vote rows.
 */
public final class FontUtils {

    /** Colour for items with no known sport or logo. */
    private static final int DEFAULT_COLOUR = 0xFF455A64;

    /** Colours a logo key is mapped onto. */
    private static final int[] LOGO_COLOURS = {
            0xFF2E7D32, 0xFFEF6C00, 0xFF1565C0, 0xFF6A1B9A, 0xFFC62828,
            0xFF00838F, 0xFFAD1457, 0xFF5D4037, 0xFF9E9D24, 0xFF283593
    };

    /**
     * Private, so the class is never instantiated.
     */
    private FontUtils() {
    }

    public static float dpToPx(float dp, Context c) {
        // The result is dp times the display density; for example, 16 dp on a density-2.0 screen
        // gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    /**
     * None of the three typeface helpers reads its context.
     */
    public static Typeface boldTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface regularTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface extraBoldTypeface(Context context) {
        return Typeface.create("sans-serif-black", Typeface.BOLD);
    }

    /**
     * Opens the URL in the browser. Outside an activity the intent needs a new task.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no app can handle the link, the exception is only printed and the call returns
        // normally.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The sport's colour (ARGB). */
    public static int sportIdOf(Event.SportType sportType) {
        // A switch on null would throw NullPointerException, so null, meaning no known sport, is
        // handled first. Every sport colour below is also one of LOGO_COLOURS, so a logo can share
        // a sport's tint.
        if (sportType == null) return DEFAULT_COLOUR;
        switch (sportType) {
            case SOCCER: return 0xFF2E7D32;
            case BASKETBALL: return 0xFFEF6C00;
            case TENNIS: return 0xFF9E9D24;
            case ICE_HOKEY: return 0xFF1565C0;
            case VOLLEYBALL: return 0xFF6A1B9A;
            case HANDBALL: return 0xFFC62828;
            case COUNTER_STRIKE: return 0xFF5D4037;
            case DOTA_2: return 0xFFAD1457;
            case LEAGUE_OF_LEGENDS: return 0xFF00838F;
            default: return DEFAULT_COLOUR;
        }
    }

    /** A colour (ARGB) for a logo key; the same key always gets the same colour. */
    public static int logoIdOf(String logo) {
        if (logo == null) return DEFAULT_COLOUR;
        // String.hashCode is fixed by the language, so a key keeps its colour across runs. The
        // remainder is taken before abs, so the index always falls in 0..9. For example, a hash of
        // -23 gives -23 % 10 = -3, so index 3. Calling abs first would leave Integer.MIN_VALUE
        // negative.
        return LOGO_COLOURS[Math.abs(logo.hashCode() % LOGO_COLOURS.length)];
    }

    /** Header background drawable for a sport, 0 for none. */
    public static int sportBackgroundRes(Event.SportType sportType) {
        // Every known sport gets the same drawable; only null yields 0.
        return sportType == null ? 0 : R.drawable.sport_background;
    }

    /** Header background drawable for a logo key, 0 for none. */
    public static int logoBackgroundRes(String logo) {
        // Every non-null key gets the same drawable; only null yields 0.
        return logo == null ? 0 : R.drawable.logo_background;
    }

    public static void setSportIcon(Event.SportType sportType, ImageView imageView) {
        // The drawable is the same for every sport, and only the tint from sportIdOf differs; null
        // gets the default colour.
        imageView.setImageResource(R.drawable.ic_sport);
        imageView.setColorFilter(sportIdOf(sportType));
    }

    public static void setCategoryIcon(String category, ImageView imageView) {
        // Categories reuse the logo colouring, so a category and a logo key with the same text get
        // the same tint.
        imageView.setImageResource(R.drawable.ic_category);
        imageView.setColorFilter(logoIdOf(category));
    }

    /** The sport's display name. */
    public static int sportNameRes(Event.SportType sportType) {
        // Callers must pass a non-null sportType, because switching on null throws
        // NullPointerException. SOCCER and any constant not listed share the soccer name.
        switch (sportType) {
            case BASKETBALL: return R.string.sport_basketball;
            case TENNIS: return R.string.sport_tennis;
            case ICE_HOKEY: return R.string.sport_ice_hockey;
            case VOLLEYBALL: return R.string.sport_volleyball;
            case HANDBALL: return R.string.sport_handball;
            case COUNTER_STRIKE: return R.string.sport_counter_strike;
            case DOTA_2: return R.string.sport_dota_2;
            case LEAGUE_OF_LEGENDS: return R.string.sport_league_of_legends;
            case SOCCER:
            default: return R.string.sport_soccer;
        }
    }

    /** The installed version code, 0 when it can't be read. */
    @SuppressWarnings("deprecation")
    public static int versionCode(Context context) {
        try {
            // versionCode is the deprecated int field, hence the suppression. The catch also turns
            // runtime failures into 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }

    /** The file's text (UTF-8), null when it can't be read. */
    public static String readFile(File file) {
        // try-with-resources closes the stream on every path. The bytes are gathered in 8 KB
        // chunks and decoded only once at the end, so a multi-byte character split across two
        // chunks still decodes whole.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives null rather than text, so callers can tell a
            // failed read from an empty file.
            return null;
        }
    }

    /** Replaces the file's content with the text (UTF-8); a failure is only logged. */
    public static void writeFile(File file, String text) {
        // FileOutputStream without append truncates the file when it opens, so the old content is
        // gone before the new bytes are written. text must not be null, because the resulting
        // NullPointerException is not an IOException and escapes the catch.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row to the votes dialog: the outcome label, its share of the votes and a bar in
     * the sport colour whose weight is that share (the bar's parent is given a weight sum of 1).
     */
    public static void addVoteRow(LayoutInflater inflater, LinearLayout container, String label,
                                  int votes, int total, int colour) {
        View row = inflater.inflate(R.layout.row_vote, container, false);
        // A zero total gives 0 instead of dividing by zero. For example, 3 votes of 12 give 0.25.
        float share = total > 0 ? (float) votes / total : 0f;

        TextView labelView = row.findViewById(R.id.label);
        labelView.setText(label);
        // The text colours are the theme colours current when the row is built; a later theme
        // change does not update this row.
        labelView.setTextColor(AppTheme.ThemeColors.primaryText);

        TextView valueView = row.findViewById(R.id.value);
        // Rounds to a whole percent, so 0.25 shows "25%" and 0.125 shows "13%". Locale.ENGLISH
        // keeps the digits the same whatever the device locale.
        valueView.setText(String.format(Locale.ENGLISH, "%d%%", Math.round(share * 100)));
        valueView.setTextColor(AppTheme.ThemeColors.primaryText);

        View bar = row.findViewById(R.id.bar);
        bar.setBackgroundColor(colour);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // The weight is applied only when the inflated bar has LinearLayout params; otherwise the
        // bar keeps its layout size.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = share;
            bar.setLayoutParams(params);
            // A weight sum of 1 makes the share the bar's fraction of its parent's space, so a
            // weight of 0.25 fills a quarter.
            if (bar.getParent() instanceof LinearLayout) {
                ((LinearLayout) bar.getParent()).setWeightSum(1f);
            }
        }
        container.addView(row);
    }
}
