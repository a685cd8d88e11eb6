/*
 * Declares an empty Food class with no fields or methods.
 */
package dev.zxq5.fantasysmp.items;

public class Food {
}
