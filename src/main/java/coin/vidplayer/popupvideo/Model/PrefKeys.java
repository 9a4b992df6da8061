/*
 * String keys shared by the screens that read and write the default preferences.
 */
package coin.vidplayer.popupvideo.Model;

/**
 * Keys in the default SharedPreferences. The two settings keys are also those of res/xml/settings.xml.
 */
public final class PrefKeys {
    /**
     * Holds an int: the index of the last tapped tab.
     */
    public static final String currentTabKey = "current_tab";
    public static final String keepScreenOnKey = "keep_screen_on";
    public static final String portraitOnlyKey = "portrait_only";
}
