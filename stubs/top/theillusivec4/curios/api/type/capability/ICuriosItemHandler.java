// Stand-in for the Curios API, the host mod's jewel slots: only the members this mod calls, with plain bodies.
package top.theillusivec4.curios.api.type.capability;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** One entity's curios: its stacks by slot id. */
public class ICuriosItemHandler {
    private final Map<String, ICurioStacksHandler> curios = new HashMap<>();

    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(curios.get(identifier));
    }
}
