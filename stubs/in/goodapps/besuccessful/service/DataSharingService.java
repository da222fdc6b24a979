// Stand-in for the companion app's data service (the companion app is in no registry). Message 1
// is answered with today's phone usage, computed from UsageStatsManager's events; message 2 with
// one of the content entries that its starter gives it as the bind intent's extras (extra name
// "motivation", "fact" or "lifehack", value the text). Each answer goes to the message's replyTo,
// in a Bundle under "data".
package in.goodapps.besuccessful.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DataSharingService extends Service {
    private final List<MixContentDataSharing> entries = new ArrayList<>();
    private final Random random = new Random();
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reply(msg);
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String name : extras.keySet()) {
                entries.add(new MixContentDataSharing(name, extras.getString(name)));
            }
        }
        return messenger.getBinder();
    }

    private void reply(Message msg) {
        Parcelable data = null;
        if (msg.what == 1) {
            data = phoneUsageToday();
        } else if (msg.what == 2 && !entries.isEmpty()) {
            data = entries.get(random.nextInt(entries.size()));
        }
        if (data == null || msg.replyTo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", new DataSharingResponse<>(data));
        Message answer = Message.obtain(null, msg.what);
        answer.setData(bundle);
        try {
            msg.replyTo.send(answer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // Screen time is the time apps spent in the foreground since midnight; an app launch is an app
    // coming to the foreground after another; an unlock is the keyguard going away.
    private PhoneUsageDataSharing phoneUsageToday() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        UsageStatsManager manager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        UsageEvents events = manager.queryEvents(midnight.getTimeInMillis(), now);
        Map<String, Long> resumedAt = new HashMap<>();
        String lastPackage = null;
        long screenTime = 0;
        int launches = 0;
        int unlocks = 0;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            String packageName = event.getPackageName();
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                if (!packageName.equals(lastPackage)) {
                    launches++;
                }
                lastPackage = packageName;
                resumedAt.put(packageName, event.getTimeStamp());
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED) {
                Long from = resumedAt.remove(packageName);
                if (from != null) {
                    screenTime += event.getTimeStamp() - from;
                }
            } else if (event.getEventType() == UsageEvents.Event.KEYGUARD_HIDDEN) {
                unlocks++;
            }
        }
        for (long from : resumedAt.values()) {
            screenTime += now - from;
        }
        return new PhoneUsageDataSharing(screenTime, launches, unlocks);
    }
}
