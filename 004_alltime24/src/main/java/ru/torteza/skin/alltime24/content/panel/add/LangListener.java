/*
 * Single-method callback; implementers receive a name string through onLang.
 */
package ru.torteza.skin.alltime24.content.panel.add;

public interface LangListener {
    public void onLang(String name);
}
