/*
 * Fetches the remote service's connection state off the UI thread and hands it to the UI thread.
 * runTask makes the binder call, then posts a StateUpdater carrying the result to the activity; if
 * the call fails, the stored state stays as it was.
 */
package app.vpn;

import android.os.RemoteException;

import concurrent.BackgroundTask;

import proxy.aidl.IVrayService;

public final class ConnectionStateTask
  extends BackgroundTask
{
  public final IVrayService service;
  public final VpnActivity activity;

  @Override
  public void runTask()
  {
    try
    {
      // A binder call that may block or throw RemoteException, which is why it runs as a
      // background task.
      int state = service.getState();
      activity.runOnUiThread(new StateUpdater(state));
    }
    catch (RemoteException exception)
    {
      exception.printStackTrace();
    }
  }

  public ConnectionStateTask(IVrayService service, VpnActivity activity)
  {
    this.service = service;
    this.activity = activity;
  }
}
