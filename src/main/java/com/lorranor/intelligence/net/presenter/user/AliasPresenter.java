/*
 * Sends a friend alias change through AliasModel and relays the result to an AliasView.
 * Constructing the presenter creates its model with the presenter as callback. The success and
 * failure overrides pass the AliasEntity or message on unchanged.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.entity.user.AliasEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.AliasModel;
import com.lorranor.intelligence.net.view.IView;

public class AliasPresenter implements IModel.AliasModel {
    private AliasModel aliasModel;
    private IView.AliasView aliasView;

    public AliasPresenter(IView.AliasView aliasView) {
        this.aliasModel = new AliasModel(this);
        this.aliasView = aliasView;
    }

    /**
     * friendName is forwarded as given, between acceptId and token.
     */
    public void startLoadAlias(String acceptId, String friendName, String token) {
        aliasModel.startLoadAlias(acceptId, friendName, token);
    }

    @Override
    public void loadAliasSuccess(AliasEntity aliasEntity) {
        aliasView.loadAliasSuccess(aliasEntity);
    }

    @Override
    public void loadAliasFail(String msg) {
        aliasView.loadAliasFail(msg);
    }
}
