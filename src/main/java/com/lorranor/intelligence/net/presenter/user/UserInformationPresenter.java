/*
 * Fetches user information through UserInformationModel and hands it to a UserInformationView. The
 * presenter registers itself as the model's callback at construction, and its two overrides
 * forward the UserInformationEntity or the failure message to the view unchanged.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.entity.user.UserInformationEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.UserInformationModel;
import com.lorranor.intelligence.net.view.IView;

public class UserInformationPresenter implements IModel.UserInformationModel {
    private UserInformationModel userInformationModel;
    private IView.UserInformationView userInformationView;

    public UserInformationPresenter(IView.UserInformationView userInformationView) {
        this.userInformationModel = new UserInformationModel(this);
        this.userInformationView = userInformationView;
    }

    /**
     * The request is keyed on acceptId alone, with no token argument.
     */
    public void startLoadUserInformation(String acceptId) {
        userInformationModel.startLoadUserInformation(acceptId);
    }

    @Override
    public void loadUserInformationSuccess(UserInformationEntity userInformationEntity) {
        userInformationView.loadUserInformationSuccess(userInformationEntity);
    }

    @Override
    public void loadUserInformationFail(String msg) {
        userInformationView.loadUserInformationFail(msg);
    }
}
