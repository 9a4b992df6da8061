package coin.vidplayer.popupvideo;

/**
 * Mutable statics. Readers see whatever value was last assigned.
 */
public final class AdConfig {
    // AdMob - Ad id
    public static String appId = "YOUR_ADMOB_APP_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String userProtocolHtml = "<a href='http://developer.example/2018/10/privacy-policy.html'> ( User Protocol )</a>";
    public static boolean adsEnabled = true;
    // The ad server's base address, ending in a slash. When unset, the built-in address is used.
    public static String adServerUrl;
}
