/*
 * Exercises the mod's network payloads in two ways. Each payload codec is round-tripped through a
 * class_2540 buffer. GUI actions and sign updates are sent with ClientPlayNetworking.send, and
 * their effects are checked immediately afterwards in the shared data, the sidebar rows, the saved
 * config and the player's chat. The tests therefore expect each send to be handled before the call
 * returns.
 */
package com.pridavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.pridavia.config.ScoreboardData;
import com.pridavia.network.ModNetwork;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11560;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2625;
import net.minecraft.class_9139;
import org.junit.jupiter.api.Test;

class ModNetworkTest {

    /**
     * JUnit's default lifecycle makes a new test instance per test method, so every test starts
     * from its own Host.
     */
    private final Host host = new Host(false);

    /**
     * Writes into a fresh buffer and decodes from that same buffer, so any mismatch between the
     * order of writes and reads shows up as an unequal record.
     */
    private static <T> T roundTrip(class_9139<class_2540, T> codec, T payload) {
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    private static void send(String action, String value) {
        ClientPlayNetworking.send(new ModNetwork.GuiActionPayload(action, value));
    }

    @Test
    void everyCodecReadsBackWhatItWrote() {
        class_2338 pos = new class_2338(3, -4, 5);
        var handshake = new ModNetwork.HandshakePayload("ping");
        var guiData = new ModNetwork.GuiDataPayload("{\"title\":\"x\"}");
        // A non-ASCII value checks that multi-byte text survives encoding.
        var action = new ModNetwork.GuiActionPayload("preset", "火焰");
        var signData = new ModNetwork.SignDataPayload(pos, "a", "b", "c", "d");
        // An empty line and a section-sign code are included, so blank strings and formatting
        // codes must also survive the codec.
        var signUpdate = new ModNetwork.SignUpdatePayload(pos, "§a1", "", "3", "4");
        assertEquals(handshake, roundTrip(ModNetwork.HandshakePayload.CODEC, handshake));
        assertEquals(guiData, roundTrip(ModNetwork.GuiDataPayload.CODEC, guiData));
        assertEquals(action, roundTrip(ModNetwork.GuiActionPayload.CODEC, action));
        assertEquals(signData, roundTrip(ModNetwork.SignDataPayload.CODEC, signData));
        assertEquals(signUpdate, roundTrip(ModNetwork.SignUpdatePayload.CODEC, signUpdate));
    }

    @Test
    void fullDataReplacesDataAndInvalidJsonLeavesIt() {
        ScoreboardData sent = new ScoreboardData();
        sent.setTitle("客户端标题");
        // Dropping the first of the six default lines leaves 5, which the assertions below use to
        // tell a full replacement apart from a merge.
        sent.getLines().remove(0);
        sent.setEnabled(false);
        send("full_data", new Gson().toJson(sent));
        assertEquals("客户端标题", Host.data().getTitle());
        assertEquals(5, Host.data().getLines().size());
        // The sent data has enabled set to false, so the sidebar is expected to be emptied, and
        // the new data is expected to be saved to the config.
        assertTrue(host.sidebar().isEmpty());
        assertTrue(Host.readConfig().contains("客户端标题"));

        // Text that is not valid JSON must leave the previous data untouched: the title stays the
        // same and there are still 5 lines.
        send("full_data", "not json {");
        assertEquals("客户端标题", Host.data().getTitle());
        assertEquals(5, Host.data().getLines().size());

        // Once the player is no longer an operator, a reset action is expected to be ignored, so
        // the title is unchanged.
        host.server.method_3760().removeFromOperators(new class_11560(host.profile));
        send("reset", "");
        assertEquals("客户端标题", Host.data().getTitle());
    }

    @Test
    void resetPresetAddAndRemoveActions() {
        send("preset", "秋天");
        assertEquals("§6§l§6§l🍂 秋日情怀 🍂", host.sidebar().get(0));
        // The preset has 5 lines, so the added line becomes the sixth row (index 6 after the
        // title) with score 1. Two removals then leave 6 - 2 = 4 lines.
        send("add_line", "");
        assertEquals("§f§f新行=1", host.sidebar().get(6));
        send("remove_last", "");
        send("remove_last", "");
        assertEquals(4, Host.data().getLines().size());

        // Reset is expected to restore the six default lines, show the sidebar again even though
        // it was disabled, and save the defaults.
        Host.data().setEnabled(false);
        send("reset", "");
        assertEquals(6, Host.data().getLines().size());
        assertEquals("§6§l§6§l✯ 服务器信息 ✯", host.sidebar().get(0));
        assertTrue(Host.readConfig().contains("欢迎来到服务器"));

        Host.data().getLines().clear();
        // Removing from an empty list is expected to do nothing rather than fail.
        send("remove_last", "");
        assertTrue(Host.data().getLines().isEmpty());
    }

    @Test
    void signUpdateWritesSignAndLeavesOtherPositionsAlone() {
        class_2338 pos = new class_2338(0, 64, 0);
        class_2625 sign = host.placeSign(pos, "旧");
        // "&c" is turned into "§c", but "&z" is kept as typed because z is not a formatting code.
        // The empty third line stays empty.
        ClientPlayNetworking.send(new ModNetwork.SignUpdatePayload(pos, "&c红", "二", "", "&z"));
        assertEquals(List.of("§c红", "二", "", "&z"), Host.signLines(sign));
        assertEquals("§a✓ 告示牌已更新！", host.lastChat());

        // No sign is being edited at this position, so no further chat message may be added beyond
        // the earlier confirmation.
        ClientPlayNetworking.send(new ModNetwork.SignUpdatePayload(new class_2338(9, 64, 9), "x", "", "", ""));
        assertEquals(1, host.player.getMessages().size());

        // A player who is not in creative mode is expected to have the update refused, so the
        // first line keeps its earlier text.
        host.player.setCreative(false);
        ClientPlayNetworking.send(new ModNetwork.SignUpdatePayload(pos, "改", "", "", ""));
        assertEquals("§c红", Host.signLines(sign).get(0));
    }
}
