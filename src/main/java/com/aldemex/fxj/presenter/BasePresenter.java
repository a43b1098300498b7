/*
 * Base for presenters that run one HTTP request per execute call and route the outcome to an
 * attached view. execute wraps the subclass's request in an RxJava Observable that runs on an IO
 * thread, and delivers to one shared observer on the main thread. That observer sends isOK results
 * to onReqCompleted and the rest to onReqFaile. On the first attempt a -7 or 401 code becomes a
 * TokenExprieException, which HttpTokenExpireFunc answers by refreshing and storing the tokens and
 * resubscribing. attachView must come before execute; detachView cancels tagged requests and drops
 * the view, so late results are only logged.
 */
package com.aldemex.fxj.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.aldemex.fxj.R;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.NewTokenBean;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.base.BaseFragment;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.http.HTTPClientUtil;
import com.aldemex.fxj.fxjlibrary.http.JsonResult;
import com.aldemex.fxj.fxjlibrary.http.MessageException;
import com.aldemex.fxj.fxjlibrary.http.ResponseState;
import com.aldemex.fxj.fxjlibrary.util.AssetUtil;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.widget.CustomProgressDialog;
import com.aldemex.fxj.http.ReLoginException;
import com.aldemex.fxj.http.TokenExprieException;
import com.aldemex.fxj.view.IBaseView;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BasePresenter<T extends IBaseView> implements Presenter<T> {
    private T mBaseView;
    /**
     * Set to true by detachView and never cleared, so it stays true even after a later attachView.
     */
    private boolean isDetach;
    /**
     * Holds the map from the single-argument execute; the two-argument form does not update it.
     */
    private Map<Object, Object> map;

    public boolean isDetach() {
        return isDetach;
    }

    @Override
    public void attachView(T baseView) {
        mBaseView = baseView;
    }

    /**
     * 附加view
     *
     * @param baseView
     * @param isShowDialog 是否展示对话框
     */
    public void attachView(T baseView, boolean isShowDialog) {
        mBaseView = baseView;
        isshow = isShowDialog;
    }

    @Override
    public void detachView() {
        // This presenter is the cancellation tag. Any result that still arrives finds mBaseView
        // null, and the observer only logs it.
        HTTPClientUtil.cancleTag(this);
        isDetach = true;
        mBaseView = null;

    }

    private boolean isViewAttached() {
        return mBaseView != null;
    }

    public T getBaseView() {
        return mBaseView;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    private static class MvpViewNotAttachedException extends RuntimeException {
        private MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" +
                    " requesting data to the Presenter");
        }
    }

    private static final String PRESENTER_NOT_ATTATCH_VIEW = "presenter not attatch view";
    private boolean isshow = false;
    private static final String TAG = BasePresenter.class.getSimpleName();

    /**
     * 是否开启加载中的对话框
     *
     * @return
     */
    public boolean isshow() {
        return isshow;
    }

    public void setIsshow(boolean isDialogShow) {
        isshow = isDialogShow;
    }

    /**
     * Created on the first showLoading that has isshow set, then reused for the presenter's
     * lifetime with the context it was built with.
     */
    private CustomProgressDialog dialog;

    protected void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Does nothing unless the flag was set through attachView(view, true) or setIsshow(true). The
     * dialog is built at most once, using a double-checked lock on BaseFragment.class. It is shown
     * only when the context is an Activity that is not finishing, so a Fragment without an
     * Activity or a non-Activity view gets no dialog.
     */
    protected void showLoading() {
        if (!isshow) return;
        if (dialog == null) {
            synchronized (BaseFragment.class) {
                if (dialog == null) {
                    dialog = new CustomProgressDialog(getContext());
                }
            }
        }
        if (getContext() != null && getContext() instanceof Activity && !((Activity) getContext()).isFinishing())
            dialog.show();
    }

    /**
     * Returns the host Activity for a Fragment view and the view itself for an Activity view.
     * Any other view (a JS bridge, a controller) gets the application, so it is told of failures
     * too. Once detached, or for a Fragment without its Activity, it returns null.
     */
    private Context getContext() {
        Context context = null;
        if (mBaseView == null) return null;
        if (mBaseView instanceof Fragment)
            context = ((Fragment) mBaseView).getActivity();
        else if (mBaseView instanceof Activity)
            context = (Activity) mBaseView;
        else
            context = BaseApplication.getInstance();
        return context;
    }


    /**
     * 1 means no token refresh has happened since the last success. HttpTokenExpireFunc sets it to
     * 2 after a refresh attempt, and a successful result sets it back to 1. It is per presenter
     * instance and shared by all of its execute calls.
     */
    private int id = 1;

    /**
     * Records the map, then runs with token-expiry retry turned on.
     */
    public void execute(final Map<Object, Object> map) {
        this.map = map;
        execute(true, map);
    }

    /**
     * One observer shared by every execute call on this presenter; it runs on the main thread
     * because of observeOn. Results and errors reach the subclass only while a view is attached.
     */
    Observer subscriber = new Observer<Object>() {
        @Override
        public void onCompleted() {
            // The dialog is hidden on normal completion here and separately in onError, because an
            // error ends the stream without onCompleted.
            hideLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            if (isViewAttached()) onReqError(throwable);
            else LogUtils.w(PRESENTER_NOT_ATTATCH_VIEW);
            hideLoading();
        }

        @Override
        public void onNext(Object o) {
            if (isViewAttached()) onJsonResultParser((JsonResult) o);
            else LogUtils.w(TAG, PRESENTER_NOT_ATTATCH_VIEW);
        }
    };

    /**
     * With isRetry false, a TokenExprieException is not retried; it reaches onReqError and the
     * view receives -1 with the expiry message.
     */
    public void execute(final boolean isRetry, final Map<Object, Object> map) {
        showLoading();
        Observable<JsonResult> observable = Observable.create(new Observable.OnSubscribe<JsonResult>() {
            @Override
            public void call(Subscriber<? super JsonResult> subscriber) {
                // The request is skipped only when a context exists and NetUtil reports state 0.
                // onError then becomes code -1 plus a no-network toast in onReqError.
                // Without a context the request is still sent.
                if (!(getContext() != null && NetUtil.getNetWorkState(getContext()) == 0)) {
                    JsonResult jsonResult = request(map);

                    // If the subscription was already cancelled, the result is dropped with no
                    // callback, and id keeps its value.
                    if (subscriber.isUnsubscribed()) return;
                    if (jsonResult != null && jsonResult.isOK()) {
                        subscriber.onNext(jsonResult);
                        subscriber.onCompleted();
                        // Resetting id after a success means the next expiry will trigger a
                        // refresh again.
                        id = 1;
                    } else {
                        // Codes -7 and 401 mark an expired or invalid token.
                        if (jsonResult != null && jsonResult.responseState != null && !new Integer(0).equals(jsonResult.responseState.getCode())
                                && (new Integer(-7).equals(jsonResult.responseState.getCode()) || new Integer(401).equals(jsonResult.responseState.getCode()))) {
                            // only the first expiry triggers a token refresh and retry
                            if (id == 1) {
                                LogUtils.d(TAG, "TOKEN已过期，请重试");
                                subscriber.onError(new TokenExprieException("TOKEN已过期，请重试"));
                            } else {
                                // After a refresh (id 2), a second expiry is delivered as an
                                // ordinary result rather than retried again. For example, refresh,
                                // retry, 401 again leads to onJsonResultParser and then to
                                // onReqFaile's login-expired toast.
                                subscriber.onNext(jsonResult);
                                subscriber.onCompleted();
                            }
                        } else {
                            // Any other failing code, or a null result, is delivered as a result
                            // so that onJsonResultParser routes it to onReqFaile.
                            subscriber.onNext(jsonResult);
                            subscriber.onCompleted();
                        }
                    }
                } else {
                    subscriber.onError(new Exception());
                }
            }
        });
        // retryWhen resubscribes the whole OnSubscribe, so showLoading is not repeated but request
        // runs again with the same map once a token refresh succeeds.
        if (isRetry)
            observable.subscribeOn(Schedulers.io())
                    .retryWhen(new HttpTokenExpireFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        else
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

    }

    protected abstract JsonResult request(Map<Object, Object> map);

    /**
     * For each upstream error, returns either a retry signal or a terminal error. A
     * TokenExprieException triggers a blocking token refresh on the IO thread; any other throwable
     * is passed on and ends the stream in onError.
     */
    class HttpTokenExpireFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
        int count = 0;

        /**
         * Emitting any item from this Observable tells retryWhen to resubscribe. The JsonResult it
         * carries only serves as that signal.
         */
        Observable mTokenObservable = Observable.create(new Observable.OnSubscribe<JsonResult>() {
            @Override
            public void call(Subscriber<? super JsonResult> subscriber) {
                LogUtils.d(TAG, "重新调用接口");
                subscriber.onNext(new JsonResult(new Exception()));
            }
        });

        @Override
        public Observable<?> call(Observable<? extends Throwable> observable) {
            return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    if (throwable != null && throwable instanceof TokenExprieException) {
                        LogUtils.d(TAG, "token过期或失效，重新获取Token");
                        JsonResult refreshToken = refreshToken();
                        // Set before the refresh outcome is checked, so whether the refresh works
                        // or not, a further expiry is delivered instead of causing another
                        // refresh.
                        id = 2;
                        // If the refresh call itself returns -7 or 401, the refresh token is no
                        // longer accepted. A ReLoginException ends the stream, and onReqError
                        // reports it to the view as -1 with the server's message.
                        if ((refreshToken.responseState.getCode() != 0 && (new Integer(-7).equals(refreshToken.responseState.getCode()) ||
                                new Integer(401).equals(refreshToken.responseState.getCode())))) {
                            LogUtils.d(TAG, "抛出重新登陆异常");

                            String msg = refreshToken.responseState.getMsg();
                            return mTokenObservable.error(new ReLoginException(msg));
                        }

                        // Each token is stored only when non-empty, so an empty field keeps the
                        // previously stored value. initOkHttpUtils runs after storing, so the
                        // retried request goes through a client set up after the new tokens are
                        // saved.
                        NewTokenBean newTokenBean = GsonUtil.buildGson().fromJson(refreshToken.getJsonString(), NewTokenBean.class);
                        if (newTokenBean != null) {
                            if (newTokenBean != null) {
                                LogUtils.d(TAG, "重新获取Token成功");
                                if (newTokenBean != null && !StringUtils.isEmpty(newTokenBean.getAccessToken())) {
                                    SharePreferenceHelper.putString("accessToken", newTokenBean.getAccessToken());
                                }
                                if (newTokenBean != null && !StringUtils.isEmpty(newTokenBean.getRefreshToken())) {
                                    SharePreferenceHelper.putString("refreshToken", newTokenBean.getRefreshToken());
                                }
                                BaseApplication.getInstance().initOkHttpUtils();
                            }
                        }
                        // Returned even when the refresh body did not parse into a bean, so the
                        // request is still retried once.
                        return mTokenObservable;
                    } else {
                        return Observable.error(throwable);
                    }
                }
            });
        }
    }

    private void jumpLoginActivity() {
    }

    /**
     * POSTs the stored refresh token to auth/updateToken and returns the result directly, blocking
     * the calling thread, which is the IO thread during a retry.
     */
    private JsonResult refreshToken() {
        Map<Object, Object> map = new HashMap<>();
        map.put("refreshToken", SharePreferenceHelper.getString("refreshToken"));
        return HTTPClientUtil
                .getInstance()
                .post(HttpConstant.getUrl("auth/updateToken"), map, true);
    }

    /**
     * A null result also goes to onReqFaile, which treats it like a missing response state.
     */
    private void onJsonResultParser(JsonResult jsonResult) {
        if (jsonResult != null && jsonResult.isOK()) {
            onReqCompleted(jsonResult);
        } else {
            Log.d(TAG, "onJsonResultParser:  ");
            onReqFaile(jsonResult);
        }
    }


    protected abstract void onReqCompleted(JsonResult jsonString);

    /**
     * Maps a failing code to the message passed to onFaile. For -7/401 it shows a login-expired
     * toast and sends an empty message. For -9/-6 it sends an empty message. Other codes use the
     * server's message, or the server_error string when that is blank. A null result, a missing
     * state or code 0 becomes code 20000 with server_error.
     */
    protected void onReqFaile(JsonResult jsonResult) {
        String msg;
        if (jsonResult != null && jsonResult.responseState != null && !new Integer(0).equals(jsonResult.responseState.getCode())) {
            switch (jsonResult.responseState.getCode()) {
                case 401:
                case -7:
                    msg = "";
                    if (getContext() != null) {
                        ToastUtils.showShort("当前登录已过期，请重新登录账号");
                        jumpLoginActivity();
                    }
                    break;
                case -9:
                case -6:
                    msg = "";
                    jumpLoginActivity();
                    break;
                default:
                    if (StringUtils.isNotEmpty(jsonResult.responseState.getMsg(), true)) {
                        msg = jsonResult.responseState.getMsg();
                    } else {
                        if (StringUtils.isNotEmpty(jsonResult.responseState.getMsg(), true)) {
                            msg = jsonResult.responseState.getMsg();
                        } else {
                            msg = BaseApplication.getInstance().getString(R.string.server_error);
                        }
                    }
                    break;
            }
            // getContext() returns null once detached, and for a Fragment without an Activity, so
            // this check also keeps getBaseView() from being used while null.
            if (getContext() != null)
                getBaseView().onFaile(jsonResult.responseState.getCode(), msg);
        } else {
            if (getContext() != null) {
                // Builds the result through MessageException, so the view receives the same code
                // and message pair shape as a server failure.
                ResponseState responseState = new ResponseState(20000,
                        getContext().getString(R.string.server_error));
                JsonResult result = new JsonResult(new MessageException(responseState));
                getBaseView().onFaile(result.responseState.getCode(), result.responseState.getMsg());
            }
        }
    }

    /**
     * When offline, the view gets -1 with the throwable's message plus a toast. Otherwise errors
     * reach the view as -1 with their message and are printed.
     */
    protected void onReqError(Throwable throwable) {
        if (getContext() != null && NetUtil.getNetWorkState(getContext()) == 0) {
            getBaseView().onFaile(-1, throwable != null ? throwable.getMessage() : null);
            ToastUtils.showShort(getContext().getString(R.string.null_net));
        } else {
            // With retry on, HttpTokenExpireFunc consumes this exception, so it normally arrives
            // here only from execute(false, ...).
            if (throwable != null && throwable instanceof TokenExprieException) {
                if (getContext() != null)
                    getBaseView().onFaile(-1, throwable.getMessage());
            } else if (throwable != null && throwable instanceof ReLoginException) {
                if (getContext() != null) {
                    getBaseView().onFaile(-1, throwable.getMessage());
                }
                jumpLoginActivity();
            } else if (getContext() != null) {
                getBaseView().onFaile(-1, throwable != null ? throwable.getMessage() : null);
            }
            throwable.printStackTrace();
        }
    }

    /**
     * Builds a JsonResult from an asset file, so a subclass's request can return fixed data. An
     * exception from the JsonResult constructor becomes an error result instead of propagating.
     */
    protected JsonResult parseTestJsonFile(String path) {
        String json = AssetUtil.getJson(App.getInstance(), path);
        JsonResult jsonResult;
        try {
            jsonResult = new JsonResult(json);
        } catch (Exception e) {
            jsonResult = new JsonResult(e);
            e.printStackTrace();
        }
        return jsonResult;
    }
}
