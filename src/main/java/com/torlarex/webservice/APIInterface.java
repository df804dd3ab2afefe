/*
 * Declares the Retrofit calls for the Category and Gallery endpoints, each sending fixed JSON and
 * bearer-authorization headers; WS_Manager enqueues the Call objects they return.
 */
package com.torlarex.webservice;

import com.torlarex.pojo.category.Category_Response_pojo;
import com.torlarex.pojo.gallery.Gallery_Response;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface APIInterface {

    @GET(ApiKeys.URLKey.Category)
    @Headers({"Content-type: application/json","Authorization: Bearer YOUR_API_KEY"})
    Call<Category_Response_pojo> call_getCategory();

    /**
     * The offset value becomes the offset query parameter, and WS_Manager passes each response's
     * offset back in here to fetch the next page.
     */
    @GET(ApiKeys.URLKey.Gallery)
    @Headers({"Content-type: application/json","Authorization: Bearer YOUR_API_KEY"})
    Call<Gallery_Response> call_getGallery(@Query("offset") String offset);

    @GET(ApiKeys.URLKey.GalleryLastFirst)
    @Headers({"Content-type: application/json","Authorization: Bearer YOUR_API_KEY"})
    Call<Gallery_Response> call_getGalleryRecentData();

}
