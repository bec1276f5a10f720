package com.lorranor.intelligence.net.presenter;

import com.lorranor.intelligence.net.model.GetModel;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.view.IView;

import java.util.HashMap;

/**
 * Passes itself to GetModel as the callback, so model results reach the view only through this
 * class, unchanged.
 */
public class GetPresenter implements IModel.GetModel {

    /**
     * getModel
     */
    private GetModel getModel;

    /**
     * getView
     */
    private IView.GetView getView;

    /**
     * 构造函数
     *
     * @param getView getView
     */
    public GetPresenter(IView.GetView getView) {
        this.getModel = new GetModel(this);
        this.getView = getView;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param url    url
     * @param token  token
     * @param params params
     * @param tag    tag
     */
    public void startLoadLogin(String url, String token, HashMap<String, String> params, String tag) {
        // Forwards url, token, params and tag to the model as given, whatever the method name
        // says.
        getModel.startLoadLogin(url, token, params, tag);
    }

    /**
     * 加载成功
     *
     * @param result result
     * @param tag    tag
     */
    @Override
    public void loadGetSuccess(String result, String tag) {
        // The tag comes back with the result, so one view can tell several requests apart.
        getView.loadGetSuccess(result, tag);
    }

    /**
     * 加载失败
     *
     * @param message message
     * @param tag     tag
     */
    @Override
    public void loadGetFail(String message, String tag) {
        getView.loadGetFail(message, tag);
    }
}
