/*
 * The main VPN screen, which starts and stops the tunnel service and follows its state through a
 * bound remote service. onCreate registers the consent launcher, copies bundled files and binds;
 * onServiceConnected stores the binder and queues a ConnectionStateTask, whose StateUpdater writes
 * the static currentState. startVpnService and stopVpnService each act only in certain values of
 * currentState, and onStateChanged sets it and updates the power button, running extra setup in
 * one branch.
 */
package app.vpn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.internal.ads.MobileAdsSingleton;
import com.xiaoming.vpn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import adsclient.InitCompleteNotifier;
import adsclient.Logger;

import adsinternal.AdapterCreator;
import adsinternal.AdapterLoader;
import adsinternal.AdsFlags;
import adsinternal.FallbackInitStatus;
import adsinternal.FlagClient;
import adsinternal.InitListenerBridge;
import adsinternal.MainThread;

import app.config.DefaultCharSubstitution;
import app.coroutine.HandlerContext;
import app.ui.AdDelayCoroutine;
import app.ui.NoOpCallback;
import app.ui.NoOpClickListener;
import app.util.MapValues;
import app.vpn.ui.MainActivity;

import concurrent.TaskRunner;

import connection.ServiceConnector;

import core.AppGlobals;

import dynamic.ValueWrapper;

import coroutines.GlobalCoroutineScope;

import io.Closeables;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import proxy.aidl.IVrayService;

import service.VpnServiceStarter;

import app.state.ConnectionState;


