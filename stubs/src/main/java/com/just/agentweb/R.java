// Replacement for AgentWeb's R class (AgentWeb is not served): the ids that the app reads through
// it are the bottom-sheet ids of the Material library, which AgentWeb's resources carry along.
package com.just.agentweb;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int design_bottom_sheet = com.google.android.material.R.id.design_bottom_sheet;
        public static final int container = com.google.android.material.R.id.container;

        private id() {
        }
    }
}
