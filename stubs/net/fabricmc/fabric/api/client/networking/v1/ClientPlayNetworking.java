// Stand-in for Fabric API's ClientPlayNetworking, not the real library: server and client live in one process,
// so a payload sent goes through its codec straight to the server's receiver, as the client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    public static Set<class_8710.class_9154<?>> getGlobalReceivers() {
        return RECEIVERS.keySet();
    }

    public static void send(class_8710 payload) {
        ServerPlayNetworking.receive(class_310.getInstance().player, PayloadTypeRegistry.playC2S().transfer(payload));
    }

    /** Hands a payload that the server sent to this side's receiver for its id, if any. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, class_310::getInstance);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
