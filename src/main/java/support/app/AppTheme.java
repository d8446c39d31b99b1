/*
 * Static int fields hold the current palette as colour values and are shared by every reader. Each
 * field is 0 until a theme is applied, and a later apply overwrites them all in place.
 */
package support.app;

/**
 * Holder of the palette colours; PredictOr.applyTheme sets them.
 */
public class AppTheme {

    public static class ThemeColors {
        public static int lightBackground;
        public static int darkBackground;
        public static int scrim;
        public static int cardBackground;
        public static int mutedText;
        public static int divider;
        public static int darkOverlay;
        public static int lightOverlay;
        public static int primaryText;
        public static int hintText;
    }
}
