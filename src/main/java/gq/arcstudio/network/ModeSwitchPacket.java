package gq.arcstudio.network;

import java.util.function.Supplier;

import gq.arcstudio.bnmsr.kind.ArmorKind;
import gq.arcstudio.bnmsr.util.ItemVariantRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ModeSwitchPacket {
    private final ArmorKind kind;
    private static final String[] STRINGS;

    // Decodes the class's string table
    static {
        String[] decoded = new String[7];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        char chunkLength = '\u001d';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = source.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                for (int j = 0; chars.length > j; j++) {
                    char ch = chars[j];
                    int key;
                    switch (j % 7) {
                        case 0:
                            key = 43;
                            break;
                        case 1:
                            key = 123;
                            break;
                        case 2:
                            key = 124;
                            break;
                        case 3:
                            key = 76;
                            break;
                        case 4:
                            key = 110;
                            break;
                        case 5:
                            key = 68;
                            break;
                        default:
                            key = 1;
                            break;
                    }
                    chars[j] = (char) (ch ^ key);
                }
                String value = new String(chars).intern();
                switch (currentStage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(pos);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(pos);
                            continue outer;
                        }
                        source = "";
                        sourceLength = ""
                                .length();
                        chunkLength = '\u0005';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = source.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    public ModeSwitchPacket(ArmorKind kind) {
        this.kind = kind;
    }

    public static void write(ModeSwitchPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.kind);
    }

    public static ModeSwitchPacket read(FriendlyByteBuf buf) {
        return new ModeSwitchPacket(buf.m_130066_(ArmorKind.class));
    }

    public static void handle(ModeSwitchPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
            if (held.m_41619_()) return;

            ItemVariantRegistry.VariantInfo info = ItemVariantRegistry.classify(held);
            Item newItem = ItemVariantRegistry.getItem(msg.kind, info.name);
            if (newItem == null) return;

            ResourceLocation rl = ForgeRegistries.ITEMS.getKey(newItem);
            if (rl == null) return;
            String path = rl.m_135815_();

            ItemStack newStack = new ItemStack(newItem);
            CompoundTag tag = held.m_41782_() ? held.m_41783_().m_6426_() : new CompoundTag();

            if (path.equals(STRINGS[3])) {
                if (info.tier > 0) tag.m_128405_(STRINGS[0], info.tier);
                else tag.m_128473_(STRINGS[4]);
            } else if (path.equals(STRINGS[2])) {
                if (info.tier > 0) tag.m_128405_(STRINGS[1], info.tier);
                else tag.m_128473_(STRINGS[6]);
            }

            // Phone and box kinds record the sender's name and a flag
            if (msg.kind == ArmorKind.PHONE) {
                tag.m_128359_(STRINGS[5], player.m_6302_());
                tag.m_128379_("", true);
            } else if (msg.kind == ArmorKind.BOX) {
                tag.m_128359_(STRINGS[5], player.m_6302_());
                tag.m_128379_("", true);
            }

            newStack.m_41751_(tag);
            player.m_21008_(InteractionHand.MAIN_HAND, newStack);
        });
        ctx.setPacketHandled(true);
    }
}
