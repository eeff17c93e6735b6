// Plain stand-in for the unavailable crash-reporting library (Crashlytics), which no registry
// serves. It reports nothing anywhere: what it is given only goes to android.util.Log.
// Only the members the project calls.
// Nothing is kept between runs, so no crash of a previous run is ever detected and the
// listener is never called.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    final boolean disabled;
    final CrashlyticsListener listener;

    CrashlyticsCore(boolean disabled, CrashlyticsListener listener) {
        this.disabled = disabled;
        this.listener = listener;
        Log.i("CrashlyticsCore", "stand-in" + (disabled ? " (disabled)" : "") + ": nothing is reported");
    }

    public static class Builder {
        private boolean disabled;
        private CrashlyticsListener listener;

        public Builder disabled(boolean isDisabled) {
            disabled = isDisabled;
            return this;
        }

        public Builder listener(CrashlyticsListener listener) {
            this.listener = listener;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled, listener);
        }
    }
}
