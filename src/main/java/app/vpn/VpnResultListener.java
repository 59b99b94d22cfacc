package app.vpn;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import service.VpnServiceStarter;

/**
 * Result callback for the system VPN permission dialog.
 */
public final class VpnResultListener
  implements ActivityResultCallback
{
  public final VpnActivity activity;
 
  @Override
  public final void onActivityResult(Object obj)
  {
    Activity activity = this.activity;
    ActivityResult res = (ActivityResult) obj;
    // -1 equals Activity.RESULT_OK; any other value leaves the service unstarted.
    if (res.resultCode == -1) {
      VpnServiceStarter.start(activity.getApplicationContext());
    }
  }

  public VpnResultListener(VpnActivity activity)
  {
    super();
    this.activity = activity;
  }
}
