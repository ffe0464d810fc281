// Stand-in for Fabric API's CommandRegistrationCallback, not the real library. The registry access and the
// environment, which the mod does not read, are plain objects here.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) -> {
        for (CommandRegistrationCallback listener : listeners) listener.register(dispatcher, registryAccess, environment);
    });

    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
