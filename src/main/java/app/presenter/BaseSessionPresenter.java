/*
 * Abstract subclass of SessionPresenter that only forwards its constructor arguments.
 */
package app.presenter;

import listing.ItemListWrapper;

public abstract class BaseSessionPresenter extends SessionPresenter {

    public BaseSessionPresenter(PanelController panelController, ItemListWrapper itemListWrapper,
            boolean forceRefresh) {
        super(panelController, itemListWrapper, forceRefresh);
    }
}
