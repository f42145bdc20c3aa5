/*
 * Turns key presses and mouse clicks into radial selection menus on the client. Both input events
 * go through handleInput, which looks up two key mappings by names from the decoded string table.
 * For the gadget key it builds an action menu from curio items. For the other key it sorts the
 * held item into one of seven item families by registry namespace and path keywords, then builds a
 * menu of that family's kinds. Each menu callback sends a family-specific packet to the server,
 * and canUseRadial decides whether each item menu offers its BOX entry.
 */
package gq.arcstudio.bnmsr.client.input;

import gq.arcstudio.bnmsr.Bnmsr;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOption;
import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsOverlay;
import gq.arcstudio.bnmsr.kind.ActionKind;
import gq.arcstudio.bnmsr.kind.AltItemKind;
import gq.arcstudio.bnmsr.kind.ArmorKind;
import gq.arcstudio.bnmsr.kind.BlockKind;
import gq.arcstudio.bnmsr.kind.CamoCategory;
import gq.arcstudio.bnmsr.kind.ContainerKind;
import gq.arcstudio.bnmsr.kind.FoodKind;
import gq.arcstudio.bnmsr.kind.GadgetKind;
import gq.arcstudio.bnmsr.mixin.ClientAdvancementsAccessor;
import gq.arcstudio.network.BlockModeSwitchPacket;
import gq.arcstudio.network.BnmsrPacketHandler;
import gq.arcstudio.network.CapabilityActionPacket;
import gq.arcstudio.network.DeviceActionPacket;
import gq.arcstudio.network.ItemNbtPacket;
import gq.arcstudio.network.ItemSelectPacket;
import gq.arcstudio.network.ItemSlotPacket;
import gq.arcstudio.network.ModePacket;
import gq.arcstudio.network.ModeSwitchPacket;
import gq.arcstudio.bnmsr.util.AltItemVariantRegistry;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.CamoItems;
import gq.arcstudio.bnmsr.util.ContainerItemVariants;
import gq.arcstudio.bnmsr.util.CuriosUtils;
import gq.arcstudio.bnmsr.util.ItemCatalog;
import gq.arcstudio.bnmsr.util.ItemVariantRegistry;
import gq.arcstudio.bnmsr.util.ItemVariants;
import gq.arcstudio.bnmsr.util.VariantItems;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "bnmsr", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InputHandler {
   /**
    * Counts mouse events that arrive while GadgetKind.flag is set; once it is nonzero, every key
    * event flips GadgetKind.flag relative to its value before that event.
    */
   public static int clickCount;
   /**
    * Sixteen decoded entries filled by the static initializer and read by index throughout: key
    * mapping names, registry namespaces, a class and method name, NBT keys, an effect fragment and
    * an advancement path.
    */
   private static final String[] strings;

   /**
    * HIGHEST priority lets handleInput cancel a cancelable key event before lower-priority
    * listeners would act on it.
    */
   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void onKeyInput(InputEvent.Key event) {
      // The flag is read before handleInput runs, so the later toggle inverts the pre-event value
      // even if handling changed it.
      boolean flag = GadgetKind.flag;
      handleInput(event.getKey(), event.getAction(), event);
      if (clickCount != 0) {
         GadgetKind.flag = !flag;
      }

   }

   /**
    * Shares handleInput with keys, so mouse button codes are compared against the same bound key
    * codes below.
    */
   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void onMouseButton(InputEvent.MouseButton event) {
      boolean flag = GadgetKind.flag;
      handleInput(event.getButton(), event.getAction(), event);
      // The count uses the flag value captured before handling, not any value set during it.
      if (flag) {
         ++clickCount;
      }

   }

   /**
    * action is the GLFW action code, where 1 means press; release and repeat still reach the
    * cancel steps below but never build a menu.
    */
   private static void handleInput(int key, int action, Event event) {
      boolean flag = GadgetKind.flag;
      Minecraft mc = Minecraft.m_91087_();
      // Without a player the method stops here unless the flag is set.
      if (!flag && mc.f_91074_ == null) {
         return;
      }

      if (mc.f_91080_ != null) {
         return;
      }

      KeyMapping bnmsrKey = null;
      KeyMapping gadgetKey = null;

      // Scans every key mapping and keeps the last whose name matches each table entry; with the
      // flag set the loop stops at the first mapping, leaving both mappings null.
      for (KeyMapping keyMapping : mc.f_91066_.f_92059_) {
         boolean isBnmsrKey = keyMapping.m_90860_().equals(strings[11]);
         if (flag) {
            break;
         }

         if (isBnmsrKey) {
            bnmsrKey = keyMapping;
         } else if (keyMapping.m_90860_().equals(strings[7])) {
            gadgetKey = keyMapping;
         }
      }

      // Compares the raw input code with the mapping's bound code, so any input whose number
      // equals that code also matches.
      if (gadgetKey != null && key == gadgetKey.getKey().m_84873_()) {
         List<CircularOption> options = new ArrayList<>();
         // PROCEED always sits first, so the size test below counts only the curio-backed entries;
         // for example, two found curios give size 3 and the menu is shown.
         options.add(new ActionOption(ActionKind.PROCEED, new ItemStack(Items.f_42412_)));

         for (ActionKind kind : ActionKind.values()) {
            if (kind != ActionKind.PROCEED) {
               // An ActionKind other than PROCEED gets an entry only when CuriosUtils finds a
               // stack of its curio item on the player, and that stack becomes its icon.
               CuriosUtils.findCamoStack(mc.f_91074_, kind.getCurioItem()).ifPresent((stack) -> {
                  options.add(new ActionOption(kind, stack));
               });
            }
         }

         // With only the PROCEED entry there is nothing to choose, so the item radial is tried instead
         if (options.size() > 1) {
            // Cancels before the press check so release and repeat of the bound key are swallowed
            // as well, not just the press.
            if (event.isCancelable()) {
               event.setCanceled(true);
            }

            if (action != 1) {
               return;
            }

            // The trailing integer 16777215 is the menu colour passed alongside the bound key;
            // each item menu below passes the same integer its option record returns from
            // getColor.
            mc.m_91152_(new CircularOptionsOverlay(options, ItemStack.f_41583_, (option) -> {
               boolean optionFlag = GadgetKind.flag;
               // When the flag is clear, options of another record type are ignored before the
               // cast; with it set, the cast runs unconditionally.
               if (!optionFlag && !(option instanceof ActionOption)) {
                  return;
               }

               ActionOption ao = (ActionOption)option;
               // The server is told about every choice, PROCEED included, but the local capability
               // field is only set for the other kinds.
               BnmsrPacketHandler.CHANNEL.sendToServer(new CapabilityActionPacket(ao.kind));
               if (ao.kind != ActionKind.PROCEED) {
                  BnmsrUtils.setCapabilityField(mc.f_91074_, ao.kind.getCapabilityValue());
               }

               try {
                  // Loads a class named by the table and takes the first public method whose name
                  // matches another entry; with the flag set the scan returns at the first method
                  // and nothing is invoked.
                  Class<?> procedureClass = Class.forName(strings[1]);
                  Method transformMethod = null;

                  for (Method method : procedureClass.getMethods()) {
                     if (optionFlag) {
                        return;
                     }

                     if (method.getName().equals(strings[10])) {
                        transformMethod = method;
                        break;
                     }
                  }

                  // A missing method ends the callback quietly, without touching the bypass flag.
                  if (transformMethod == null) {
                     return;
                  }

                  // bypassTransformationStall is true only for the duration of the reflective call
                  // and is reset on normal return and in the catch, so a thrown Exception does not
                  // leave it set.
                  BnmsrUtils.bypassTransformationStall = true;
                  // Invoked as a static method with the client level, three player coordinates and
                  // the player, in that order.
                  transformMethod.invoke(null, mc.f_91073_, mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), mc.f_91074_);
                  BnmsrUtils.bypassTransformationStall = false;
               } catch (Exception e) {
                  BnmsrUtils.bypassTransformationStall = false;
               }

            }, gadgetKey.getKey(), 16777215));
            // Returning here keeps a key bound to both mappings from also opening an item menu.
            return;
         }
      }

      // Inputs matching neither mapping, or arriving when no item key was found, fall through
      // untouched.
      if (bnmsrKey == null || key != bnmsrKey.getKey().m_84873_()) {
         return;
      }

      // The main hand wins; the off hand is only consulted when the main-hand stack is empty or
      // not a bnmsr item.
      ItemStack held = mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
      if (held.m_41619_() || !BnmsrUtils.isBnmsrItem(held)) {
         held = mc.f_91074_.m_21120_(InteractionHand.OFF_HAND);
      }

      if (held.m_41619_() || !BnmsrUtils.isBnmsrItem(held)) {
         return;
      }

      // An item without a registry key cannot be classified, so the input is left alone.
      ResourceLocation rl = ForgeRegistries.ITEMS.getKey(held.m_41720_());
      if (rl == null) {
         return;
      }

      // All seven family flags depend on the namespace matching one of two table entries, so items
      // from other namespaces leave every flag false and return below.
      boolean knownNamespace = rl.m_135827_().equals(strings[6]) || rl.m_135827_().equals(strings[2]);
      String path = rl.m_135815_();
      boolean containerItem = knownNamespace && BnmsrUtils.matchesContainerKeywords(path);
      boolean blockItem = knownNamespace && BnmsrUtils.matchesBlockKeywords(path);
      boolean camoItem = knownNamespace && BnmsrUtils.matchesCamoKeywords(path);
      boolean armorItem = knownNamespace && BnmsrUtils.matchesArmorKeywords(path);
      boolean foodItem = knownNamespace && BnmsrUtils.matchesFoodKeywords(path);
      boolean altItem = knownNamespace && BnmsrUtils.matchesAltItemKeywords(path);
      boolean gadgetItem = knownNamespace && BnmsrUtils.matchesGadgetKeywords(path);

      // Checked in the same order as the branches below; a path that matches several keyword sets
      // opens only the first, e.g. block and food keywords together give the block menu.
      if (!containerItem && !blockItem && !camoItem && !armorItem && !foodItem && !altItem && !gadgetItem) {
         return;
      }

      // Cancelling only after classification lets the key reach other listeners when the held item
      // belongs to no family.
      if (event.isCancelable()) {
         event.setCanceled(true);
      }

      if (action != 1) {
         return;
      }

      // Container items keep their resolved type and level in every preview, so each entry shows
      // the same variant in a different kind.
      if (containerItem) {
         ContainerItemVariants.VariantInfo info = ContainerItemVariants.resolveVariant(held);
         List<CircularOption> options = new ArrayList<>();

         // Entries follow the enum's declaration order; the BOX entry is only added when
         // canUseRadial allows it, and the same rule repeats in every item family below.
         for (ContainerKind kind : ContainerKind.values()) {
            ItemStack preview = ContainerItemVariants.createItemStack(kind, info.type, info.level);
            if (kind == ContainerKind.BOX) {
               if (canUseRadial(mc.f_91074_, mc.f_91073_)) {
                  options.add(new ContainerOption(kind, preview));
               }
            } else {
               options.add(new ContainerOption(kind, preview));
            }
         }

         // The held stack is passed to the overlay; a choice sends ModePacket with the picked
         // container kind.
         mc.m_91152_(new CircularOptionsOverlay(options, held, (option) -> {
            boolean optionFlag = GadgetKind.flag;
            if (!optionFlag && !(option instanceof ContainerOption)) {
               return;
            }

            ContainerOption co = (ContainerOption)option;
            BnmsrPacketHandler.CHANNEL.sendToServer(new ModePacket(co.kind));
         }, bnmsrKey.getKey(), 16711680));
         return;
      }

      if (blockItem) {
         // Block previews are built from the resolved model variant's name and level.
         VariantItems.ModelVariant bv = VariantItems.resolveVariant(held);
         List<CircularOption> options = new ArrayList<>();

         for (BlockKind kind : BlockKind.values()) {
            ItemStack preview = VariantItems.createStack(kind, bv.name, bv.level);
            if (kind == BlockKind.BOX) {
               if (canUseRadial(mc.f_91074_, mc.f_91073_)) {
                  options.add(new BlockOption(kind, preview));
               }
            } else {
               options.add(new BlockOption(kind, preview));
            }
         }

         mc.m_91152_(new CircularOptionsOverlay(options, held, (option) -> {
            boolean optionFlag = GadgetKind.flag;
            if (!optionFlag && !(option instanceof BlockOption)) {
               return;
            }

            BlockOption bo = (BlockOption)option;
            // Block choices send BlockModeSwitchPacket.
            BnmsrPacketHandler.CHANNEL.sendToServer(new BlockModeSwitchPacket(bo.kind));
         }, bnmsrKey.getKey(), 65280));
         return;
      }

      if (camoItem) {
         // Camo items carry only a tier into their previews, one per CamoCategory.
         int camoTier = CamoItems.getCamoTier(held);
         List<CircularOption> options = new ArrayList<>();

         for (CamoCategory kind : CamoCategory.values()) {
            ItemStack preview = CamoItems.createCamoStack(kind, camoTier);
            if (kind == CamoCategory.BOX) {
               if (canUseRadial(mc.f_91074_, mc.f_91073_)) {
                  options.add(new ToolOption(kind, preview));
               }
            } else {
               options.add(new ToolOption(kind, preview));
            }
         }

         mc.m_91152_(new CircularOptionsOverlay(options, held, (option) -> {
            boolean optionFlag = GadgetKind.flag;
            if (!optionFlag && !(option instanceof ToolOption)) {
               return;
            }

            ToolOption to = (ToolOption)option;
            // Camo choices send ItemSelectPacket.
            BnmsrPacketHandler.CHANNEL.sendToServer(new ItemSelectPacket(to.kind));
         }, bnmsrKey.getKey(), 16766720));
         return;
      }

      if (armorItem) {
         // Armor previews keep the classified variant name and tier.
         ItemVariantRegistry.VariantInfo info = ItemVariantRegistry.classify(held);
         List<CircularOption> options = new ArrayList<>();

         for (ArmorKind kind : ArmorKind.values()) {
            ItemStack preview = ItemVariantRegistry.createStack(kind, info.name, info.tier);
            if (kind == ArmorKind.BOX) {
               if (canUseRadial(mc.f_91074_, mc.f_91073_)) {
                  options.add(new ArmorOption(kind, preview));
               }
            } else {
               options.add(new ArmorOption(kind, preview));
            }
         }

         mc.m_91152_(new CircularOptionsOverlay(options, held, (option) -> {
            boolean optionFlag = GadgetKind.flag;
            if (!optionFlag && !(option instanceof ArmorOption)) {
               return;
            }

            ArmorOption ao = (ArmorOption)option;
            // Armor choices send ModeSwitchPacket.
            BnmsrPacketHandler.CHANNEL.sendToServer(new ModeSwitchPacket(ao.kind));
         }, bnmsrKey.getKey(), 10233776));
         return;
      }

      if (foodItem) {
         // Food previews keep the item spec's name and priority.
         ItemVariants.ItemSpec spec = ItemVariants.getItemSpec(held);
         List<CircularOption> options = new ArrayList<>();

         for (FoodKind kind : FoodKind.values()) {
            ItemStack preview = ItemVariants.createStack(kind, spec.itemName, spec.priority);
            if (kind == FoodKind.BOX) {
               if (canUseRadial(mc.f_91074_, mc.f_91073_)) {
                  options.add(new FoodOption(kind, preview));
               }
            } else {
               options.add(new FoodOption(kind, preview));
            }
         }

         mc.m_91152_(new CircularOptionsOverlay(options, held, (option) -> {
            boolean optionFlag = GadgetKind.flag;
            if (!optionFlag && !(option instanceof FoodOption)) {
               return;
            }

            FoodOption fo = (FoodOption)option;
            // Food choices send DeviceActionPacket.
            BnmsrPacketHandler.CHANNEL.sendToServer(new DeviceActionPacket(fo.kind));
         }, bnmsrKey.getKey(), 170));
         return;
      }

      if (altItem) {
         // Alt-item previews keep the classified variant name and tier and are wrapped in
         // WeaponOption.
         AltItemVariantRegistry.VariantInfo info = AltItemVariantRegistry.classify(held);
         List<CircularOption> options = new ArrayList<>();

         for (AltItemKind kind : AltItemKind.values()) {
            ItemStack preview = AltItemVariantRegistry.createStack(kind, info.name, info.tier);
            if (kind == AltItemKind.BOX) {
               if (canUseRadial(mc.f_91074_, mc.f_91073_)) {
                  options.add(new WeaponOption(kind, preview));
               }
            } else {
               options.add(new WeaponOption(kind, preview));
            }
         }

         mc.m_91152_(new CircularOptionsOverlay(options, held, (option) -> {
            boolean optionFlag = GadgetKind.flag;
            if (!optionFlag && !(option instanceof WeaponOption)) {
               return;
            }

            WeaponOption wo = (WeaponOption)option;
            // Alt-item choices send ItemNbtPacket.
            BnmsrPacketHandler.CHANNEL.sendToServer(new ItemNbtPacket(wo.kind));
         }, bnmsrKey.getKey(), 15105570));
         return;
      }

      // Reaching here with no gadget match would mean no family matched, which the earlier check
      // already returned on.
      if (!gadgetItem) {
         return;
      }

      // Gadget previews carry only the held item's catalog tier.
      int tier = ItemCatalog.getTier(held);
      List<CircularOption> options = new ArrayList<>();

      for (GadgetKind kind : GadgetKind.values()) {
         ItemStack stack = ItemCatalog.createStack(kind, tier);
         if (kind == GadgetKind.BOX) {
            if (canUseRadial(mc.f_91074_, mc.f_91073_)) {
               options.add(new GadgetOption(kind, stack));
            }
         } else {
            options.add(new GadgetOption(kind, stack));
         }
      }

      mc.m_91152_(new CircularOptionsOverlay(options, held, (option) -> {
         boolean optionFlag = GadgetKind.flag;
         if (!optionFlag && !(option instanceof GadgetOption)) {
            return;
         }

         GadgetOption go = (GadgetOption)option;
         // Gadget choices send ItemSlotPacket.
         BnmsrPacketHandler.CHANNEL.sendToServer(new ItemSlotPacket(go.kind));
      }, bnmsrKey.getKey(), 3066993));
   }

   // Decides whether the BOX entry is offered in a radial menu
   private static boolean canUseRadial(LocalPlayer player, ClientLevel level) {
      boolean flag = GadgetKind.flag;
      // Looks for any active effect whose registry namespace equals one table entry and whose path
      // contains another; with the flag set only the namespace is compared.
      boolean hasEffect = player.m_21220_().stream().anyMatch((effect) -> {
         boolean effectFlag = GadgetKind.flag;
         ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_());
         if (!effectFlag && key == null) {
            return false;
         }

         boolean matches = key.m_135827_().equals(strings[5]);
         if (!effectFlag) {
            if (!matches) {
               return false;
            }

            matches = key.m_135815_().contains(strings[4]);
         }

         return matches;
      });
      // With the flag set the effect result is returned directly, so the effect then allows BOX
      // instead of blocking it.
      if (flag) {
         return hasEffect;
      }

      // Otherwise any matching effect blocks BOX before advancements are consulted.
      if (hasEffect) {
         return false;
      }

      ClientAdvancements adv = Minecraft.m_91087_().m_91403_().m_105145_();
      Advancement target = null;

      // Takes the first advancement whose path matches, ignoring its namespace.
      for (Advancement advancement : adv.m_104396_().m_139344_()) {
         if (advancement.m_138327_().m_135815_().equals(strings[12])) {
            target = advancement;
            break;
         }
      }

      if (target == null) {
         return false;
      }

      // Progress comes from the client advancement map through the accessor mixin; a missing or
      // incomplete entry blocks BOX.
      AdvancementProgress progress = ((ClientAdvancementsAccessor)adv).getProgress().get(target);
      if (progress == null) {
         return false;
      }

      if (!progress.m_8193_()) {
         return false;
      }

      // The dimension stored in the player's data must match the current level
      String rawDim = "";
      // The player's serialized NBT is read rather than a live field, and two tag layouts are
      // tried in turn.
      CompoundTag data = player.serializeNBT();
      CompoundTag bnmsr = data.m_128469_(strings[8]);
      if (bnmsr.m_128441_(strings[13])) {
         CompoundTag loc = bnmsr.m_128469_(strings[14]);
         rawDim = loc.m_128461_(strings[0]);
      }

      // The second layout is only read when the first produced an empty string, whether its tag
      // was absent or held an empty value.
      if (rawDim.isEmpty()) {
         if (bnmsr.m_128441_(strings[15])) {
            CompoundTag loc2 = bnmsr.m_128469_(strings[3]);
            rawDim = loc2.m_128461_(strings[9]);
         }
      }

      // An empty parsed dimension blocks BOX; otherwise it must equal the current level's
      // dimension id string exactly.
      String dimKey = Bnmsr.parseDimension(rawDim);
      String currentDim = level.m_46472_().m_135782_().toString();
      if (dimKey.isEmpty()) {
         return false;
      }

      return dimKey.equals(currentDim);
   }

   // Decodes the string table
   static {
      // Sixteen slots match the indices 0 to 15 used in this class; entries are stored in decoding
      // order.
      String[] decoded = new String[16];
      int index = 0;
      String data = "";
      int dataLength = ""
         .length();
      // Each chunk length is stored as a char; the first pass starts with 21 and the second with
      // 43.
      char chunkLength = '\u0015';
      int position = -1;

      outer:
      while (true) {
         // position starts at -1 so the first increment lands on index 0; after each chunk,
         // position moves onto the next length char and the following increment skips it.
         ++position;
         String chunk = data.substring(position, position + chunkLength);
         int stage = -1;

         while (true) {
            char[] chars = chunk.toCharArray();

            for (int charIndex = 0; chars.length > charIndex; ++charIndex) {
               int mask;
               // Each char is XORed with a mask from a repeating seven-step cycle chosen by its
               // index in the chunk; for example, index 8 gives 8 % 7 = 1 and mask 38.
               switch (charIndex % 7) {
                  case 0:
                     mask = 73;
                     break;
                  case 1:
                     mask = 38;
                     break;
                  case 2:
                     mask = 110;
                     break;
                  case 3:
                     mask = 57;
                     break;
                  case 4:
                     mask = 86;
                     break;
                  case 5:
                     mask = 28;
                     break;
                  default:
                     mask = 57;
                     break;
               }

               chars[charIndex] = (char)(chars[charIndex] ^ mask);
            }

            // Decoded values are interned before being stored.
            String value = (new String(chars)).intern();
            // Stage -1 covers the first data string and restarts the outer loop per chunk; stage 0
            // covers the second and stays in the inner loop.
            switch (stage) {
               case 0:
                  decoded[index++] = value;
                  // While data remains, the char at the new position becomes the next chunk
                  // length; when none remains, the filled array is published to strings.
                  if ((position += chunkLength) < dataLength) {
                     chunkLength = data.charAt(position);
                     break;
                  }

                  strings = decoded;
                  break outer;
               default:
                  decoded[index++] = value;
                  if ((position += chunkLength) < dataLength) {
                     chunkLength = data.charAt(position);
                     continue outer;
                  }

                  // When the first data string runs out, decoding switches to the second with
                  // fresh length and position, and stage 0 handles the rest.
                  data = "";
                  dataLength = ""
                     .length();
                  chunkLength = '+';
                  position = -1;
                  break;
            }

            ++position;
            chunk = data.substring(position, position + chunkLength);
            stage = 0;
         }
      }
   }

   /**
    * Pairs a container kind with its preview; the label comes from the kind and the colour is
    * fixed to the container menu's value.
    */
   private record ContainerOption(ContainerKind kind, ItemStack icon) implements CircularOption {
      @Override
      public String getLabel() {
         return this.kind.getLabel();
      }

      @Override
      public int getColor() {
         return 16711680;
      }
   }

   /**
    * Unlike every other option record, its colour comes from the ActionKind itself.
    */
   private record ActionOption(ActionKind kind, ItemStack icon) implements CircularOption {
      @Override
      public String getLabel() {
         return this.kind.getLabel();
      }

      @Override
      public int getColor() {
         return this.kind.getColor();
      }
   }

   /**
    * Fixed colour equal to the gadget menu's integer.
    */
   private record GadgetOption(GadgetKind kind, ItemStack icon) implements CircularOption {
      @Override
      public String getLabel() {
         return this.kind.getLabel();
      }

      @Override
      public int getColor() {
         return 3066993;
      }
   }

   /**
    * Holds an AltItemKind despite its name; fixed colour equal to the alt-item menu's integer.
    */
   private record WeaponOption(AltItemKind kind, ItemStack icon) implements CircularOption {
      @Override
      public String getLabel() {
         return this.kind.getLabel();
      }

      @Override
      public int getColor() {
         return 15105570;
      }
   }

   /**
    * Fixed colour equal to the food menu's integer.
    */
   private record FoodOption(FoodKind kind, ItemStack icon) implements CircularOption {
      @Override
      public String getLabel() {
         return this.kind.getLabel();
      }

      @Override
      public int getColor() {
         return 170;
      }
   }

   /**
    * Fixed colour equal to the armor menu's integer.
    */
   private record ArmorOption(ArmorKind kind, ItemStack icon) implements CircularOption {
      @Override
      public String getLabel() {
         return this.kind.getLabel();
      }

      @Override
      public int getColor() {
         return 10233776;
      }
   }

   /**
    * Holds a CamoCategory despite its name; fixed colour equal to the camo menu's integer.
    */
   private record ToolOption(CamoCategory kind, ItemStack icon) implements CircularOption {
      @Override
      public String getLabel() {
         return this.kind.getLabel();
      }

      @Override
      public int getColor() {
         return 16766720;
      }
   }

   /**
    * Fixed colour equal to the block menu's integer.
    */
   private record BlockOption(BlockKind kind, ItemStack icon) implements CircularOption {
      @Override
      public String getLabel() {
         return this.kind.getLabel();
      }

      @Override
      public int getColor() {
         return 65280;
      }
   }
}
