// Stand-in for the Curios API, the host mod's jewel slots: only the members this mod calls, with plain bodies.
package top.theillusivec4.curios.api.type.capability;

import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class ICurioStacksHandler {
    private final IDynamicStackHandler stacks = new IDynamicStackHandler();

    public IDynamicStackHandler getStacks() {
        return stacks;
    }
}
