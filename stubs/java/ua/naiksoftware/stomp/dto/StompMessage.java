// Stand-in for StompProtocolAndroid (ua.naiksoftware.stomp 1.6.x): a STOMP 1.2 frame, written and parsed.
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame: command line, header lines, blank line, body, NUL. Header values are sent and read as
 * they are (no escaping), as the library does.
 */
public class StompMessage {

    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, List<StompHeader> stompHeaders, String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders;
        this.payload = payload;
    }

    public String getStompCommand() {
        return stompCommand;
    }

    public String getPayload() {
        return payload;
    }

    /** The first header with this key (STOMP 1.2: a repeated header keeps its first value). */
    public String findHeader(String key) {
        for (StompHeader header : stompHeaders) {
            if (header.getKey().equals(key)) {
                return header.getValue();
            }
        }
        return null;
    }

    public String compile() {
        StringBuilder builder = new StringBuilder(stompCommand).append('\n');
        for (StompHeader header : stompHeaders) {
            builder.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        builder.append('\n');
        if (payload != null) {
            builder.append(payload);
        }
        return builder.append('\0').toString();
    }

    /**
     * Reads the frames in one websocket message. End-of-line characters between frames are
     * heart-beats and are skipped, so a message holding only a heart-beat gives an empty list.
     */
    public static List<StompMessage> parse(String data) {
        List<StompMessage> frames = new ArrayList<>();
        int pos = 0;
        while (pos < data.length()) {
            char c = data.charAt(pos);
            if (c == '\n' || c == '\r') {
                pos++;
                continue;
            }
            int eol = data.indexOf('\n', pos);
            if (eol < 0) {
                break;
            }
            String command = stripCr(data.substring(pos, eol));
            pos = eol + 1;
            List<StompHeader> headers = new ArrayList<>();
            while (pos < data.length()) {
                eol = data.indexOf('\n', pos);
                if (eol < 0) {
                    eol = data.length();
                }
                String line = stripCr(data.substring(pos, eol));
                pos = eol + 1;
                if (line.isEmpty()) {
                    break;
                }
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.add(new StompHeader(line.substring(0, colon), line.substring(colon + 1)));
                }
            }
            if (pos > data.length()) {
                pos = data.length();
            }
            int end = data.indexOf('\0', pos);
            if (end < 0) {
                end = data.length();
            }
            frames.add(new StompMessage(command, headers, data.substring(pos, end)));
            pos = end + 1;
        }
        return frames;
    }

    private static String stripCr(String line) {
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    @Override
    public String toString() {
        return "StompMessage{command='" + stompCommand + "', headers=" + stompHeaders + ", payload='" + payload + "'}";
    }
}
