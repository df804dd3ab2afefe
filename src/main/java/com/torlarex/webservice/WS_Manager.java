/*
 * Fetches categories and gallery records through the Retrofit endpoints in APIInterface, stores
 * each record whose id is not already in the local database, then hands a result to a
 * WebserviceCallBack. All three request methods share one non-cancelable ProgressDialog. Only
 * call_getCategory shows it, and it stays up after a successful category save, while the gallery
 * methods dismiss it when they finish or fail. call_getGallery follows the server's offset from
 * page to page by calling itself. Failures end in an error toast or a printed stack trace, and
 * none of them reaches the callback.
 */
package com.torlarex.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torlarex.Database.DatabaseHandler;
import com.torlarex.pojo.category.Category_Response_pojo;
import com.torlarex.pojo.gallery.Gallery_Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WS_Manager {

    WebserviceCallBack callBack;
    ProgressDialog pd;
    private APIInterface apiInterface;
    Context activity;
    /**
     * Each record's id is checked here before insert, so a record already saved is skipped and not
     * added again.
     */
    DatabaseHandler db;

    /**
     * The dialog, the database handler and every toast are built from this Context, and each
     * manager instance gets its own handler and API proxy.
     */
    public WS_Manager(Context activity) {
        this.activity = activity;
        pd = new ProgressDialog(this.activity);
        pd.setCancelable(false);
        db = new DatabaseHandler(this.activity);
        // ApiClient.getClient() supplies the Retrofit instance, and create builds the proxy whose
        // methods return the Call objects enqueued below.
        apiInterface = ApiClient.getClient().create(APIInterface.class);
    }

    /**
     * Shows the dialog, requests all categories in one call and saves the new ones before calling
     * webserviceCallBack.
     */
    public void call_getCategory(WebserviceCallBack webserviceCallBack) {
        try {
            this.callBack = webserviceCallBack;
            // The dialog is not dismissed on the success path, so it stays showing until a later
            // gallery call or an error path closes it.
            pd.show();
            Call<Category_Response_pojo> response = apiInterface.call_getCategory();
            // enqueue runs the request asynchronously, so this method returns at once and the
            // outcome arrives in onResponse or onFailure.
            response.enqueue(new Callback<Category_Response_pojo>() {
                @Override
                public void onResponse(Call<Category_Response_pojo> call, Response<Category_Response_pojo> response) {
                    try {
                        // isSuccessful is true only for HTTP 2xx codes. Any other code takes the
                        // else branch, which shows a toast, closes the dialog and skips the
                        // callback.
                        if (response.isSuccessful()) {
                            try {
                                // instanceof is also false for a null body, so an empty body takes
                                // the error branch.
                                if (response.body() instanceof Category_Response_pojo) {
                                    Category_Response_pojo recordsResponse = response.body();
                                    // store only categories not yet in the database
                                    for (int i = 0; i < recordsResponse.getRecords().size(); i++) {
                                        // For example, with 3 records of which one id is already
                                        // stored, 2 rows are added.
                                        if (!db.isIdExitsInCategory(recordsResponse.getRecords().get(i).getId())) {
                                            db.addCategory(recordsResponse.getRecords().get(i));
                                        }
                                    }
                                } else {

                                    Log.i("TAG", "onResponse: No perfect response as per POJO");
                                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                    pd.dismiss();
                                    return;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                pd.dismiss();
                                return;
                            }

                            // Reached once the records are saved. A fixed string is passed instead
                            // of the records, to this call's own callback.
                            webserviceCallBack.onResponse("ss");
                        } else {
                            Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    } catch (Exception ex) {
                        // Catches exceptions thrown by the callback or by the toast and dialog
                        // calls, and only prints them.
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Category_Response_pojo> call, Throwable t) {
                    // Reached when no usable response arrived, such as on a network error. The
                    // dialog is closed and no callback follows.
                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests one gallery page and saves its new records. It then either asks for the next page
     * with the returned offset or, when none comes back, closes the dialog and passes that last
     * page's Gallery_Response to callBack. If the first page returns offset "abc" and the second
     * returns none, two requests are made and callBack receives only the second page. Earlier
     * pages reach the caller only through the database. This method never shows the dialog itself.
     */
    public void call_getGallery(String offset, WebserviceCallBack callBack) {
        try {
            this.callBack = callBack;
            // Retrofit leaves a null offset out of the query, so that request asks for the first
            // page.
            Call<Gallery_Response> response = apiInterface.call_getGallery(offset);
            response.enqueue(new Callback<Gallery_Response>() {
                @Override
                public void onResponse(Call<Gallery_Response> call, Response<Gallery_Response> response) {
                    try {
                        if (response.isSuccessful()) {
                            try {
                                if (response.body() instanceof Gallery_Response) {
                                    Gallery_Response recordsResponse = response.body();
                                    for (int i = 0; i < recordsResponse.getRecords().size(); i++) {
                                        if (!db.isIdExitsInGallery(recordsResponse.getRecords().get(i).getId())) {
                                            db.addGallery(recordsResponse.getRecords().get(i));
                                        }
                                    }

                                    // keep requesting the next page while the server returns an offset
                                    if(recordsResponse.getOffset()==null){
                                        pd.dismiss();
                                        callBack.onResponse(response.body());

                                    }else{
                                        // Each next page is a new asynchronous request started
                                        // from this callback, so the stack does not grow with the
                                        // page count. String concatenation turns the offset into
                                        // the String the endpoint takes.
                                        call_getGallery("" + recordsResponse.getOffset(), callBack);
                                    }

                                } else {
                                    pd.dismiss();
                                    Log.i("TAG", "onResponse: No perfect response as per POJO");
                                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                // An exception while saving ends the paging here. The dialog is
                                // closed, the error toast shows and no callback follows.
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                ex.printStackTrace();
                            }

                        } else {
                            // A non-2xx page stops the paging, and records saved from earlier
                            // pages stay in the database.
                            Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Gallery_Response> call, Throwable t) {
                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Makes a single request through the GalleryLastFirst path, with no offset and no paging, then
     * saves new records and passes the body to callBack.
     */
    public void call_getGallery_RecentData(WebserviceCallBack callBack) {
        try {
            this.callBack = callBack;

            Call<Gallery_Response> response = apiInterface.call_getGalleryRecentData();
            response.enqueue(new Callback<Gallery_Response>() {
                @Override
                public void onResponse(Call<Gallery_Response> call, Response<Gallery_Response> response) {
                    try {
                        if (response.isSuccessful()) {
                            // The dialog is dismissed as soon as a 2xx response arrives, before
                            // the body is read. The saving below runs with no dialog, and its
                            // error branches need no dismiss.
                            pd.dismiss();
                            try {
                                if (response.body() instanceof Gallery_Response) {
                                    Gallery_Response recordsResponse = response.body();
                                    for (int i = 0; i < recordsResponse.getRecords().size(); i++) {
                                        if (!db.isIdExitsInGallery(recordsResponse.getRecords().get(i).getId())) {
                                            db.addGallery(recordsResponse.getRecords().get(i));
                                        }
                                    }
                                    // Called only after the loop, so every new record is already
                                    // in the database when callBack runs.
                                    callBack.onResponse(response.body());

                                } else {
                                    // A null or unexpected body produces the error toast and no
                                    // callback.
                                    Log.i("TAG", "onResponse: No perfect response as per POJO");
                                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Gallery_Response> call, Throwable t) {
                    Toast.makeText(activity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
