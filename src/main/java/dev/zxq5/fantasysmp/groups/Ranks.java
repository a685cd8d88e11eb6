/*
 * Declares an empty public class with no fields or methods.
 */
package dev.zxq5.fantasysmp.groups;

public class Ranks {
}
