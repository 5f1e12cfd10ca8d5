/*
 * Short-lived service that, on each start, disconnects MQTT when the network is down or a
 * connection exists while the user is not online, then stops itself.
 */
package ai.welraro.android.sdk.mqtt;

import ai.welraro.android.sdk.WelraroSingleton;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvaza.MqttNetworkManager;
import com.telvaza.NetworkUtils;

public class MqttCheckService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isCheckRequired() &&!WelraroSingleton.INSTANCE.isUserOnline()) {
            MqttNetworkManager.getInstance(this).disconnect();
        }
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True when no network is available or the MQTT manager reports a connection; either case
     * combined with an offline user leads to a disconnect.
     */
    public final boolean isCheckRequired() {
        return !NetworkUtils.isNetworkAvailable(this)|| MqttNetworkManager.getInstance(getApplicationContext()).isConnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
