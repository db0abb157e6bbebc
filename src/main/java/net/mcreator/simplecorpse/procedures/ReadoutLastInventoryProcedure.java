package net.mcreator.simplecorpse.procedures;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.LevelAccessor;

public class ReadoutLastInventoryProcedure {
    // --- Предварительно определенные стили для цветного вывода ---
    private static final Style STYLE_HEADER = Style.EMPTY.withColor(TextColor.fromRgb(0xFF55FF));
    // Внешний уровень (главный инвентарь)
    private static final Style STYLE_OUTER_ITEM = Style.EMPTY.withColor(TextColor.fromRgb(0xFFFF55));
    private static final Style STYLE_OUTER_COUNT = Style.EMPTY.withColor(TextColor.fromRgb(0x55FF55));
    private static final Style STYLE_OUTER_ENCH = Style.EMPTY.withColor(TextColor.fromRgb(0x55FFFF));
    private static final Style STYLE_OUTER_TEXT = Style.EMPTY.withColor(TextColor.fromRgb(0xFFFFFF));
    // Вложенный уровень (уровень отступа)
    private static final Style STYLE_NESTED_ITEM = Style.EMPTY.withColor(TextColor.fromRgb(0xBFAF3F));
    private static final Style STYLE_NESTED_COUNT = Style.EMPTY.withColor(TextColor.fromRgb(0x3FBF3F));
    private static final Style STYLE_NESTED_ENCH = Style.EMPTY.withColor(TextColor.fromRgb(0x3FBFBF));
    private static final Style STYLE_NESTED_TEXT = Style.EMPTY.withColor(TextColor.fromRgb(0x7F7F7F));

    /**
     * Вспомогательный класс для использования ItemStack в качестве ключа Map.
     */
    private static class ItemStackKey {
        private final ItemStack stack;
        private final String fullRegistryName; // Например, "minecraft:diamond"
        private final String sortingName; // Например, "diamond" (без пространства имен)

        public ItemStackKey(ItemStack stack) {
            this.stack = stack;
            // The full name is what is printed, while the path alone is used for sorting, so items
            // from different namespaces interleave alphabetically.
            this.fullRegistryName = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            this.sortingName = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        }

        public ItemStack getStack() {
            return stack;
        }

        public String getFullRegistryName() {
            return fullRegistryName;
        }

        public String getSortingName() {
            return sortingName;
        }

        // Переопределяем для сравнения по типу предмета и компонентам (метаданным).
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            ItemStackKey that = (ItemStackKey) o;
            // Equality ignores the stack count, which lets totals for identical items merge into
            // one map entry.
            return ItemStack.isSameItemSameComponents(stack, that.stack);
        }

