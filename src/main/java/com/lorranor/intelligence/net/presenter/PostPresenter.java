package com.lorranor.intelligence.net.presenter;

import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.PostModel;
import com.lorranor.intelligence.net.view.IView;

import java.util.HashMap;

/**
 * Post接口的中间人
 */
public class PostPresenter implements IModel.PostModel {

    /**
     * PostModel
     */
    private PostModel postModel;

    /**
     * PostView
     */
    private IView.PostView postView;

    /**
     * 构造函数
     *
     * @param postView postView
     */
    public PostPresenter(IView.PostView postView) {
        // Hands itself to PostModel as the callback, so responses reach postView only through this
        // class.
        this.postModel = new PostModel(this);
        this.postView = postView;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param url    url
     * @param token  token
     * @param params params
     * @param tag    tag
     */
    public void startLoadPost(String url, String token, HashMap<String, String> params, String tag) {
        // All four arguments go to the model as they are.
        postModel.startLoadPost(url, token, params, tag);
    }

    /**
     * 加载成功
     *
     * @param result result
     * @param tag    tag
     */
    @Override
    public void loadPostSuccess(String result, String tag) {
        // Result and tag are passed to the view unchanged; the tag tells requests apart.
        postView.loadPostSuccess(result, tag);
    }

    /**
     * 加载失败
     *
     * @param message message
     * @param tag     tag
     */
    @Override
    public void loadPostFail(String message, String tag) {
        postView.loadPostFail(message, tag);
    }
}
