package net.lorrivel;

public class Endpoints
{
    public static final class Urls
    {
        public static final String baseUrl = FeatureSwitch.enabled ? "https://203.0.113.10:15580" : "https://cf.appsite.example";
        public static final String configUrl = Urls.baseUrl + "/m/config";
    }

    /**
     * The config server's base URL. The system property "endpoints.baseUrl" points it at another host, such as
     * the config-server stand-in on this machine.
     */
    public static String baseUrl() {
        return System.getProperty("endpoints.baseUrl", Urls.baseUrl);
    }

    public static String configUrl() {
        return baseUrl() + "/m/config";
    }
}
