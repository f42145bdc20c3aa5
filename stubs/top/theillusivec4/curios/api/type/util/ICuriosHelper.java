// Stand-in for the Curios API, the host mod's jewel slots: only the members this mod calls, with plain bodies.
package top.theillusivec4.curios.api.type.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** Holds each entity's curios. */
public class ICuriosHelper {
    private final Map<LivingEntity, ICuriosItemHandler> handlers = new WeakHashMap<>();

    public LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) {
        // Every entity gets a handler here; Curios returns an empty optional for entities without
        // its capability.
        return LazyOptional.of(handlers.computeIfAbsent(entity, e -> new ICuriosItemHandler()));
    }
}
