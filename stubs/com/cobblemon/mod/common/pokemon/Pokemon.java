// Stand-in for Cobblemon's Pokemon: shininess, an owner (none when wild) and IVs.
package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

public class Pokemon {
    private final IVs ivs = new IVs();
    private boolean shiny;
    private UUID ownerUUID;

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean isWild() {
        return ownerUUID == null;
    }

    public IVs getIvs() {
        return ivs;
    }
}
