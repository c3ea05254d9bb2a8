/*
 * A Retrofit service interface: a Retrofit instance turns it into calls to the library's ad,
 * config, login, user, credit and password routes, whose paths come from ApiPaths. Each method
 * returns a Call that the caller runs with execute or enqueue. getAd sends its arguments as URL
 * query parameters, and the others post them as form fields.
 */
package com.techappinnovation.lib.req;

import com.techappinnovation.lib.req.call.AdConfigModal;
import com.techappinnovation.lib.req.call.DefResponse;
import com.techappinnovation.lib.req.call.configResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

// The library's own routes (see ApiPaths).
public interface Request {
    /**
     * A null token, cc or type is left out of the query string rather than sent empty.
     */
    @GET(ApiPaths.CUSTOM_AD)
    Call<List<AdConfigModal>> getAd(@Query("to") String token, @Query("cc") String cc, @Query("type") String type);

    @FormUrlEncoded
    @POST(ApiPaths.CONFIG)
    Call<configResponse> config(@Field("to") String token);

    @FormUrlEncoded
    @POST(ApiPaths.LOGIN)
    Call<DefResponse> login(@Field("type") String type, @Field("id") String id, @Field("password") String password,
                            @Field("push_id") String pushId, @Field("device_id") String deviceId);

    /**
     * ApiPaths.USER must hold an {op} placeholder for op to fill, so that one method reaches
     * several user routes; the same holds for credit and password below.
     */
    @FormUrlEncoded
    @POST(ApiPaths.USER)
    Call<DefResponse> user(@Path("op") String op, @Field("to") String token,
                           @Field("p1") String p1, @Field("p2") String p2, @Field("p3") String p3);

    @FormUrlEncoded
    @POST(ApiPaths.CREDIT)
    Call<DefResponse> credit(@Path("op") String op, @Field("to") String token,
                             @Field("p1") String p1, @Field("p2") String p2, @Field("p3") String p3);

    /**
     * This route names its session value token, not to, and takes an email; a null field is left
     * out of the form body.
     */
    @FormUrlEncoded
    @POST(ApiPaths.PASSWORD)
    Call<DefResponse> password(@Path("op") String op, @Field("email") String email,
                               @Field("token") String token, @Field("password") String password);
}
