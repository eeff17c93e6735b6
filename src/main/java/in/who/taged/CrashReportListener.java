/*
 * Implements the Crashlytics listener with an empty callback for crashes detected in the previous
 * run.
 */
package in.who.taged;

import com.crashlytics.android.core.CrashlyticsListener;

class CrashReportListener implements CrashlyticsListener {
    final TagMusicLiteApp app;

    CrashReportListener(TagMusicLiteApp app){
        this.app = app;
    }

    @Override
    public void crashlyticsDidDetectCrashDuringPreviousExecution() {
    }
}
