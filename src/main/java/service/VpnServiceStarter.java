/*
 * Starts ProxyService with an explicit intent and no extras; onStartCommand then reads the config
 * file itself.
 */
package service;

import android.content.Context;
import android.content.Intent;

import net.xiao.gfw.vray.ProxyService;

public final class VpnServiceStarter {
    public static void start(Context context) {
        context.startService(new Intent(context, ProxyService.class));
    }
}
