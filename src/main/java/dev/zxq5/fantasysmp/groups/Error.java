/*
 * Lists the failure kinds that Team.error turns into chat messages for players.
 */
package dev.zxq5.fantasysmp.groups;

enum Error {
    NO_PERMISSION,
    TEAM_OWNER,
    SELF_IN_TEAM,
    NOT_IN_TEAM,
    TEAM_NOT_FOUND,
    PLAYER_NOT_FOUND,
    ALREADY_TAKEN,
    PLAYER_IN_TEAM
}
