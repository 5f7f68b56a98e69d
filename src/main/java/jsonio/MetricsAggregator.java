package jsonio;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Gson's JsonReader with its token kind as a number: peekToken() is the JsonToken's ordinal plus
 * one, so END_DOCUMENT is 10.
 */
public class MetricsAggregator extends JsonReader {
    public MetricsAggregator(Reader in) {
        super(in);
    }

    public int peekToken() throws IOException {
        return peek().ordinal() + 1;
    }
}
