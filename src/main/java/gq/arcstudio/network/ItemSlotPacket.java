/*
 * Handles a client request to replace the main-hand item with the catalog item for a given
 * GadgetKind at the held item's current tier. The enum is written and read by encode and decode,
 * and handle queues the swap on the server thread. The target item comes from ItemCatalog, and the
 * new stack carries a copy of the old tag. A tier int is added for three specific item ids and a
 * player string for BOX. The keys table, filled by the static initializer, supplies every tag key
 * and compared id.
 */
package gq.arcstudio.network;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import gq.arcstudio.bnmsr.kind.GadgetKind;
import gq.arcstudio.bnmsr.util.ItemCatalog;

public class ItemSlotPacket {
    private final GadgetKind kind;

    public ItemSlotPacket(GadgetKind kind) {
        this.kind = kind;
    }

    public static void encode(ItemSlotPacket msg, FriendlyByteBuf buf) {
        // Written through the enum encoding, so both sides need the same GadgetKind constant
        // order.
        buf.m_130068_(msg.kind);
    }

    public static ItemSlotPacket decode(FriendlyByteBuf buf) {
        return new ItemSlotPacket(buf.m_130066_(GadgetKind.class));
    }

    public static void handle(ItemSlotPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The swap runs on the server thread, and nothing changes when there is no sender or the
        // hand is empty.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
            if (stack.m_41619_()) return;
            // The tier read from the current stack both picks the new item and is stored
            // unchanged, so a tier 2 item stays tier 2.
            int level = ItemCatalog.getTier(stack);

            Item item = ItemCatalog.getItem(msg.kind, level);
            // Returns without change when the catalog has no item for this kind and tier.
            if (item == null) return;

            ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
            if (key == null) return;

            String id = key.m_135815_();
            ItemStack newStack = new ItemStack(item);
            // Copies the old tag so existing data carries over to the new stack.
            CompoundTag tag = stack.m_41782_() ? stack.m_41783_().m_6426_() : new CompoundTag();

            // At most one of three ids matches, and each stores the tier under its own key.
            if (id.equals(keys[4]))
                tag.m_128405_(keys[3], level);
            else if (id.equals(keys[5]))
                tag.m_128405_(keys[6], level);
            else if (id.equals(keys[2]))
                tag.m_128405_(keys[1], level);

            // Only BOX stacks record a player string and a boolean flag.
            if (msg.kind == GadgetKind.BOX) {
                tag.m_128359_(keys[0], player.m_6302_());
                tag.m_128379_("", true);
            }

            newStack.m_41751_(tag);
            // The held stack is replaced, not modified.
            player.m_21008_(InteractionHand.MAIN_HAND, newStack);
        });
        // Marked handled immediately, before the queued work runs.
        ctx.setPacketHandled(true);
    }


    // Decodes the key table.
    static {
        // Uses the same decoding scheme as the block mode packet but with its own masks. It fills
        // 7 entries, starting with a chunk length of 5, and its second run starts at 23.
        final int size = 7;
        int count = 0;
        String[] decoded = new String[size];
        String packed = "";

        int packedLength = "".length();
        char chunkLength = 5;
        int pos = -1;
        outer:
        for (; ; ) {
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int part = -1;
            for (; ; ) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                for (int idx = 0; length > idx; idx++) {
                    char c = chars[idx];
                    int mask;
                    switch (idx % 7) {
                        case 0:
                            mask = 57;
                            break;
                        case 1:
                            mask = 20;
                            break;
                        case 2:
                            mask = 36;
                            break;
                        case 3:
                            mask = 117;
                            break;
                        case 4:
                            mask = 53;
                            break;
                        case 5:
                            mask = 91;
                            break;
                        default:
                            mask = 27;
                            break;
                    }
                    chars[idx] = (char) (c ^ mask);
                }
                String value = new String(chars).intern();
                switch (part) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = 23;
                        pos = -1;
                        break;
                }
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                part = 0;
            }
        }
        keys = decoded;
    }

    /**
     * Read at indices 0 to 6 by handle, so the decoded order must match those indices.
     */
    private static final String[] keys;
}
