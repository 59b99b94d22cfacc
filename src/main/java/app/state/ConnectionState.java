/*
 * Five connection states, from Idle through Stopped.
 */
package app.state;

/**
 * The activities switch on ordinals, so the order of the constants matters.
 */
public enum ConnectionState {
    Idle,
    Connecting,
    Connected,
    Stopping,
    Stopped
}
