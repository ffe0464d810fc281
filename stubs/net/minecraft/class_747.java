// Stand-in for Minecraft's SimpleNamedScreenHandlerFactory (class_747), not the real game: a menu factory and its title.
package net.minecraft;

public class class_747 implements class_1270 {
    private final class_1270 factory;
    private final class_2561 name;

    public class_747(class_1270 factory, class_2561 name) {
        this.factory = factory;
        this.name = name;
    }

    public class_2561 getDisplayName() {
        return name;
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return factory.createMenu(syncId, playerInventory, player);
    }
}
