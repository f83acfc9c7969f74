package ru.weltarix.slots.Resident;

/**
 * Game types that Animations builds its atlas and sprites for
 */
public enum GameType {
	Main, Cards, Check, Roulette
}
