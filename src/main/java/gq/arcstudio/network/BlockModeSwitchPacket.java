/*
 * Handles a client request to turn the player's main-hand item into another variant of the same
 * model for a chosen BlockKind. The packet carries only the enum, which encode and decode write
 * and read. handle runs on the server thread and always applies CLASSIC first. For any other mode
 * it schedules a second applyMode call 150 ms later, which is handed back to the server thread.
 * applyMode sets a per-player capability field by reflection, or edits serialized player data if
 * that fails, then replaces the held stack with a new one carrying the old tag. Every tag key and
 * compared id comes from the static keys table.
 */
package gq.arcstudio.network;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import gq.arcstudio.bnmsr.kind.BlockKind;
import gq.arcstudio.bnmsr.util.VariantItems;

public class BlockModeSwitchPacket {
    /**
     * The requested mode, which is the only state sent over the wire.
     */
    private final BlockKind mode;

    public BlockModeSwitchPacket(BlockKind mode) {
        this.mode = mode;
    }

    public static void encode(BlockModeSwitchPacket msg, FriendlyByteBuf buf) {
        // The enum is written through its enum encoding, so client and server must share the same
        // BlockKind constant order.
        buf.m_130068_(msg.mode);
    }

    public static BlockModeSwitchPacket decode(FriendlyByteBuf buf) {
        return new BlockModeSwitchPacket(buf.m_130066_(BlockKind.class));
    }

