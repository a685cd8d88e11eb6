/*
 * Checks crafting. Each smithing recipe of template, netherite piece and set material yields its
 * custom piece, and a shaped grid of two nether stars over a lightning rod yields the lightning
 * sword. Apple drinks come only from exact grids and feed the player when drunk.
 */
package dev.zxq5.fantasysmp.items;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zxq5.fantasysmp.TestServer;

import org.junit.jupiter.api.Test;

class RecipesAndDrinksTest
{
    @Test
    void eachSmithingRecipeYieldsItsPieceAndTheShapedOneTheLightningSword() throws Exception
    {
        final TestServer s = new TestServer();
        final String[][] sets = {{"Witherite", "WITHER_SKELETON_SKULL"}, {"Blazing", "BLAZE_ROD"}, {"Dragon", "ELYTRA"},
                {"TrueNetherite", "NETHER_STAR"}, {"Crimson", "ENCHANTED_GOLDEN_APPLE"}, {"Poseidon", "HEART_OF_THE_SEA"}, {"StevensWrath", "NETHERITE_BLOCK"}};
        int n = 0;
        for (String[] set : sets) {
            // Stevens Wrath has a single piece, smithed from a netherite sword, so its key is the
            // set name with no suffix.
            for (String piece : set[0].equals("StevensWrath") ? new String[] {""} : new String[] {"Sword", "Helmet", "Chestplate", "Leggings", "Boots"}) {
                // A new player for each recipe keeps inventories apart, with template, piece and
                // material in slots 0, 1 and 2.
                final String p = "P" + n++;
                final String out = s.run("join " + p, p + " give NETHERITE_UPGRADE_SMITHING_TEMPLATE", p + " give NETHERITE_" + (piece.isEmpty() ? "SWORD" : piece.toUpperCase()),
                        p + " give " + set[1], p + " smith 0 1 2");
                assertTrue(out.contains(" smithed ") && out.contains("custom-item-key=" + set[0] + piece + "}"), out);
            }
        }
        // Each grid cell is an inventory slot or "-" for empty. The middle column holds slot 0
        // twice above slot 1: the two stars over the rod.
        final String out = s.run("join A", "A give NETHER_STAR 2", "A give LIGHTNING_ROD", "A craft - 0 - - 0 - - 1 -");
        assertTrue(out.contains("A crafted NETHERITE_SWORD") && out.contains("custom-item-key=LightningSword}"), out);
    }

    @Test
    void juiceAndCiderComeOutOfTheGridAndDrinkingThemFeeds() throws Exception
    {
        final TestServer s = new TestServer();
        s.run("join A", "A give APPLE 3", "A give GLASS_BOTTLE 2", "A give SUGAR", "A fill 1", "A fill 1");
        String out = s.run("A craft 0 1 - - - - - - -", "A craft 0 3 - - - - - - -", "A craft 0 1 2 - - - - - -", "A inv");
        assertTrue(out.contains("[inv A] 0: POTION x1 name=\"Apple Cider\"") && out.contains("[inv A] 3: POTION x1 name=\"Apple Juice\""), out);
        // The food level is lowered directly so the drinks have room to raise it.
        s.console.getServer().getPlayer("A").setFoodLevel(4);
        out = s.run("A eat 3", "A eat 0", "A state");
        // From food 4 the two drinks bring the level to 18, and saturation and speed show among
        // the effects with their durations in ticks.
        assertTrue(out.contains("food 18,") && out.contains("SATURATION:20t x6, SPEED:200t x2"), out);
    }

    @Test
    void aGridWithOneItemTooManyGivesNoDrink() throws Exception
    {
        // Slot 0 used twice and one bottle matches neither drink grid, so nothing is crafted.
        final String out = new TestServer().run("join A", "A give APPLE 2", "A give GLASS_BOTTLE", "A fill 1", "A craft 0 0 1 - - - - - -");
        assertTrue(out.contains("A has nothing to craft"), out);
    }
}
