package net.lorrivel;

import java.io.InputStream;

/**
 * A downloaded file: the body of the reply, read once by the caller.
 */
public class DownloadResult {
    private final InputStream stream;

    public DownloadResult(InputStream stream) {
        this.stream = stream;
    }

    public InputStream getStream() {
        return stream;
    }
}
