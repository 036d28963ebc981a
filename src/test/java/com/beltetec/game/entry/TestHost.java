package com.beltetec.game.entry;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetec.game.common.utils.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import statbackend.StatBackend;

// The host's part that Android and the backend do for the app: the media it plays, the backend it reaches.
class TestHost {
    static StatBackend backend;

    static void prepare() throws Exception {
        // Registers the cheer sound with a 1000 ms length so the shadow media player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.cheer), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // One backend serves every test in the run; it is created on first use only.
        if (backend == null) {
            backend = new StatBackend(StatBackend.DATA_FILE);
        }
        Config.BASE_URL = backend.getBaseUrl();
    }

    // runs the main looper until done holds, while answers arrive from the network threads
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep, about 5 s, then it returns even if done never
        // held, so callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    // the app keeps some state in static fields, which live on from test to test
    static void resetStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static long logCount(String tag, String prefix) {
        // Counts that tag's entries whose message starts with prefix, so longer messages still
        // match.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(prefix)).count();
    }
}
