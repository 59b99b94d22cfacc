package app.ui;

/**
 * Keeps a fixed reference to the activity it was built with.
 */
public final class ActivityCallback implements q2.b_2.c_2 {
	public final BaseArMainActivity activity;

	public ActivityCallback(BaseArMainActivity activity) {
		this.activity = activity;
	}

}
