/*
 * Finds and loads numbered HTML pages from a directory through a template processor, optionally
 * with a language suffix. Setting the locale determines how many digits page names use and how
 * many consecutive pages exist. Loads are later limited to that range.
 */
package ru.torteza.skin.alltime24.utils;

import java.io.File;
import java.util.Locale;

import ru.torteza.gui.utils.VSTemplateProcessor;

public class HtmlContentLoader {
    private final String directoryName;
    private final VSTemplateProcessor processor;
    private int countPages;
    private int countPagesLen;
    private Locale locale;

    public HtmlContentLoader(String directoryName, VSTemplateProcessor processor) {
        this.directoryName = directoryName;
        this.processor = processor;
        setLocale(null);
    }

    /**
     * Tries page 0 as "000", "00", then "0". If no page is found under a locale, it retries
     * without a suffix. Pages are then counted from 0 until the first one that fails to load.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
        this.countPagesLen = 3;
        while (countPagesLen > 0 && loadPageText(0) == null)
            countPagesLen--;
        if (locale != null && countPagesLen == 0)
            setLocale(null);

        if (countPagesLen == 0) {
            countPages = 0;
        } else {
            countPages = 0;
            while (loadPageText(countPages) != null)
                countPages++;
        }
    }

    private String getPageName(int pageNumber)
    {
        // For example width 3 and page 7 give "007". Width 0 never reaches here, because the page
        // count is then zero.
        return String.format("%0"+countPagesLen+"d", pageNumber);
    }

    private String loadPageText(int pageNumber)
    {
        return loadPageText(getPageName(pageNumber));
    }

    private String loadPageText(String name)
    {
        // For directory "pages", name "001" and an English locale this is pages/001_en.html. With
        // no locale the name is pages/001.html.
        final String fileName = directoryName+File.separator+name+(locale != null ? "_"+locale.getLanguage() : "")+".html";
        // A null processor yields null for every page, leaving zero pages.
        return processor == null ? null : processor.process(fileName, null);
    }

    public int getCountPages()
    {
        return countPages;
    }

    /**
     * Any number outside 0 up to count minus one returns null without touching the processor.
     */
    public String loadText(int pageNumber)
    {
        if (pageNumber >= 0 && pageNumber < countPages)
            return loadPageText(pageNumber);
        else return null;
    }
}
