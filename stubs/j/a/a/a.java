// Stand-in for the app's string guard j.a.a.a.a(long): it decodes nothing. It returns the value that the
// settings file /j/a/a/guard.properties (stubs/j/a/a/guard.properties) gives for the id, else the id as text.
package j.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class a {
    private a() {
    }

    /** The settings, read once from the class path on first use. */
    private static final class Settings {
        static final Properties VALUES = load();

        private static Properties load() {
            Properties values = new Properties();
            try (InputStream in = a.class.getResourceAsStream("/j/a/a/guard.properties")) {
                if (in != null) {
                    values.load(in);
                }
            } catch (IOException ignored) {
                // No settings: every id comes back as its own text.
            }
            return values;
        }
    }

    public static String a(long id) {
        String key = String.valueOf(id);
        return Settings.VALUES.getProperty(key, key);
    }
}
