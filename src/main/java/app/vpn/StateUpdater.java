/*
 * A Runnable posted to the UI thread that copies one state code into VpnActivity's shared static
 * state.
 */
package app.vpn;

public final class StateUpdater
  implements Runnable
{
  public final int state;

  @Override
  public final void run()
  {
    // Only stores the value; the button and screen are not redrawn here.
    VpnActivity.currentState = state;
  }

  public StateUpdater(int state)
  {
    super();
    this.state = state;
  }
}
