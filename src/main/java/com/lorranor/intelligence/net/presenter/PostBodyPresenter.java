package com.lorranor.intelligence.net.presenter;

import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.PostBodyModel;
import com.lorranor.intelligence.net.view.IView;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Registers itself as PostBodyModel's callback and relays each result or failure to the view
 * untouched.
 */
public class PostBodyPresenter implements IModel.PostBodyModel {

    /**
     * PostBodyModel
     */
    private PostBodyModel postBodyModel;

    /**
     * PostBodyView
     */
    private IView.PostBodyView postBodyView;

    /**
     * 构造函数
     *
     * @param postBodyView postBodyView
     */
    public PostBodyPresenter(IView.PostBodyView postBodyView) {
        this.postBodyModel = new PostBodyModel(this);
        this.postBodyView = postBodyView;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param url      url
     * @param token    token
     * @param jsonBody jsonBody
     * @param params   params
     * @param tag      tag
     */
    public void startLoadLogin(String url, String token, RequestBody jsonBody, HashMap<String, String> params, String tag) {
        // url, token, body, params and tag are passed through in this exact order.
        postBodyModel.startLoadPostBody(url, token, jsonBody, params, tag);
    }

    /**
     * 加载成功
     *
     * @param result result
     * @param tag    tag
     */
    @Override
    public void loadPostBodySuccess(String result, String tag) {
        // The tag identifies which request this result answers.
        postBodyView.loadPostBodySuccess(result, tag);
    }

    /**
     * 加载失败
     *
     * @param message message
     * @param tag     tag
     */
    @Override
    public void loadPostBodyFail(String message, String tag) {
        postBodyView.loadPostBodyFail(message, tag);
    }
}
