/** Stand-in for the GTS SDK GtsDLC class. */
package com.gts.sdk.dlc;

import com.gts.sdk.core.GtsCore;
import com.gts.sdk.dlc.bean.GtsDLCConfig;

import java.util.ArrayList;
import java.util.List;

public class GtsDLC {
    private static final List<GtsDLCConfig> configs = new ArrayList<>();

    /** Service side: a DLC config the service holds for this game. */
    public static void addConfig(GtsDLCConfig config) {
        configs.add(config);
    }

    /** The configs in the order added; null while GtsCore is not initialised. */
    public static List<GtsDLCConfig> getDlcConfig() {
        if (!GtsCore.isInitialized()) {
            return null;
        }
        return new ArrayList<>(configs);
    }

    public static void reset() {
        configs.clear();
    }
}
