/*
 * Checks /items. An operator is given the named set's pieces in slot order, each with a display
 * name and a custom item key. A player without permission gets nothing, and a missing or unknown
 * set prints the usage.
 */
package dev.zxq5.fantasysmp.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zxq5.fantasysmp.TestServer;

import org.junit.jupiter.api.Test;

class ItemsCommandTest
{
    @Test
    void opGetsTheWholeBlazingSet() throws Exception
    {
        final String inv = new TestServer().run("join Alice op", "Alice /items blazing", "Alice inv");
        // Pairs of item key and display name, in the order the pieces land in the inventory.
        final String[] pieces = {"BlazingSword", "Blazing Sword", "BlazingHelmet", "Blazing Helmet", "BlazingChestplate", "Blazing Chestplate",
                "BlazingLeggings", "Blazing Leggings", "BlazingBoots", "Blazing boots"};
        for (int i = 0; i < pieces.length; i += 2) {
            // i / 2 is the slot: pair 0 goes in slot 0, and the pair at i = 4 in slot 2.
            assertTrue(inv.contains("[inv Alice] " + i / 2 + ": ") && inv.contains("name=\"" + pieces[i + 1] + "\"")
                    && inv.contains("custom-item-key=" + pieces[i] + "}"), pieces[i] + " in\n" + inv);
        }
    }

    @Test
    void playerWithoutPermissionIsRefused() throws Exception
    {
        final String out = new TestServer().run("join Bob", "Bob /items blazing", "Bob inv");
        // This refusal has no "<Server>" prefix, unlike the /rank and /team replies.
        assertTrue(out.contains("[Bob] You do not have permission to use this command."), out);
        // Slot 0 stays empty.
        assertFalse(out.contains("[inv Bob] 0:"), out);
    }

    @Test
    void missingOrUnknownSetPrintsTheUsage() throws Exception
    {
        final TestServer server = new TestServer();
        server.run("join Alice op");
        assertEquals("[Alice] /items <set>\n", server.run("Alice /items"));
        assertEquals("[Alice] /items <set>\n", server.run("Alice /items nosuchset"));
    }

    @Test
    void itemsGivesEverySetAndBothDrinks() throws Exception
    {
        final TestServer s = new TestServer();
        s.run("join A op");
        for (String set : new String[] {"witherite", "dragon", "truenetherite", "crimson", "poseidon", "ender", "stevenswrath", "lightningsword", "crown"}) s.run("A /items " + set);
        final String inv = s.run("A /items applejuice", "A /items applecider", "A inv");
        for (String id : new String[] {"WitheriteBoots", "DragonSword", "TrueNetheriteHelmet", "CrimsonLeggings", "PoseidonChestplate", "EnderBoots", "StevensWrath", "LightningSword", "Crown"}) {
            assertTrue(inv.contains("custom-item-key=" + id + "}"), id + " in\n" + inv);
        }
        // Six five-piece sets fill slots 0 to 29 and the two single items slots 30 and 31. So the
        // crown lands in 32 and the drinks in 33 and 34.
        assertTrue(inv.contains("[inv A] 32: NETHERITE_HELMET x1 name=\"Crown\"") && inv.contains("33: POTION x1 name=\"Apple Juice\"")
                && inv.contains("34: POTION x1 name=\"Apple Cider\""), inv);
    }
}