    public static void handle(BlockModeSwitchPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs the body later on the server's main thread, so player and inventory
        // access happen there rather than on the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
            if (stack.m_41619_()) return;

            // Resolved once from the original stack and reused by the delayed step, so the second
            // call keeps this variant's name and level even after the held stack has been
            // replaced.
            VariantItems.ModelVariant variant = VariantItems.resolveVariant(stack);

            if (msg.mode == BlockKind.CLASSIC) {
                applyMode(player, BlockKind.CLASSIC, variant, stack);
            } else {
                // Switch to CLASSIC first, then to the requested mode shortly after
                applyMode(player, BlockKind.CLASSIC, variant, stack);
                // The scheduler thread only waits; the real work is passed back through the
                // server's execute so item and capability changes stay on the server thread.
                scheduler.schedule(() -> {
                    player.m_20194_().execute(() -> {
                        // The checks run again after the delay because the player's state or hand
                        // may have changed; the current stack is read because the first applyMode
                        // replaced the captured one.
                        if (player.m_9232_()) return;
                        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
                        if (held.m_41619_()) return;
                        applyMode(player, msg.mode, variant, held);
                    });
                }, 150, TimeUnit.MILLISECONDS);
            }
        });
        // Marked handled at once, even though the queued work runs later.
        ctx.setPacketHandled(true);
    }

    /**
     * Returns without any change when no item exists for the mode and variant name, or when that
     * item has no registry key.
     */
    private static void applyMode(ServerPlayer player, BlockKind mode, VariantItems.ModelVariant variant, ItemStack stack) {
        Item item = VariantItems.findItem(mode, variant.name);
        if (item == null) return;

        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        if (key == null) return;

        // Only the path of the registry key is kept, without its namespace, and it is compared
        // with table entries below.
        String id = key.m_135815_();
        String cat = "", sub = "";

        // Each mode maps to a fixed pair of table entries for category and sub; any mode not named
        // here, including PHONE and BOX, takes the last pair.
        if (mode == BlockKind.CLASSIC) { cat = keys[20]; sub = keys[16]; }
        else if (mode == BlockKind.EXTENDED) { cat = keys[14]; sub = keys[0]; }
        else if (mode == BlockKind.POLE) { cat = keys[23]; sub = keys[1]; }
        else if (mode == BlockKind.UMBRELLA) { cat = keys[5]; sub = keys[7]; }
        else { cat = keys[12]; sub = keys[8]; }

        // Copied into effectively final locals so the lambda below can capture them.
        String targetCat = cat;
        String targetSub = sub;

        try {
            // The capability is found through a class name and a public static field; inside the
            // lambda a field on the player's holder is set and a static sync method is called with
            // the player, and failures there are swallowed so the stack swap below still runs.
            Class<?> holderClass = Class.forName(keys[15]);
            Field capabilityField = holderClass.getField(keys[21]);
            Capability<?> capability = (Capability<?>) capabilityField.get(null);

            player.getCapability(capability, null).ifPresent(holder -> {
                try {
                    var field = holder.getClass().getField(keys[18]);
                    field.set(holder, targetSub);

                    Class<?> syncClass = Class.forName(keys[6]);
                    var syncMethod = syncClass.getMethod(keys[13], Entity.class);
                    syncMethod.invoke(null, player);
                } catch (Exception e) {
                    // failures here are ignored
                }
            });
        } catch (Exception e) {
            // Capability lookup failed: write the mode into the serialized player data and load it back
            var playerTag = player.serializeNBT();
            // The sub value is written only when the data compound holds the marker entry; the
            // edited tag is then loaded back into the player.
            var dataTag = playerTag.m_128469_(keys[25]);
            if (dataTag.m_128441_(keys[2])) {
                dataTag.m_128469_(keys[10]).m_128359_(keys[3], targetSub);
                player.deserializeNBT(playerTag);
            }
        }

        ItemStack newStack = new ItemStack(item);
        // Copies the old tag so the new stack keeps the old stack's data, with the entries below
        // overwriting matching keys.
        CompoundTag tag = stack.m_41782_() ? stack.m_41783_().m_6426_() : new CompoundTag();

        // Two item ids store the variant level plus one as an int under their own key; for
        // example, level 2 is written as 3.
        if (id.equals(keys[19]))
            tag.m_128405_(keys[22], variant.level + 1);
        else if (id.equals(keys[26]))
            tag.m_128405_(keys[17], variant.level + 1);

        // The same category value is stored under two keys.
        tag.m_128359_(keys[4], targetCat);
        tag.m_128359_(keys[9], targetCat);
        tag.m_128359_(keys[18], targetSub);
        tag.m_128379_(keys[24], true);

        // PHONE and BOX stacks also record a string taken from the player and a boolean flag.
        if (mode == BlockKind.PHONE || mode == BlockKind.BOX) {
            tag.m_128359_(keys[11], player.m_6302_());
            tag.m_128379_("", true);
        }

        newStack.m_41751_(tag);
        // The held stack is replaced outright rather than modified.
        player.m_21008_(InteractionHand.MAIN_HAND, newStack);

        player.deserializeNBT(player.serializeNBT());
    }

    /**
     * One daemon thread that runs the delayed second step for every player's packets.
     */
    private static final ScheduledExecutorService scheduler;


    // Decodes the key table, then starts the scheduler on a daemon thread, so it holds no stopped server open.
    static {
        // Entries are decoded into consecutive slots, 27 in total, in two runs over packed
        // strings.
        final int size = 27;
        int count = 0;
        String[] decoded = new String[size];
        String packed = "";

        int packedLength = "".length();
        char chunkLength = 7;
        int pos = -1;
        // The first chunk's length is the initial value; after each chunk, the char that follows
        // gives the next chunk's length.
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
                    // Each char is XORed with one of seven masks picked by its index modulo 7; for
                    // example, index 9 uses the mask for index 2.
                    switch (idx % 7) {
                        case 0:
                            mask = 64;
                            break;
                        case 1:
                            mask = 5;
                            break;
                        case 2:
                            mask = 100;
                            break;
                        case 3:
                            mask = 12;
                            break;
                        case 4:
                            mask = 6;
                            break;
                        case 5:
                            mask = 65;
                            break;
                        default:
                            mask = 89;
                            break;
                    }
                    chars[idx] = (char) (c ^ mask);
                }
                // Each decoded value is interned before it is stored at the next slot.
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
                        // When the first packed string runs out, decoding moves to the second one,
                        // whose first chunk length is 9, and ends when that string is used up.
                        packed = "";
                        packedLength = "".length();
                        chunkLength = 9;
                        pos = -1;
                        break;
                }
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                part = 0;
            }
        }
        keys = decoded;
        scheduler = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Read at fixed indices in applyMode, so the decoded order must match those indices.
     */
    private static final String[] keys;
}
