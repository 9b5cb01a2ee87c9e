package com.alravik.android.core_networking;

/** App singleton whose creation sets up ContentRetriever with the injected ContentRetrieverData. */
public class ContentRetrieverSetupWrapper {
    private final ContentRetrieverData data;

    public ContentRetrieverSetupWrapper(ContentRetrieverData data) {
        this.data = data;
        ContentRetriever.setup(data);
    }

    public ContentRetrieverData getData() {
        return data;
    }
}
