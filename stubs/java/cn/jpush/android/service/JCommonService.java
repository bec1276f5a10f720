// Stand-in for the JPush push SDK's JCommonService (cn.jpush.android, no registry here serves it):
// the service base that the app's JPushService extends. A plain stand-in: the service does nothing
// and nothing binds to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
