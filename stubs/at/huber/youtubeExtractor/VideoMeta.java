// Replacement for the YouTube extractor library, which Maven Central does not serve: the
// extracted video's details, of which the app reads none.
package at.huber.youtubeExtractor;

public class VideoMeta {
}
