/*
 * Defines apple juice, a yellow water potion that stacks to 16, restores 6 nutrition and 6
 * saturation, and can be drunk on a full hunger bar. onCommand gives one to the player, and the
 * inherited crafting listener outputs it from an apple plus the shared WATER_BOTTLE ingredient.
 */
package dev.zxq5.fantasysmp.items.food;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.components.FoodComponent;

public class AppleJuice extends GenericDrink {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Player player = (Player) sender;
        player.getInventory().addItem(getDrink());

        return true;
    }

    @Override
    public void registerRecipes() {}

    @Override
    public ItemStack getDrink() {

        ItemStack item = super.getDrink();
        PotionMeta meta = (PotionMeta) item.getItemMeta();

        meta.setColor(Color.fromRGB(255, 255, 0));
        meta.setMaxStackSize(16);

        FoodComponent food = meta.getFood();
        food.setNutrition(6);
        food.setSaturation(6);
        // Lets the drink be consumed even when hunger is full.
        food.setCanAlwaysEat(true);
        meta.setFood(food);

        item.setItemMeta(meta);

        return item;
    }

    public AppleJuice() {

        name = "Apple Juice";
        lore = "A refreshing drink";
        ingredients.put(new ItemStack(Material.APPLE, 1), 1);
        // WATER_BOTTLE is a water potion, so the grid must hold a filled water bottle.
        ingredients.put(WATER_BOTTLE, 1);

    }



}
