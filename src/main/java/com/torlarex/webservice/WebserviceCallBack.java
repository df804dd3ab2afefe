/*
 * Receives a WS_Manager request's result as a plain Object, whose type depends on the request.
 */
package com.torlarex.webservice;

public interface WebserviceCallBack {
    void onResponse(Object response);
}
