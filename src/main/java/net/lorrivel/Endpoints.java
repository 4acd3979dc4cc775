package net.lorrivel;

public class Endpoints
{
    public static final class Urls
    {
        public static final String baseUrl = FeatureSwitch.enabled ? "http://203.0.113.10:15580" : "http://cf.appsite.example";
        public static final String configUrl = Urls.baseUrl + "/m/config";
    }
}
