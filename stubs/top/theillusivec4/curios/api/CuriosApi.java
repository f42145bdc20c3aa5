// Stand-in for the Curios API, the host mod's jewel slots: only the members this mod calls, with plain bodies.
package top.theillusivec4.curios.api;

import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public class CuriosApi {
    private static final ICuriosHelper helper = new ICuriosHelper();

    public static ICuriosHelper getCuriosHelper() {
        return helper;
    }
}
