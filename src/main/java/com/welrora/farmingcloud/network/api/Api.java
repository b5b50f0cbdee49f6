package com.welrora.farmingcloud.network.api;

import c.aa;
import c.ac;
import c.v;

import com.welrora.farmingcloud.model.UploadFileMode;
import com.welrora.farmingcloud.network.HttpResult;

import e.c_2;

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

    @POST("index.php")
    c_2<HttpResult<Object>> getData(@Body Map requestBody);

    @Multipart
    @POST("index.php")
    c_2<HttpResult<UploadFileMode>> uploadFile(@Part("cmd") aa cmd,
                                               @Part("ts") aa ts,
                                               @Part("params") aa params,
                                               @Part List<v.b_2> files
    );

    @GET
    c_2<ac> downLoadFile(@Url String url);
}
