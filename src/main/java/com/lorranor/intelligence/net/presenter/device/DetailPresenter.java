/*
 * Loads a detail record for a numeric id through DetailModel and passes the resulting DetailEntity
 * or failure text on to an IView.DetailView.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.DetailEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.DetailModel;
import com.lorranor.intelligence.net.view.IView;

public class DetailPresenter implements IModel.DetailModel {
    private DetailModel detailModel;
    private IView.DetailView detailView;

    public DetailPresenter(IView.DetailView detailView) {
         detailModel = new DetailModel(this);
         this.detailView = detailView;
    }

    /**
     * Unlike most sibling presenters, the id here is an int, and it is handed to the model as is,
     * alongside the token.
     */
    public void startLoadDetail(int id ,String token) {
        detailModel.startLoadDetail(id,token);
    }

    @Override
    public void loadDetailSuccess(DetailEntity detailEntity) {
        detailView.loadDetailSuccess(detailEntity);
    }

    @Override
    public void loadDetailFail(String mErrorInfo) {
        detailView.loadDetailFail(mErrorInfo);
    }
}
