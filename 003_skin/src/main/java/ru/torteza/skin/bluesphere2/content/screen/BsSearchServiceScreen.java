/*
 * Declares an empty class that has no fields or methods.
 */
package ru.torteza.skin.bluesphere2.content.screen;

public class BsSearchServiceScreen {
}
