/*
 * Carries one ActionKind from client to server and acts on it there. write and read serialize the
 * enum through FriendlyByteBuf, and handle queues work on the server thread. For any action other
 * than PROCEED, that work looks up a capability reflectively, stores the action's capability value
 * on it and calls a sync method. Then, for every action, it looks up a procedure method by name
 * and invokes it with the player's level, position and the player. Class, field and method names
 * come from STRINGS, filled once by the static initializer.
 */
package gq.arcstudio.network;

import gq.arcstudio.bnmsr.util.BnmsrUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Supplier;

import gq.arcstudio.bnmsr.kind.ActionKind;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.network.NetworkEvent;

public class CapabilityActionPacket {
    /**
     * The only per-packet state, and the value written to and read from the buffer.
     */
    private final ActionKind action;
    /**
     * Names used by handle: indexes 5 and 4 give the holder class and its static capability field,
     * 3 and 0 the field and method on the capability object, and 1 and 2 the procedure class and
     * method.
     */
    private static final String[] STRINGS;

    // Decodes the class's string table
    static {
        String[] decoded = new String[6];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        // Length of the first chunk; every later chunk length is read from the character just
        // before that chunk in the source.
        char chunkLength = '\u0013';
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
                    // Each character is XORed with a key chosen by its position in the chunk
                    // modulo 7, so the key pattern repeats every seven characters.
                    switch (j % 7) {
                        case 0:
                            key = 62;
                            break;
                        case 1:
                            key = 120;
                            break;
                        case 2:
                            key = 52;
                            break;
                        case 3:
                            key = 74;
                            break;
                        case 4:
                            key = 6;
                            break;
                        case 5:
                            key = 50;
                            break;
                        default:
                            key = 100;
                            break;
                    }
                    chars[j] = (char) (ch ^ key);
                }
                String value = new String(chars).intern();
                // Stage -1 means the first source is being read; once it ends, the loop switches
                // to a second source with stage 0, and when that one ends the filled array is
                // published as STRINGS.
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
                        chunkLength = '\u001b';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = source.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    public CapabilityActionPacket(ActionKind action) {
        this.action = action;
    }

    public static void write(CapabilityActionPacket pkt, FriendlyByteBuf buf) {
        // m_130068_ writes the enum; read must use the matching m_130066_ with the same enum class
        // for the bytes to line up.
        buf.m_130068_(pkt.action);
    }

    public static CapabilityActionPacket read(FriendlyByteBuf buf) {
        return new CapabilityActionPacket(buf.m_130066_(ActionKind.class));
    }

    public static void handle(CapabilityActionPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Network handlers run off the main thread, so player and world changes are queued onto
        // the server thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A null sender means the packet did not come from a connected player.
            if (player == null) return;

            // PROCEED skips the capability update and only runs the procedure below.
            if (pkt.action != ActionKind.PROCEED) {
                // Resolve the capability reflectively, store the action on it and sync it
                try {
                    Class<?> holderClass = Class.forName(STRINGS[5]);
                    Field capabilityField = holderClass.getField(STRINGS[4]);
                    Capability<?> capability = (Capability<?>) capabilityField.get(null);

                    // ifPresent makes this a no-op when the player lacks the capability; null is
                    // passed as the side.
                    player.getCapability(capability, null)
                            .ifPresent(cap -> {
                                try {
                                    Field actionField = cap.getClass().getField(STRINGS[3]);
                                    actionField.set(cap, pkt.action.getCapabilityValue());
                                    // Called after the field is set so the synced state includes
                                    // the new action; failures here are swallowed and leave the
                                    // procedure step below unaffected.
                                    cap.getClass().getMethod(STRINGS[0], Entity.class).invoke(cap, player);
                                } catch (Exception ignored) {
                                }
                            });
                } catch (Exception ignored) {
                }
            }

            try {
                Class<?> procedureClass = Class.forName(STRINGS[1]);
                Method targetMethod = null;
                // Takes the first public method whose name matches; overloads are not told apart,
                // so the one found must accept (level, x, y, z, player).
                for (Method m : procedureClass.getMethods())
                    if (m.getName().equals(STRINGS[2])) {
                        targetMethod = m;
                        break;
                    }

                if (targetMethod != null) {
                    // The flag is raised only around this invocation; the catch clears it too, so
                    // an exception from invoke does not leave it set.
                    BnmsrUtils.bypassTransformationStall = true;

                    targetMethod.invoke(null, player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
                    BnmsrUtils.bypassTransformationStall = false;
                }
            } catch (Exception ignored) {
                BnmsrUtils.bypassTransformationStall = false;
            }
        });
        // Marked handled at once; the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
