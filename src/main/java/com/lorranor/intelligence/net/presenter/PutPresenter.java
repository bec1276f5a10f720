package com.lorranor.intelligence.net.presenter;

import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.PutModel;
import com.lorranor.intelligence.net.view.IView;

import java.util.HashMap;

/**
 * Acts as PutModel's callback and passes results and failures to the view without change.
 */
public class PutPresenter implements IModel.PutModel {

    /**
     * PutModel
     */
    private PutModel putModel;

    /**
     * PutView
     */
    private IView.PutView putView;

    /**
     * 构造函数
     *
     * @param putView putView
     */
    public PutPresenter(IView.PutView putView) {
        this.putModel = new PutModel(this);
        this.putView = putView;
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
        // Despite the name, this starts a PUT through the model with the given url, token, params
        // and tag.
        putModel.startLoadPut(url, token, params, tag);
    }

    /**
     * 加载成功
     *
     * @param result result
     * @param tag    tag
     */
    @Override
    public void loadPutSuccess(String result, String tag) {
        // The tag lets one view match the result to its request.
        putView.loadPutSuccess(result, tag);
    }

    /**
     * 加载失败
     *
     * @param message message
     * @param tag     tag
     */
    @Override
    public void loadPutFail(String message, String tag) {
        putView.loadPutFail(message, tag);
    }
}