        // Переопределяем для корректной работы с HashMap.
        @Override
        public int hashCode() {
            // Hashes the registry name and the component patch, so stacks that
            // isSameItemSameComponents treats as equal land in the same bucket; the count is left
            // out, so a stack of 3 and a stack of 5 of the same item make one key.
            return Objects.hash(fullRegistryName, stack.getComponentsPatch());
        }
    }

    // Экземпляр компаратора для вывода по алфавиту.
    private static final Comparator<Map.Entry<ItemStackKey, Integer>> ITEM_ALPHABETICAL_COMPARATOR = Comparator
            .comparing(entry -> entry.getKey().getSortingName());

    /**
     * Основной метод, вызываемый при выполнении команды.
     */
    public static void execute(LevelAccessor world, CommandContext<CommandSourceStack> arguments) {
        ServerPlayer target = null;

        // A missing "Username" argument makes getArgument throw IllegalArgumentException, which
        // switches to the caller as the target; a present but unresolvable name fails instead of
        // falling back.
        try {
            // Проверяем, предоставил ли пользователь имя игрока.
            arguments.getArgument("Username", Object.class);
            // Если нет исключения, пытаемся получить игрока.
            try {
                target = EntityArgument.getPlayer(arguments, "Username");
            } catch (CommandSyntaxException e) {
                // Имя игрока было, но оно некорректно.
                arguments.getSource().sendFailure(Component.literal("Invalid or missing player name."));
                return;
            }
        } catch (IllegalArgumentException e) {
            // Имя игрока не было предоставлено, запрашиваем информацию для вызывающего игрока.
            try {
                target = arguments.getSource().getPlayerOrException();
            } catch (CommandSyntaxException ex) {
                arguments.getSource().sendFailure(Component.literal("Only players can view their saved inventory."));
                return;
            }
        }

        // Если по какой-то причине не удалось получить игрока, выходим.
        if (target == null) {
            arguments.getSource().sendFailure(Component.literal("Invalid or missing player name."));
            return;
        }

        // Ищем сохраненный инвентарь в NBT данных игрока.
        CompoundTag persistentData = target.getPersistentData();
        CompoundTag forgePersistedTag = persistentData.getCompound("PlayerPersisted");
        CompoundTag fullInvTag = forgePersistedTag.getCompound("ServerOnlyLastInventory");

        // Tag type 9 is a list, so a compound with no "Items" list counts as no saved inventory.
        if (fullInvTag.isEmpty() || !fullInvTag.contains("Items", 9)) {
            Component msg = Component.literal("No saved inventory for " + target.getName().getString());
            arguments.getSource().sendSuccess(() -> msg, false);
            return;
        }

        // Type 10 keeps only compound entries; a list of any other element type reads as empty.
        ListTag itemsList = fullInvTag.getList("Items", 10);
        if (itemsList.isEmpty()) {
            Component msg = Component.literal("Saved inventory for " + target.getName().getString() + " is empty.");
            arguments.getSource().sendSuccess(() -> msg, false);
            return;
        }

        // Используем LinkedHashMap, чтобы сохранить порядок вставки до сортировки.
        Map<ItemStackKey, Integer> itemTotals = new LinkedHashMap<>();

        // Собираем все предметы из сохраненного инвентаря, суммируя их по типу и компонентам.
        for (int i = 0; i < itemsList.size(); i++) {
            CompoundTag itemTag = itemsList.getCompound(i);
            // Entries that fail to parse become EMPTY and are skipped, so they never reach the
            // totals or the count.
            ItemStack stack = ItemStack.parse(target.serverLevel().registryAccess(), itemTag).orElse(ItemStack.EMPTY);
            if (!stack.isEmpty()) {
                ItemStackKey key = new ItemStackKey(stack);
                itemTotals.put(key, itemTotals.getOrDefault(key, 0) + stack.getCount());
            }
        }

        // Строим итоговое сообщение.
        MutableComponent output = Component.literal("--- Saved Inventory for " + target.getName().getString() + " ---\n")
                .withStyle(STYLE_HEADER);

        // Преобразуем Map в список и сортируем по алфавиту.
        List<Map.Entry<ItemStackKey, Integer>> sortedEntries = new ArrayList<>(itemTotals.entrySet());
        sortedEntries.sort(ITEM_ALPHABETICAL_COMPARATOR);

        for (Map.Entry<ItemStackKey, Integer> entry : sortedEntries) {
            // Each merged entry prints with the first stack seen for that key, and its
            // enchantments and container contents are shown once even when several copies were
            // merged.
            appendItemStackSummary(output, entry.getKey().getStack(), entry.getValue(), "", 0);
        }

        arguments.getSource().sendSuccess(() -> output, false);
    }

    /**
     * Рекурсивно добавляет строку сводной информации об ItemStack в компонент вывода.
     * @param output     Целевой компонент.
     * @param stack      Заполнитель ItemStack для отображения имени предмета и зачарований.
     * @param totalCount Фактическое общее количество предмета.
     * @param indent     Текущая строка отступа.
     * @param depth      Текущая глубина рекурсии (0 - верхний уровень, >0 - вложенный).
     */
    private static void appendItemStackSummary(MutableComponent output, ItemStack stack, int totalCount, String indent, int depth) {
        int maxStackSize = stack.getMaxStackSize();
        // Totals are split into full stacks plus a remainder, e.g. 150 items with a maximum of 64
        // give 2 stacks and 22 individual, and 5 unstackable tools give 5 stacks and 0 individual.
        int fullStacks = totalCount / maxStackSize;
        int individualItems = totalCount % maxStackSize;
        String fullRegistryName = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();

        // Создаем стили на основе текущей глубины.
        Style itemStyle = depth == 0 ? STYLE_OUTER_ITEM : STYLE_NESTED_ITEM;
        Style countStyle = depth == 0 ? STYLE_OUTER_COUNT : STYLE_NESTED_COUNT;
        Style enchStyle = depth == 0 ? STYLE_OUTER_ENCH : STYLE_NESTED_ENCH;
        Style textStyle = depth == 0 ? STYLE_OUTER_TEXT : STYLE_NESTED_TEXT;

        // Добавляем основную строку сводки для текущего предмета.
        output.append(Component.literal(indent).withStyle(textStyle))
                .append(Component.literal(fullRegistryName).withStyle(itemStyle))
                .append(Component.literal(" -> stacks: ").withStyle(textStyle))
                .append(Component.literal(String.valueOf(fullStacks)).withStyle(countStyle))
                .append(Component.literal(", individual: ").withStyle(textStyle))
                .append(Component.literal(String.valueOf(individualItems)).withStyle(countStyle))
                .append(Component.literal("\n").withStyle(textStyle));

        String enchantIndent = indent + "  ";
        // Перебираем все зачарования на предмете и добавляем их в вывод.
        EnchantmentHelper.runIterationOnItem(stack, (enchantment, level) -> {
            // An enchantment without a registry key prints as "unknown" rather than aborting the
            // readout.
            String enchantName = enchantment.unwrapKey().map(key -> key.location().toString()).orElse("unknown");
            output.append(Component.literal(enchantIndent + "* " + enchantName + " " + level + "\n").withStyle(enchStyle));
        });

        // Получаем содержимое контейнера, если оно есть (например, для шалкеров).
        ItemContainerContents containerContents = stack.get(DataComponents.CONTAINER);
        // Recursion only follows items with a container component, and each level adds four spaces
        // and switches to the dimmer nested colours for every depth above 0.
        if (containerContents != null) {
            // Для каждого вложенного контейнера создаем новую LinkedHashMap для сбора и сортировки его содержимого.
            Map<ItemStackKey, Integer> subTotals = new LinkedHashMap<>();
            
            // Собираем суммарное количество для каждого уникального типа предмета внутри текущего контейнера.
            for (ItemStack subStack : containerContents.nonEmptyItems()) {
                ItemStackKey key = new ItemStackKey(subStack);
                subTotals.put(key, subTotals.getOrDefault(key, 0) + subStack.getCount());
            }

            // Преобразуем и сортируем собранные данные для текущего контейнера.
            List<Map.Entry<ItemStackKey, Integer>> sortedSubEntries = new ArrayList<>(subTotals.entrySet());
            sortedSubEntries.sort(ITEM_ALPHABETICAL_COMPARATOR);

            String childIndent = indent + "    ";
            // Выводим отсортированное содержимое текущего контейнера.
            for (Map.Entry<ItemStackKey, Integer> subEntry : sortedSubEntries) {
                // Nested containers repeat the same merge, sort and print steps, so a shulker
                // inside a shulker is listed under its parent.
                appendItemStackSummary(output, subEntry.getKey().getStack(), subEntry.getValue(), childIndent, depth + 1);
            }
        }
    }
}
