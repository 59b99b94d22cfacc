package app.ui;

/**
 * Ignores its argument. Use the shared instance.
 */
public final class NoOpCallback implements i2.c_2 {
    public static final NoOpCallback instance = new NoOpCallback();
    public NoOpCallback() {}

    @Override
    public final void a(i2.b_2 it) {}

}
