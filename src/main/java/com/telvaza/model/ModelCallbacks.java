package com.telvaza.model;

/**
 * Callbacks interface that pages may implement to interact with the model.
 */
public interface ModelCallbacks {
    void onPageDataChanged(Page page);

    /**
     * Unlike onPageDataChanged, this carries no page argument.
     */
    void onPageTreeChanged();
}
