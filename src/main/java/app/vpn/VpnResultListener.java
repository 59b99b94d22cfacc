/*
 * Receives the result of the VPN consent screen launched by VpnActivity and starts the VPN service
 * once the user accepts.
 */
package app.vpn;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import service.VpnServiceStarter;

public final class VpnResultListener
  implements ActivityResultCallback
{
  /**
   * Used only to get the application context for starting the service.
   */
  public final VpnActivity activity;
 
  @Override
  public final void onActivityResult(Object result)
  {
    ActivityResult res = (ActivityResult) result;
    // Any result other than RESULT_OK leaves the service unstarted.
    if (res.resultCode == Activity.RESULT_OK) {
      VpnServiceStarter.start(activity.getApplicationContext());
    }
  }

  public VpnResultListener(VpnActivity activity)
  {
    super();
    this.activity = activity;
  }
}
