/*
 * Carries a ContainerKind to the server and swaps the sender's main-hand stack for the matching
 * item variant. encode and decode move the enum through the buffer, and they must stay mirrored.
 * handle queues the swap on the main thread. The new stack starts from the old stack's tag plus
 * keys taken from the static string table. Separately, handle may toggle the shared static
 * flipped, and that happens before the queued swap runs.
 */
package gq.arcstudio.network;

import java.util.function.Supplier;

import gq.arcstudio.bnmsr.kind.ContainerKind;
import gq.arcstudio.bnmsr.client.input.InputHandler;
import gq.arcstudio.bnmsr.util.ContainerItemVariants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ModePacket
{
    /**
     * The only payload. It travels as an enum value through encode and decode.
     */
    private final ContainerKind mode;
    /**
     * This flag is static, so every packet reads and changes the same value, and it keeps its
     * state between messages.
     */
    public static boolean flipped;
    /**
     * Filled once by the static block. Entries 0, 1 and 4 are compared with item paths, and the
     * others serve as tag keys.
     */
    private static final String[] strings;

    // Decodes the string table
    static
    {
        // There are seven slots, matching indexes 0 to 6 as read by handle.
        String[] decoded = new String[7];
        int count = 0;
        String data = "";
        int length = "".length();
        // The first chunk is twelve characters long. After that, the character following each
        // chunk gives the next chunk's length.
        char chunk = '\f';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String part = data.substring(pos, pos + chunk);
            int stage = -1;
            while (true) {
                char[] chars = part.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int key;
                    // The key cycles every seven characters. For example, j = 8 gives 8 % 7 = 1,
                    // so that character is XORed with 14.
                    switch (j % 7) {
                        case 0:
                            key = 126;
                            break;
                        case 1:
                            key = 14;
                            break;
                        case 2:
                            key = 63;
                            break;
                        case 3:
                            key = 99;
                            break;
                        case 4:
                            key = 9;
                            break;
                        case 5:
                            key = 26;
                            break;
                        default:
                            key = 27;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ key);
                }
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            break;
                        }
                        // The final array is assigned only here, just before the block leaves.
                        strings = decoded;
                        break outer;
                    // The first segment loops here until it runs out. Then it switches to the
                    // second data segment with a chunk length of 20, and the inner loop continues
                    // at stage 0.
                    default:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunk = '\u0014';
                        pos = -1;
                        break;
                }
                pos++;
                part = data.substring(pos, pos + chunk);
                stage = 0;
            }
        }
    }

    public ModePacket(ContainerKind mode)
    {
        this.mode = mode;
    }

    public static void encode(ModePacket msg, FriendlyByteBuf buf)
    {
        buf.m_130068_(msg.mode);
    }

    public static ModePacket decode(FriendlyByteBuf buf)
    {
        return new ModePacket(buf.m_130066_(ContainerKind.class));
    }

    public static void handle(ModePacket msg, Supplier<NetworkEvent.Context> ctxSupplier)
    {
        // Read before the work is queued, so the toggle at the end flips from the value seen on
        // entry.
        boolean wasFlipped = flipped;

        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() ->
        {
            ServerPlayer sender = ctx.getSender();

            // A null sender means no server player sent this message, so it is dropped.
            if (sender == null) {
                return;
            }

            ItemStack stack = sender.m_21120_(InteractionHand.MAIN_HAND);
            if (stack.m_41619_()) {
                return;
            }

            ContainerItemVariants.VariantInfo info = ContainerItemVariants.resolveVariant(stack);
            Item item = ContainerItemVariants.findItem(msg.mode, info.type);
            if (item == null) {
                return;
            }

            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id == null) {
                return;
            }

            String path = id.m_135815_();
            ItemStack newStack = new ItemStack(item);
            // Starts from m_6426_ of the existing tag, or from a new tag when m_41782_ is false.
            CompoundTag tag = !stack.m_41782_() ? new CompoundTag() : stack.m_41783_().m_6426_();
            // At most one level key is written. Paths matching none of the three entries get no
            // level.
            if (path.equals(strings[0])) {
                tag.m_128405_(strings[2], info.level);
            } else if (path.equals(strings[4])) {
                tag.m_128405_(strings[3], info.level);
            } else if (path.equals(strings[1])) {
                tag.m_128405_(strings[5], info.level);
            }

            // Only STORAGE and BOX get the extra entry holding sender.m_6302_().
            if (msg.mode == ContainerKind.STORAGE || msg.mode == ContainerKind.BOX) {
                tag.m_128359_(strings[6], sender.m_6302_());
                tag.m_128379_("", true);
            }

            newStack.m_41751_(tag);
            // This replaces the held stack in the main hand.
            sender.m_21008_(InteractionHand.MAIN_HAND, newStack);
        });
        // Marked handled at once, before the queued work runs.
        ctx.setPacketHandled(true);
        // If flipped was false and clickCount is 2, flipped becomes true.
        if (InputHandler.clickCount != 0) {
            ModePacket.flipped = !wasFlipped;
        }
    }
}
