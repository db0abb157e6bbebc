/*
 * Reads the item list saved under "PlayerPersisted" → "ServerOnlyLastInventory" in the named
 * player's persistent data and spawns each entry as a dropped item at that player's position. It
 * then reports how many were dropped. The saved list is left in place, so each run drops the items
 * again.
 */
package net.mcreator.simplecorpse.procedures;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class RestoreLastInventoryProcedure {
    /**
     * Основной метод, вызываемый при выполнении команды.
     */
    public static void execute(LevelAccessor world, CommandContext<CommandSourceStack> arguments) {
        // The Username argument is required here; unlike the readout command, there is no fallback
        // to the calling player.
        ServerPlayer target;
        try {
            target = EntityArgument.getPlayer(arguments, "Username");
        } catch (CommandSyntaxException e) {
            arguments.getSource().sendFailure(Component.literal("Invalid or missing player name."));
            return;
        }
        if (target == null) {
            arguments.getSource().sendFailure(Component.literal("Player not found."));
            return;
        }

        // Получаем сохраненный тег инвентаря из постоянных данных игрока.
        CompoundTag forgePersistedTag = target.getPersistentData().getCompound("PlayerPersisted");
        CompoundTag tag = forgePersistedTag.getCompound("ServerOnlyLastInventory");

        // Если сохраненных данных нет, выходим.
        if (tag.isEmpty() || !tag.contains("Items", 9)) {
            Component msg = Component.literal("No saved inventory for " + target.getName().getString());
            arguments.getSource().sendSuccess(() -> msg, false);
            return;
        }

        ServerLevel level = target.serverLevel();
        ListTag items = tag.getList("Items", 10);
        // Counts stacks, not items: a saved 64-stack plus a 3-stack gives 2.
        int dropped = 0;

        // Перебираем все сохраненные предметы.
        for (int i = 0; i < items.size(); i++) {
            CompoundTag itemTag = items.getCompound(i);
            // Воссоздаем ItemStack из NBT.
            ItemStack stack = ItemStack.parse(level.registryAccess(), itemTag).orElse(ItemStack.EMPTY);
            // Если стак не пустой, создаем его как сущность в мире.
            if (!stack.isEmpty()) {
                // Dropped at the player's current coordinates, not where the inventory was saved;
                // the copy keeps the entity's stack separate from the parsed one.
                ItemEntity drop = new ItemEntity(level, target.getX(), target.getY(), target.getZ(), stack.copy());
                drop.setDefaultPickUpDelay(); // Задержка перед возможностью подбора.
                level.addFreshEntity(drop);
                ++dropped;
            }
        }

        // Отправляем сообщение об успехе.
        Component msg = Component.literal("Dropped " + dropped + " stacks at " + target.getName().getString() + "'s position.");
        arguments.getSource().sendSuccess(() -> msg, false);
    }
}
