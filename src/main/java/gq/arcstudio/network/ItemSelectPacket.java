/*
 * Carries a CamoCategory from client to server. On the server, the handler replaces the item in
 * the sender's main hand with the camo item of that category at the held item's tier, and carries
 * over the held stack's tag data. Five tag keys are rebuilt at class load from two packed strings.
 * Depending on the new item's registry path, the tier is written under one of two keys, and BOX
 * mode also stores the value of the player's m_6302_ and a flag. A missing sender, empty hand,
 * null camo item or null registry key ends the work with the hand unchanged.
 */
package gq.arcstudio.network;

import java.util.function.Supplier;

import gq.arcstudio.bnmsr.kind.CamoCategory;
import gq.arcstudio.bnmsr.util.CamoItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemSelectPacket {
    /**
     * The requested category is the only value sent over the wire.
     */
    private final CamoCategory mode;

    private static final String[] tagKeys;
    
    static {
        // Both packed strings fill this one array in order, so the second string's chunks continue
        // at the next free index.
        String[] keys = new String[5];
        int idx = 0;
        String s = "";
        int length = "".length();
        char chunkSize = 20;
        int i = -1;
        // Becomes true once the second packed string is being read, so that string's end stops the
        // loop instead of restarting it.
        boolean second = false;
        
        // XOR-decodes the length-prefixed chunks of two packed strings, one after the other
        while (true) {
            i++;
            char[] buf = s.substring(i, i + chunkSize).toCharArray();
            for (int j = 0, len = buf.length; j < len; j++) {
                int key;
                switch (j % 7) {
                    case 0: key = 109; break;
                    case 1: key = 94; break;
                    case 2: key = 37; break;
                    case 3: key = 36; break;
                    case 4: key = 84; break;
                    case 5: key = 91; break;
                    default: key = 3;
                }
                buf[j] ^= key;
            }
            keys[idx++] = new String(buf).intern();
            // While chunks remain, the next length is read and the loop continues; at the end of a
            // string, control drops to the switch below.
            if ((i += chunkSize) < length) {
                chunkSize = s.charAt(i);
                continue;
            }
            if (second) break;
            second = true;
            // Resets for the second string: a new source, its length, a first chunk of 27 chars,
            // and i back to -1.
            s = "";
            length = "".length();
            chunkSize = 27;
            i = -1;
        }
        tagKeys = keys;
    }

    public ItemSelectPacket(CamoCategory mode) { this.mode = mode; }
    /**
     * encode and decode must write and read the same single value, or the two sides fall out of
     * step.
     */
    public static void encode(ItemSelectPacket pkt, FriendlyByteBuf buf) { buf.m_130068_(pkt.mode); }
    public static ItemSelectPacket decode(FriendlyByteBuf buf) { return new ItemSelectPacket(buf.m_130066_(CamoCategory.class)); }
    
    public static void handle(ItemSelectPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork moves the body onto the main server thread, so the player and the inventory
        // are not touched from the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender gives null when the packet did not come from a client player.
            if (player == null) return;
            
            ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
            if (stack.m_41619_()) return;
            
            // The held stack's tier selects the variant, so the replacement keeps that tier.
            int tier = CamoItems.getCamoTier(stack);
            Item camoItem = CamoItems.getCamoItem(pkt.mode, tier);
            
            if (camoItem == null) return;
            
            ResourceLocation regKey = ForgeRegistries.ITEMS.getKey(camoItem);
            if (regKey == null) return;
            
            String path = regKey.m_135815_();
            ItemStack newStack = new ItemStack(camoItem);
            
            // Starts from the result of m_6426_ on the held tag when the stack has one, otherwise
            // from an empty tag.
            CompoundTag nbt = stack.m_41782_() ? stack.m_41783_().m_6426_() : new CompoundTag();
            
            // Only items with one of these two paths get a tier entry, under key 0 or key 4, and
            // any other path gets none.
            if (path.equals(tagKeys[2])) {
                nbt.m_128405_(tagKeys[0], tier);
            } else if (path.equals(tagKeys[3])) {
                nbt.m_128405_(tagKeys[4], tier);
            }
            
            // Only BOX mode adds the player-derived string under key 1 and the boolean flag.
            if (pkt.mode == CamoCategory.BOX) {
                nbt.m_128359_(tagKeys[1], player.m_6302_());
                nbt.m_128379_("", true);
            }
            
            // The tag is attached before the stack goes into the hand, so the player never holds
            // an untagged replacement.
            newStack.m_41751_(nbt);
            player.m_21008_(InteractionHand.MAIN_HAND, newStack);
        });
        // The packet is marked handled right away, while the queued work runs later on the server
        // thread.
        context.setPacketHandled(true);
    }
}
