// Stand-in for Minecraft's PlayerConfigEntry (class_11560), not the real game: a player's id and name.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public record class_11560(UUID comp_4422, String comp_4423) {
    public class_11560(GameProfile profile) {
        this(profile.getId(), profile.getName());
    }
}
