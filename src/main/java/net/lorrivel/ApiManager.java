package net.lorrivel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Talks to the config server at {@link Endpoints#configUrl()} over HTTPS: GET configUrl?type=app|upgrade&version=N
 * answers {"code":0|1,"data":{...}}, and GET baseUrl/label answers the rule patch bytes. The work runs when the
 * returned Single is subscribed, on the subscriber's thread.
 */
public class ApiManager {
    private static final int TIMEOUT_MS = 15000;
    private static final ApiManager INSTANCE = new ApiManager();
    private final ConfigApi configApi = new ConfigApi();
    private final RemoteApi remoteApi = new RemoteApi();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public ConfigApi getConfigApi() {
        return configApi;
    }

    public RemoteApi getRemoteApi() {
        return remoteApi;
    }

    public static class ConfigApi {
        public Single<ApiResponse<CleanerConfig>> fetchAppConfig(long version) {
            return fetchConfig("app", version, new TypeToken<ApiResponse<CleanerConfig>>() {}.getType());
        }

        public Single<ApiResponse<DefaultConfig>> fetchUpgradeConfig(long version) {
            return fetchConfig("upgrade", version, new TypeToken<ApiResponse<DefaultConfig>>() {}.getType());
        }

        private <T> Single<ApiResponse<T>> fetchConfig(final String type, final long version, final Type replyType) {
            return Single.fromCallable(new Callable<ApiResponse<T>>() {
                @Override
                public ApiResponse<T> call() throws Exception {
                    String url = Endpoints.configUrl() + "?type=" + type + "&version=" + version;
                    String body = new String(get(url), "UTF-8");
                    ApiResponse<T> reply = new Gson().fromJson(body, replyType);
                    if (reply == null) {
                        throw new IOException("empty reply from " + url);
                    }
                    return reply;
                }
            });
        }
    }

    public static class RemoteApi {
        /**
         * The label names the patch file on the server; a full http URL is used as it is.
         */
        public Single<DownloadResult> fetchPatch(final String label) {
            return Single.fromCallable(new Callable<DownloadResult>() {
                @Override
                public DownloadResult call() throws Exception {
                    String url = label.startsWith("http") ? label
                            : Endpoints.baseUrl() + "/" + URLEncoder.encode(label, "UTF-8");
                    return new DownloadResult(new ByteArrayInputStream(get(url)));
                }
            });
        }
    }

    static byte[] get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
