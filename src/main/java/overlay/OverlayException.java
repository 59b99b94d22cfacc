/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package overlay;

/**
 * Thrown when an ad WebView cannot be placed in an overlay.
 */
public class OverlayException extends Exception {
    public OverlayException(String message) {
        super(message);
    }
}
