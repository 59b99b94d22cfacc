// Stands in for the tunnel packet engine's config input (the native Go engine): keeps the config text written to it.
package output;

public final class TextSink {
    /** The last text written. */
    public static volatile String text;

    public static void write(String text) {
        TextSink.text = text;
    }
}
