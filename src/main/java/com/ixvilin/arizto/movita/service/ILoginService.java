/*
 * Retrofit interface for the login POST to auth/login; AuthenticationProvider binds it to its
 * login host and reads the User and token from the reply.
 */
package com.ixvilin.arizto.movita.service;

import com.ixvilin.arizto.common.model.LoginRequest;
import com.ixvilin.arizto.common.model.ResponseModelV2;
import com.ixvilin.arizto.movita.model.rest.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ILoginService {
    @Headers({"Authorization: sample_token1234"})
    @POST("auth/login")
    Call<ResponseModelV2<User>> login(@Body LoginRequest request);
}
