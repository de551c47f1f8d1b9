/*
 * Retrofit service declaring one call that posts a profile picture request body and returns a
 * ProfilePicResponse.
 */
package com.bralatia.advisor.interfaces;

import com.bralatia.advisor.models.ProfilePicResponse;
import com.bralatia.advisor.models.SaveProfilePictureRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RetrofitInterface {

    /**
     * The relative path is resolved against the Retrofit base URL, and each header value is passed
     * per call; Retrofit omits a header whose argument is null.
     */
    @POST("api/Users/SaveUserPicture")
         Call<ProfilePicResponse> saveProfilePicture(@Body SaveProfilePictureRequest saveProfilePictureRequest,
                                           @Header("Authorization") String AuthToken,
                                           @Header("User-Agent") String UserAgent,
                                           @Header("X-API-KEY") String XAPIKEY,
                                           @Header("X-API-TOKEN") String XAPITOKEN);

}
