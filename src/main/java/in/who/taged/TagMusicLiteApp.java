/*
 * Sets up app-wide services when the process starts. It builds an enabled Crashlytics kit whose
 * listener is bound to this app, registers it with Fabric, then initializes Dexter.
 */
package in.who.taged;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.karumi.dexter.Dexter;

import io.fabric.sdk.android.Fabric;

public class TagMusicLiteApp extends Application{
    @Override
    public void onCreate() {
        super.onCreate();

        final Crashlytics c = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(false)
                        .listener(new CrashReportListener(this))
                        .build())
                .build();
        Fabric.with(this, c);
        Dexter.initialize(this);
    }
}
