/*
 * Declares the Retrofit endpoints, each returning an RxJava Observable. A JSON post and a
 * multipart upload both go to index.php, while downloads fetch whatever URL is given at call time.
 */
package com.welrora.farmingcloud.network.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.welrora.farmingcloud.model.UploadFileMode;
import com.welrora.farmingcloud.network.HttpResult;

import rx.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Restful接口定义
 */

public interface Api {

    /**
     * The whole map is serialized as the request body. The builders in the request package supply
     * maps keyed cmd, ts and params, the same three names that uploadFile sends as separate parts.
     */
    @POST("index.php")
    Observable<HttpResult<Object>> getData(@Body Map requestBody);

    @Multipart
    @POST("index.php")
    Observable<HttpResult<UploadFileMode>> uploadFile(@Part("cmd") RequestBody cmd,
                                               @Part("ts") RequestBody ts,
                                               @Part("params") RequestBody params,
                                               @Part List<MultipartBody.Part> files
    );

    @GET
    Observable<ResponseBody> downLoadFile(@Url String url);
}
