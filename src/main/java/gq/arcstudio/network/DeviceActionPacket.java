/*
 * Handles a client request to swap the item in the sender's main hand for the variant that
 * ItemVariants finds for the packet's FoodKind. The packet carries only that enum, which encode
 * writes and decode reads back. On the server, handle copies the held stack's tag, adjusts
 * priority and player entries using strings from the keys table, and puts the replacement in the
 * main hand. The keys table is built once at class load by decodeStrings.
 */
package gq.arcstudio.network;

import java.util.function.Supplier;

import gq.arcstudio.bnmsr.kind.FoodKind;
import gq.arcstudio.bnmsr.util.ItemVariants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class DeviceActionPacket {
    /**
     * Sole payload; encode and decode must write and read it in the same form.
     */
    private final FoodKind device;

    public DeviceActionPacket(FoodKind device) {
        this.device = device;
    }

    public static void encode(DeviceActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.device);
    }

    public static DeviceActionPacket decode(FriendlyByteBuf buf) {
        return new DeviceActionPacket(buf.m_130066_(FoodKind.class));
    }

    /**
     * Filled once at class load; handle reads slots 0 to 6 as tag keys and item path names.
     */
    private static final String[] keys = decodeStrings();

    // Decodes two blocks of length-prefixed, XOR-encoded strings
    private static String[] decodeStrings() {
        String[] tempResult = new String[7];
        int index = 0;
        String s = "";
        int l = s.length();
        // Length of the next chunk; the first chunk is 17 chars, and later lengths come from the
        // char just before each chunk.
        char c = (char) 17;
        boolean second = false;
        int j = 0;
        while (true) {
            StringBuilder current = new StringBuilder();
            char[] chars = s.substring(j, j + c).toCharArray();
            for (int m = 0; m < chars.length; m++) {
                char ch = chars[m];
                // The XOR value cycles with position, so m = 7 uses 124 again, the same as m = 0.
                switch (m % 7) {
                    case 0:
                        ch ^= 124;
                        break;
                    case 1:
                        ch ^= 30;
                        break;
                    case 2:
                        ch ^= 116;
                        break;
                    case 3:
                        ch ^= 36;
                        break;
                    case 4:
                        ch ^= 44;
                        break;
                    case 5:
                        ch ^= 40;
                        break;
                    default:
                        ch ^= 51;
                        break;
                }
                current.append(ch);
            }

            String str = current.toString();
            tempResult[index++] = str.intern();
            // Steps past the chunk, and if data remains, reads the next length char and moves
            // beyond it.
            if ((j = j + c) < l) {
                c = s.charAt(j);
                j++;
                continue;
            }
            // Once the second block is exhausted the loop ends; otherwise it restarts on the
            // second block with a first chunk of 22.
            if (second) {
                break;
            }
            second = true;
            s = "";
            l = s.length();
            c = (char) 22;
            j = 0;
        }
        return tempResult;
    }

    public static void handle(DeviceActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Work is queued through the Forge context rather than run directly in this handler.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender means no player to act on, so nothing changes.
            if (player == null) {
                return;
            }
            ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
            if (held.m_41619_()) {
                return;
            }
            ItemVariants.ItemSpec spec = ItemVariants.getItemSpec(held);
            // A null result leaves the held stack untouched.
            Item newItem = ItemVariants.findItem(msg.device, spec.itemName);
            if (newItem != null) {
                ResourceLocation newId = ForgeRegistries.ITEMS.getKey(newItem);
                if (newId == null) {
                    return;
                }
                ItemStack replacement = new ItemStack(newItem);

                // 获取当前的 NBT 并处理标签
                CompoundTag nbt = held.m_41782_() ? held.m_41783_().m_6426_() : new CompoundTag();
                // For the two matching item paths, a positive priority is written under one key,
                // otherwise a related key is removed.
                if (newId.m_135815_().equals(keys[6])) {
                    if (spec.priority > 0) nbt.m_128405_(keys[2], spec.priority);
                    else nbt.m_128473_(keys[4]);
                } else if (newId.m_135815_().equals(keys[0])) {
                    if (spec.priority > 0) nbt.m_128405_(keys[5], spec.priority);
                    else nbt.m_128473_(keys[1]);
                }
                // PHONE and BOX both record the player's m_6302_ value and set a true flag.
                if (msg.device == FoodKind.PHONE) {
                    nbt.m_128359_(keys[3], player.m_6302_());
                    nbt.m_128379_("", true);
                } else if (msg.device == FoodKind.BOX) {
                    nbt.m_128359_(keys[3], player.m_6302_());
                    nbt.m_128379_("", true);
                }
                replacement.m_41751_(nbt);
                // The replacement carries the adjusted tag and takes the held stack's place.
                player.m_21008_(InteractionHand.MAIN_HAND, replacement);
            }
        });
        // The packet is marked handled at once, before the queued work runs.
        context.setPacketHandled(true);
    }
}
