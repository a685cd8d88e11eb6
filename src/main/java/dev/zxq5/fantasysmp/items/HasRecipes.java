/*
 * A single hook that drinks and gear sets implement to add their recipes.
 */
package dev.zxq5.fantasysmp.items;

public interface HasRecipes {

    void registerRecipes();

}
