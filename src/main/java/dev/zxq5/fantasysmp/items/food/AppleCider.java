/*
 * Defines apple cider, a yellow water potion that stacks to 16, gives 8 nutrition and 8 saturation
 * even on a full hunger bar, and adds short saturation and speed effects. onCommand hands one out,
 * and the inherited crafting listener outputs it from an apple, an apple juice and sugar.
 */
package dev.zxq5.fantasysmp.items.food;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.components.FoodComponent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AppleCider extends GenericDrink {


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Precondition: the sender is a Player, since this cast is unchecked.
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

        if (meta == null) {
            Bukkit.getConsoleSender().sendMessage("Meta is null on a drink!!!!! this should not happen!!!!");
            return item;
        }

        // Saturation lasts 20 ticks (one second) at amplifier 5, shown as level VI; speed lasts
        // 200 ticks (ten seconds) at level II; true overwrites any existing effect of that type.
        meta.addCustomEffect(new PotionEffect(PotionEffectType.SATURATION, 20, 5), true);
        meta.addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1), true);

        meta.setColor(Color.fromRGB(255, 255, 0));
        meta.setMaxStackSize(16);

        FoodComponent food = meta.getFood();
        food.setNutrition(8);
        food.setSaturation(8);
        food.setCanAlwaysEat(true);
        meta.setFood(food);

        item.setItemMeta(meta);

        return item;
    }

    public AppleCider() {
        name = "Apple Cider";
        lore = "A stronger drink";
        ingredients.put(new ItemStack(Material.APPLE, 1), 1);
        // This key is a full AppleJuice drink, so the grid check only accepts a potion whose meta
        // matches it.
        ingredients.put(new AppleJuice().getDrink(), 1);
        ingredients.put(new ItemStack(Material.SUGAR, 1), 1);

    }
}
