/*
 * Wraps the Retrofit service in RxJava streams for two kinds of call: a signed multipart file
 * upload and a map-based data request, which can also be converted to a model class. Each call
 * runs on the IO scheduler and then switches to the Android main thread. The response envelope
 * then passes through toResultObservable, which turns a successful envelope into its body and a
 * failed one into an ApiException. The service proxy is created on first use and shared by all
 * calls.
 */
package com.welrora.farmingcloud.network;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.welrora.farmingcloud.exception.ApiException;
import com.welrora.farmingcloud.util.JsonUtils;
import com.welrora.farmingcloud.util.SignatureUtils;
import com.welrora.farmingcloud.model.UploadFileMode;
import com.welrora.farmingcloud.network.api.Api;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ApiRequests {

    /**
     * Shared service proxy, null until getApi first runs. Requests always go through getApi rather
     * than reading this field directly.
     */
    private static Api api;

    /**
     * Creates the proxy through RetrofitProvider on the first call and returns that same instance
     * on later calls.
     */
    private static Api getApi() {
        if (api == null) {
            api = RetrofitProvider.create(Api.class);
        }
        return api;
    }

    /**
     * Sends the given file parts together with three plain form parts: the command name, the
     * timestamp and its signature.
     */
    public static Observable<UploadFileMode> uploadFile(List<MultipartBody.Part> part)
    {
        // Seconds since the epoch as a decimal string, so 12345678 ms becomes "12345".
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature covers the command name, then ts, then a fixed suffix, joined in that
        // order. The same ts is sent in targetTs, so both must come from this one value.
        String verify = SignatureUtils.signText("uploadFile".concat(ts).concat("security"));
        RequestBody cmd = RequestBody.create(MediaType.parse("multipart/form-data"), "uploadFile");
        RequestBody targetTs = RequestBody.create(MediaType.parse("multipart/form-data"), ts);
        RequestBody targetVerify = RequestBody.create(MediaType.parse("multipart/form-data"), verify);
        // observeOn comes before flatMap, so the envelope check in toResultObservable runs on the
        // main thread.
        return getApi().uploadFile(cmd,targetTs,targetVerify,part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<UploadFileMode>, Observable<UploadFileMode>>() {
                    @Override
                    public Observable<UploadFileMode> call(HttpResult<UploadFileMode> mHttpResult) {
                        return toResultObservable(mHttpResult);
                    }
                });
    }

    /**
     * Posts the prepared map and, on success, emits the body exactly as the converter produced it.
     * When the envelope reports failure it ends with ApiException instead.
     */
    public static Observable<Object> getData(Map<String, Object> params) {
        return  getApi().getData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(HttpResult<Object> mHttpResult) {
                        return toResultObservable(mHttpResult);
                    }
                });
    }

    /**
     * Makes the same call as getData(params), then converts the body into type.
     */
    public static <T> Observable<T> getData(Map<String, Object> param,
                                  final Class<T> type) {
        // Same request and threading as the untyped getData. The extra map step reshapes the body
        // into type.
        return getApi().getData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(HttpResult<Object> mHttpResult) {
                        return toResultObservable(mHttpResult);
                    }
                })
                .map(new Func1<Object, T>() {
                    @Override
                    public T call(Object object) {
                        // an empty body or an empty JSON array maps to null
                        String json = JsonUtils.toJson(object);
                        // Round-tripping through JSON converts the generic structure the converter
                        // produced into type. An empty string or "[]" (an empty list) is emitted
                        // as null, so subscribers must accept a null item.
                        if (TextUtils.isEmpty(json) || "[]".equals(json)) {
                            return null;
                        } else {
                            return JsonUtils.fromJson(json, type);
                        }
                    }
                });
    }

    /**
     * Builds a deferred observable from an envelope that has already been received. On success it
     * emits one item, the body, then completes. Otherwise it emits no item and ends with
     * ApiException carrying the envelope's code and message.
     */
    private static <T> Observable<T> toResultObservable(final HttpResult<T> mHttpResult) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (mHttpResult.isSuccess()) {
                    // Each emission checks isUnsubscribed, so nothing is delivered to a subscriber
                    // that has already unsubscribed, for example between onNext and onCompleted.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(mHttpResult.getBody());
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } else {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new ApiException(mHttpResult.getResultCode(), mHttpResult.getResultMessage()));
                    }
                }
            }
        });
    }
}
