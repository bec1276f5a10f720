/*
 * Connects an IsExistView to an IsExistModel for a username-existence check. The view calls
 * startLoadIsExist and the model runs the request. The model's success or failure callbacks come
 * back to this presenter and are forwarded to the view unchanged.
 */
package com.lorranor.intelligence.net.presenter.account;

import com.lorranor.intelligence.entity.other.IsExistEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.account.IsExistModel;
import com.lorranor.intelligence.net.view.IView;

public class IsExistPresenter implements IModel.IsExistModel {

    /**
     * isExistModel
     */
    private IsExistModel isExistModel;

    /**
     * isExistView
     */
    private IView.IsExistView isExistView;

    /**
     * 构造函数
     *
     * @param isExistView isExistView
     */
    public IsExistPresenter(IView.IsExistView isExistView) {
        // The model gets this presenter as its callback target, so its results return through the
        // two overrides below.
        this.isExistModel = new IsExistModel(this);
        this.isExistView = isExistView;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param username username
     */
    public void startLoadIsExist(String username) {
        // The username is passed on unvalidated.
        isExistModel.startLoadIsExist(username);
    }

    /**
     * 加载成功
     *
     * @param isExistEntity isExistEntity
     */
    @Override
    public void loadIsExistSuccess(IsExistEntity isExistEntity) {
        isExistView.loadIsExistSuccess(isExistEntity);
    }

    /**
     * 加载失败
     *
     * @param message message
     */
    @Override
    public void loadIsExistFail(String message) {
        isExistView.loadIsExistFail(message);
    }
}
