package com.alravik.android.news.features.base.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects the values of one attribute (such as href) from every tag of the HTML it is given.
 */
public class HtmlAttributeCollector {

    private final Pattern pattern;
    private final List<String> values = new ArrayList<>();

    public HtmlAttributeCollector(String attributeName) {
        pattern = Pattern.compile("\\b" + Pattern.quote(attributeName) + "\\s*=\\s*([\"'])(.*?)\\1",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    public void collect(String html) {
        if (html == null) {
            return;
        }
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            values.add(matcher.group(2));
        }
    }

    public List<String> getAttributeValues() {
        return Collections.unmodifiableList(values);
    }
}
