package gq.arcstudio.bnmsr;

import gq.arcstudio.network.BnmsrPacketHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.fml.common.Mod;

@Mod("bnmsr")
public class Bnmsr {

    // "namespace:path", alone or as the last part of a ResourceKey's text form
    private static final Pattern DIMENSION = Pattern.compile("(?:^|/ )([a-z0-9_.-]+:[a-z0-9_./-]+)\\]?$");

    public Bnmsr() {
        BnmsrPacketHandler.register();
    }

    /**
     * Returns the dimension key ("minecraft:the_nether") named by the dimension text stored in
     * the player's data, either a ResourceKey's text form or a bare "namespace:path"; "" when
     * the text names none.
     */
    public static String parseDimension(String raw) {
        // Trimming lets the $ anchor hold when the text ends in spaces. A null text throws
        // NullPointerException.
        Matcher matcher = DIMENSION.matcher(raw.trim());
        // Only the first match counts, so "ResourceKey[minecraft:dimension /
        // minecraft:the_nether]" gives "minecraft:the_nether".
        return matcher.find() ? matcher.group(1) : "";
    }
}
