package com.alravik.android.news.features.front.view;

import com.alravik.android.configuration.impl.FrontElementType;

/** Front elements that can remove themselves (e.g. the enhanced-feedback prompt). */
public final class ActionViewTemplate {

    private ActionViewTemplate() {
    }

    public interface ModuleCloser {
        void removeActionViewTemplate(FrontElementType elementType);
    }
}
