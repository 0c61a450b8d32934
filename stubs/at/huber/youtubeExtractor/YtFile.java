// Replacement for the YouTube extractor library, which Maven Central does not serve: one stream
// of a video.
package at.huber.youtubeExtractor;

/**
 * Holds only a url, whereas the library's YtFile also carries a Format.
 */
public class YtFile {

    private final String url;

    public YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
