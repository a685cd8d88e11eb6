/*
 * Warp kinds; each lookup in Warp matches on exactly one.
 */
package dev.zxq5.fantasysmp.warps;

public enum WarpType {
    HOME,
    PUBLIC,
    DEATH,
    TEAM;
}
