/*
 * Base for custom drinks: subclasses set name, lore and an ingredient map in their constructors,
 * and getDrink builds a named water potion for them to extend. Once registerEvents adds the
 * instance as a listener, every crafting-grid update is checked against that map, and on a match
 * the drink is offered as the result. Subclasses also act as command executors that give the
 * drink.
 */
package dev.zxq5.fantasysmp.items.food;

import dev.zxq5.fantasysmp.items.HasRecipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionType;

public abstract class GenericDrink implements Listener, CommandExecutor, HasRecipes {

    protected static ItemStack WATER_BOTTLE = new ItemStack(Material.POTION, 1);

    // A water bottle is a potion of the water type, as filled at water.
    static {
        PotionMeta meta = (PotionMeta) WATER_BOTTLE.getItemMeta();
        meta.setBasePotionType(PotionType.WATER);
        WATER_BOTTLE.setItemMeta(meta);
    }

    /**
     * Maps an item stack to the count needed; keys use ItemStack equality, so two equal stacks
     * merge into one entry.
     */
    protected HashMap<ItemStack, Integer> ingredients = new HashMap<>();
    protected String name;
    protected String lore;


    public void registerEvents(Plugin plugin) {

        Bukkit.getServer().getPluginManager().registerEvents(this, plugin);

    }

    @EventHandler
    public void itemCraftingHandler(PrepareItemCraftEvent event) {

        // Shapeless check, step one: the grid's item total must equal the ingredient total. Apple
        // juice needs 1+1 = 2, so an apple and a bottle pass, while two apples and a bottle (3)
        // are rejected.
        int sum = ingredients.values().stream().mapToInt(Integer::intValue).sum();

        // Null slots are empty cells, and amounts are summed, so a stack of 2 in one slot counts
        // as 2.
        long count = Arrays.stream(event.getInventory().getMatrix())
                .filter(Objects::nonNull)
                .mapToInt(ItemStack::getAmount)
                .sum();

        if (sum != count) {return;}

        for (ItemStack ingredient : ingredients.keySet()) {

            // containsAtLeast compares with isSimilar, so names, lore and other meta must match as
            // well as the material.
            if (!event.getInventory().containsAtLeast(ingredient, ingredients.get(ingredient))) {return;}

        }

        // Every registered drink runs this for each grid change, and one that does not match
        // returns early and leaves the result alone.
        event.getInventory().setResult(getDrink());

    }

    @Override
    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    @Override
    public abstract void registerRecipes();


    /**
     * Returns a fresh stack on each call; subclasses call super and then add colour, stack size
     * and food data.
     */
    public ItemStack getDrink() {
        ItemStack item = new ItemStack(Material.POTION, 1);
        PotionMeta pm = (PotionMeta) item.getItemMeta();
        pm.setBasePotionType(PotionType.WATER);
        List<String> lore = new ArrayList<>();
        lore.add(this.lore);
        pm.setLore(lore);
        pm.setDisplayName(name);
        item.setItemMeta(pm);

        return item;
    }



}