public class VpnActivity
  extends MainActivity
  implements ServiceConnector.Callback
{
  public ActivityResultLauncher<Intent> vpnLauncher;
  public final ServiceConnector serviceConnector;
  public volatile IVrayService vrayService;
  public final Object stateLock;
  /**
   * Shared by every instance and written from the UI thread: -1 idle, 0 connecting, 1 connected, 2
   * stopping, 3 stopped.
   */
  public static int currentState;

  public VpnActivity()
  {
    serviceConnector = new ServiceConnector(false);
    stateLock = new Object();
  }

  @Override
  public void startVpnService()
  {
    if (!AppGlobals.config.isValidRunningConfig())
    {
      Toast.makeText(this, R.string.invalid_configuration, Toast.LENGTH_LONG).show();
      return;
    }
    int state = currentState;
    // A start is only attempted when idle or stopped, so repeated taps while connecting or
    // connected do nothing.
    if (state == -1 || state == 3)
    {
      String configPath = AppGlobals.getTrojanConfigPath();
      String content = AppGlobals.config.generateTrojanConfigJSON();
      File configFile = new File(configPath);
      // A failed write is logged and nothing starts, so no stale or missing config file is used.
      try (FileOutputStream fos = new FileOutputStream(configFile))
      {
        // getBytes uses the platform default charset.
        fos.write(content.getBytes());
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        return;
      }
      MapValues.loadFile(AppGlobals.getTrojanConfigPath());
      // prepare returns an Intent when the user has not yet granted VPN permission; the launcher
      // shows it and VpnResultListener starts the service only on RESULT_OK, while null means
      // consent exists and the service starts at once.
      Intent vpnPrepareIntent = VpnService.prepare(getApplicationContext());
      if (vpnPrepareIntent != null)
      {
        vpnLauncher.launch(vpnPrepareIntent, null);
      }
      else
      {
        VpnServiceStarter.start(getApplicationContext());
      }
    }
  }

  @Override
  public void stopVpnService()
  {
    // Only a connected tunnel is asked to stop; in other states the call does nothing.
    if (currentState == 1)
    {
      Context ctx = getApplicationContext();
      Intent stopIntent = new Intent(ctx.getString(R.string.stop_service));
      // Restricting the broadcast to this package keeps the stop action from reaching other apps.
      stopIntent.setPackage(ctx.getPackageName());
      ctx.sendBroadcast(stopIntent);
    }
  }

  @Override
  public void onStateChanged(int state, String message)
  {
    // Any code outside -1 to 3 leaves the state Idle; case 1 reaches the default break, which has
    // the same effect as its own break.
    ConnectionState connectionState = ConnectionState.Idle;
    currentState = state;
    switch (state) {
      case -1:
        connectionState = ConnectionState.Idle;
        break;
      case 0:
        connectionState = ConnectionState.Connecting;
        break;
      case 1:
        connectionState = ConnectionState.Connected;
      default:
        break;
      case 2:
        connectionState = ConnectionState.Stopping;
        break;
      case 3:
        connectionState = ConnectionState.Stopped;
    }
    // Branches by enum ordinal, so reordering the ConnectionState constants changes which branch
    // runs for each state.
    switch (connectionState.ordinal()) {
      case 0:
        getPowerBtn().setIdle();
        break;
      case 1:
        getPowerBtn().setIndeterminate();
        break;
      case 3:
        getPowerBtn().setIndeterminate();
        break;
      case 4:
        getPowerBtn().setIdle();
        break;
      case 2: {
        long startCount = getStartCount() + 1L;
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // commit writes synchronously, so the new count is on disk before the rest of this branch
        // runs.
        prefs.edit().putLong("pn_start_count", startCount).commit();
        // Cleared so the per-session flags begin fresh for this session.
        shownThisSession = false;
        promptedThisSession = false;
        handledThisSession = false;
        View tmpBgLayout = getRootLayout().findViewById(R.id.layout_tmp_bg);
        // A no-op listener makes the layout take clicks so they stop there.
        tmpBgLayout.setOnClickListener(NoOpClickListener.instance);

        // Force the Japanese locale and the Tokyo time zone
        System.setProperty("user.timezone", "Asia/Tokyo");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Locale.setDefault(new Locale("ja", "JP"));
        Configuration config = getResources().getConfiguration();
        config.setLocale(new Locale("ja", "JP"));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        createConfigurationContext(config);
        getResources().updateConfiguration(config, metrics);
        String aip = "";

        System.setProperty("user.timezone", "Asia/Tokyo");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Locale.setDefault(new Locale("ja", "JP"));
        SharedPreferences aipPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        aip = aipPrefs.getString("KEY_AIP", "");
        // Guards against a null value so isBlank gets a string.
        if (aip == null) {
          aip = "";
        }
        if (!StringsKt.isBlank(aip))
        {
          (new DefaultCharSubstitution()).decode(aip);
        }

        NoOpCallback noOpCallback = NoOpCallback.instance;
        MobileAdsSingleton mobileAds = MobileAdsSingleton.getInstance();
        // All checks and changes to the init flags happen under the SDK lock, so only one caller
        // runs the setup; later callers just add a listener, or read the status once setup has
        // finished.
        synchronized (mobileAds.lock) {
          if (mobileAds.initStarted) {
            MobileAdsSingleton.getInstance().initListeners.add(noOpCallback);
          } else {
            if (mobileAds.initFinished) {
              mobileAds.getInitializationStatus();
            } else {
              mobileAds.initStarted = true;
              MobileAdsSingleton.getInstance().initListeners.add(noOpCallback);
              try {
                if (AdapterLoader.instance == null) {
                  AdapterLoader.instance = new AdapterLoader();
                }
                AdapterLoader.instance.load(this, null);
                mobileAds.ensureSettingsManager(this);
                mobileAds.settingsManager.registerInitListener(new InitListenerBridge(mobileAds));
                mobileAds.settingsManager.setAdapterCreator(new AdapterCreator());
                mobileAds.settingsManager.initialize();
                mobileAds.settingsManager.openAdInspector(null, new ValueWrapper<>(null));
                Objects.requireNonNull(mobileAds.requestSettings);
                Objects.requireNonNull(mobileAds.requestSettings);
                AdsFlags.initialize(this);
                // When the init flag is off and the version string does not end in "0", a fallback
                // status is installed and the completion notice is posted to the main thread
                // instead of waiting on the settings manager.
                if (!FlagClient.instance.values.get(AdsFlags.initFlag).booleanValue()) {
                  if (!mobileAds.getVersionString().endsWith("0")) {
                    Logger.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                    mobileAds.initStatus = new FallbackInitStatus(mobileAds);
                    MainThread.handler.post(new InitCompleteNotifier(mobileAds, noOpCallback));
                  }
                }
              } catch (RemoteException e) {
                Logger.error("MobileAdsSettingManager initialization failed", e);
              }
            }
          }
        }
        AppGlobals.launch(GlobalCoroutineScope.instance, HandlerContext.Main, 0, new AdDelayCoroutine(this, null), 2, null);
        break;
      }
    }
    // Every state except Connected redraws the screen.
    if (connectionState != ConnectionState.Connected) {
      refreshUi();
    }

  }

  @Override
  public void onServiceConnected(IVrayService service)
  {
    // vrayService is volatile. The lock also orders this write against onServiceDisconnected.
    synchronized (stateLock)
    {
      vrayService = service;
    }
    // The task reads the state over the new binder on a background thread, and its StateUpdater
    // brings currentState up to date.
    TaskRunner.Holder.instance.executor.execute(new ConnectionStateTask(service, this));
  }
 
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered in onCreate because an activity result launcher must be registered before the
    // activity is started.
    this.vpnLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VpnResultListener(this));
    String caCertPath = AppGlobals.getCaCertPath();
    // The CA certificate and country database are overwritten on each launch, while the clash
    // config is copied only when absent so an existing file is kept.
    this.copyRawResource(R.raw.cacert, caCertPath, true);
    String countryPath = Intrinsics.stringPlus(AppGlobals.baseDir, "Country.mmdb");
    this.copyRawResource(R.raw.country, countryPath, true);
    String clashPath = AppGlobals.getClashConfigPath();
    this.copyRawResource(R.raw.clash_config, clashPath, false);
    // Binding last means the files are in place before the service connects.
    this.serviceConnector.bind(this, this);
  }

  @Override
  public ConnectionState getConnectionState()
  {
    ConnectionState connectionState = ConnectionState.Idle;
    // Uses the same code mapping as onStateChanged; any unknown code yields Idle.
    if (currentState == -1)
    {
      connectionState = ConnectionState.Idle;
    }
    else
    {
      if (currentState == 1)
        return ConnectionState.Connected;
      if (currentState == 0)
        return ConnectionState.Connecting;
      if (currentState == 2)
        return ConnectionState.Stopping;
      if (currentState == 3)
        return ConnectionState.Stopped;
    }

    return connectionState;
  }

  @Override
  public void onServiceDisconnected()
  {
    synchronized (stateLock)
    {
    }
  }

  @Override
  public void onRebindRequested()
  {
    // Unbinding before binding again avoids holding two bindings at once.
    this.serviceConnector.unbind(this);
    this.serviceConnector.bind(this, this);
  }

  @Override
  public void onTestResult(String tag, boolean success, long delay, String error)
  {
  }

  /**
   * Copies a raw resource to a file in 1 KB chunks, skipping the copy when overwrite is false and
   * the file already exists.
   */
  public final void copyRawResource(int rawResId, String filePath, boolean overwrite)
  {
    File file = new File(filePath);
    if (!overwrite && file.exists()) {
      return;
    }
    try {
      InputStream inputStream = this.getResources().openRawResource(rawResId);
      try {
        FileOutputStream fos = new FileOutputStream(file);
        try {
          byte[] buffer = new byte[1024];
          int bytesRead;
          // read returns -1 at end of stream, which ends the loop.
          while ((bytesRead = inputStream.read(buffer)) > 0) {
            fos.write(buffer, 0, bytesRead);
          }
        } catch (Throwable throwable) {
          try {
            throw throwable;
          } catch (Throwable throwable2) {
            // On an error the output stream is closed with the error passed along, then the error
            // is rethrown to the outer handler.
            Closeables.closeFinally(fos, throwable);
            throw throwable2;
          }
        }
        // Normal path: the output stream closes once the copy finishes.
        Closeables.closeFinally(fos, null);
      } catch (Throwable throwable) {
        try {
          throw throwable;
        } catch (Throwable throwable3) {
          // The input stream is closed on both paths, in the same way as the output.
          Closeables.closeFinally(inputStream, throwable);
          throw throwable3;
        }
      }
      Closeables.closeFinally(inputStream, null);
    } catch (Exception e) {
      // Any failure is only logged, so the target may be left missing or partly written.
      e.printStackTrace();
    }
  }

  static {
    // Starts as idle, so the first startVpnService call may start the service.
    currentState = -1;
  }
}
