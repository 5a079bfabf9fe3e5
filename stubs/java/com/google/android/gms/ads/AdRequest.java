// Stand-in for an ad request: only carries the child-directed flag the app sets; nothing is ever sent.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code reported when no ad could be served (no network behind this stand-in). */
    static final int ERROR_CODE_NO_FILL = 3;

    private final boolean childDirected;

    private AdRequest(boolean childDirected) {
        this.childDirected = childDirected;
    }

    public static class Builder {
        private boolean childDirected;

        public Builder() {
        }

        public Builder tagForChildDirectedTreatment(boolean value) {
            childDirected = value;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(childDirected);
        }
    }
}
