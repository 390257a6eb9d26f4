// Stand-in for Cobblemon's main object: only its config.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.config.CobblemonConfig;

public final class Cobblemon {
    public static CobblemonConfig config = new CobblemonConfig();
}
