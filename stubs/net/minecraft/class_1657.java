// Stand-in for Minecraft's PlayerEntity (class_1657), not the real game: profile, creative and sneaking flags,
// the chat lines it was sent, its open chest menu and the sign whose editor was opened for it.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final List<class_2561> messages = new ArrayList<>();
    private boolean sneaking;
    private boolean creative;
    private int syncId;
    public class_1703 currentScreenHandler;
    public class_2625 editingSign;

    protected class_1657(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public UUID method_5667() {
        return profile.getId();
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_68878() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public List<class_2561> getMessages() {
        return messages;
    }

    public OptionalInt method_17355(class_747 factory) {
        currentScreenHandler = factory.createMenu(++syncId, inventory, this);
        return OptionalInt.of(syncId);
    }

    public void method_7346() {
        currentScreenHandler = null;
    }

    public void method_7311(class_2625 sign, boolean front) {
        editingSign = sign;
    }
}
