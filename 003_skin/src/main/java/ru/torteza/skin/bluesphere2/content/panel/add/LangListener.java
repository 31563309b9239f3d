/*
 * Callback that receives the language string of a clicked flag button.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

public interface LangListener {
    void onLang(String lang);
}
