// Plain stand-in for the unavailable crash-reporting library (Crashlytics), which no registry
// serves. It reports nothing anywhere: what it is given only goes to android.util.Log.
// Only the members the project calls.
package com.crashlytics.android.core;

public interface CrashlyticsListener {
    void crashlyticsDidDetectCrashDuringPreviousExecution();
}
