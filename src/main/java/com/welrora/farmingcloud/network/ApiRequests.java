package com.welrora.farmingcloud.network;

import android.text.TextUtils;

import c.aa;
import c.u;
import c.v;

import com.welrora.farmingcloud.exception.ApiException;
import com.welrora.farmingcloud.util.JsonUtils;
import com.welrora.farmingcloud.util.SignatureUtils;
import com.welrora.farmingcloud.model.UploadFileMode;
import com.welrora.farmingcloud.network.api.Api;

import e.c.e_2;
import e.c_2;
import e.i_2;

import java.util.List;
import java.util.Map;

/**
 * Entry points that send requests through Api and turn each HttpResult into either its body or an
 * ApiException.
 */
public class ApiRequests {

    private static Api api;

    /**
     * Api is created on the first call and reused for every later request.
     */
    private static Api getApi() {
        if (api == null) {
            api = RetrofitProvider.create(Api.class);
        }
        return api;
    }

    /**
     * Uploads the given multipart parts under the "uploadFile" command. ts is in Unix seconds, so
     * 1234567890 ms gives "1234567".
     */
    public static c_2<UploadFileMode> uploadFile2(List<v.b_2> part)
    {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The signed text joins the command name and ts, so the ts sent next to it must be this
        // same string.
        String verify = SignatureUtils.signText("uploadFile".concat(ts).concat("security"));
        aa cmd = aa.create(u.a("multipart/form-data"), "uploadFile");
        aa tartgetTs = aa.create(u.a("multipart/form-data"), ts);
        aa targetVerify = aa.create(u.a("multipart/form-data"), verify);
        return getApi().uploadFile(cmd,tartgetTs,targetVerify,part)
                .b(e.h.a_2.a())
                .a(e.a.b.a_2.a())
                .b(new e_2<HttpResult<UploadFileMode>, c_2<UploadFileMode>>() {
                    @Override
                    public c_2<UploadFileMode> call(HttpResult<UploadFileMode> mHttpResult) {
                        return toResultObservable(mHttpResult);
                    }
                });
    }

    /**
     * Returns the untyped body of a getData call, with no conversion applied.
     */
    public static c_2<Object> getData3(Map<String, Object> params) {
        return  getApi().getData(params)
                .b(e.h.a_2.a())
                .a(e.a.b.a_2.a())
                .b(new e_2<HttpResult<Object>, c_2<Object>>() {
                    @Override
                    public c_2<Object> call(HttpResult<Object> mHttpResult) {
                        return toResultObservable(mHttpResult);
                    }
                });
    }

    /**
     * Makes the same call as getData3, then converts the body into type.
     */
    public static <T> c_2<T> getData2(Map<String, Object> param,
                                  final Class<T> type) {
        return getApi().getData(param)
                .b(e.h.a_2.a())
                .a(e.a.b.a_2.a())
                .b(new e_2<HttpResult<Object>, c_2<Object>>() {
                    @Override
                    public c_2<Object> call(HttpResult<Object> mHttpResult) {
                        return toResultObservable(mHttpResult);
                    }
                })
                .c(new e_2<Object, T>() {
                    @Override
                    public T call(Object object) {
                        // an empty body or an empty JSON array maps to null
                        String str = JsonUtils.toJson(object);
                        if (TextUtils.isEmpty(str) || "[]".equals(str)) {
                            return null;
                        } else {
                            // The body was decoded without a target type, so it is written back to
                            // JSON and parsed again as type.
                            return JsonUtils.fromJson(JsonUtils.toJson(object), type);
                        }
                    }
                });
    }

    /**
     * On success, emits the body once and then completes. Otherwise, emits only an ApiException
     * carrying the result code and message. Nothing reaches a subscriber that has already
     * unsubscribed.
     */
    private static <T> c_2<T> toResultObservable(final HttpResult<T> mHttpResult) {
        return c_2.a(new c_2.a_2<T>() {
            @Override
            public void call(i_2<? super T> subscriber) {
                if (mHttpResult.isSuccess()) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(mHttpResult.getBody());
                    }
                    // This is checked again because handling onNext may have unsubscribed the
                    // subscriber.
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
