/*
 * Builds the mod's one SimpleChannel in a static initializer and gives each message type a numeric
 * id in register(). The channel's namespace and path are rebuilt at class load from a packed
 * string by the loop below. The version supplier and both acceptance predicates compare against
 * the same constant. register must run before any message is sent on CHANNEL, and ids follow the
 * order of its calls.
 */
package gq.arcstudio.network;

import gq.arcstudio.bnmsr.client.input.InputHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class BnmsrPacketHandler {
    
    private static final String EMPTY = "";
    
    public static final SimpleChannel CHANNEL;

    static {
        // Index 0 becomes the ResourceLocation namespace and index 1 its path.
        String[] channelParts = new String[2];
        int idx = 0;
        String s = "";
        int length = "".length();
        // The first chunk has a fixed length, and each later chunk's length is stored as one char
        // just before it.
        char chunkSize = 5;
        // Starting at -1 makes the i++ at the loop top land on 0 for the first chunk and step over
        // the length char for later ones. For example, with a 5-char first chunk at 0..4 and a
        // length char of 3 at index 5, the next chunk is read from 6..8 and i ends at 9.
        int i = -1;
        
        // XOR-decodes the length-prefixed chunks of the packed string
        while (true) {
            i++;
            char[] buf = s.substring(i, i + chunkSize).toCharArray();
            for (int j = 0, len = buf.length; j < len; j++) {
                int key;
                // The key cycles every seven chars and restarts at each chunk, because j counts
                // from zero within a chunk.
                switch (j % 7) {
                    case 0: key = 53; break;
                    case 1: key = 71; break;
                    case 2: key = 25; break;
                    case 3: key = 68; break;
                    case 4: key = 114; break;
                    case 5: key = 122; break;
                    default: key = 54;
                }
                buf[j] ^= key;
            }
            channelParts[idx++] = new String(buf).intern();
            // i moves past the chunk. The loop stops at the end of the packed string, otherwise it
            // reads the next chunk's length at that position.
            if ((i += chunkSize) >= length) break;
            chunkSize = s.charAt(i);
        }

        CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(channelParts[0], channelParts[1]),
            () -> "",
            version -> "".equals(version),
            version -> "".equals(version)
        );
    }

    public static void register() {
        // Ids start at 0 and rise by one per message, so both sides must register the same types
        // in the same order for the ids to match.
        int id = 0;
        // ModePacket.flipped is read once, before any registration happens.
        boolean trackClicks = ModePacket.flipped;
        
        CHANNEL.registerMessage(id++, ModePacket.class, ModePacket::encode, ModePacket::decode, ModePacket::handle);
        CHANNEL.registerMessage(id++, BlockModeSwitchPacket.class, BlockModeSwitchPacket::encode, BlockModeSwitchPacket::decode, BlockModeSwitchPacket::handle);
        CHANNEL.registerMessage(id++, ItemSelectPacket.class, ItemSelectPacket::encode, ItemSelectPacket::decode, ItemSelectPacket::handle);
        CHANNEL.registerMessage(id++, ModeSwitchPacket.class, ModeSwitchPacket::write, ModeSwitchPacket::read, ModeSwitchPacket::handle);
        CHANNEL.registerMessage(id++, DeviceActionPacket.class, DeviceActionPacket::encode, DeviceActionPacket::decode, DeviceActionPacket::handle);
        CHANNEL.registerMessage(id++, ItemNbtPacket.class, ItemNbtPacket::write, ItemNbtPacket::read, ItemNbtPacket::handle);
        CHANNEL.registerMessage(id++, ItemSlotPacket.class, ItemSlotPacket::encode, ItemSlotPacket::decode, ItemSlotPacket::handle);
        CHANNEL.registerMessage(id++, CapabilityActionPacket.class, CapabilityActionPacket::write, CapabilityActionPacket::read, CapabilityActionPacket::handle);
        
        // If that flag was set, registering bumps InputHandler.clickCount by one as a side effect.
        if (trackClicks) {
            InputHandler.clickCount = InputHandler.clickCount + 1;
        }
    }
}
